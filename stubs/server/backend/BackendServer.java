// Stand-in for the app's backend server (not part of this project): a JDK HttpServer on 127.0.0.1
// that keeps accounts, SMS codes, orders and feedback in memory and answers the app's calls
// (com.cynemex.ai16.net.common.CommonApiService and the streamed "aiChat" of AiInterface).
// The AI reply is a plain stand-in for a language model, built from the request's messages.
// Orders stay PENDING; only a test's own markPaid(orderNo) pays one.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {
    public static final int DEFAULT_PORT = 8360;
    /** Error codes the app knows: refused wording, and a conversation too long for the model. */
    public static final int ILLEGAL_WORDING = 336104, TOO_LONG = 336103;
    /** Longest AI context (characters, system prompt included). */
    public static final int MAX_CONTEXT = 2000;
    /** Words the text audit and the AI refuse. */
    public static final List<String> BLOCKLIST = List.of("赌博", "毒品", "枪支");

    /** Config sent to the app; tests may switch entries (e.g. need_sms_verification_code). */
    public final Map<String, String> config = new ConcurrentHashMap<>(Map.of(
            "need_pay", "true",
            "aitool_enable_textcensor", "true",
            "aitool_continuous_chat_count", "5",
            "need_sms_verification_code", "false",
            "wxappId", "wx0000000000000001",
            "disableAlipay", "false",
            "app_download_url", "http://127.0.0.1:8360/download"));
    /** Feedback and reports received, in order (type, contact, content, userName). */
    public final List<Map<String, String>> feedback = new CopyOnWriteArrayList<>();

    static class Feature {
        String feature = "AI_TOOL";
        boolean limitAmount, limitExpireTime;
        int amount, expireLength;
        String expireUnit;
        long expireTime;
    }

    static class Product {
        String id;
        double price;
        List<Feature> productFeatures = new ArrayList<>();
    }

    static class User {
        String password;
        List<Feature> features = new ArrayList<>();
        int aiUses;
    }

    static class Order {
        String orderNo, userName, productId, payStatus = "PENDING";
    }

    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<Product> products = List.of(
            product("vip_100", 9.9, true, 100, false, 0, null),
            product("vip_month", 29.9, false, 0, true, 1, "MONTH"),
            product("vip_life", 99, false, 0, false, 0, null));
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private HttpServer server;
    private int orderSeq;

    public static void main(String[] args) throws IOException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + s.port() + "/");
    }

    public static BackendServer start() throws IOException {
        return start(DEFAULT_PORT);
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer();
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.server.createContext("/", s::handle);
        s.server.setExecutor(s.executor);
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The last SMS code sent to the phone, or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized String lastOrderNo() {
        String last = null;
        for (String no : orders.keySet()) {
            last = no;
        }
        return last;
    }

    /** Marks the order PAID and grants its product's features to the buyer. */
    public synchronized void markPaid(String orderNo) {
        Order order = orders.get(orderNo);
        order.payStatus = "PAID";
        User user = users.get(order.userName);
        for (Feature f : product(order.productId).productFeatures) {
            Feature owned = gson.fromJson(gson.toJson(f), Feature.class);
            long unit = "DAY".equals(f.expireUnit) ? 1 : "MONTH".equals(f.expireUnit) ? 30 : 365;
            if (f.limitExpireTime) {
                owned.expireTime = System.currentTimeMillis() + f.expireLength * unit * 86_400_000L;
            }
            if (user != null) {
                user.features.add(owned);
            }
        }
    }

    /** Test-only: sets an order's status (e.g. REFUNDED, CLOSED); grants nothing. */
    public synchronized void setOrderStatus(String orderNo, String status) {
        orders.get(orderNo).payStatus = status;
    }

    public synchronized boolean hasAccount(String userName) {
        return users.containsKey(userName);
    }

    /** AI replies served to the account. */
    public synchronized int aiUses(String userName) {
        return users.get(userName).aiUses;
    }

    private static Product product(String id, double price, boolean limitAmount, int amount,
                                   boolean limitExpireTime, int expireLength, String expireUnit) {
        Product p = new Product();
        p.id = id;
        p.price = price;
        Feature f = new Feature();
        f.limitAmount = limitAmount;
        f.amount = amount;
        f.limitExpireTime = limitExpireTime;
        f.expireLength = expireLength;
        f.expireUnit = expireUnit;
        p.productFeatures.add(f);
        return p;
    }

    private Product product(String id) {
        for (Product p : products) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        throw new IllegalStateException("商品不存在");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String call = exchange.getRequestURI().getPath().substring(1);
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            String userName;
            synchronized (this) {
                userName = tokens.get(String.valueOf(exchange.getRequestHeaders().getFirst("token")));
            }
            if (call.equals("aiChat")) {
                aiChat(exchange, body, userName);
                return;
            }
            Map<String, Object> reply;
            try {
                synchronized (this) {
                    reply = reply(0, "ok", answer(call, body, userName));
                }
            } catch (IllegalStateException e) {
                reply = reply(1, e.getMessage(), null);
            }
            byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
        } finally {
            exchange.close();
        }
    }

    private static Map<String, Object> reply(int code, String msg, Object data) {
        Map<String, Object> m = new HashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    private static String s(JsonObject body, String key) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean blocked(String text) {
        return BLOCKLIST.stream().anyMatch(text::contains);
    }

    /** One call; an IllegalStateException is an error reply with its message. */
    private Object answer(String call, JsonObject body, String userName) {
        switch (call) {
            case "config":
                return config;
            case "sendCode":
                smsCodes.put(s(body, "phone"), String.format("%06d", random.nextInt(1_000_000)));
                return null;
            case "register":
                return register(s(body, "userName"), s(body, "password"));
            case "registerSms":
                if (!s(body, "code").equals(smsCodes.get(s(body, "userName")))) {
                    throw new IllegalStateException("验证码错误");
                }
                smsCodes.remove(s(body, "userName"));
                return register(s(body, "userName"), s(body, "password"));
            case "login": {
                User user = users.get(s(body, "userName"));
                if (user == null || !user.password.equals(s(body, "password"))) {
                    throw new IllegalStateException("用户名或密码错误");
                }
                return Map.of("token", token(s(body, "userName")), "config", config, "userFeatures", user.features);
            }
            case "findUserPasswordByOrder": {
                Order order = orders.get(s(body, "orderNo"));
                if (order == null || !order.payStatus.equals("PAID") || !users.containsKey(order.userName)) {
                    throw new IllegalStateException("未找到该订单");
                }
                users.get(order.userName).password = s(body, "password");
                return Map.of("userName", order.userName);
            }
            case "feedback":
                feedback.add(Map.of("type", s(body, "type"), "contact", s(body, "contact"),
                        "content", s(body, "content"), "userName", userName == null ? "" : userName));
                return null;
            case "productList":
                return products.stream().filter(p -> p.productFeatures.get(0).feature.equals(s(body, "feature"))).toList();
            case "orderStatus": {
                Order order = orders.get(s(body, "orderNo"));
                if (order == null) {
                    throw new IllegalStateException("订单不存在");
                }
                return orderVo(order);
            }
            case "textAudit":
                return !blocked(s(body, "text"));
            default:
                break;
        }
        User user = userName == null ? null : users.get(userName);
        if (user == null) {
            throw new IllegalStateException("请先登录");
        }
        switch (call) {
            case "deleteAccount":
                users.remove(userName);
                tokens.values().removeIf(userName::equals);
                return null;
            case "createOrder": {
                Order order = new Order();
                order.orderNo = "SO" + System.currentTimeMillis() + (++orderSeq);
                order.userName = userName;
                order.productId = product(s(body, "productId")).id;
                orders.put(order.orderNo, order);
                return orderVo(order);
            }
            case "userFeatures":
                return user.features;
            default:
                throw new IllegalStateException("未知接口：" + call);
        }
    }

    private String register(String userName, String password) {
        if (userName.isEmpty() || password.isEmpty()) {
            throw new IllegalStateException("用户名和密码不能为空");
        }
        if (users.containsKey(userName)) {
            throw new IllegalStateException("用户名已被注册");
        }
        User user = new User();
        user.password = password;
        users.put(userName, user);
        return token(userName);
    }

    private String token(String userName) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, userName);
        return token;
    }

    /** The order with what WeChat (PayReq fields) and Alipay (order string) would need. */
    private Map<String, Object> orderVo(Order order) {
        Map<String, Object> m = new HashMap<>();
        m.put("orderNo", order.orderNo);
        m.put("payStatus", order.payStatus);
        m.put("appId", config.get("wxappId"));
        m.put("partnerId", "1900000109");
        m.put("prepayId", "wx" + order.orderNo);
        m.put("nonceStr", Integer.toHexString(order.orderNo.hashCode()));
        m.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        m.put("packageValue", "Sign=WXPay");
        m.put("sign", "stand-in");
        m.put("orderString", "out_trade_no=" + order.orderNo + "&total_amount=" + product(order.productId).price);
        return m;
    }

    /**
     * Streams the reply as one JSON line per chunk (chunked HTTP). Refused wording gives code
     * 336104, a conversation over MAX_CONTEXT gives 336103 (a single over-long message an input
     * error), and without the paid feature (when need_pay) the call is refused.
     */
    private void aiChat(HttpExchange exchange, JsonObject body, String userName) throws IOException {
        String system = s(body, "system");
        List<String[]> messages = new ArrayList<>();
        StringBuilder all = new StringBuilder(system);
        for (JsonElement e : body.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            messages.add(new String[]{s(m, "role"), s(m, "content")});
            all.append(s(m, "content"));
        }
        Map<String, Object> error = null;
        synchronized (this) {
            User user = userName == null ? null : users.get(userName);
            Feature feature = user == null ? null : user.features.stream().filter(f -> "AI_TOOL".equals(f.feature)
                    && (!f.limitAmount || f.amount > 0)
                    && (!f.limitExpireTime || f.expireTime > System.currentTimeMillis())).findFirst().orElse(null);
            boolean needPay = "true".equals(config.get("need_pay"));
            if (user == null) {
                error = reply(1, "请先登录", null);
            } else if (needPay && feature == null) {
                error = reply(2, "请先开通会员", null);
            } else if (blocked(all.toString())) {
                error = reply(ILLEGAL_WORDING, "Param Content Contains Illegal Wording", null);
            } else if (all.length() > MAX_CONTEXT) {
                error = messages.size() > 1 ? reply(TOO_LONG, "context too long", null) : reply(3, "输入内容过长", null);
            } else {
                user.aiUses++;
                if (needPay && feature.limitAmount) {
                    feature.amount--;
                }
            }
        }
        exchange.getResponseHeaders().set("Content-Type", "application/x-ndjson; charset=utf-8");
        exchange.sendResponseHeaders(200, 0);
        OutputStream out = exchange.getResponseBody();
        if (error != null) {
            line(out, error);
            return;
        }
        int[] text = answerText(system, messages).codePoints().toArray();
        for (int i = 0; i < text.length; i += 4) {
            line(out, reply(0, "ok", new String(text, i, Math.min(4, text.length - i))));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void line(OutputStream out, Map<String, Object> reply) throws IOException {
        out.write((gson.toJson(reply) + "\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    /** The stand-in model: answers the last user message, aware of the earlier turns and the system prompt. */
    static String answerText(String system, List<String[]> messages) {
        List<String> questions = new ArrayList<>();
        for (String[] m : messages) {
            if (m[0].equals("user")) {
                questions.add(m[1]);
            }
        }
        String question = questions.isEmpty() ? "" : questions.get(questions.size() - 1);
        StringBuilder answer = new StringBuilder();
        if (!system.isEmpty()) {
            answer.append("（按设定“").append(cut(system)).append("”作答）");
        }
        answer.append("关于“").append(cut(question)).append("”：这个问题共").append(question.length())
                .append("个字，是本次对话的第").append(questions.size()).append("个问题。");
        if (questions.size() > 1) {
            answer.append("上一个问题是“").append(cut(questions.get(questions.size() - 2))).append("”。");
        }
        return answer.append("以上由本地替身模型生成。").toString();
    }

    private static String cut(String text) {
        return text.length() > 30 ? text.substring(0, 30) + "…" : text;
    }
}
