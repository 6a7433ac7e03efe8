package com.cynemex.ai16.net.ai;

import android.app.Activity;

import com.cynemex.ai16.database.entity.ChatInfo;
import com.cynemex.ai16.net.AppExecutors;
import com.cynemex.ai16.net.DataResponse;
import com.cynemex.ai16.net.HttpUtils;
import com.cynemex.ai16.net.common.CommonApiService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okio.BufferedSource;

/**
 * AI replies and text audit. A reply streams from the server's "aiChat" call as one JSON line per
 * chunk ({"code":0,"data":chunk}); a line with another code ends it with an error.
 */
public class AiInterface {
    /** Error code of refused wording; onError gets it as msg "336104". */
    public static final int ILLEGAL_WORDING = 336104;
    /** Error code of a context that is too long; it gives onToLongError. */
    public static final int TOO_LONG = 336103;
    /**
     * A TypeToken is needed so that Gson types data as String rather than a generic object.
     */
    private static final Type CHUNK = new TypeToken<DataResponse<String>>() {
    }.getType();
    private static final Gson GSON = new Gson();

    /**
     * Callbacks arrive on the main thread: onSucceed(0, first chunk), onSucceed(1, next chunk)...,
     * onSucceed(2, whole text), then onComplete(). A failure gives onError (msg "336104" for
     * refused wording, else the error text, "Canceled" after Call.cancel()) and then onComplete();
     * a too long context gives only onToLongError().
     */
    public interface Listener4 {
        void onComplete();

        void onError(int code, String msg);

        void onSucceed(int type, String data);

        void onToLongError();
    }

    /** result: 1 compliant, -1 refused, -2 audit unavailable. */
    public interface AuditCallback {
        void callback(int result);
    }

    /** Chat reply to the rows (role 1 user, 0 AI) under the system prompt. */
    public static Call requestResponse2(Activity activity, ArrayList<ChatInfo> list, String system, Listener4 listener) {
        List<Map<String, String>> messages = new ArrayList<>();
        for (ChatInfo info : list) {
            // Role 1 maps to user; every other role maps to assistant.
            messages.add(message(info.getRole() == 1 ? "user" : "assistant", info.getContent()));
        }
        return stream(messages, system, listener);
    }

    /** Reply to a single prompt. */
    public static Call requestResponse3(Activity activity, String prompt, String system, Listener4 listener) {
        List<Map<String, String>> messages = new ArrayList<>();
        messages.add(message("user", prompt));
        return stream(messages, system, listener);
    }

    private static Map<String, String> message(String role, String content) {
        return HttpUtils.body("role", role, "content", content);
    }

    private static Call stream(List<Map<String, String>> messages, String system, Listener4 listener) {
        Map<String, Object> body = new HashMap<>();
        body.put("messages", messages);
        body.put("system", system);
        // The call sends the same token header as the other calls. enqueue runs on OkHttp's own
        // threads, not on AppExecutors.
        Call call = HttpUtils.getInstance().newCall("aiChat", body);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(listener, -1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                StringBuilder text = new StringBuilder();
                // Closing the response ends the stream on every exit, including the early returns.
                try (Response r = response) {
                    BufferedSource source = r.body().source();
                    String line;
                    while ((line = source.readUtf8Line()) != null) {
                        DataResponse<String> chunk = GSON.fromJson(line, CHUNK);
                        // Returns without onComplete, as Listener4 requires for a context that is
                        // too long.
                        if (chunk.code == TOO_LONG) {
                            AppExecutors.runMain(listener::onToLongError);
                            return;
                        } else if (!chunk.success()) {
                            // The refused-wording case is reported as the code string, so callers
                            // can match "336104".
                            fail(listener, chunk.code, chunk.code == ILLEGAL_WORDING ? "336104" : chunk.getMsg());
                            return;
                        }
                        // Type stays 0 until some text has been appended, so an empty first chunk
                        // keeps the next chunk at 0.
                        int type = text.length() == 0 ? 0 : 1;
                        text.append(chunk.getData());
                        // Posts keep their order on the main looper, so chunks arrive in sequence.
                        AppExecutors.runMain(() -> listener.onSucceed(type, chunk.getData()));
                    }
                } catch (Exception e) {
                    // A malformed line or a read error ends the stream as an error. onSucceed
                    // calls already posted still arrive first.
                    fail(listener, -1, e.getMessage() == null ? e.toString() : e.getMessage());
                    return;
                }
                AppExecutors.runMain(() -> {
                    // An empty stream still produces onSucceed(0, "") before type 2.
                    if (text.length() == 0) {
                        listener.onSucceed(0, "");
                    }
                    listener.onSucceed(2, text.toString());
                    listener.onComplete();
                });
            }
        });
        return call;
    }

    private static void fail(Listener4 listener, int code, String msg) {
        AppExecutors.runMain(() -> {
            // A null msg becomes "", so onError never gets null.
            listener.onError(code, msg == null ? "" : msg);
            listener.onComplete();
        });
    }

    /** Audits the text; the callback runs on a network thread. */
    public static void contextAudit(String text, AuditCallback callback) {
        AppExecutors.runNetworkIO(() -> callback.callback(audit(text)));
    }

    /** Audits the text; the callback runs on the activity's main thread. */
    public static void contextAuditThread(Activity activity, String text, AuditCallback callback) {
        AppExecutors.runNetworkIO(() -> {
            int result = audit(text);
            activity.runOnUiThread(() -> callback.callback(result));
        });
    }

    private static int audit(String text) {
        DataResponse<Boolean> response = HttpUtils.getInstance().getService(CommonApiService.class)
                .textAudit(HttpUtils.body("text", text));
        // A failed call gives -2, data true gives 1, and false or null data gives -1.
        return !response.success() ? -2 : Boolean.TRUE.equals(response.getData()) ? 1 : -1;
    }
}
