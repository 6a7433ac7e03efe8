/*
 * Holds one scenic-spot entry and converts it to and from a JSONObject with the same eight keys;
 * being Serializable, it can pass through Java serialization.
 */
package com.cynemex.ai16.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BrowseScenicSpotVOEntity implements Serializable {
    /**
     * 标题
     */
    public String title;
    /**
     * 跳转路径
     */
    public String url;
    /**
     * 封面图
     */
    public String poster;
    /**
     * vip景点
     */
    public boolean vip;
    public int openType;

    public double longitude;
    public double latitude;
    public String panoId;

    public void fromJSON(JSONObject json) {
        title = json.optString("title");
        url = json.optString("url");
        poster = json.optString("poster");
        vip = json.optBoolean("vip");
        // These getters throw on a missing or mistyped key, which skips the rest of the block. For
        // example, with no openType key, longitude, latitude and panoId stay at 0, 0.0 and null
        // even if present.
        try {
            openType = json.getInt("openType");
            longitude = json.getDouble("longitude");
            latitude = json.getDouble("latitude");
            panoId = json.getString("panoId");
        } catch (JSONException e) {
        }
    }


    public JSONObject toJSON() throws JSONException {
        JSONObject ret = new JSONObject();
        ret.put("title", title);
        ret.put("url", url);
        ret.put("poster", poster);
        ret.put("vip", vip);
        ret.put("openType", openType);
        ret.put("longitude", longitude);
        ret.put("latitude", latitude);
        ret.put("panoId", panoId);
        return ret;
    }


}
