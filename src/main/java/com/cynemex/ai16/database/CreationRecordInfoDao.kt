/*
 * Stores and removes generated results of templates, where listId ties each record to a
 * CreationListInfo.id.
 */
package com.cynemex.ai16.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.cynemex.ai16.database.entity.CreationRecordInfo

@Dao
interface CreationRecordInfoDao {
    @Insert
    suspend fun insert(record: CreationRecordInfo)

    @Query("SELECT * FROM CreationRecordInfo WHERE listId = :listId")
    suspend fun getInfoInTypeAll(listId: Int): List<CreationRecordInfo>

    /**
     * Removes every record whose time equals this value exactly, not just one.
     */
    @Query("DELETE FROM CreationRecordInfo WHERE time = :time")
    suspend fun delete(time: Long)

    @Query("DELETE FROM CreationRecordInfo WHERE listId = :listId")
    suspend fun delete(listId: Int)

    @Query("DELETE FROM CreationRecordInfo")
    suspend fun deleteAll()
}
