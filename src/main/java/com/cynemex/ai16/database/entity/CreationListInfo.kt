/*
 * A template object is both a Room row and a Parcelable, so the same object can come from the
 * database and travel in a Parcel. Field values are written to and read from the Parcel in one
 * fixed order.
 */
package com.cynemex.ai16.database.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.cynemex.ai16.entity.CreationContentInfo

/**
 * A writing template, seeded from assets/creationList.json (JSON keys = field names), with the
 * user's collect and history state.
 */
@Entity
class CreationListInfo : Parcelable {
    @PrimaryKey
    var id = 0
    var title = ""
    var title2 = ""
    var image = ""
    var introduction = ""
    var isCollect = false
    var collectTime = 0L
    /**
     * Stored as JSON text through ContentConverter.
     */
    var content: List<CreationContentInfo> = ArrayList()
    var history = false
    var messageContent = ""
    var historyTime = 0L

    override fun describeContents() = 0

    /**
     * The write order here must match createFromParcel exactly, and booleans travel as the ints 1
     * and 0. A new field must be added at the same position on both sides.
     */
    override fun writeToParcel(p: Parcel, flags: Int) {
        p.writeInt(id)
        p.writeString(title)
        p.writeString(title2)
        p.writeString(image)
        p.writeString(introduction)
        p.writeInt(if (isCollect) 1 else 0)
        p.writeLong(collectTime)
        // writeTypedList writes the size and then each item, or -1 for a null list, and
        // createTypedArrayList reads that back.
        p.writeTypedList(content)
        p.writeInt(if (history) 1 else 0)
        p.writeString(messageContent)
        p.writeLong(historyTime)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CreationListInfo> {
            override fun createFromParcel(p: Parcel) = CreationListInfo().apply {
                id = p.readInt()
                // readString is typed nullable, and orEmpty keeps these non-null fields non-null.
                title = p.readString().orEmpty()
                title2 = p.readString().orEmpty()
                image = p.readString().orEmpty()
                introduction = p.readString().orEmpty()
                isCollect = p.readInt() == 1
                collectTime = p.readLong()
                // createTypedArrayList gives null when -1 was written, and orEmpty maps that to an
                // empty list.
                content = p.createTypedArrayList(CreationContentInfo.CREATOR).orEmpty()
                history = p.readInt() == 1
                messageContent = p.readString().orEmpty()
                historyTime = p.readLong()
            }

            // The slots of the returned array start as null.
            override fun newArray(size: Int) = arrayOfNulls<CreationListInfo>(size)
        }
    }
}
