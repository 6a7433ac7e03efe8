package com.cynemex.ai16.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The one summary row per model type: its title and icon, the last message and its time.
 */
@Entity
class ChatHistoryOld(
    @PrimaryKey val modelType: String,
    var time: Long,
    val title: String?,
    var context: String,
    val icon: String?
)
