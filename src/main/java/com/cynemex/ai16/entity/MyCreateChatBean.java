package com.cynemex.ai16.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A chat the user made: name, greeting (essentialinformation), key (modelType) and system
 * prompt (content, empty for these chats). JSON keys are the field names.
 */
public class MyCreateChatBean {
    public String name;
    public String essentialinformation;
    public String modelType;
    /**
     * Starts empty, so toJSON writes content even if it was never set.
     */
    public String content = "";

    /**
     * Missing keys become empty strings.
     */
    public void fromJSON(JSONObject json) {
        name = json.optString("name");
        essentialinformation = json.optString("essentialinformation");
        modelType = json.optString("modelType");
        content = json.optString("content");
    }

    public JSONObject toJSON() throws JSONException {
        JSONObject ret = new JSONObject();
        // org.json drops a key whose value is null, so a null field is left out and reads back as
        // an empty string.
        ret.put("name", name);
        ret.put("essentialinformation", essentialinformation);
        ret.put("modelType", modelType);
        ret.put("content", content);
        return ret;
    }
}
