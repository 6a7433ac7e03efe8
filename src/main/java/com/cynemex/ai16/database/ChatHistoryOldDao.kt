/*
 * Reads and writes the summary rows of ChatHistoryOld, keyed by modelType.
 */
package com.cynemex.ai16.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.cynemex.ai16.database.entity.ChatHistoryOld

@Dao
interface ChatHistoryOldDao {
    /**
     * The count is 0 or 1, since modelType is the primary key.
     */
    @Query("SELECT COUNT(*) FROM ChatHistoryOld WHERE modelType = :modelType")
    suspend fun getModelTypeCount(modelType: String): Int

    /**
     * The default conflict strategy aborts when the modelType already has a row, so later changes
     * go through update.
     */
    @Insert
    suspend fun insert(history: ChatHistoryOld)

    @Query("SELECT * FROM ChatHistoryOld WHERE modelType = :modelType")
    suspend fun getInfoInModelTypeSingle(modelType: String): ChatHistoryOld

    @Update
    suspend fun update(history: ChatHistoryOld)
}
