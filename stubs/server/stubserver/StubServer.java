/*
 * Routes each request by its path prefix. An /api/ request merges query and form-body parameters
 * and takes its token from an Authorization Bearer header, a token header or a token parameter. It
 * then goes to api(), which runs under the server's lock, sets the per-request fields params, user
 * and msg, and dispatches by name through call(). Handlers read and change the in-memory JSON tree
 * db and throw Fail for error answers. complete() briefly swaps user to the order's buyer, so
 * points and grants land on that account, then restores it. Media answers honour a single byte
 * range and can be slowed by mediaPace.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

/**
 * A plain stand-in for the app's backend (not a replacement of any library): a small HTTP server on
 * the JDK's com.sun.net.httpserver and Gson, written from the app's model impls. It answers every
 * address of util.ApiUtil (/api/&lt;lower-case constant name&gt;) with the envelope
 * {"code":200,"msg":…,"message":…,"data":…}; code 5001 means the token is missing or unknown.
 * Seed data comes from data.json beside this package; all state is kept in memory. It also serves
 * generated placeholder images and media bytes (/media/…, with Range requests), web pages
 * (/user.html, /privacy.html, /page/…) and the pay page of the billing stand-in (/pay/…).
 *
 * Billing stand-in: an order stays unpaid unless its price is 0 or a test calls markPaid.
 *
 * Alone: java -cp &lt;gson jar&gt;:&lt;classes&gt; stubserver.StubServer [port] (or -Dstubserver.port),
 * default 8360 on 127.0.0.1. In tests: StubServer.shared(port), reset(), markPaid(order_sn).
 */
public class StubServer {

    /** The key the app passes to Utils.decryptDES for download_path. */
    public static final String DES_KEY = "12345678";

    private static final Set<String> PUBLIC = new HashSet<>(Arrays.asList("app_login", "login", "register",
            "get_code", "get_verify", "app_version", "app_audit", "guide_page"));
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter SN = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private static final String[] WEEK = {"一", "二", "三", "四", "五", "六", "日"};
    private static final int PAGE = 10;

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final Map<String, byte[]> images = new HashMap<>();
    /** Milliseconds each 16 KB of a video or audio file takes to go out (0: at once); reset() sets 0. */
    public volatile int mediaPace;
    private static StubServer shared;
    private HttpServer http;
    private ExecutorService executor;
    private String base;

    private JsonObject db;
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Integer> clicks = new HashMap<>();

    // Per request (requests are handled one at a time under the server's lock).
    private Map<String, String> params;
    private JsonObject user;
    private String msg;

    /** Thrown by a handler to answer with a non-200 code and a message. */
    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stubserver.port", 8360);
        StubServer server = start(port);
        System.out.println("stub server listening on " + server.base);
        Thread.currentThread().join();
    }

    /** Starts a server on 127.0.0.1:port (0 picks a free port) with fresh seed data. */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer();
        server.reset();
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.base = "http://127.0.0.1:" + server.http.getAddress().getPort() + "/";
        server.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.http.setExecutor(server.executor);
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    /** The one server of this JVM, started on the first call (test classes in other sandboxes share it). */
    public static synchronized StubServer shared(int port) throws IOException {
        if (shared == null) {
            shared = start(port);
        }
        return shared;
    }

    /** Drops every user, token, code, order and record made since start and reloads data.json. */
    public synchronized void reset() {
        try (Reader reader = new InputStreamReader(seed(), StandardCharsets.UTF_8)) {
            db = new JsonParser().parse(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        tokens.clear();
        smsCodes.clear();
        clicks.clear();
        mediaPace = 0;
    }

    /** The SMS code last sent to the phone and not yet used (what its owner reads), or null. */
    public synchronized String sentCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The billing stand-in's only way to pay: marks the order paid and grants what it bought. */
    public synchronized boolean markPaid(String orderSn) {
        JsonObject order = first(db.getAsJsonArray("orders"), o -> orderSn.equals(str(o, "order_sn")));
        if (order == null) {
            return false;
        }
        if (num(order, "state") == 0) {
            complete(order);
        }
        return true;
    }

    private static InputStream seed() throws IOException {
        String path = System.getProperty("stubserver.data");
        File file = new File(path != null ? path : "stubs/server/data.json");
        if (file.isFile()) {
            return Files.newInputStream(file.toPath());
        }
        InputStream in = StubServer.class.getResourceAsStream("/data.json");
        if (in == null) {
            throw new IOException("data.json not found (set -Dstubserver.data=<path>)");
        }
        return in;
    }

    // ------------------------------------------------------------------------------------------
    // HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/api/")) {
                Map<String, String> p = parse(ex.getRequestURI().getRawQuery());
                p.putAll(parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim()
                        : ex.getRequestHeaders().getFirst("token");
                if (token == null) {
                    token = p.get("token");
                }
                send(ex, 200, "application/json; charset=utf-8",
                        api(path.substring(5), p, token).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/media/")) {
                media(ex, path.substring(7));
            } else if (path.startsWith("/pay/")) {
                Map<String, String> p = parse(ex.getRequestURI().getRawQuery());
                page(ex, "<h3>支付（演示）</h3><p>订单 " + esc(p.get("order_sn")) + "</p><p>这是计费替身的支付页，"
                        + "不能在此付款：订单保持未支付。</p>");
            } else {
                String name = path.startsWith("/page/") ? path.substring(6) : path.substring(1);
                String html;
                synchronized (this) {
                    html = str(db.getAsJsonObject("pages"), name);
                }
                if (html != null) {
                    page(ex, html);
                } else {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> map = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private void page(HttpExchange ex, String body) throws IOException {
        String html = "<html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Placeholder media: img/&lt;name&gt;.png, video/&lt;id&gt;.mp4, audio/&lt;id&gt;.mp3. */
    private void media(HttpExchange ex, String name) throws IOException {
        byte[] body;
        String type;
        if (name.startsWith("img/")) {
            body = image(name);
            type = "image/png";
        } else if (name.startsWith("video/") || name.startsWith("audio/")) {
            body = bytes(name, mediaSize(name));
            type = name.endsWith(".mp4") ? "video/mp4" : "audio/mpeg";
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = 0, to = body.length - 1, status = 200;
        if (range != null && range.startsWith("bytes=") && !range.contains(",")) {
            String[] r = range.substring(6).trim().split("-", -1);
            from = Integer.parseInt(r[0]);
            if (!r[1].isEmpty()) {
                to = Math.min(to, Integer.parseInt(r[1]));
            }
            if (from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
                send(ex, 416, type, new byte[0]);
                return;
            }
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
        }
        byte[] part = Arrays.copyOfRange(body, from, to + 1);
        if (mediaPace > 0 && !name.startsWith("img/")) {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, part.length);
            try (OutputStream out = ex.getResponseBody()) {
                for (int i = 0; i < part.length; i += 16384) {
                    out.write(part, i, Math.min(16384, part.length - i));
                    out.flush();
                    Thread.sleep(mediaPace);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return;
        }
        send(ex, status, type, part);
    }

    private synchronized byte[] image(String name) {
        return images.computeIfAbsent(name, n -> {
            BufferedImage img = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((n.hashCode() & 0xff) / 255f, 0.45f, 0.9f);
            for (int y = 0; y < img.getHeight(); y++) {
                for (int x = 0; x < img.getWidth(); x++) {
                    img.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return out.toByteArray();
        });
    }

    /** Deterministic bytes: the same name always gives the same file. */
    private static byte[] bytes(String name, int size) {
        byte[] b = new byte[size];
        new Random(name.hashCode()).nextBytes(b);
        byte[] head = ("STUB " + name + "\n").getBytes(StandardCharsets.UTF_8);
        System.arraycopy(head, 0, b, 0, Math.min(head.length, size));
        return b;
    }

    /** Bytes of a media file: a video second is 1 KB, an audio second 512 bytes. */
    private static int mediaSize(String name) {
        return 200 * 1024 + name.hashCode() % 4 * 1024 + (name.startsWith("video/") ? 100 * 1024 : 0);
    }

    // ------------------------------------------------------------------------------------------
    // API

    private synchronized String api(String name, Map<String, String> p, String token) {
        params = p;
        msg = "success";
        JsonObject out = new JsonObject();
        try {
            user = token == null ? null : user(tokens.get(token));
            if (user == null && !PUBLIC.contains(name)) {
                throw new Fail(5001, "登录已过期，请重新登录");
            }
            JsonElement data = call(name);
            out.addProperty("code", 200);
            out.addProperty("msg", msg);
            out.addProperty("message", msg);
            out.add("data", data == null ? new JsonObject() : data);
        } catch (RuntimeException e) {
            int code = e instanceof Fail ? ((Fail) e).code : 500;
            String text = e instanceof Fail ? e.getMessage() : "服务器错误：" + e;
            out = new JsonObject();
            out.addProperty("code", code);
            out.addProperty("msg", text);
            out.addProperty("message", text);
            out.add("data", new JsonObject());
        }
        return gson.toJson(out);
    }

    private JsonElement call(String name) {
        switch (name) {
            case "get_code":
                return sms(param("phone"));
            case "get_verify":
                return sms(param("mobile"));
            case "register":
                return register();
            case "app_login":
                return login(param("uname"));
            case "login":
                return param("uname") != null ? login(param("uname")) : visitor();
            case "app_audit":
                return db.get("audit");
            case "app_version":
                return db.get("version");
            case "guide_page":
                return urls(db.getAsJsonArray("guide"));
            case "about":
                return about();
            case "bind_phone":
                return bind(true);
            case "unbind_phone":
                return bind(false);
            case "course_share":
                return share();
            case "user_pref":
                return userPref();
            case "sign":
                return sign();
            case "integral_list":
                return integralList();
            case "notice":
                return notices();
            case "message_detail":
                return messageDetail();
            case "home_data":
                return homeData();
            case "course_cate":
                return db.getAsJsonArray("categories").deepCopy();
            case "search_class":
                return search();
            case "class_detail":
                return classDetail();
            case "comments":
                return comments();
            case "give_like":
                return giveLike();
            case "publish_comments":
                return publish();
            case "course_record":
                return courseRecord();
            case "single_click":
                return singleClick();
            case "study_record":
                return studyRecord();
            case "clean_study":
                return cleanStudy();
            case "delete_all":
                return deleteAll();
            case "complete_class":
                return completeClass();
            case "more_package":
                return morePackage();
            case "package_detail":
                return packageDetail();
            case "company_class":
                return companyClass();
            case "company_class_detail":
                return companyClassDetail();
            case "my_vip":
                return myVip();
            case "pay_order_info":
                return payOrderInfo();
            case "check_integral":
                return checkIntegral();
            case "check_code":
                return checkCode();
            case "add_order":
                return addOrder();
            case "wechat_pay":
                return payUrl("mweb_url", "wechat");
            case "alipay":
                return payUrl("url", "alipay");
            case "order_state":
                return new JsonPrimitive(num(myOrder(param("order_sn"), null), "state"));
            case "order_list":
                return orderList();
            case "order_detail":
                return orderOut(myOrder(null, intParam("id", 0)));
            default:
                throw new Fail(404, "接口不存在");
        }
    }

    // ---- account

    private JsonElement sms(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Fail(400, "手机号格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        msg = "验证码已发送";
        // The code goes to the phone alone; useCode checks it when a request brings it back.
        return new JsonPrimitive(msg);
    }

    private void useCode(String phone, String code) {
        if (phone == null || code == null || !code.equals(smsCodes.get(phone))) {
            throw new Fail(400, "验证码错误");
        }
        smsCodes.remove(phone);
    }

    private JsonElement register() {
        String uname = param("uname");
        String password = param("password");
        if (uname == null || !uname.matches("1\\d{10}")) {
            throw new Fail(400, "手机号格式不正确");
        }
        if (user(uname) != null) {
            throw new Fail(400, "该手机号已注册");
        }
        if (password == null) {
            throw new Fail(400, "请输入密码");
        }
        useCode(uname, param("code"));
        addUser(uname, password, "用户" + uname.substring(7), uname);
        msg = "注册成功";
        JsonObject data = new JsonObject();
        data.addProperty("uname", uname);
        return data;
    }

    /** A new account with nothing bought or done yet; an empty mobile leaves no phone bound. */
    private void addUser(String uname, String password, String nickname, String mobile) {
        JsonArray users = db.getAsJsonArray("users");
        JsonObject u = new JsonObject();
        u.addProperty("uid", nextId(users, "uid"));
        u.addProperty("uname", uname);
        u.addProperty("password", password);
        u.addProperty("nickname", nickname);
        u.addProperty("face", "/media/img/face_default.png");
        u.addProperty("points", 0);
        u.add("vip_expire", JsonNull.INSTANCE);
        u.addProperty("mobile_bind", mobile.isEmpty() ? 0 : 1);
        u.addProperty("user_mobile", mobile);
        for (String key : new String[]{"courses", "packages", "company", "signs", "read_notices", "used_coupons", "integral"}) {
            u.add(key, new JsonArray());
        }
        users.add(u);
    }

    /** Password login when a password is sent, SMS login when a code is sent; issues a token. */
    private JsonElement login(String uname) {
        JsonObject u = user(uname);
        if (u == null) {
            throw new Fail(400, "该账号未注册");
        }
        String password = param("password");
        if (password != null) {
            if (!password.equals(str(u, "password"))) {
                throw new Fail(400, "账号或密码错误");
            }
        } else if (param("code") != null) {
            useCode(uname, param("code"));
        } else {
            throw new Fail(400, "请输入密码或验证码");
        }
        return token(uname);
    }

    /** The login by type (LOGIN): "visitor" logs in the one visitor account, made on first use. */
    private JsonElement visitor() {
        if (!"visitor".equals(param("type"))) {
            throw new Fail(400, "不支持的登录方式");
        }
        if (user("visitor") == null) {
            addUser("visitor", null, "游客", "");
        }
        return token("visitor");
    }

    private JsonElement token(String uname) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, uname);
        msg = "登录成功";
        JsonObject data = new JsonObject();
        data.addProperty("jwt_token", token);
        return data;
    }

    private JsonElement bind(boolean bind) {
        String phone = param("phone");
        useCode(phone, param("code"));
        if (bind) {
            JsonObject other = first(db.getAsJsonArray("users"), o -> o != user
                    && (phone.equals(str(o, "uname")) || phone.equals(str(o, "user_mobile"))));
            if (other != null) {
                throw new Fail(400, "该手机号已被绑定");
            }
            user.addProperty("user_mobile", phone);
            user.addProperty("mobile_bind", 1);
            msg = "绑定成功";
        } else {
            if (!phone.equals(str(user, "user_mobile"))) {
                throw new Fail(400, "与绑定的手机号不一致");
            }
            user.addProperty("user_mobile", "");
            user.addProperty("mobile_bind", 0);
            msg = "解绑成功";
        }
        return new JsonPrimitive(msg);
    }

    private JsonElement about() {
        JsonObject about = db.getAsJsonObject("about");
        JsonObject data = new JsonObject();
        data.addProperty("mobile_bind", num(user, "mobile_bind"));
        data.addProperty("user_mobile", str(user, "user_mobile"));
        data.addProperty("aboutus", str(about, "aboutus"));
        data.addProperty("wechat", url(str(about, "wechat")));
        return data;
    }

    /** The app keeps the share answer and reads none of its fields. */
    private JsonElement share() {
        return new JsonObject();
    }

    // ---- mine: profile, sign-in, points, notices

    private JsonElement userPref() {
        JsonObject data = new JsonObject();
        JsonObject u = new JsonObject();
        u.addProperty("uid", String.valueOf(num(user, "uid")));
        u.addProperty("nickname", str(user, "nickname"));
        u.addProperty("face", url(str(user, "face")));
        data.add("user", u);
        data.addProperty("vip", vipState(user));
        data.addProperty("expire_time", "forever".equals(str(user, "vip_expire")) ? "永久" : str(user, "vip_expire"));
        data.addProperty("havecard", 1);
        data.addProperty("study_complete", completedCourses().size());
        data.addProperty("now_integral", num(user, "points"));
        LocalDate today = LocalDate.now();
        data.addProperty("is_sign", signed(today) ? 1 : 0);
        JsonArray week = new JsonArray();
        LocalDate monday = today.minusDays(today.getDayOfWeek().getValue() - 1);
        for (int i = 0; i < 7; i++) {
            LocalDate day = monday.plusDays(i);
            JsonObject d = new JsonObject();
            d.addProperty("week", WEEK[i]);
            d.addProperty("date", String.valueOf(day.getDayOfMonth()));
            // 1 signed in, 2 a past day without sign-in, 0 not yet.
            d.addProperty("study", signed(day) ? 1 : day.isBefore(today) ? 2 : 0);
            d.addProperty("is_day", day.equals(today) ? 1 : 0);
            week.add(d);
        }
        data.add("week", week);
        data.addProperty("new_comment_num", 0);
        data.addProperty("message_num", unreadNotices());
        return data;
    }

    private boolean signed(LocalDate day) {
        return user.getAsJsonArray("signs").contains(new JsonPrimitive(day.toString()));
    }

    private JsonElement sign() {
        LocalDate today = LocalDate.now();
        if (signed(today)) {
            throw new Fail(400, "今天已经签到过了");
        }
        user.getAsJsonArray("signs").add(today.toString());
        int points = signed(today.minusDays(1)) ? 10 : 5;
        addPoints("每日签到", points);
        msg = "签到成功，获得" + points + "积分";
        return new JsonPrimitive(points);
    }

    private void addPoints(String reason, long points) {
        if (points == 0) {
            return;
        }
        user.addProperty("points", num(user, "points") + points);
        JsonObject log = new JsonObject();
        log.addProperty("config_name", reason);
        log.addProperty("integral", points);
        log.addProperty("create_time", now());
        user.getAsJsonArray("integral").add(log);
    }

    /** type 0 all, 1 gained, 2 spent; newest first. */
    private JsonElement integralList() {
        int type = intParam("type", 0);
        List<JsonObject> list = list(user.getAsJsonArray("integral"), o -> type == 0
                || (type == 1 ? num(o, "integral") > 0 : num(o, "integral") < 0));
        list.sort(Comparator.comparing((JsonObject o) -> str(o, "create_time")).reversed());
        return paged(list, intParam("size", PAGE), o -> o);
    }

    private int unreadNotices() {
        JsonArray read = user.getAsJsonArray("read_notices");
        return list(db.getAsJsonArray("notices"), o -> !read.contains(o.get("id"))).size();
    }

    private JsonElement notices() {
        JsonArray read = user.getAsJsonArray("read_notices");
        List<JsonObject> list = list(db.getAsJsonArray("notices"), o -> true);
        list.sort(Comparator.comparing((JsonObject o) -> str(o, "create_time")).reversed());
        JsonObject data = paged(list, intParam("size", PAGE), o -> {
            JsonObject n = o.deepCopy();
            n.addProperty("isread", read.contains(o.get("id")) ? 1 : 0);
            return n;
        });
        data.addProperty("notice", unreadNotices());
        data.addProperty("replay", 0);
        return data;
    }

    private JsonElement messageDetail() {
        JsonObject n = first(db.getAsJsonArray("notices"), o -> num(o, "id") == intParam("id", 0));
        if (n == null) {
            throw new Fail(400, "消息不存在");
        }
        if (!user.getAsJsonArray("read_notices").contains(n.get("id"))) {
            user.getAsJsonArray("read_notices").add(n.get("id"));
        }
        return n.deepCopy();
    }

    // ---- browsing

    private JsonElement homeData() {
        JsonArray list = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("home")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject out = new JsonObject();
            for (String key : new String[]{"type", "show_type", "show_more", "type_name", "text"}) {
                out.add(key, s.has(key) ? s.get(key) : JsonNull.INSTANCE);
            }
            JsonArray content = new JsonArray();
            if (s.has("banners")) {
                for (JsonElement b : s.getAsJsonArray("banners")) {
                    JsonObject banner = b.getAsJsonObject().deepCopy();
                    banner.addProperty("img", url(str(banner, "img")));
                    banner.addProperty("link", url(str(banner, "link")));
                    content.add(banner);
                }
            }
            if (s.has("cids")) {
                for (JsonElement c : s.getAsJsonArray("cids")) {
                    content.add(classBean(course(c.getAsInt())));
                }
            }
            if (s.has("packages")) {
                for (JsonElement c : s.getAsJsonArray("packages")) {
                    content.add(packageBean(pkg(c.getAsInt())));
                }
            }
            out.add("content", content);
            list.add(out);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    /** keyword in title/desc; category "id,level"; sort "hot|price|,up|down"; page from 1. */
    private JsonElement search() {
        String keyword = param("keyword");
        String category = param("category");
        List<JsonObject> list = list(db.getAsJsonArray("courses"), c -> bool(c, "on_sale")
                && (keyword == null || str(c, "title").contains(keyword) || str(c, "desc").contains(keyword))
                && (category == null || inCategory(c, category)));
        String sort = param("sort");
        String field = sort == null ? "" : sort.split(",", -1)[0];
        boolean up = sort != null && sort.endsWith(",up");
        Comparator<JsonObject> order = field.equals("hot")
                ? Comparator.comparingLong(c -> num(c, "study_count") + num(c, "virtual_amount"))
                : field.equals("price") ? Comparator.comparingLong(c -> cents(str(c, "price")))
                : Comparator.comparingLong(c -> num(c, "cid"));
        list.sort(up ? order : order.reversed());
        return paged(list, intParam("size", PAGE), this::classBean);
    }

    private static boolean inCategory(JsonObject course, String category) {
        String[] parts = category.split(",");
        JsonArray cate = course.getAsJsonArray("cate");
        if (parts.length > 1 && !parts[1].isEmpty()) {
            int level = Integer.parseInt(parts[1].trim());
            return level >= 1 && level <= cate.size() && cate.get(level - 1).getAsString().equals(parts[0].trim());
        }
        return cate.contains(new JsonPrimitive(Integer.parseInt(parts[0].trim())));
    }

    private JsonElement classDetail() {
        JsonObject c = course(intParam("id", 0));
        if (!bool(c, "on_sale")) {
            throw new Fail(400, "课程已下架");
        }
        int cid = num(c, "cid");
        JsonObject d = new JsonObject();
        for (String key : new String[]{"cid", "title", "desc", "price", "content", "virtual_amount", "study_count",
                "vip_switch", "download", "goods_type"}) {
            d.add(key, c.get(key));
        }
        d.addProperty("banner", url(str(c, "banner")));
        d.addProperty("comment_total", list(db.getAsJsonArray("comments"), o -> num(o, "cid") == cid).size());
        d.addProperty("is_vip", vipActive(user) ? 1 : 0);
        d.addProperty("checkbuy", owns(cid) ? 1 : 0);
        // A course whose list is null in the seed data is answered with a null list.
        JsonArray videos = c.has("chapters") && c.get("chapters").isJsonNull() ? null : new JsonArray();
        JsonArray audios = c.has("items") && c.get("items").isJsonNull() ? null : new JsonArray();
        Map<Integer, Integer> chapterOf = new HashMap<>();
        if (videos != null && c.has("chapters")) {
            JsonArray chapters = c.getAsJsonArray("chapters");
            for (int i = 0; i < chapters.size(); i++) {
                JsonObject ch = chapters.get(i).getAsJsonObject();
                JsonObject out = new JsonObject();
                out.add("id", ch.get("id"));
                out.add("cate_name", ch.get("cate_name"));
                out.addProperty("open_type", i == 0 ? 0 : 1);
                JsonArray items = new JsonArray();
                for (JsonElement v : ch.getAsJsonArray("items")) {
                    items.add(item(c, v.getAsJsonObject(), num(ch, "id")));
                    chapterOf.put(num(v.getAsJsonObject(), "id"), num(ch, "id"));
                }
                out.add("video_list", items);
                videos.add(out);
            }
        } else if (audios != null && c.has("items")) {
            for (JsonElement a : c.getAsJsonArray("items")) {
                audios.add(item(c, a.getAsJsonObject(), 0));
            }
        }
        d.add("chapter_video", videos);
        d.add("chapter_audio", audios);
        JsonObject last = null;
        for (JsonObject r : myRecords(cid)) {
            if (last == null || str(r, "update_time").compareTo(str(last, "update_time")) >= 0) {
                last = r;
            }
        }
        if (last == null) {
            d.add("curChannel", JsonNull.INSTANCE);
        } else {
            JsonObject cur = new JsonObject();
            cur.addProperty("id", num(last, "item"));
            cur.addProperty("tid", chapterOf.getOrDefault(num(last, "item"), 0));
            cur.addProperty("path", mediaUrl(c, num(last, "item")));
            cur.addProperty("last_time", num(last, "study_time") * 1000);
            d.add("curChannel", cur);
        }
        return d;
    }

    /** A VideoBean (chapter > 0) or an AudioBean of a course. */
    private JsonObject item(JsonObject course, JsonObject v, int chapter) {
        JsonObject out = new JsonObject();
        int id = num(v, "id");
        int secs = num(v, "secs");
        out.addProperty("id", id);
        out.add("cid", course.get("cid"));
        if (chapter > 0) {
            out.addProperty("tid", chapter);
        }
        out.add("title", v.get("title"));
        out.addProperty("lenght", String.format("%02d:%02d", secs / 60, secs % 60));
        out.addProperty("free", num(v, "free"));
        out.addProperty("is_new", num(v, "is_new"));
        JsonObject r = first(myRecords(num(course, "cid")), o -> num(o, "item") == id);
        out.addProperty("study_status", r == null ? 0 : bool(r, "done") ? 2 : 1);
        String path = mediaUrl(course, id);
        out.addProperty("transcoding_path", path);
        out.addProperty("download_path", encryptDES(path, DES_KEY));
        out.addProperty("size", String.format(Locale.ROOT, "%.2f",
                mediaSize(path.substring(path.indexOf("/media/") + 7)) / 1048576.0));
        return out;
    }

    private String mediaUrl(JsonObject course, int item) {
        return url(num(course, "goods_type") == 1 ? "/media/video/" + item + ".mp4" : "/media/audio/" + item + ".mp3");
    }

    private JsonObject classBean(JsonObject c) {
        JsonObject b = new JsonObject();
        for (String key : new String[]{"cid", "goods_type", "title", "price", "virtual_amount", "study_count", "desc"}) {
            b.add(key, c.get(key));
        }
        b.addProperty("banner", url(str(c, "banner")));
        b.addProperty("users", num(c, "study_count"));
        b.addProperty("expire_month", String.valueOf(num(c, "expire_month")));
        return b;
    }

    private JsonObject packageBean(JsonObject p) {
        JsonObject b = new JsonObject();
        for (String key : new String[]{"id", "title", "price", "desc", "study_count"}) {
            b.add(key, p.get(key));
        }
        b.addProperty("banner", url(str(p, "banner")));
        b.addProperty("course_num", p.getAsJsonArray("courses").size());
        b.addProperty("users", num(p, "study_count"));
        b.addProperty("virtual_amount", 0);
        b.addProperty("expire_month", String.valueOf(num(p, "expire_month")));
        return b;
    }

    private JsonElement morePackage() {
        List<JsonObject> list = list(db.getAsJsonArray("packages"), o -> true);
        Comparator<JsonObject> byPrice = Comparator.comparingLong(o -> cents(str(o, "price")));
        list.sort("down".equals(param("sort")) ? byPrice.reversed() : byPrice);
        return paged(list, intParam("size", PAGE), this::packageBean);
    }

    private JsonElement packageDetail() {
        JsonObject p = pkg(intParam("id", 0));
        JsonObject d = new JsonObject();
        d.add("package_info", packageBean(p));
        JsonArray courses = new JsonArray();
        for (JsonElement c : p.getAsJsonArray("courses")) {
            courses.add(classBean(course(c.getAsInt())));
        }
        d.add("course_list", courses);
        d.addProperty("isBuy", user.getAsJsonArray("packages").contains(p.get("id")) ? 1 : 0);
        d.addProperty("is_vip", vipActive(user) ? 1 : 0);
        d.add("vip_switch", p.get("vip_switch"));
        return d;
    }

    private JsonElement companyClass() {
        JsonArray list = new JsonArray();
        for (JsonElement e : user.getAsJsonArray("company")) {
            JsonObject b = classBean(course(num(e.getAsJsonObject(), "cid")));
            b.add("sid", e.getAsJsonObject().get("sid"));
            list.add(b);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    private JsonElement companyClassDetail() {
        int cid = intParam("cid", 0), sid = intParam("sid", 0);
        JsonObject grant = first(user.getAsJsonArray("company"), o -> num(o, "cid") == cid && num(o, "sid") == sid);
        JsonObject agency = first(db.getAsJsonArray("agencies"), o -> num(o, "sid") == sid);
        if (grant == null || agency == null) {
            throw new Fail(400, "企业课程不存在");
        }
        JsonObject c = course(cid);
        JsonObject course = new JsonObject();
        course.addProperty("banner", url(str(c, "banner")));
        course.add("title", c.get("title"));
        course.add("goods_type", c.get("goods_type"));
        course.add("price", c.get("price"));
        course.add("create_time", grant.get("create_time"));
        course.add("expire_time", grant.get("expire_time"));
        JsonObject d = new JsonObject();
        d.add("agency_name", agency.get("agency_name"));
        d.add("course", course);
        return d;
    }

    // ---- comments

    private JsonElement comments() {
        int cid = course(intParam("id", 0)).get("cid").getAsInt();
        List<JsonObject> list = list(db.getAsJsonArray("comments"), o -> num(o, "cid") == cid);
        list.sort(Comparator.comparingInt((JsonObject o) -> num(o, "id")).reversed());
        JsonPrimitive me = new JsonPrimitive(str(user, "uname"));
        JsonObject data = paged(list, PAGE, o -> {
            JsonObject b = new JsonObject();
            for (String key : new String[]{"id", "nickname", "content", "create_time", "reply"}) {
                b.add(key, o.get(key));
            }
            b.addProperty("face", url(str(o, "face")));
            b.addProperty("supnum", o.getAsJsonArray("likes").size());
            b.addProperty("is_like", o.getAsJsonArray("likes").contains(me) ? 1 : 0);
            return b;
        });
        // 1 hides the input bar (unless VIP): the user has commented on this course already, or has
        // neither bought it nor VIP.
        boolean commented = list.stream().anyMatch(o -> str(user, "uname").equals(str(o, "uname")));
        data.addProperty("is_comment", !commented && (owns(cid) || vipActive(user)) ? 0 : 1);
        data.add("size", data.remove("total"));
        return data;
    }

    private JsonElement giveLike() {
        JsonObject c = first(db.getAsJsonArray("comments"), o -> num(o, "id") == intParam("comment_id", 0));
        if (c == null) {
            throw new Fail(400, "评论不存在");
        }
        JsonArray likes = c.getAsJsonArray("likes");
        JsonPrimitive me = new JsonPrimitive(str(user, "uname"));
        if (likes.contains(me)) {
            likes.remove(me);
            msg = "已取消点赞";
        } else {
            likes.add(me);
            msg = "点赞成功";
        }
        return null;
    }

    private JsonElement publish() {
        int cid = course(intParam("id", 0)).get("cid").getAsInt();
        String content = param("content");
        if (content == null || content.trim().isEmpty()) {
            throw new Fail(400, "评论内容不能为空");
        }
        if (!owns(cid) && !vipActive(user)) {
            throw new Fail(400, "购买课程后才能评论");
        }
        JsonArray comments = db.getAsJsonArray("comments");
        JsonObject c = new JsonObject();
        c.addProperty("id", nextId(comments, "id"));
        c.addProperty("cid", cid);
        c.addProperty("uname", str(user, "uname"));
        c.addProperty("nickname", str(user, "nickname"));
        c.addProperty("face", str(user, "face"));
        c.addProperty("content", content.trim());
        c.addProperty("create_time", now());
        c.add("likes", new JsonArray());
        c.add("reply", JsonNull.INSTANCE);
        comments.add(c);
        msg = "评论成功";
        return null;
    }

    // ---- study records

    private List<JsonObject> myRecords(int cid) {
        String me = str(user, "uname");
        return list(db.getAsJsonArray("records"), o -> me.equals(str(o, "uname")) && (cid == 0 || num(o, "cid") == cid));
    }

    private JsonObject record(boolean create) {
        int cid = intParam("course_id", 0);
        String type = "audio".equals(param("type")) ? "audio" : "video";
        int item = intParam("audio".equals(type) ? "aid" : "vid", 0);
        JsonObject r = first(myRecords(cid), o -> num(o, "item") == item && type.equals(str(o, "type")));
        if (r == null && create) {
            course(cid);
            r = new JsonObject();
            r.addProperty("uname", str(user, "uname"));
            r.addProperty("cid", cid);
            r.addProperty("type", type);
            r.addProperty("item", item);
            r.addProperty("study_time", 0);
            r.addProperty("long_time", 0);
            r.addProperty("done", false);
            db.getAsJsonArray("records").add(r);
        }
        return r;
    }

    private JsonElement courseRecord() {
        JsonObject r = record(true);
        int study = intParam("study_time", 0), length = intParam("long_time", 0);
        r.addProperty("study_time", study);
        if (length > 0) {
            r.addProperty("long_time", length);
        }
        int total = num(r, "long_time");
        if (total > 0 && study >= total * 0.95) {
            r.addProperty("done", true);
        }
        r.addProperty("update_time", now());
        msg = "操作成功";
        return null;
    }

    /** Counts a play and answers the saved position (seconds) of that item, or 0. */
    private JsonElement singleClick() {
        String key = param("course_id") + "/" + param("type") + "/" + (param("vid") != null ? param("vid") : param("aid"));
        clicks.merge(key, 1, Integer::sum);
        JsonObject r = record(false);
        int at = r == null || num(r, "study_time") >= num(r, "long_time") ? 0 : num(r, "study_time");
        return new JsonPrimitive(String.valueOf(at));
    }

    /** Share of a course's items finished, 0..1. */
    private double percentage(JsonObject course) {
        List<Integer> ids = new ArrayList<>();
        if (course.has("chapters")) {
            for (JsonElement ch : course.getAsJsonArray("chapters")) {
                for (JsonElement v : ch.getAsJsonObject().getAsJsonArray("items")) {
                    ids.add(num(v.getAsJsonObject(), "id"));
                }
            }
        } else {
            for (JsonElement v : course.getAsJsonArray("items")) {
                ids.add(num(v.getAsJsonObject(), "id"));
            }
        }
        double sum = 0;
        for (JsonObject r : myRecords(num(course, "cid"))) {
            if (ids.contains(num(r, "item"))) {
                sum += bool(r, "done") ? 1 : num(r, "long_time") > 0
                        ? Math.min(1.0, num(r, "study_time") / (double) num(r, "long_time")) : 0;
            }
        }
        return ids.isEmpty() ? 0 : sum / ids.size();
    }

    private JsonElement studyRecord() {
        Map<Integer, JsonObject> latest = new HashMap<>();
        for (JsonObject r : myRecords(0)) {
            JsonObject l = latest.get(num(r, "cid"));
            if (l == null || str(r, "update_time").compareTo(str(l, "update_time")) > 0) {
                latest.put(num(r, "cid"), r);
            }
        }
        List<JsonObject> list = new ArrayList<>(latest.values());
        list.sort(Comparator.comparing((JsonObject o) -> str(o, "update_time")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject r : list) {
            JsonObject c = course(num(r, "cid"));
            JsonObject b = new JsonObject();
            b.add("cid", c.get("cid"));
            b.add("goods_type", c.get("goods_type"));
            b.add("course_title", c.get("title"));
            b.addProperty("desc", "上次学到：" + itemTitle(c, num(r, "item")));
            b.add("update_time", r.get("update_time"));
            b.addProperty("banner", url(str(c, "banner")));
            b.addProperty("percentage", percentage(c));
            out.add(b);
        }
        JsonObject data = new JsonObject();
        data.add("list", out);
        return data;
    }

    private static String itemTitle(JsonObject course, int id) {
        List<JsonElement> items = new ArrayList<>();
        if (course.has("chapters")) {
            course.getAsJsonArray("chapters").forEach(ch -> ch.getAsJsonObject().getAsJsonArray("items").forEach(items::add));
        } else {
            course.getAsJsonArray("items").forEach(items::add);
        }
        for (JsonElement e : items) {
            if (num(e.getAsJsonObject(), "id") == id) {
                return str(e.getAsJsonObject(), "title");
            }
        }
        return "";
    }

    private JsonElement cleanStudy() {
        Set<String> cids = new HashSet<>(Arrays.asList(String.valueOf(param("cid")).split(",")));
        removeRecords(r -> cids.contains(String.valueOf(num(r, "cid"))));
        msg = "删除成功";
        return null;
    }

    private JsonElement deleteAll() {
        removeRecords(r -> true);
        msg = "删除成功";
        return null;
    }

    private void removeRecords(Predicate<JsonObject> which) {
        String me = str(user, "uname");
        JsonArray records = db.getAsJsonArray("records");
        for (int i = records.size() - 1; i >= 0; i--) {
            JsonObject r = records.get(i).getAsJsonObject();
            if (me.equals(str(r, "uname")) && which.test(r)) {
                records.remove(i);
            }
        }
    }

    private List<JsonObject> completedCourses() {
        Set<Integer> seen = new HashSet<>();
        List<JsonObject> done = new ArrayList<>();
        for (JsonObject r : myRecords(0)) {
            JsonObject c = course(num(r, "cid"));
            if (seen.add(num(c, "cid")) && percentage(c) >= 1) {
                done.add(c);
            }
        }
        return done;
    }

    private JsonElement completeClass() {
        return paged(completedCourses(), PAGE, c -> {
            JsonObject b = classBean(c);
            // Shown as "<expire_month>到期": the end of access.
            JsonObject paid = first(myOrders(), o -> "course".equals(str(o, "order_type")) && num(o, "type_id") == num(c, "cid"));
            LocalDate from = paid == null ? LocalDate.now() : LocalDate.parse(str(paid, "create_time").substring(0, 10));
            b.addProperty("expire_month", num(c, "expire_month") == 0 ? "永久" : from.plusMonths(num(c, "expire_month")).toString());
            return b;
        });
    }

    // ---- VIP, pricing and orders

    private static int vipState(JsonObject u) {
        String expire = str(u, "vip_expire");
        return expire == null ? 0 : "forever".equals(expire) ? 2 : expire.compareTo(LocalDate.now().toString()) >= 0 ? 1 : -1;
    }

    private static boolean vipActive(JsonObject u) {
        return vipState(u) > 0;
    }

    /** Bought or enrolled, inside a bought package, or opened by a company. */
    private boolean owns(int cid) {
        JsonPrimitive id = new JsonPrimitive(cid);
        if (user.getAsJsonArray("courses").contains(id)) {
            return true;
        }
        for (JsonElement p : user.getAsJsonArray("packages")) {
            if (pkg(p.getAsInt()).getAsJsonArray("courses").contains(id)) {
                return true;
            }
        }
        return first(user.getAsJsonArray("company"), o -> num(o, "cid") == cid
                && str(o, "expire_time").compareTo(now()) >= 0) != null;
    }

    private JsonElement myVip() {
        JsonObject data = new JsonObject();
        data.addProperty("vip", vipState(user));
        data.addProperty("expire_time", str(user, "vip_expire"));
        data.add("list", db.getAsJsonArray("vip_cards"));
        return data;
    }

    /** The goods an order is for: a course (cid), a package or a VIP card (id). */
    private JsonObject goods(String type, int id) {
        if ("course".equals(type)) {
            JsonObject c = course(id);
            if (!bool(c, "on_sale")) {
                throw new Fail(400, "课程已下架");
            }
            return c;
        } else if ("package".equals(type)) {
            return pkg(id);
        } else if ("usercard".equals(type)) {
            JsonObject card = first(db.getAsJsonArray("vip_cards"), o -> num(o, "id") == id);
            if (card != null) {
                return card;
            }
        }
        throw new Fail(400, "商品不存在");
    }

    /** Points that may pay for a price: 100 points are ¥1, at most half the price. */
    private long usablePoints(long priceCents) {
        return Math.max(0, Math.min(num(user, "points"), priceCents / 2));
    }

    private JsonElement payOrderInfo() {
        String type = param("order_type");
        JsonObject g = goods(type, intParam("item_id", 0));
        long price = cents(str(g, "price"));
        JsonObject info = new JsonObject();
        info.add("title", g.get("title"));
        info.addProperty("price", money(price));
        info.addProperty("banner", url(str(g, "banner")));
        info.addProperty("goods_type", num(g, "goods_type"));
        info.addProperty("studyUser", num(g, "study_count") + num(g, "virtual_amount"));
        int months = num(g, "expire_month"), days = num(g, "days");
        info.addProperty("expire_time_str", "usercard".equals(type)
                ? (days < 0 ? "永久有效" : "有效期" + days + "天") : months == 0 ? "永久" : months + "个月");
        info.addProperty("courseNumbers", g.has("courses") ? g.getAsJsonArray("courses").size() : 0);
        JsonObject integral = new JsonObject();
        integral.addProperty("deducted_integral", usablePoints(price));
        integral.addProperty("consume_integral", price / 100);
        integral.addProperty("status", 1);
        JsonObject data = new JsonObject();
        data.add("orderInfo", info);
        data.add("integral_data", integral);
        data.addProperty("alipay_app_audit", 1);
        return data;
    }

    private JsonElement checkIntegral() {
        long base = Math.max(0, cents(param("old_price")) - cents(param("coupon_minus")));
        long points = usablePoints(base);
        long pay = base - (intParam("is_switch", 0) == 1 ? points : 0);
        JsonObject data = new JsonObject();
        data.addProperty("deducted_integral", points);
        data.addProperty("deducted_money", money(points));
        data.addProperty("order_price", money(pay));
        data.addProperty("consume_integral", pay / 100);
        return data;
    }

    /** The discount of a coupon the user may still use, or "优惠码错误". */
    private JsonObject coupon(String code) {
        JsonObject c = first(db.getAsJsonArray("coupons"), o -> str(o, "code").equalsIgnoreCase(String.valueOf(code)));
        if (c == null || str(c, "expire").compareTo(LocalDate.now().toString()) < 0
                || user.getAsJsonArray("used_coupons").contains(c.get("code"))) {
            throw new Fail(400, "优惠码错误");
        }
        return c;
    }

    private JsonElement checkCode() {
        JsonObject c = coupon(param("coupon_code"));
        JsonObject g = param("item_id") == null ? null : goods(param("order_type"), intParam("item_id", 0));
        long price = g != null ? cents(str(g, "price")) : cents(param("price"));
        long minus = Math.min(price, cents(str(c, "minus")));
        long points = usablePoints(price - minus);
        long pay = price - minus - (intParam("is_switch", 0) == 1 ? points : 0);
        JsonObject check = new JsonObject();
        check.addProperty("deducted_integral", points);
        check.addProperty("consume_integral", pay / 100);
        JsonObject data = new JsonObject();
        data.addProperty("minus", minus / 100.0);
        data.addProperty("minus_name", "-¥" + money(minus));
        data.add("tip", c.get("name"));
        data.addProperty("order_price", "¥" + money(pay));
        data.add("checkData", check);
        return data;
    }

    private JsonElement addOrder() {
        String type = param("order_type");
        int id = intParam("item_id", 0);
        JsonObject g = goods(type, id);
        if (("course".equals(type) && owns(id)) || ("package".equals(type)
                && user.getAsJsonArray("packages").contains(new JsonPrimitive(id)))) {
            throw new Fail(400, "您已购买过该课程");
        }
        JsonObject coupon = param("coupon_code") == null ? null : coupon(param("coupon_code"));
        long price = cents(str(g, "price"));
        long minus = coupon == null ? 0 : Math.min(price, cents(str(coupon, "minus")));
        long points = intParam("is_switch", 0) == 1 ? usablePoints(price - minus) : 0;
        long pay = price - minus - points;
        JsonArray orders = db.getAsJsonArray("orders");
        int orderId = nextId(orders, "id");
        JsonObject o = new JsonObject();
        o.addProperty("id", orderId);
        o.addProperty("order_sn", "AZQ" + LocalDateTime.now().format(SN) + String.format("%05d", orderId));
        o.addProperty("uname", str(user, "uname"));
        o.addProperty("state", 0);
        o.addProperty("source", param("source"));
        o.addProperty("order_type", type);
        o.addProperty("type_id", id);
        o.addProperty("c_type", num(g, "goods_type"));
        o.add("title", g.get("title"));
        o.add("banner", g.has("banner") ? g.get("banner") : JsonNull.INSTANCE);
        o.addProperty("old_price", money(price));
        o.addProperty("price", money(price));
        o.addProperty("pay_price", money(pay));
        o.addProperty("coupon_code", coupon == null ? null : str(coupon, "code"));
        o.addProperty("coupon_deducted", money(minus));
        o.addProperty("points", points);
        o.addProperty("cash_deducted", money(points));
        o.addProperty("rebate_deducted", "0.00");
        int count = g.has("courses") ? g.getAsJsonArray("courses").size() : 0;
        o.addProperty("course_count", count);
        o.addProperty("course_counts", count);
        o.addProperty("totality", 0);
        o.addProperty("is_spell", 0);
        o.addProperty("spell_state", 0);
        o.add("expire_time", JsonNull.INSTANCE);
        o.addProperty("create_time", now());
        orders.add(o);
        if (pay == 0) {
            complete(o);
        }
        msg = "下单成功";
        JsonObject data = new JsonObject();
        data.add("order_sn", o.get("order_sn"));
        return data;
    }

    /** Marks an order paid and gives the buyer what it bought, the points it cost and earned. */
    private void complete(JsonObject order) {
        JsonObject keep = user;
        user = user(str(order, "uname"));
        order.addProperty("state", 1);
        addPoints("积分抵扣", -num(order, "points"));
        addPoints("购物奖励", cents(str(order, "pay_price")) / 100);
        if (str(order, "coupon_code") != null) {
            user.getAsJsonArray("used_coupons").add(str(order, "coupon_code"));
        }
        String type = str(order, "order_type");
        int id = num(order, "type_id");
        if ("course".equals(type)) {
            user.getAsJsonArray("courses").add(id);
            JsonObject c = course(id);
            c.addProperty("study_count", num(c, "study_count") + 1);
        } else if ("package".equals(type)) {
            user.getAsJsonArray("packages").add(id);
        } else if ("usercard".equals(type)) {
            int days = num(goods(type, id), "days");
            String expire = str(user, "vip_expire");
            if (days < 0 || "forever".equals(expire)) {
                user.addProperty("vip_expire", "forever");
            } else {
                LocalDate from = vipState(user) == 1 ? LocalDate.parse(expire) : LocalDate.now();
                user.addProperty("vip_expire", from.plusDays(days).toString());
            }
            order.addProperty("expire_time", str(user, "vip_expire"));
        }
        user = keep;
    }

    private List<JsonObject> myOrders() {
        String me = str(user, "uname");
        List<JsonObject> list = list(db.getAsJsonArray("orders"), o -> me.equals(str(o, "uname")) && num(o, "state") == 1);
        list.sort(Comparator.comparingInt((JsonObject o) -> num(o, "id")).reversed());
        return list;
    }

    private JsonObject myOrder(String orderSn, Integer id) {
        String me = str(user, "uname");
        JsonObject o = first(db.getAsJsonArray("orders"), x -> me.equals(str(x, "uname"))
                && (orderSn != null ? orderSn.equals(str(x, "order_sn")) : id != null && num(x, "id") == id));
        if (o == null) {
            throw new Fail(400, "订单不存在");
        }
        return o;
    }

    private JsonElement payUrl(String key, String channel) {
        JsonObject o = myOrder(param("order_sn"), null);
        if (num(o, "state") == 1) {
            throw new Fail(400, "订单已支付");
        }
        JsonObject data = new JsonObject();
        data.addProperty(key, base + "pay/" + channel + "?order_sn="
                + URLEncoder.encode(str(o, "order_sn"), StandardCharsets.UTF_8));
        return data;
    }

    private JsonObject orderOut(JsonObject o) {
        JsonObject b = o.deepCopy();
        for (String key : new String[]{"uname", "points", "coupon_code", "source"}) {
            b.remove(key);
        }
        b.addProperty("banner", url(str(o, "banner")));
        b.addProperty("link", url(str(o, "link")));
        return b;
    }

    private JsonElement orderList() {
        return paged(myOrders(), PAGE, this::orderOut);
    }

    // ------------------------------------------------------------------------------------------
    // helpers

    private JsonObject user(String uname) {
        return uname == null ? null : first(db.getAsJsonArray("users"), o -> uname.equals(str(o, "uname")));
    }

    private JsonObject course(int cid) {
        JsonObject c = first(db.getAsJsonArray("courses"), o -> num(o, "cid") == cid);
        if (c == null) {
            throw new Fail(400, "课程不存在");
        }
        return c;
    }

    private JsonObject pkg(int id) {
        JsonObject p = first(db.getAsJsonArray("packages"), o -> num(o, "id") == id);
        if (p == null) {
            throw new Fail(400, "套餐不存在");
        }
        return p;
    }

    /** {list: one page (page param, from 1), total: page count}. */
    private JsonObject paged(List<JsonObject> all, int size, java.util.function.Function<JsonObject, JsonObject> map) {
        size = size <= 0 ? PAGE : size;
        int page = Math.max(1, intParam("page", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            list.add(map.apply(all.get(i)));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("total", (all.size() + size - 1) / size);
        return data;
    }

    private static JsonObject first(JsonArray array, Predicate<JsonObject> test) {
        for (JsonElement e : array) {
            if (test.test(e.getAsJsonObject())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject first(List<JsonObject> list, Predicate<JsonObject> test) {
        return list.stream().filter(test).findFirst().orElse(null);
    }

    private static List<JsonObject> list(JsonArray array, Predicate<JsonObject> test) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) {
            if (test.test(e.getAsJsonObject())) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static int nextId(JsonArray array, String key) {
        int max = 0;
        for (JsonElement e : array) {
            max = Math.max(max, num(e.getAsJsonObject(), key));
        }
        return max + 1;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    /** A parameter; "", "null" and absent are all null (the impls send null as "null"). */
    private String param(String key) {
        String v = params.get(key);
        return v == null || v.isEmpty() || "null".equals(v) ? null : v;
    }

    private int intParam(String key, int def) {
        String v = param(key);
        return v == null ? def : (int) Double.parseDouble(v);
    }

    private static long cents(String price) {
        if (price == null) {
            return 0;
        }
        String p = price.replace("¥", "").replace("￥", "").trim();
        return p.isEmpty() || !p.matches("-?[0-9.]+") ? 0 : Math.round(Double.parseDouble(p) * 100);
    }

    private static String money(long cents) {
        return String.format(Locale.ROOT, "%.2f", cents / 100.0);
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private JsonArray urls(JsonArray paths) {
        JsonArray out = new JsonArray();
        for (JsonElement e : paths) {
            out.add(url(e.getAsString()));
        }
        return out;
    }

    /** Paths of this server ("/…") become absolute URLs. */
    private String url(String path) {
        return path != null && path.startsWith("/") ? base + path.substring(1) : path;
    }

    /** DES/ECB/PKCS5Padding over the first 8 bytes of the key's UTF-8, as Base64 text. */
    public static String encryptDES(String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
