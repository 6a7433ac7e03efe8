/*
 * Queries over the writing templates: seeding them, saving user state, and reading them in full,
 * collected or from history.
 */
package com.cynemex.ai16.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.cynemex.ai16.database.entity.CreationListInfo

@Dao
interface CreationListInfoDao {
    @Update
    suspend fun update(item: CreationListInfo)

    @Update
    suspend fun update(list: List<CreationListInfo>)

    @Query("SELECT * FROM CreationListInfo WHERE history = 1 ORDER BY historyTime DESC")
    suspend fun getHistoryList(): List<CreationListInfo>

    @Query("SELECT COUNT(*) FROM CreationListInfo")
    suspend fun getCount(): Int

    /**
     * A list containing an id already stored aborts the whole insert, since Room runs a list
     * insert as one transaction.
     */
    @Insert
    suspend fun inserts(list: List<CreationListInfo>)

    /** In seed order: the tool tabs take fixed index ranges. */
    @Query("SELECT * FROM CreationListInfo ORDER BY id")
    suspend fun getAll(): List<CreationListInfo>

    /**
     * Ordered by collectTime ascending, so the earliest collected template comes first.
     */
    @Query("SELECT * FROM CreationListInfo WHERE isCollect = 1 ORDER BY collectTime")
    suspend fun getCollectList(): List<CreationListInfo>
}
