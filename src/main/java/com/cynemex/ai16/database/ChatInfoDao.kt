package com.cynemex.ai16.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.cynemex.ai16.database.entity.ChatInfo

@Dao
interface ChatInfoDao {
    @Query("SELECT COUNT(*) FROM ChatInfo WHERE modelType = :modelType")
    suspend fun getModelTypeCount(modelType: String): Int

    /** The newest row of the model, as a list of at most one. */
    @Query("SELECT * FROM ChatInfo WHERE modelType = :modelType ORDER BY id DESC LIMIT 1")
    suspend fun getModelTypeLast(modelType: String): List<ChatInfo>

    /**
     * An id of 0 lets Room generate the key; any other id is stored as given.
     */
    @Insert
    suspend fun insert(chatInfo: ChatInfo)

    @Query("DELETE FROM ChatInfo WHERE modelType = :modelType")
    suspend fun delete(modelType: String)

    /**
     * Matches time in every model, so rows of different models sharing a timestamp all go.
     */
    @Query("DELETE FROM ChatInfo WHERE time = :time")
    suspend fun delete(time: Long)

    /** Oldest first among rows with id <= lastId; SQLite reads a negative offset as 0. */
    @Query("SELECT * FROM ChatInfo WHERE modelType = :modelType AND id <= :lastId ORDER BY id LIMIT :pageSize OFFSET :offset")
    suspend fun getInfoInModelTypePage(modelType: String, lastId: Int, pageSize: Int, offset: Int): List<ChatInfo>
}
