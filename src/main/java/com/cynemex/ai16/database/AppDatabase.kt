/*
 * Room database over four tables: chat rows, per-model chat summaries, writing templates and their
 * generated results. DatabaseSingle.getDb() opens it. ContentConverter lets Room keep each
 * template's list of form items in one text column, and callers reach the tables only through the
 * four DAO accessors.
 */
package com.cynemex.ai16.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverter
import androidx.room.TypeConverters
import com.cynemex.ai16.database.entity.ChatHistoryOld
import com.cynemex.ai16.database.entity.ChatInfo
import com.cynemex.ai16.database.entity.CreationListInfo
import com.cynemex.ai16.database.entity.CreationRecordInfo
import com.cynemex.ai16.entity.CreationContentInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

@Database(
    entities = [ChatInfo::class, ChatHistoryOld::class, CreationListInfo::class, CreationRecordInfo::class],
    version = 1, exportSchema = false
)
/**
 * Without this converter Room could not map CreationListInfo.content, a List<CreationContentInfo>,
 * to a column.
 */
@TypeConverters(ContentConverter::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun chatInfoDao(): ChatInfoDao
    abstract fun chatHistoryOldDao(): ChatHistoryOldDao
    abstract fun creationListInfoDao(): CreationListInfoDao
    abstract fun creationRecordInfoDao(): CreationRecordInfoDao
}

/**
 * Stores a template's form items as their JSON text.
 */
class ContentConverter {
    @TypeConverter
    fun toText(list: List<CreationContentInfo>): String = Gson().toJson(list)

    /**
     * The TypeToken carries the element type, which a plain List class would lose, so items come
     * back as CreationContentInfo objects.
     */
    @TypeConverter
    fun toList(text: String): List<CreationContentInfo> =
        Gson().fromJson(text, object : TypeToken<List<CreationContentInfo>>() {}.type)
}
