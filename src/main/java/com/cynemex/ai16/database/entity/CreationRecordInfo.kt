package com.cynemex.ai16.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One generated result of a template (listId = CreationListInfo.id): the prompt sent and the reply.
 */
@Entity
class CreationRecordInfo(
    val listId: Int,
    val title: String,
    val sendData: String,
    val result: String,
    val time: Long
) {
    /**
     * Generated on insert; deletes go by time or listId, not by this id.
     */
    @PrimaryKey(autoGenerate = true)
    var id = 0
}
