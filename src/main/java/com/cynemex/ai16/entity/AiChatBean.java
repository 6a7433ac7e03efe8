package com.cynemex.ai16.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class AiChatBean implements Parcelable {
    public String essentialinformation;
    public String name;

    //描述内容
    public String content;

    //模型类型
    public String modelType;

    /**
     * Key names differ from field names: nameStart maps to essentialinformation, nameEnd to name,
     * latStart to content. Missing keys become empty strings, not null.
     */
    public void fromJSON(JSONObject json) {
        essentialinformation = json.optString("nameStart");
        name = json.optString("nameEnd");
        content = json.optString("latStart");
        modelType = json.optString("modelType");
    }

    /**
     * Uses the same keys as fromJSON, so a round trip keeps all four fields.
     */
    public JSONObject toJSON() throws JSONException {
        JSONObject ret = new JSONObject();
        ret.put("nameStart", essentialinformation);
        ret.put("nameEnd", name);
        ret.put("latStart", content);
        ret.put("modelType", modelType);
        return ret;
    }

    /**
     * Falls back to the default Object text only if building the JSON fails.
     */
    public String toString() {
        try {
            return toJSON().toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.toString();
    }

    /**
     * Writes this object to a {@link Parcel Parcel}.
     *
     * @param out the Parcel to receive the data.
     * @param flags Values as described in {@link Parcelable#writeToParcel(Parcel, int)}
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order must match the Parcel constructor's read order exactly, or fields are
        // read into the wrong slots.
        out.writeString(essentialinformation);
        out.writeString(name);
        out.writeString(content);
        out.writeString(modelType);
    }

    /**
     * @param latStart 描述
     * @param modelType 模型类型
     */
    public AiChatBean(String essentialinformation, String name,String latStart,String modelType) {
        this.essentialinformation = essentialinformation;
        this.name = name;
        this.content = latStart;
        this.modelType=modelType;
    }
    /**
     * @param in the Parcel to read data from.
     */
    public AiChatBean(Parcel in) {
        essentialinformation = in.readString();
        name = in.readString();
        content = in.readString();
        modelType= in.readString();
    }

    public AiChatBean() {

    }

    /**
     * Used to regenerate your object. All Parcelables must have a CREATOR that implements
     * these two methods
     */
    public static final Creator<AiChatBean> CREATOR = new Creator<AiChatBean>() {
        /*
         * Creates the object from the unmarshalled `Parcel`.
         */
        @Override
        public AiChatBean createFromParcel(Parcel in) {
            return new AiChatBean(in);
        }

        /* This is simple -- just construct an array of the outer class */
        @Override
        public AiChatBean[] newArray(int size) {
            return new AiChatBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
