package com.cynemex.ai16.net;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.cynemex.ai16.MyApplication;
import com.google.gson.Gson;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Talks to the server at the manifest meta-data API_BASE_URL. Every call is a POST of a JSON body
 * to base URL + name, with the cached session token in the "token" header.
 */
public class HttpUtils {
    private static final HttpUtils INSTANCE = new HttpUtils();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();

    public static HttpUtils getInstance() {
        return INSTANCE;
    }

    /** A JSON body from key/value pairs. */
    public static Map<String, String> body(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        // Arguments are read two at a time, and a trailing key without a value is dropped. For
        // example, body("a","1","b") gives {a=1}. A repeated key keeps its last value.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private static String baseUrl() {
        Context context = MyApplication.getInstance();
        try {
            // The base URL is looked up again on every request and is never cached.
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("API_BASE_URL");
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public Call newCall(String path, Object body) {
        // The path is appended as it stands, so the base URL must end with its separator. A null
        // body is sent as {} from an empty BaseDto.
        Request.Builder request = new Request.Builder().url(baseUrl() + path)
                .post(RequestBody.create(gson.toJson(body == null ? new BaseDto() : body), JSON));
        String token = CacheUtils.getLoginData().token;
        // When logged out the header is left off entirely rather than sent empty.
        if (!TextUtils.isEmpty(token)) {
            request.header("token", token);
        }
        return client.newCall(request.build());
    }

    /**
     * A blocking implementation of an API interface. A failed call gives a DataResponse with code
     * -1 and the error text as msg.
     */
    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) -> {
            // The method name is the path and only the first argument becomes the body.
            // Try-with-resources closes the response on every path.
            try (Response response = newCall(method.getName(), args == null ? null : args[0]).execute()) {
                // The body is parsed into the method's full generic return type, and error
                // statuses are parsed the same way. Every service method must return DataResponse,
                // or the failure value below would not fit its return type.
                return gson.fromJson(response.body().string(), method.getGenericReturnType());
            } catch (Exception e) {
                // Any exception, including a parse error, becomes code -1.
                return new DataResponse<>(-1, e.getMessage() == null ? e.toString() : e.getMessage());
            }
        });
    }
}
