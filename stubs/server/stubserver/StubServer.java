// Stand-in for the app's backend server (the catlitter REST API of net/NetApi.kt, and the devices' EspTouch
// provisioning reply): serves the endpoints the app calls on 127.0.0.1 from state kept in memory, seeded from
// the classpath resource seed.json (devices, banners, help entries, one demo user).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class StubServer {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Random RANDOM = new Random();

    private static HttpServer http;
    private static DatagramSocket udp;
    private static String base;

    private static JsonObject seed;
    private static final Map<String, JsonObject> users = new LinkedHashMap<>();
    private static final Map<String, JsonObject> devices = new LinkedHashMap<>();
    private static final Map<String, JsonObject> cats = new LinkedHashMap<>();
    private static final Map<String, String[]> codes = new LinkedHashMap<>(); // phone -> {code, due millis}
    private static final Map<String, byte[]> files = new LinkedHashMap<>();
    private static final JsonArray feedback = new JsonArray();
    private static int nextId;

    private StubServer() {
    }

    /** Starts the server once per class loader (HTTP and the UDP device responder), sets catlitter.baseUrl and esptouch.port. */
    public static synchronized String start() {
        if (base == null) listen();
        // Each Robolectric sandbox loads its own copy of this class: point the app at this one.
        System.setProperty("catlitter.baseUrl", base);
        System.setProperty("esptouch.port", String.valueOf(udp.getLocalPort()));
        return base;
    }

    private static void listen() {
        try {
            InetAddress local = InetAddress.getByName("127.0.0.1");
            http = HttpServer.create(new InetSocketAddress(local, 0), 0);
            http.createContext("/", StubServer::handle);
            http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stubserver-http");
                t.setDaemon(true);
                return t;
            }));
            udp = new DatagramSocket(new InetSocketAddress(local, 0));
            base = "http://127.0.0.1:" + http.getAddress().getPort();
            seed();
            Thread starter = new Thread(http::start); // the dispatcher inherits daemon, so it never holds the JVM
            starter.setDaemon(true);
            starter.start();
            starter.join();
            Thread responder = new Thread(StubServer::udpLoop, "stubserver-udp");
            responder.setDaemon(true);
            responder.start();
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("stub server could not start", e);
        }
    }

    /** Drops all state and seeds it again from seed.json (starts the server if needed). */
    public static synchronized void reset() {
        if (base == null) start();
        else seed();
    }

    /** A copy of the state (users, devices, cats, feedback), for tests to check what the app sent. */
    public static synchronized JsonObject state() {
        JsonObject o = new JsonObject();
        o.add("users", values(users));
        o.add("devices", values(devices));
        o.add("cats", values(cats));
        o.add("feedback", feedback.deepCopy());
        return o;
    }

    /** The last code sent to a phone: the stand-in's SMS, which the app itself never shows (null if none). */
    public static synchronized String sms(String phone) {
        String[] c = codes.get(phone);
        return c == null ? null : c[0];
    }

    // ---- seed ----

    private static void seed() {
        if (seed == null) {
            InputStream in = StubServer.class.getClassLoader().getResourceAsStream("seed.json");
            if (in == null) throw new IllegalStateException("seed.json is not on the classpath");
            try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                seed = JsonParser.parseReader(r).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        users.clear();
        devices.clear();
        cats.clear();
        codes.clear();
        files.clear();
        while (feedback.size() > 0) feedback.remove(0);
        nextId = 100;
        String now = now();
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("images").entrySet()) {
            files.put(e.getKey(), png(240, 120, Integer.parseInt(e.getValue().getAsString().substring(1), 16)));
        }
        LocalDate today = LocalDate.now();
        for (JsonElement e : seed.getAsJsonArray("devices")) {
            JsonObject s = e.getAsJsonObject(), d = new JsonObject();
            for (String k : new String[]{"id", "type", "online", "bssid", "name", "delay"}) d.add(k, s.get(k));
            List<JsonObject> recs = new ArrayList<>();
            for (JsonElement r : s.getAsJsonArray("records")) recs.add(r.getAsJsonObject());
            recs.sort((a, b) -> a.get("day").getAsInt() != b.get("day").getAsInt()
                    ? b.get("day").getAsInt() - a.get("day").getAsInt() : str(a, "at").compareTo(str(b, "at")));
            JsonArray records = new JsonArray();
            int n = 0;
            for (JsonObject r : recs) {
                LocalDate day = today.minusDays(r.get("day").getAsInt());
                JsonObject o = new JsonObject();
                o.addProperty("id", String.valueOf(++n));
                o.addProperty("date", day.toString());
                LocalDateTime at = LocalDateTime.of(day, LocalTime.parse(str(r, "at")));
                o.addProperty("createtime", (at.isAfter(LocalDateTime.now()) ? LocalDateTime.now() : at).format(TIME)); // none in the future
                o.addProperty("weight", str(r, "weight"));
                records.add(o);
            }
            d.add("records", records);
            devices.put(str(d, "id"), d);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject s = e.getAsJsonObject(), u = new JsonObject();
            for (String k : new String[]{"id", "phone", "password", "nickName", "profile", "gender", "openid"}) u.add(k, s.get(k));
            u.addProperty("avatarUrl", image(str(s, "avatarUrl")));
            users.put(str(u, "id"), u);
            for (JsonElement b : s.getAsJsonArray("devices")) {
                JsonObject d = devices.get(str(b.getAsJsonObject(), "id"));
                d.addProperty("wechatId", str(u, "id"));
                d.addProperty("name", str(b.getAsJsonObject(), "name"));
                d.addProperty("createtime", now);
            }
            for (JsonElement c : s.getAsJsonArray("cats")) {
                JsonObject sc = c.getAsJsonObject(), cat = new JsonObject();
                for (String k : new String[]{"id", "name", "sex", "birthday", "varieties", "weight", "deviceId"}) cat.add(k, sc.get(k));
                cat.addProperty("imgurl", image(str(sc, "imgurl")));
                cat.addProperty("wechatId", str(u, "id"));
                cat.addProperty("createtime", now);
                cat.addProperty("modifytime", now);
                JsonArray album = new JsonArray();
                for (JsonElement f : sc.getAsJsonArray("files")) album.add(catFile(image(f.getAsString())));
                cat.add("files", album);
                cats.put(str(cat, "id"), cat);
            }
        }
    }

    private static String image(String name) {
        return name == null || name.isEmpty() ? "" : base + "/files/" + name;
    }

    // ---- HTTP ----

    private static void handle(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json;charset=UTF-8";
        try {
            byte[] body = readAll(ex.getRequestBody());
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            byte[] file = null;
            JsonObject answer = null;
            synchronized (StubServer.class) {
                if (path.startsWith("/files/") && method.equals("GET")) file = files.get(path.substring(7));
                else answer = route(method, path.substring(1).split("/"), body, ex.getRequestHeaders().getFirst("Content-Type"));
            }
            if (file != null) {
                out = file;
                type = path.endsWith(".png") ? "image/png" : path.endsWith(".gif") ? "image/gif"
                        : path.matches(".*\\.jpe?g$") ? "image/jpeg" : "application/octet-stream";
            } else {
                if (answer == null) {
                    status = 404;
                    answer = result(404, "not found: " + method + " " + path);
                }
                out = answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            status = 500;
            out = result(500, String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static JsonObject route(String method, String[] segments, byte[] body, String contentType) {
        String key = method + " " + (segments.length >= 3 && segments[0].equals("api") ? segments[1] + "/" + segments[2] : String.join("/", segments));
        String arg = segments.length > 3 && segments[0].equals("api") ? segments[3] : null;
        String period = segments.length > 4 && segments[0].equals("api") ? segments[4] : null;
        JsonObject in = new JsonObject();
        if (contentType == null || !contentType.startsWith("multipart/")) {
            try {
                JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (e.isJsonObject()) in = e.getAsJsonObject();
            } catch (RuntimeException ignored) {
                // not JSON: treated as an empty request
            }
        }
        switch (key) {
            case "POST home/bannerAll": return bannerAll();
            case "POST home/CatWeightById": return records(arg, period, false);
            case "POST home/CatDefecationById": return records(arg, period, true);
            case "POST home/selectAll": return deviceList(arg, false);
            case "POST cats/deviceOnLineAll": return deviceList(arg, true);
            case "POST home/deviceInsert": return deviceInsert(in);
            case "POST home/deviceUpdate": return deviceUpdate(in);
            case "POST home/deviceRecovery": return deviceRecovery(arg);
            case "POST home/deviceDelect": return deviceDelect(arg);
            case "POST cats/CatAll": return catAll(arg);
            case "POST cats/CatInsert": return catInsert(in);
            case "POST cats/CatUpd": return catUpd(in);
            case "POST personal/CatDelect": return cats.remove(arg == null ? "" : arg) == null ? error("猫咪不存在") : ok("删除成功");
            case "POST cats/CatFilelist": return catFilelist(arg);
            case "POST cats/CatFileSave": return catFileSave(in);
            case "POST cats/CatFileDel": return catFileDel(in);
            case "POST personal/help": return help();
            case "POST personal/FeedbackInsert": return feedbackInsert(in);
            case "POST register/LoginPhone": return login(in);
            case "GET register/PhoneByCode": return phoneCode(arg);
            case "POST register/selectPhone": return byPhone(arg) != null ? error("该手机号已注册") : ok("该手机号可以注册");
            case "POST register/InserPhone": return register(in);
            case "POST register/updPhone": return updPhone(in);
            case "POST register/updUser": return updUser(in);
            case "POST register/UntyingWechat": return untyingWechat(arg);
            case "POST file/upload":
            case "POST file/uploads": return upload(body, contentType, segments[1].equals("uploads"));
            default: return null;
        }
    }

    // ---- users ----

    private static JsonObject login(JsonObject in) {
        JsonObject u = byPhone(str(in, "phone"));
        if (u == null) return error("该手机号未注册");
        if (!str(u, "password").equals(str(in, "password"))) return error("密码错误");
        return with(ok("登录成功"), "user", u.deepCopy());
    }

    private static JsonObject phoneCode(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) return error("手机号格式不正确");
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        long due = System.currentTimeMillis() + 30 * 60 * 1000L;
        codes.put(phone, new String[]{code, String.valueOf(due)});
        JsonObject y = new JsonObject();
        y.addProperty("code", code);
        y.addProperty("phone", phone);
        return with(ok("发送成功"), "ycode", y);
    }

    /** Checks the password pair and the phone's code; null when fine, else the error answer. */
    private static JsonObject checkCode(JsonObject in) {
        String pwd = str(in, "password"), again = str(in, "oldPassWord");
        if (pwd == null || pwd.isEmpty()) return error("请输入密码");
        if (again != null && !again.equals(pwd)) return error("两次密码输入不一致");
        String[] c = codes.get(str(in, "phone"));
        if (c == null || !c[0].equals(str(in, "code"))) return error("验证码错误");
        codes.remove(str(in, "phone"));
        if (System.currentTimeMillis() > Long.parseLong(c[1])) return error("验证码已过期");
        return null;
    }

    private static JsonObject register(JsonObject in) {
        String phone = str(in, "phone");
        if (phone == null || !phone.matches("1\\d{10}")) return error("手机号格式不正确");
        if (byPhone(phone) != null) return error("该手机号已注册");
        JsonObject bad = checkCode(in);
        if (bad != null) return bad;
        JsonObject u = new JsonObject();
        u.addProperty("id", String.valueOf(++nextId));
        u.addProperty("phone", phone);
        u.addProperty("password", str(in, "password"));
        u.addProperty("nickName", "喵友" + phone.substring(7));
        u.addProperty("avatarUrl", "");
        u.addProperty("profile", "");
        u.addProperty("gender", "");
        u.addProperty("openid", "");
        users.put(str(u, "id"), u);
        return with(ok("注册成功"), "user", u.deepCopy());
    }

    private static JsonObject updPhone(JsonObject in) {
        JsonObject u = byPhone(str(in, "phone"));
        if (u == null) return error("该手机号未注册");
        JsonObject bad = checkCode(in);
        if (bad != null) return bad;
        u.addProperty("password", str(in, "password"));
        return with(ok("密码修改成功"), "user", u.deepCopy());
    }

    private static JsonObject updUser(JsonObject in) {
        JsonObject u = users.get(str(in, "id"));
        if (u == null) return error("用户不存在");
        for (String k : new String[]{"nickName", "profile", "avatarUrl", "gender"}) {
            if (str(in, k) != null) u.addProperty(k, str(in, k));
        }
        return ok("修改成功");
    }

    private static JsonObject untyingWechat(String id) {
        JsonObject u = users.get(id);
        if (u == null) return error("用户不存在");
        if (str(u, "openid") == null || str(u, "openid").isEmpty()) return error("未绑定微信");
        u.addProperty("openid", "");
        return ok("解绑成功");
    }

    private static JsonObject byPhone(String phone) {
        for (JsonObject u : users.values()) if (str(u, "phone").equals(phone)) return u;
        return null;
    }

    // ---- devices ----

    private static JsonObject deviceList(String userId, boolean onlineOnly) {
        if (!users.containsKey(userId)) return error("用户不存在");
        JsonArray list = new JsonArray();
        for (JsonObject d : devices.values()) {
            if (userId.equals(str(d, "wechatId")) && (!onlineOnly || d.get("online").getAsBoolean())) list.add(deviceOut(d));
        }
        return with(ok("查询成功"), "deviceEntities", list);
    }

    private static JsonObject deviceOut(JsonObject d) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "createtime", "name", "wechatId", "type", "delay"}) if (d.has(k)) o.add(k, d.get(k));
        o.addProperty("onlineType", d.get("online").getAsBoolean() ? 1 : 0);
        o.addProperty("today", today(d));
        o.addProperty("census", d.getAsJsonArray("records").size());
        return o;
    }

    private static int today(JsonObject d) {
        int n = 0;
        for (JsonElement r : d.getAsJsonArray("records")) if (LocalDate.now().toString().equals(str(r.getAsJsonObject(), "date"))) n++;
        return n;
    }

    private static JsonObject deviceInsert(JsonObject in) {
        JsonObject d = devices.get(str(in, "id"));
        String userId = str(in, "wechatId"), name = str(in, "name");
        if (d == null) return error("设备不存在");
        if (!users.containsKey(userId)) return error("用户不存在");
        if (name == null || name.trim().isEmpty()) return error("请输入设备名");
        if (d.has("wechatId") && !userId.equals(str(d, "wechatId"))) return error("该设备已被其他用户绑定");
        d.addProperty("wechatId", userId);
        d.addProperty("name", name.trim());
        d.addProperty("createtime", now());
        return ok("绑定成功");
    }

    private static JsonObject deviceUpdate(JsonObject in) {
        JsonObject d = devices.get(str(in, "id"));
        if (d == null) return error("设备不存在");
        String delay = str(in, "delay");
        if (delay == null || !delay.matches("\\d{1,3}") || Integer.parseInt(delay) < 1) return error("请输入1~999的数值");
        d.addProperty("delay", Integer.parseInt(delay));
        return ok("修改成功");
    }

    private static JsonObject deviceRecovery(String id) {
        JsonObject d = devices.get(id);
        if (d == null) return error("设备不存在");
        JsonObject s = seedDevice(id);
        d.add("delay", s.get("delay"));
        d.add("online", s.get("online"));
        return ok("恢复出厂设置成功");
    }

    private static JsonObject deviceDelect(String id) {
        JsonObject d = devices.get(id);
        if (d == null || !d.has("wechatId")) return error("设备不存在");
        d.remove("wechatId");
        d.remove("createtime");
        d.add("name", seedDevice(id).get("name"));
        return ok("删除成功");
    }

    private static JsonObject seedDevice(String id) {
        for (JsonElement e : seed.getAsJsonArray("devices")) if (id.equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        throw new IllegalStateException("no seeded device " + id);
    }

    /** Weight or toilet records of a device; type 1 today, 2 the last 7 days, 3 the last 30. */
    private static JsonObject records(String id, String type, boolean toilet) {
        JsonObject d = devices.get(id);
        if (d == null) return error("设备不存在");
        int days = "1".equals(type) ? 1 : "2".equals(type) ? 7 : "3".equals(type) ? 30 : 0;
        if (days == 0) return error("查询类型错误");
        if (toilet && d.get("type").getAsInt() != 1) return error("该设备不是猫砂盆");
        LocalDate from = LocalDate.now().minusDays(days - 1);
        JsonArray list = new JsonArray();
        for (JsonElement e : d.getAsJsonArray("records")) {
            JsonObject r = e.getAsJsonObject();
            if (LocalDate.parse(str(r, "date")).isBefore(from)) continue;
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "weight"}) o.add(k, r.get(k));
            list.add(o);
        }
        return with(ok("查询成功"), toilet ? "defecationEntities" : "deviceEntities", list);
    }

    // ---- cats ----

    private static JsonObject catAll(String userId) {
        if (!users.containsKey(userId)) return error("用户不存在");
        JsonArray list = new JsonArray();
        for (JsonObject c : cats.values()) {
            if (!userId.equals(str(c, "wechatId"))) continue;
            JsonObject o = c.deepCopy();
            o.add("catFileEntity", o.remove("files"));
            JsonObject d = devices.get(str(c, "deviceId"));
            o.addProperty("today", d == null ? 0 : today(d));
            list.add(o);
        }
        return with(ok("查询成功"), "catEntities", list);
    }

    private static final String[] CAT_FIELDS = {"name", "sex", "birthday", "varieties", "weight", "imgurl", "deviceId"};

    private static JsonObject catInsert(JsonObject in) {
        String userId = str(in, "wechatId");
        if (!users.containsKey(userId)) return error("用户不存在");
        for (String k : new String[]{"name", "birthday", "varieties", "weight"}) {
            if (str(in, k) == null || str(in, k).trim().isEmpty()) return error("请输入猫咪信息");
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", String.valueOf(++nextId));
        for (String k : CAT_FIELDS) c.addProperty(k, str(in, k));
        if (str(c, "deviceId") == null) { // not chosen: the user's first litter box, if any
            for (JsonObject d : devices.values()) {
                if (userId.equals(str(d, "wechatId")) && d.get("type").getAsInt() == 1) {
                    c.addProperty("deviceId", str(d, "id"));
                    break;
                }
            }
        }
        c.addProperty("wechatId", userId);
        c.addProperty("createtime", now());
        c.addProperty("modifytime", now());
        c.add("files", new JsonArray());
        cats.put(str(c, "id"), c);
        return ok("添加成功");
    }

    private static JsonObject catUpd(JsonObject in) {
        JsonObject c = cats.get(str(in, "id"));
        if (c == null) return error("猫咪不存在");
        for (String k : CAT_FIELDS) if (str(in, k) != null) c.addProperty(k, str(in, k));
        c.addProperty("modifytime", now());
        return ok("修改成功");
    }

    private static JsonObject catFilelist(String catId) {
        JsonObject c = cats.get(catId);
        if (c == null) return error("猫咪不存在");
        return with(ok("查询成功"), "catFileEntities", c.getAsJsonArray("files").deepCopy());
    }

    private static JsonObject catFileSave(JsonObject in) {
        JsonObject c = cats.get(str(in, "catId"));
        if (c == null) return error("猫咪不存在");
        JsonArray urls = in.has("file") && in.get("file").isJsonArray() ? in.getAsJsonArray("file") : new JsonArray();
        if (urls.size() == 0) return error("请选择照片");
        for (JsonElement u : urls) c.getAsJsonArray("files").add(catFile(u.getAsString()));
        return ok("保存成功");
    }

    private static JsonObject catFileDel(JsonObject in) {
        JsonArray ids = in.has("id") && in.get("id").isJsonArray() ? in.getAsJsonArray("id") : new JsonArray();
        if (ids.size() == 0) return error("请选择照片");
        int removed = 0;
        for (JsonObject c : cats.values()) {
            for (Iterator<JsonElement> it = c.getAsJsonArray("files").iterator(); it.hasNext(); ) {
                if (ids.contains(it.next().getAsJsonObject().get("id"))) {
                    it.remove();
                    removed++;
                }
            }
        }
        return removed == 0 ? error("照片不存在") : ok("删除成功");
    }

    private static JsonObject catFile(String url) {
        JsonObject f = new JsonObject();
        f.addProperty("id", String.valueOf(++nextId));
        f.addProperty("file", url);
        return f;
    }

    // ---- content, feedback, uploads ----

    private static JsonObject bannerAll() {
        JsonArray list = new JsonArray();
        int n = 0;
        for (JsonElement e : seed.getAsJsonArray("banners")) {
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(++n));
            o.addProperty("imgurl", image(e.getAsString()));
            list.add(o);
        }
        return with(ok("查询成功"), "bannerEntities", list);
    }

    private static JsonObject help() {
        JsonArray list = new JsonArray();
        int n = 0;
        for (JsonElement e : seed.getAsJsonArray("help")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("id", String.valueOf(++n));
            list.add(o);
        }
        return with(ok("查询成功"), "help", list);
    }

    private static JsonObject feedbackInsert(JsonObject in) {
        if (str(in, "content") == null || str(in, "content").trim().isEmpty()) return error("请输入反馈内容");
        if (!users.containsKey(str(in, "wechatId"))) return error("用户不存在");
        JsonObject f = new JsonObject();
        f.addProperty("id", String.valueOf(++nextId));
        f.addProperty("createtime", now());
        for (String k : new String[]{"type", "wechatId", "content"}) f.addProperty(k, str(in, k));
        feedback.add(f);
        return ok("提交成功");
    }

    /** Stores every file part of a multipart body; answers data {src} (one) or data [{src}, ...] (many). */
    private static JsonObject upload(byte[] body, String contentType, boolean many) {
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) return error("请选择文件");
        byte[] delim = ("--" + contentType.substring(at + 9).replace("\"", "").split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1);
        JsonArray srcs = new JsonArray();
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2; // skip CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0 || start > body.length) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd > 0 && headEnd < next) {
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                int fn = head.indexOf("filename=\"");
                if (fn >= 0) {
                    String original = head.substring(fn + 10, head.indexOf('"', fn + 10)).toLowerCase();
                    String ext = original.matches(".*\\.(png|jpe?g|gif|webp)$") ? original.substring(original.lastIndexOf('.')) : ".bin";
                    String name = "u" + (++nextId) + ext;
                    int end = Math.max(headEnd + 4, next - 2); // drop the CRLF before the next delimiter
                    byte[] data = new byte[end - headEnd - 4];
                    System.arraycopy(body, headEnd + 4, data, 0, data.length);
                    files.put(name, data);
                    JsonObject src = new JsonObject();
                    src.addProperty("src", image(name));
                    srcs.add(src);
                }
            }
            pos = next;
        }
        if (srcs.size() == 0) return error("请选择文件");
        return with(ok("上传成功"), "data", many ? srcs : srcs.get(0));
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- the devices' EspTouch reply ----

    /** Unbound devices are waiting for Wi-Fi: each keeps the sent SSID, password and mode, comes online and answers with its bssid. */
    private static void udpLoop() {
        // Real EspTouch devices learn the SSID and password from the lengths of encoded broadcast
        // or multicast packets and answer with a short binary UDP reply carrying their bssid and
        // IP; here a single JSON datagram carries ssid, password and broadcast as plain fields,
        // and each reply is a JSON object sent back to the sender's address.
        byte[] buf = new byte[2048];
        while (!udp.isClosed()) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                udp.receive(p);
                JsonObject in = JsonParser.parseString(new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8)).getAsJsonObject();
                if (str(in, "ssid") == null || str(in, "ssid").isEmpty()) continue;
                List<byte[]> replies = new ArrayList<>();
                synchronized (StubServer.class) {
                    for (JsonObject d : devices.values()) {
                        if (d.has("wechatId")) continue;
                        d.addProperty("online", true);
                        d.addProperty("ssid", str(in, "ssid"));
                        d.addProperty("password", str(in, "password"));
                        d.add("broadcast", in.get("broadcast"));
                        JsonObject r = new JsonObject();
                        r.addProperty("bssid", str(d, "bssid"));
                        r.addProperty("ip", "127.0.0.1");
                        replies.add(r.toString().getBytes(StandardCharsets.UTF_8));
                    }
                }
                for (byte[] r : replies) udp.send(new DatagramPacket(r, r.length, p.getSocketAddress()));
            } catch (IOException | RuntimeException e) {
                // a broken datagram is ignored; the socket keeps serving
            }
        }
    }

    // ---- helpers ----

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static JsonObject result(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject ok(String msg) {
        return result(0, msg);
    }

    private static JsonObject error(String msg) {
        return result(1, msg);
    }

    private static JsonObject with(JsonObject o, String key, JsonElement value) {
        o.add(key, value);
        return o;
    }

    private static JsonArray values(Map<String, JsonObject> map) {
        JsonArray a = new JsonArray();
        for (JsonObject o : map.values()) a.add(o.deepCopy());
        return a;
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** A solid-colour RGB PNG, built with java.util.zip (no AWT). */
    private static byte[] png(int w, int h, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                byte[] row = new byte[1 + 3 * w];
                for (int x = 0; x < w; x++) {
                    row[1 + 3 * x] = (byte) (rgb >> 16);
                    row[2 + 3 * x] = (byte) (rgb >> 8);
                    row[3 + 3 * x] = (byte) rgb;
                }
                for (int y = 0; y < h; y++) z.write(row);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(out);
            d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream hd = new DataOutputStream(ihdr);
            hd.writeInt(w);
            hd.writeInt(h);
            hd.write(new byte[]{8, 2, 0, 0, 0});
            chunk(d, "IHDR", ihdr.toByteArray());
            chunk(d, "IDAT", raw.toByteArray());
            chunk(d, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}
