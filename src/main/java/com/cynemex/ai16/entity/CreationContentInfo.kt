/*
 * Holds one form item of a writing template. The item is read by a multi-type adapter through
 * itemType and travels between screens as a Parcelable. writeToParcel and CREATOR.createFromParcel
 * must handle the eleven fields in the same order and with the same encodings. Booleans go through
 * the parcel as ints 1 or 0. A null title comes back as an empty string.
 */
package com.cynemex.ai16.entity

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One form item of a writing template. itemType: 1 option grid (data, spanCount columns),
 * 2 free text (showClearTextType2, showNumType2, maxType2), 3 short or number text (showNumType3,
 * maxType3; -1 or 0 takes the bound from inputPrompt).
 */
class CreationContentInfo : MultiItemEntity, Parcelable {
    override var itemType = 0
    var title = ""
    var notNull = false
    var data: List<String>? = null
    var spanCount = 0
    var showClearTextType2 = false
    var showNumType2 = false
    var maxType2 = 0
    var inputPrompt: String? = null
    var showNumType3 = false
    var maxType3 = 0

    override fun describeContents() = 0

    /**
     * Each write here has a matching read in createFromParcel at the same position. Adding a field
     * means inserting it at the same place in both methods.
     */
    override fun writeToParcel(p: Parcel, flags: Int) {
        p.writeInt(itemType)
        p.writeString(title)
        p.writeInt(if (notNull) 1 else 0)
        // A null list goes through writeStringList as length -1, and createStringArrayList turns
        // that back into null. An empty list comes back empty.
        p.writeStringList(data)
        p.writeInt(spanCount)
        p.writeInt(if (showClearTextType2) 1 else 0)
        p.writeInt(if (showNumType2) 1 else 0)
        p.writeInt(maxType2)
        p.writeString(inputPrompt)
        p.writeInt(if (showNumType3) 1 else 0)
        p.writeInt(maxType3)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CreationContentInfo> {
            override fun createFromParcel(p: Parcel) = CreationContentInfo().apply {
                itemType = p.readInt()
                // orEmpty makes title non-null on read. A null written by writeString therefore
                // arrives as "".
                title = p.readString().orEmpty()
                // Only exactly 1 reads as true, which matches the 1 or 0 written for each boolean.
                notNull = p.readInt() == 1
                data = p.createStringArrayList()
                spanCount = p.readInt()
                showClearTextType2 = p.readInt() == 1
                showNumType2 = p.readInt() == 1
                maxType2 = p.readInt()
                inputPrompt = p.readString()
                showNumType3 = p.readInt() == 1
                maxType3 = p.readInt()
            }

            override fun newArray(size: Int) = arrayOfNulls<CreationContentInfo>(size)
        }
    }
}
