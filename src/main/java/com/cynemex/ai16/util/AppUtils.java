/*
 * Clipboard, network and label helpers, plus JSON persistence of two user-made lists. Each list is
 * written as one JSON array string under its own key through SharePreferenceUtils. Beans turn
 * themselves into and out of JSON with toJSON and fromJSON. The getters return null, not an empty
 * list, when nothing has ever been saved. Any JSON parse error is passed on to the caller.
 */
package com.cynemex.ai16.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.cynemex.ai16.entity.AiChatBean;
import com.cynemex.ai16.entity.MyCreateChatBean;
import com.cynemex.ai16.net.util.SharePreferenceUtils;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AppUtils {
    /**
     * The preference keys under which the assistant list and the conversation list are stored.
     */
    private static final String CHATS = "chatList", CREATIONS = "creationList";

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /** Label for a time of today; hhmm is that time already formatted. */
    public static String formatTimeLabel(long millis, String hhmm) {
        // The result depends only on hhmm: formatTimeLabel(x, "09:30") gives "今天 09:30" whatever x
        // is.
        return "今天 " + hhmm;
    }

    /** modelTypes of the collected assistants. No screen offers collecting an assistant, so none is. */
    public static List<String> getCollectList() {
        return Collections.emptyList();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, and this counts as not
        // connected.
        return info != null && info.isConnected();
    }

    private static JSONArray read(String key) throws JSONException {
        String s = (String) SharePreferenceUtils.get(key, "");
        // A missing or empty entry gives null instead of an empty array, and malformed text throws
        // JSONException.
        return TextUtils.isEmpty(s) ? null : new JSONArray(s);
    }

    /** The user-made assistants; null when none was saved. */
    public static LinkedList<AiChatBean> getChatList() throws JSONException {
        JSONArray a = read(CHATS);
        // Null here lets callers tell "never saved" apart from a saved empty list.
        if (a == null) return null;
        LinkedList<AiChatBean> list = new LinkedList<>();
        for (int i = 0; i < a.length(); i++) {
            AiChatBean bean = new AiChatBean();
            // Each element must be a JSON object, or getJSONObject throws JSONException.
            bean.fromJSON(a.getJSONObject(i));
            list.add(bean);
        }
        return list;
    }

    public static void saveChatList(LinkedList<AiChatBean> list) throws JSONException {
        JSONArray a = new JSONArray();
        for (AiChatBean bean : list) a.put(bean.toJSON());
        // The whole list replaces the stored one. Saving an empty list stores "[]", which later
        // reads back as an empty list rather than null.
        SharePreferenceUtils.put(CHATS, a.toString());
    }

    /** The user-made conversations (drawer list); null when none was saved. */
    public static LinkedList<MyCreateChatBean> getCreationList() throws JSONException {
        // Follows the same null and empty rules as getChatList, but under the conversation key.
        JSONArray a = read(CREATIONS);
        if (a == null) return null;
        LinkedList<MyCreateChatBean> list = new LinkedList<>();
        for (int i = 0; i < a.length(); i++) {
            MyCreateChatBean bean = new MyCreateChatBean();
            bean.fromJSON(a.getJSONObject(i));
            list.add(bean);
        }
        return list;
    }

    public static void saveCreationList(LinkedList<MyCreateChatBean> list) throws JSONException {
        JSONArray a = new JSONArray();
        for (MyCreateChatBean bean : list) a.put(bean.toJSON());
        SharePreferenceUtils.put(CREATIONS, a.toString());
    }
}
