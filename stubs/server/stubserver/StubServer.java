// Stand-in for the servers the app talks to: its backend (utils/Urls), image/page/file addresses, WeChat OAuth (refuses), VitalApp's rental licence server (always refuses) and Alipay's log upload.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * One in-memory HTTP server on the host and port of the system property {@code minglu.server}
 * (default http://127.0.0.1:18080), seeded from seed.json beside this class. Paths under /buyer/
 * need the caller's token (BaseManage sends it only there); business results are HTTP 200 with
 * {code, desc, ...}; code 501 means an invalid or superseded token.
 */
public final class StubServer {

    /** A JSON object, a stored record or a request. */
    public static final class Row extends LinkedHashMap<String, Object> {
    }

    private interface Route {
        Row run(Row q, Row u);
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    private static final long TOKEN_SECONDS = 7 * 24 * 3600;
    private static final String[] FUNCTIONS = {"Wine", "Water", "Tea", "Chi"};
    private static final Map<String, Route> ROUTES = new HashMap<>();
    private static final Random RANDOM = new Random();

    private static HttpServer server;
    private static Row db;
    private static final Map<String, long[]> sessions = new HashMap<>();   // token -> {userId, expiry ms}
    private static final Map<String, Long> smsExpiry = new HashMap<>();

    /** The SMS outbox: the last code sent to each phone (the stand-in for the text message). */
    public static final Map<String, String> outbox = new ConcurrentHashMap<>();
    /** Files uploaded through the multipart endpoints, by the key returned to the app (served under /img/). */
    public static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Bodies received on /loguploader (Alipay log upload). */
    public static final List<String> logUploads = Collections.synchronizedList(new ArrayList<String>());
    /** Calls to the rental (licence) server: "path accessCode". */
    public static final List<String> rentalCalls = Collections.synchronizedList(new ArrayList<String>());
    /** Payment requests (Pay-Url): {payChannel, orderIdList, amount}. Nothing is paid until markPaid. */
    public static final List<Row> payRequests = Collections.synchronizedList(new ArrayList<Row>());

    private StubServer() {
    }

    // ------------------------------------------------------------------ life cycle and state

    public static String base() {
        String b = System.getProperty("minglu.server", "http://127.0.0.1:18080");
        return b.endsWith("/") ? b.substring(0, b.length() - 1) : b;
    }

    /** Starts the server once (later calls do nothing). */
    public static synchronized void start() {
        if (server != null) return;
        if (db == null) reset();
        URI uri = URI.create(base());
        try {
            server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort() < 0 ? 80 : uri.getPort()), 0);
        } catch (IOException e) {
            // a copy of this class in another Robolectric sandbox (another test configuration) already serves it
            if (base().equals(System.getProperty("stubserver.serving"))) return;
            throw new IllegalStateException("stub server cannot listen on " + base(), e);
        }
        server.createContext("/", StubServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        System.setProperty("stubserver.serving", base());
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** Reloads the seed and forgets sessions, SMS codes, uploads, payment requests and received logs. */
    public static synchronized void reset() {
        try (InputStream in = StubServer.class.getResourceAsStream("seed.json");
             Reader r = new InputStreamReader(in != null ? in : Files.newInputStream(Paths.get("stubs/server/stubserver/seed.json")), StandardCharsets.UTF_8)) {
            db = (Row) rows(GSON.fromJson(r, Object.class));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        sessions.clear();
        smsExpiry.clear();
        outbox.clear();
        files.clear();
        logUploads.clear();
        rentalCalls.clear();
        payRequests.clear();
    }

    /** The code last sent to this phone, or null. */
    public static String smsCode(String phone) {
        return outbox.get(phone);
    }

    /** A stored collection (live): users, products, carts, orders, addresses, coupons, packs, messages, cases, reviews, ... */
    public static synchronized List<Row> table(String name) {
        return c(name);
    }

    /** The payment gateway's notice: marks an unpaid order paid (a liangzi package also gets its access code). */
    public static synchronized boolean markPaid(String orderId) {
        Row o = one("orders", "orderId", orderId);
        if (o == null || i(o.get("orderState")) / 10 != 1) return false;
        paid(o);
        return true;
    }

    /** The seller ships a paid physical order. */
    public static synchronized boolean ship(String orderId, String expressNo) {
        Row o = one("orders", "orderId", orderId);
        if (o == null || i(o.get("orderState")) != 30) return false;
        o.putAll(m("orderState", 40, "deliverTime", now(), "timeOutLimit", "21600", "expressId", "SF", "expressName", "顺丰速运", "expressNo", expressNo,
                "traces", new ArrayList<>(Collections.singletonList(m("ftime", now(), "time", now(), "context", "快件已揽收")))));
        return true;
    }

    /** Customer service answers a leave message. */
    public static synchronized void reply(int messageId, String content) {
        Row msg = one("messages", "id", messageId);
        List<Row> rs = list(msg.get("replyList"));
        rs.add(m("id", rs.size() + 1, "replyid", rs.size() + 1, "leaveid", msg.get("leaveid"), "content", content, "time", now(), "status", 0));
        msg.put("replyList", rs);
        msg.put("status", 0);
    }

    // ------------------------------------------------------------------ HTTP

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            Row query = query(ex.getRequestURI().getRawQuery());
            Route route = ROUTES.get(path);
            if (route != null) {
                send(ex, 200, "application/json; charset=utf-8", json(route, path, body, query, ex.getRequestHeaders().getFirst("Content-Type")));
            } else if (path.startsWith("/img/")) {
                String key = path.substring(5);
                byte[] f = files.get(key);
                boolean pdf = key.endsWith(".pdf");
                send(ex, 200, pdf ? "application/pdf" : "image/png", f != null ? f : pdf ? ("%PDF-1.4\n% stand-in report " + key + "\n%%EOF\n").getBytes(StandardCharsets.UTF_8) : png(key));
            } else if (path.startsWith("/files/") && path.endsWith(".apk")) {
                send(ex, 200, "application/vnd.android.package-archive", apk());
            } else if (path.startsWith("/sns/")) {
                // Every path under /sns/ gets WeChat's invalid-code error 40029, whatever code the
                // app sends. WeChat's own OAuth service answers a valid code with an access token
                // and an openid.
                send(ex, 200, "application/json", GSON.toJson(m("errcode", 40029, "errmsg", "invalid code: WeChat sign-in is not available")).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/api/rental/")) {
                rentalCalls.add(path + " " + s(query(new String(body, StandardCharsets.UTF_8)).get("accessCode")));
                Row no = path.endsWith("/check") ? m("success", false, "error", "invalid_code")
                        : m("success", false, "message", "激活码无效", "code", path.endsWith("/register") ? "INVALID_CODE" : "invalid_code");
                send(ex, 200, "application/json", GSON.toJson(no).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/loguploader")) {
                logUploads.add(new String(body, StandardCharsets.UTF_8));
                send(ex, 200, "application/json", "{\"code\":200,\"success\":true}".getBytes(StandardCharsets.UTF_8));
            } else {
                String html;
                synchronized (StubServer.class) {
                    html = page(path, query);
                }
                if (html == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static byte[] json(Route route, String path, byte[] body, Row q, String type) {
        if (type != null && type.startsWith("multipart/form-data")) {
            q.putAll(multipart(body, type));
        } else if (body.length > 0) {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (e.isJsonObject()) q.putAll((Row) rows(GSON.fromJson(e, Object.class)));
        }
        Row r;
        synchronized (StubServer.class) {
            Row u = null;
            long[] sn = sessions.get(s(q.get("token")));
            if (!path.startsWith("/buyer/")) {
                r = null;
            } else if (s(q.get("token")).isEmpty()) {
                r = fail(401, "请先登录");
            } else if (sn == null || sn[1] < System.currentTimeMillis() || sn[0] != l(q.get("userId"))) {
                r = fail(501, "您的账号已在其他设备登录或登录已过期");
            } else {
                u = one("users", "userId", sn[0]);
                r = null;
            }
            try {
                if (r == null) r = route.run(q, u);
            } catch (RuntimeException e) {
                e.printStackTrace();
                r = fail(400, "请求参数错误");
            }
            return GSON.toJson(r).getBytes(StandardCharsets.UTF_8);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Row query(String raw) throws IOException {
        Row r = new Row();
        for (String kv : raw == null || raw.isEmpty() ? new String[0] : raw.split("&")) {
            int eq = kv.indexOf('=');
            r.put(URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
        }
        return r;
    }

    /** The one file part of a multipart body: {fileName, file (bytes)}. */
    private static Row multipart(byte[] body, String type) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);   // one char per byte: indices match
        int name = text.indexOf("filename=\"");
        if (name < 0) return new Row();
        int start = text.indexOf("\r\n\r\n", name) + 4;
        return m("fileName", text.substring(name + 10, text.indexOf('"', name + 10)),
                "file", Arrays.copyOfRange(body, start, text.indexOf("\r\n" + boundary, start)));
    }

    /** A stand-in image: one solid colour of its own for each key, so that images side by side tell apart. */
    private static byte[] png(String key) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB(((key.hashCode() * 0x9E3779B9) >>> 8) / (float) (1 << 24), 0.45f, 0.85f);
        for (int p = 0; p < 64 * 64; p++) img.setRGB(p % 64, p / 64, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static byte[] apk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("stand-in.txt"));
            zip.write(("minglu update " + s(map(cfg().get("update")).get("version"))).getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ generic helpers

    private static Object rows(Object o) {
        if (o instanceof Map) {
            Row r = new Row();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) r.put((String) e.getKey(), rows(e.getValue()));
            return r;
        }
        if (!(o instanceof List)) return o;
        List<Object> r = new ArrayList<>();
        for (Object x : (List<?>) o) r.add(rows(x));
        return r;
    }

    private static List<Row> c(String name) {
        if (!(db.get(name) instanceof List)) db.put(name, new ArrayList<Row>());
        return list(db.get(name));
    }

    private static Row cfg() {
        return map(db.get("config"));
    }

    private static List<Row> where(List<Row> rows, Predicate<Row> p) {
        List<Row> r = new ArrayList<>();
        for (Row x : rows) if (p.test(x)) r.add(x);
        return r;
    }

    private static List<Row> where(String coll, Predicate<Row> p) {
        return where(c(coll), p);
    }

    private static Row one(String coll, String key, Object val) {
        List<Row> r = where(coll, x -> s(x.get(key)).equals(s(val)));
        return r.isEmpty() ? null : r.get(0);
    }

    private static List<Row> mine(String coll, Row u) {
        return where(coll, x -> l(x.get("userId")) == l(u.get("userId")));
    }

    private static Row mineOne(String coll, Row u, String key, Object val) {
        List<Row> r = where(mine(coll, u), x -> s(x.get(key)).equals(s(val)));
        return r.isEmpty() ? null : r.get(0);
    }

    private static long nextId(String coll, String key) {
        long max = 0;
        for (Row x : c(coll)) max = Math.max(max, l(x.get(key)));
        return max + 1;
    }

    private static Row m(Object... kv) {
        Row r = new Row();
        for (int k = 0; k + 1 < kv.length; k += 2) r.put((String) kv[k], kv[k + 1]);
        return r;
    }

    private static Row ok(Object... kv) {
        Row r = m("code", 200, "desc", "成功");
        r.putAll(m(kv));
        return r;
    }

    private static Row fail(int code, String desc) {
        return m("code", code, "desc", desc);
    }

    /** Puts one page of the list under key, with both paging styles the app reads (page and pagination). */
    private static Row paged(Row r, String key, List<?> all, int cur, int per) {
        per = per <= 0 ? 10 : per;
        cur = Math.max(cur, 1);
        int pages = (all.size() + per - 1) / per;
        int from = Math.min(all.size(), (cur - 1) * per);
        r.put(key, new ArrayList<>(all.subList(from, Math.min(all.size(), from + per))));
        r.put("page", m("total", all.size(), "pageCount", pages));
        r.put("pagination", m("currentPage", cur, "numPerPage", per, "pageNumCount", pages));
        return r;
    }

    private static Row pagedBy(Row r, String key, List<?> all, Row q) {
        Row p = q.get("pagination") instanceof Row ? map(q.get("pagination")) : q;
        return paged(r, key, all, i(p.get("currentPage")), i(p.get("numPerPage")));
    }

    private static Row map(Object o) {
        return o instanceof Row ? (Row) o : new Row();
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> list(Object o) {
        return o instanceof List ? (List<T>) o : new ArrayList<T>();
    }

    private static String s(Object o) {
        if (o instanceof Double && (Double) o == Math.rint((Double) o)) return String.valueOf(((Double) o).longValue());
        return o == null ? "" : String.valueOf(o);
    }

    private static long l(Object o) {
        if (o instanceof Number) return ((Number) o).longValue();
        try {
            return (long) Double.parseDouble(s(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int i(Object o) {
        return (int) l(o);
    }

    private static double d(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : 0;
    }

    private static BigDecimal money(Object o) {
        try {
            return new BigDecimal(s(o).trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO.setScale(2);
        }
    }

    private static String yuan(BigDecimal b) {
        return b.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String now() {
        return fmt(System.currentTimeMillis());
    }

    private static String fmt(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    private static String today() {
        return now().substring(0, 10);
    }

    private static long time(Object t) {
        try {
            return new SimpleDateFormat(s(t).length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").parse(s(t)).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    private static String esc(Object o) {
        return s(o).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String first(Object commaList) {
        return s(commaList).split(",")[0];
    }

    private static Comparator<Row> by(String key) {
        return Comparator.comparing(x -> s(x.get(key)));
    }

    // ------------------------------------------------------------------ domain helpers

    private static Row product(Object id) {
        return one("products", "productId", id);
    }

    private static boolean onShelf(Row p) {
        return i(p.get("activeState")) / 100 == 3;
    }

    private static Row sku(Row p, Object skuNum) {
        List<Row> r = p == null ? new ArrayList<Row>() : where(list(p.get("skus")), k -> s(k.get("skuNum")).equals(s(skuNum)));
        return r.isEmpty() ? null : r.get(0);
    }

    private static BigDecimal price(Row p, String field, boolean max) {
        BigDecimal r = null;
        for (Row k : StubServer.<Row>list(p.get("skus"))) {
            BigDecimal v = money(k.get(field));
            r = r == null || (max ? v.compareTo(r) > 0 : v.compareTo(r) < 0) ? v : r;
        }
        return r == null ? BigDecimal.ZERO : r;
    }

    private static String yuan(Row p, String field, boolean max) {
        return yuan(price(p, field, max));
    }

    private static int stock(Row p) {
        int n = 0;
        for (Row k : StubServer.<Row>list(p.get("skus"))) n += i(k.get("stock"));
        return n;
    }

    private static int storehouse(Row p) {
        return i(first(p.get("storehouseIds")));
    }

    private static String sellerName(Object sellerId) {
        Row sl = one("sellers", "sellerId", sellerId);
        return sl == null ? "" : s(sl.get("sellerName"));
    }

    private static String areaName(Object id) {
        Row a = one("areas", "id", id);
        return a == null ? "" : s(a.get("name"));
    }

    private static boolean inCategory(int subject, int category) {
        for (int k = 0; subject != 0 && k < 10; k++) {
            if (subject == category) return true;
            Row cat = one("categories", "subjectId", subject);
            subject = cat == null ? 0 : i(cat.get("parentId"));
        }
        return false;
    }

    private static Row productItem(Row p) {
        return m("productId", p.get("productId"), "productName", p.get("productName"), "viceName", p.get("viceName"),
                "curPrice", yuan(p, "curPrice", false), "orgPrice", yuan(p, "orgPrice", false), "imgKey", p.get("imgKey"), "sellerId", p.get("sellerId"),
                "subjectId", s(p.get("subjectId")), "postageId", p.get("postageId"), "storehouseIds", p.get("storehouseIds"));
    }

    /** "create_time DESC", "cur_price DESC", "cur_price ASC", "click_rate DESC" (or the search types 1-4). */
    private static List<Row> sorted(List<Row> ps, String how) {
        Comparator<Row> byPrice = Comparator.comparing(p -> price(p, "curPrice", false));
        ps.sort(how.startsWith("cur_price DESC") || how.equals("2") ? byPrice.reversed() : how.startsWith("cur_price") || how.equals("3") ? byPrice
                : how.startsWith("click_rate") || how.equals("4") ? Comparator.comparing((Row p) -> l(p.get("clickRate"))).reversed() : by("createTime").reversed());
        return ps;
    }

    /**
     * Freight of one seller's goods to a province, per postage template: rule.postage for the first
     * rule.number pieces, rule.amount for each further piece, free from rule.limit yuan; template 1 is free.
     * byTemplate: postageId -> {pieces, goods amount}.
     */
    private static BigDecimal freight(String province, long sellerId, Map<String, BigDecimal[]> byTemplate) {
        BigDecimal total = BigDecimal.ZERO;
        for (Map.Entry<String, BigDecimal[]> e : byTemplate.entrySet()) {
            Row rule = rule(i(e.getKey()), sellerId, province);
            if (rule == null || (i(rule.get("limit")) > 0 && e.getValue()[1].compareTo(new BigDecimal(i(rule.get("limit")))) >= 0)) continue;
            int extra = Math.max(0, e.getValue()[0].intValue() - i(rule.get("number")));
            total = total.add(new BigDecimal(i(rule.get("postage")) + extra * i(rule.get("amount"))));
        }
        return total.setScale(2, RoundingMode.HALF_UP);
    }

    private static Row rule(int postageId, long sellerId, String province) {
        for (Row t : where("postageTemplates", t -> postageId > 1 && i(t.get("id")) == postageId && (sellerId <= 0 || l(t.get("sellerId")) == sellerId))) {
            for (Row pl : StubServer.<Row>list(t.get("postageList"))) {
                String sp = s(pl.get("supportProvince"));
                if (sp.isEmpty() || Arrays.asList(sp.split(",")).contains(province)) return map(pl.get("rule"));
            }
        }
        return null;
    }

    private static void addTo(Map<String, BigDecimal[]> byTemplate, Object postageId, int count, BigDecimal amount) {
        BigDecimal[] v = byTemplate.computeIfAbsent(s(postageId), k -> new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO});
        v[0] = v[0].add(new BigDecimal(count));
        v[1] = v[1].add(amount);
    }

    /** A coupon fits when it is valid now and its threshold (cents) is met by the goods in its scope. */
    private static boolean fits(Row cp, Map<String, Long> centsByProduct) {
        long now = System.currentTimeMillis();
        if (i(cp.get("status")) != 1 || time(cp.get("startTime")) > now || time(cp.get("endTime")) < now) return false;
        String pid = s(cp.get("productId"));
        long cents = 0;
        for (Map.Entry<String, Long> e : centsByProduct.entrySet()) cents += pid.isEmpty() || pid.equals(e.getKey()) ? e.getValue() : 0;
        return (pid.isEmpty() || centsByProduct.containsKey(pid)) && cents >= l(cp.get("fprice"));
    }

    private static boolean expired(Row cp) {
        return i(cp.get("status")) == 6 || (i(cp.get("status")) == 1 && time(cp.get("endTime")) < System.currentTimeMillis());
    }

    private static Row couponView(Row cp) {
        Row r = m();
        r.putAll(cp);
        r.remove("userId");
        if (expired(cp)) r.put("status", 6);
        return r;
    }

    private static Row login(Row u) {
        long uid = l(u.get("userId"));
        sessions.values().removeIf(sn -> sn[0] == uid);   // one device at a time: the others get 501
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, new long[]{uid, System.currentTimeMillis() + TOKEN_SECONDS * 1000});
        u.put("lastLogin", now());
        return ok("userId", uid, "token", token, "ppInfo", Long.toHexString(RANDOM.nextLong()), "loginName", u.get("mobile"), "logoutTime", String.valueOf(TOKEN_SECONDS));
    }

    private static Row newUser(String mobile, String password) {
        Row u = m("userId", nextId("users", "userId"), "mobile", mobile, "password", password, "userName", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)),
                "favImg", "", "birthday", "", "sex", 0, "rank", 1, "rankName", "普通会员");
        c("users").add(u);
        return u;
    }

    private static boolean codeOk(Object mobile, Object code) {
        String sent = outbox.get(s(mobile));
        Long until = smsExpiry.get(s(mobile));
        if (sent == null || until == null || until < System.currentTimeMillis() || !sent.equalsIgnoreCase(s(code).trim())) return false;
        smsExpiry.remove(s(mobile));   // a code is used once
        return true;
    }

    private static boolean passwordOk(Object pwd) {
        return s(pwd).matches("(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{6,16}");
    }

    /** The user's orders, newest first; unpaid ones close when their time is up. */
    private static List<Row> orders(Row u) {
        List<Row> os = mine("orders", u);
        for (Row o : os) {
            if (i(o.get("orderState")) / 10 == 1 && time(o.get("createTime")) + l(o.get("timeOutLimit")) * 60000 < System.currentTimeMillis()) close(o, 60);
        }
        os.sort(by("createTime").reversed());
        return os;
    }

    private static Row myOrder(Row u, Object orderId) {
        List<Row> r = where(orders(u), o -> s(o.get("orderId")).equals(s(orderId)));
        return r.isEmpty() ? null : r.get(0);
    }

    /** Closes an order: stock back, coupon back, appointment dropped. */
    private static void close(Row o, int state) {
        o.put("orderState", state);
        o.put("cannelTime", now());
        for (Row line : StubServer.<Row>list(o.get("productList"))) {
            Row k = sku(product(line.get("productId")), line.get("skuNum"));
            if (k != null) k.put("stock", l(k.get("stock")) + l(line.get("count")));
        }
        Row cp = one("coupons", "cid", o.get("cid"));
        if (cp != null && l(o.get("cid")) > 0) cp.put("status", 1);
        c("appointments").removeIf(a -> s(a.get("orderId")).equals(s(o.get("orderId"))));
    }

    /** Payment arrived; a liangzi package is delivered as an access code (the order's CD key). */
    private static void paid(Row o) {
        o.put("orderState", 30);
        o.put("payTime", now());
        for (Row line : StubServer.<Row>list(o.get("productList"))) {
            Row p = product(line.get("productId"));
            if (p == null || i(p.get("subjectId")) != 3001) continue;
            String skuNum = s(line.get("skuNum"));
            String fn = FUNCTIONS[Math.max(0, Math.min(3, i(skuNum.split(":")[0].replaceAll(".*-", "")) - 1))];
            String code = "VA-" + fn.toUpperCase() + "-" + (1000 + RANDOM.nextInt(9000));
            long days = Math.max(1, l(map(sku(p, skuNum)).get("days")));
            c("packs").add(m("userId", o.get("userId"), "code", code, "functionInfo", fn, "orderId", o.get("orderId"), "buyTime", now(),
                    "startTime", now(), "endTime", fmt(System.currentTimeMillis() + days * 86400000L)));
            List<Object> keys = new ArrayList<>(list(o.get("cdkeys")));
            keys.add(code);
            o.putAll(m("cdkeys", keys, "orderState", 50, "successTime", now()));
        }
    }

    private static Row orderView(Row o, Row r) {
        r.putAll(o);
        for (String k : new String[]{"payTime", "deliverTime", "successTime", "cannelTime"}) r.putIfAbsent(k, "2017-01-01 00:00:00");   // = unset
        for (String k : new String[]{"expressId", "expressNo", "address", "receiverName", "mobile", "oppintmentData", "dataType", "bestPrice"}) r.putIfAbsent(k, "");
        r.put("curTime", System.currentTimeMillis());
        return r;
    }

    private static Row orderList(List<Row> os, Row q) {
        List<Row> views = new ArrayList<>();
        List<Row> afterSales = new ArrayList<>();
        Map<String, Row> sellers = new LinkedHashMap<>();
        for (Row o : os) {
            views.add(orderView(o, m()));
            if (o.containsKey("afterSaleState")) afterSales.add(m("orderId", o.get("orderId"), "state", o.get("afterSaleState")));
            sellers.put(s(o.get("sellerId")), m("sellerId", o.get("sellerId"), "sellerName", o.get("sellerName")));
        }
        return paged(ok("afterSaleList", afterSales, "sellerList", new ArrayList<>(sellers.values())), "orderList", views, i(q.get("curPage")), i(q.get("perCount")));
    }

    private static Row upload(Row q, String prefix) {
        if (!(q.get("file") instanceof byte[])) return fail(400, "没有收到文件");
        String name = s(q.get("fileName"));
        String key = prefix + (files.size() + 1) + (name.contains(".") ? name.substring(name.lastIndexOf('.')).toLowerCase() : ".jpg");
        files.put(key, (byte[]) q.get("file"));
        return ok("result", true, "title", key);
    }

    private static Row cartLine(Row u, Row key) {
        List<Row> r = where(mine("carts", u), x -> s(x.get("productId")).equals(s(key.get("productId"))) && s(x.get("skuNum")).equals(s(key.get("skuNum"))));
        return r.isEmpty() ? null : r.get(0);
    }

    private static void makeDefault(Row u, Row a) {
        for (Row x : mine("addresses", u)) x.put("isDefault", x == a ? 1 : 0);
    }

    private static List<Row> areas(long parentId) {
        List<Row> r = new ArrayList<>();
        for (Row a : where("areas", a -> l(a.get("parentId")) == parentId)) {
            r.add(m("id", a.get("id"), "name", a.get("name"), "shortName", a.get("shortName"), "level", a.get("level")));
        }
        return r;
    }

    private static Row record(Row u, Object id) {
        Row rec = one("healthRecords", "id", l(id));
        return rec != null && s(rec.get("userMobile")).equals(s(u.get("mobile"))) ? rec : null;
    }

    private static List<Row> messages(Row u) {
        return where("messages", x -> l(x.get("leaveid")) == l(u.get("userId")));
    }

    private static Row message(Row u, Object id) {
        List<Row> r = where(messages(u), x -> l(x.get("id")) == l(id));
        return r.isEmpty() ? null : r.get(0);
    }

    private static List<Row> products(List<?> ids, boolean survey) {
        List<Row> r = new ArrayList<>();
        for (Object id : ids) {
            Row p = product(id);
            if (p != null && survey) r.add(m("productId", id, "productName", p.get("productName"), "subjectId", p.get("subjectId"),
                    "minCurPrice", yuan(p, "curPrice", false), "imgUrl", p.get("imgKey")));
            else if (p != null) r.add(m("productId", id, "productName", p.get("productName"), "productImgKey", first(p.get("imgKey"))));
        }
        return r;
    }

    private static List<Row> onlineAds(List<Row> ads) {
        long now = System.currentTimeMillis();
        List<Row> r = where(ads, ad -> i(ad.get("isOnline")) == 1 && time(ad.get("startTime")) <= now && time(ad.get("endTime")) >= now);
        r.sort(Comparator.comparing(ad -> l(ad.get("sort"))));
        return r;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            int diff = Integer.compare(k < x.length ? i(x[k]) : 0, k < y.length ? i(y[k]) : 0);
            if (diff != 0) return diff;
        }
        return 0;
    }

    // ------------------------------------------------------------------ endpoints (paths as in utils/Urls)

    private static void on(String path, Route r) {
        ROUTES.put(path, r);
    }

    static {
        // ---- account, SMS, profile, third-party sign-in
        on("/api/SMS-Captcha", (q, u) -> {
            String mobile = s(q.get("mobile"));
            if (!mobile.matches("1\\d{10}")) return fail(400, "手机号码格式不正确");
            outbox.put(mobile, String.format("%06d", RANDOM.nextInt(1000000)));
            smsExpiry.put(mobile, System.currentTimeMillis() + 5 * 60000);
            System.out.println("[stub-server] SMS to " + mobile + ": " + outbox.get(mobile));
            return ok("desc", "验证码已发送");
        });
        on("/api/SMS-Login", (q, u) -> {
            if (!codeOk(q.get("mobile"), q.get("captchaDesc"))) return fail(400, "验证码错误或已过期");
            Row user = one("users", "mobile", q.get("mobile"));
            return login(user != null ? user : newUser(s(q.get("mobile")), null));
        });
        on("/api/Phone-Pwd-Login", (q, u) -> {
            Row user = one("users", "mobile", q.get("mobile"));
            if (user == null) return fail(404, "该手机号尚未注册");
            if (user.get("password") == null || !s(user.get("password")).equals(s(q.get("pwdEnc")))) return fail(400, "账号或密码错误");
            return login(user);
        });
        on("/api/Mobile-Exists", (q, u) -> {
            boolean exists = one("users", "mobile", q.get("mobile")) != null;
            return ok("value", exists, "description", exists ? "该手机号已注册" : "该手机号未注册");
        });
        on("/api/Register", (q, u) -> {
            if (one("users", "mobile", q.get("mobile")) != null) return fail(400, "该手机号已注册");
            if (!passwordOk(q.get("pwdEnc"))) return fail(400, "密码须为6-16位字母和数字组合");
            if (!codeOk(q.get("mobile"), q.get("captchaDesc"))) return fail(400, "验证码错误或已过期");
            newUser(s(q.get("mobile")), s(q.get("pwdEnc")));
            return ok("desc", "注册成功");
        });
        Route setPwd = (q, u) -> {
            Row user = one("users", "mobile", q.get("mobile"));
            if (user == null || (u != null && user != u)) return fail(400, user == null ? "该手机号尚未注册" : "手机号与当前账号不符");
            if (!passwordOk(q.get("newPwd"))) return fail(400, "密码须为6-16位字母和数字组合");
            if (!codeOk(q.get("mobile"), q.get("captchaDesc"))) return fail(400, "验证码错误或已过期");
            user.put("password", s(q.get("newPwd")));
            sessions.values().removeIf(sn -> sn[0] == l(user.get("userId")));
            return ok("desc", "密码修改成功");
        };
        on("/api/Reset-Pwd", setPwd);
        on("/buyer/Update-Pwd", setPwd);
        on("/buyer/Get-AuthInfo", (q, u) -> login(u));
        on("/buyer/Buyer-Info", (q, u) -> ok("loginLog", s(u.get("lastLogin")), "value", "", "buyer", m("userId", u.get("userId"), "userName", u.get("userName"),
                "favImg", u.get("favImg"), "mobile", u.get("mobile"), "birthday", u.get("birthday"), "sex", u.get("sex"), "rank", u.get("rank"), "rankName", u.get("rankName"))));
        on("/buyer/Update-Buyer", (q, u) -> {
            if (s(q.get("userName")).length() > 20) return fail(400, "昵称不能超过20个字");
            for (String k : new String[]{"userName", "birthday", "favImg"}) if (q.get(k) != null) u.put(k, s(q.get(k)));
            if (q.get("sex") != null) u.put("sex", i(q.get("sex")));
            return ok("desc", "修改成功");
        });
        on("/api/Upload-Image", (q, u) -> upload(q, "u"));
        on("/api/Upload-Case", (q, u) -> upload(q, "case"));
        on("/api/Exists-Third-User", (q, u) -> {
            Row user = s(q.get("custId")).isEmpty() ? null : one("users", "unionid", q.get("custId"));
            return user != null ? login(user) : ok("failCode", "1003", "desc", "该微信尚未绑定手机号");
        });
        on("/api/Signin-Third-User", (q, u) -> {
            if (s(q.get("custId")).isEmpty()) return m("code", 400, "desc", "缺少微信授权信息", "failCode", "1003");
            if (!codeOk(q.get("mobile"), q.get("captchaDesc"))) return m("code", 400, "desc", "验证码错误或已过期", "failCode", "3002");
            Row user = one("users", "mobile", q.get("mobile"));
            user = user != null ? user : newUser(s(q.get("mobile")), null);
            user.putAll(m("unionid", s(q.get("custId")), "openid", s(q.get("openId"))));
            return login(user);
        });

        // ---- config, home, ads, update, help
        on("/api/AppUpdate-Info", (q, u) -> {
            Row up = map(cfg().get("update"));
            if (compareVersions(s(q.get("version")), s(up.get("version"))) >= 0) return ok("desc", "已是最新版本");
            Row info = m();
            info.putAll(up);
            info.put("url", base() + "/files/" + s(info.remove("file")));
            if (compareVersions(s(q.get("version")), s(up.get("minVersion"))) < 0) info.put("upgradeType", 2);   // below the minimum: forced
            return ok("upgradeInfo", info);
        });
        on("/api/GetNewGuideList", (q, u) -> ok("data", cfg().get("guide")));
        on("/api/QueryAll", (q, u) -> ok("scfs", cfg().get("scfs")));
        on("/api/Advert-Query", (q, u) -> {
            Object slot = map(cfg().get("ads")).get(s(q.get("advertId")));
            if (slot == null) return fail(404, "广告位不存在");
            Object shown = slot instanceof List ? onlineAds(list(slot)) : slot;
            return ok("advertId", s(q.get("advertId")), "strJson", GSON.toJson(shown).replace("{base}", base()));
        });
        on("/api/Banner", (q, u) -> ok("slotImageList", onlineAds(list(map(cfg().get("ads")).get("1")))));
        on("/api/Get-FoodRecommend", (q, u) -> ok("datas", cfg().get("foods")));
        on("/api/Get-Config", (q, u) -> ok("config", cfg().get("homeConfig")));
        Route modules = (q, u) -> {
            List<Row> r = new ArrayList<>();
            for (Row md : where("modules", x -> s(x.get("moduleId")).equals(s(q.get("moduleId"))))) {
                Row v = m();
                v.putAll(md);
                Row p = product(md.get("relaId"));
                if (p != null) v.putAll(m("title", p.get("productName"), "curPrice", yuan(p, "curPrice", false), "orgPrice", yuan(p, "orgPrice", false)));
                r.add(v);
            }
            r.sort(Comparator.comparing(v -> l(v.get("relaSort"))));
            return paged(ok(), "ModuleConfigDetailList", r, i(q.get("curPage")), i(q.get("perCount")));
        };
        on("/api/Search-Hot", modules);
        on("/api/Product-Home-Config", modules);
        on("/api/Common-Problem", (q, u) -> {
            List<Row> r = new ArrayList<>();
            for (Row a : c("articles")) r.add(m("id", a.get("id"), "title", a.get("title")));
            return pagedBy(ok(), "articleList", r, q);
        });

        // ---- products
        on("/api/Category", (q, u) -> {
            List<Row> r = new ArrayList<>();
            for (Row cat : where("categories", x -> l(x.get("parentId")) == l(q.get("subjectId")))) {
                r.add(m("subjectId", cat.get("subjectId"), "subjectName", cat.get("subjectName"), "img_key", cat.get("img_key")));
            }
            return ok("classList", r);
        });
        on("/api/Product-List", (q, u) -> {
            List<Row> r = new ArrayList<>();
            for (Row p : sorted(where("products", p -> onShelf(p) && (i(q.get("subjectId")) <= 0 || inCategory(i(p.get("subjectId")), i(q.get("subjectId"))))
                    && (l(q.get("sellerId")) <= 0 || l(p.get("sellerId")) == l(q.get("sellerId")))), s(q.get("sort")))) {
                r.add(productItem(p));
            }
            return paged(ok(), "productList", r, i(q.get("curPage")), i(q.get("perCount")));
        });
        on("/api/Product-Search", (q, u) -> {
            String kw = s(q.get("keyword")).trim().toLowerCase();
            List<Row> r = new ArrayList<>();
            for (Row p : sorted(where("products", p -> onShelf(p) && (s(p.get("productName")) + " " + s(p.get("viceName")) + " "
                    + s(map(one("categories", "subjectId", p.get("subjectId"))).get("subjectName"))).toLowerCase().contains(kw)), s(q.get("type")))) {
                Row v = productItem(p);
                v.putAll(m("imgUrl", s(p.get("imgKey")), "type", s(p.get("type")), "activeState", s(p.get("activeState")), "createTime", p.get("createTime"),
                        "activeStock", s(stock(p)), "minCurPrice", yuan(p, "curPrice", false), "maxCurPrice", yuan(p, "curPrice", true),
                        "minOrgPrice", yuan(p, "orgPrice", false), "maxOrgPrice", yuan(p, "orgPrice", true)));
                r.add(v);
            }
            return paged(ok(), "productSearchList", r, i(q.get("curPage")), i(q.get("perCount")));
        });
        on("/api/Product-BaseInfo", (q, u) -> {
            Row p = product(q.get("productId"));
            if (p == null) return fail(404, "商品不存在");
            Row info = m();
            info.putAll(p);
            info.remove("skus");
            info.put("sellerName", sellerName(p.get("sellerId")));
            return ok("minCurPrice", yuan(p, "curPrice", false), "maxCurPrice", yuan(p, "curPrice", true),
                    "minOrgPrice", yuan(p, "orgPrice", false), "maxOrgPrice", yuan(p, "orgPrice", true), "productInfo", info);
        });
        Route oneProduct = (q, u) -> {
            Row p = product(q.get("productId"));
            return p == null ? fail(404, "商品不存在") : ok("productInfo", productItem(p), "count", stock(p), "skuTemplate", p.get("skuTemplate"));
        };
        on("/api/Product-Info", oneProduct);
        on("/api/Product-Detail", oneProduct);
        on("/api/Product-Attribute", oneProduct);
        on("/api/GetPostageTemplate", (q, u) -> {
            List<Row> r = new ArrayList<>();
            for (Row t : where("postageTemplates", t -> i(t.get("id")) == i(q.get("id")) && (i(q.get("sellerId")) <= 0 || i(t.get("sellerId")) == i(q.get("sellerId"))))) {
                List<Row> pls = new ArrayList<>();
                for (Row pl : StubServer.<Row>list(t.get("postageList"))) pls.add(m("supportProvince", pl.get("supportProvince"), "rule", GSON.toJson(pl.get("rule"))));
                Row v = m();
                v.putAll(t);
                v.put("postageList", pls);   // each rule goes out as a JSON string
                r.add(v);
            }
            return ok("postageTemplateList", r);
        });
        on("/api/Order-Querystore", (q, u) -> {
            Row p = product(q.get("productId"));
            Row k = sku(p, q.get("skuNum"));
            if (k == null) return fail(404, "该规格不存在");
            return ok("count", onShelf(p) ? i(k.get("stock")) : 0, "storehouseId", storehouse(p), "skuNum", s(q.get("skuNum")), "productId", p.get("productId"),
                    "curPrice", k.get("curPrice"), "orgPrice", k.get("orgPrice"), "weight", k.get("weight"), "sellerId", p.get("sellerId"));
        });

        // ---- cart
        on("/buyer/ShoppingCart-Goods-Number", (q, u) -> {
            int n = 0;
            for (Row line : mine("carts", u)) n += i(line.get("count"));
            return ok("count", n);
        });
        on("/buyer/Add-ShoppingCart", (q, u) -> {
            Row p = product(q.get("productId"));
            Row k = sku(p, q.get("skuNum"));
            if (k == null || !onShelf(p)) return fail(400, "商品已下架或规格不存在");
            Row line = cartLine(u, q);
            int count = i(q.get("count")) + (line == null ? 0 : i(line.get("count")));
            if (i(q.get("count")) <= 0 || count > i(k.get("stock"))) return fail(400, "库存不足");
            if (line == null) c("carts").add(m("userId", u.get("userId"), "productId", p.get("productId"), "skuNum", s(q.get("skuNum")), "count", count));
            else line.put("count", count);
            return ok("desc", "已加入购物车");
        });
        on("/buyer/Update-ShoppingCart", (q, u) -> {
            Row line = cartLine(u, q);
            Row k = sku(product(q.get("productId")), q.get("skuNum"));
            if (line == null || k == null) return fail(400, "购物车中没有该商品");
            if (i(q.get("count")) <= 0 || i(q.get("count")) > i(k.get("stock"))) return fail(400, "库存不足");
            line.put("count", i(q.get("count")));
            return ok();
        });
        on("/buyer/Delete-ShoppingCart", (q, u) -> {
            for (Row key : StubServer.<Row>list(q.get("cartKey"))) c("carts").remove(cartLine(u, key));
            return ok("desc", "删除成功");
        });
        on("/buyer/ShoppingCart-List", (q, u) -> cartList(u));

        // ---- orders, pay, logistics
        Route stores = (q, u) -> {
            List<Row> r = new ArrayList<>();
            for (Row it : StubServer.<Row>list(q.get("sellerList"))) {
                Row p = product(it.get("productId"));
                Row k = sku(p, it.get("skuNum"));
                boolean on = k != null && onShelf(p) && i(k.get("stock")) > 0;
                r.add(m("productId", s(it.get("productId")), "skuNum", s(it.get("skuNum")), "sellerId", s(it.get("sellerId")), "storehouseId", on ? storehouse(p) : 0,
                        "count", on ? i(k.get("stock")) : 0, "curPrice", k == null ? "0.00" : k.get("curPrice"), "orgPrice", k == null ? "0.00" : k.get("orgPrice")));
            }
            return ok("skuPriceAndStockList", r);
        };
        on("/api/Order-QuerystoreBatch", stores);
        on("/api/Order-QuerystoreBatch-Virtual", stores);
        on("/api/Order-Freight", (q, u) -> {
            BigDecimal total = BigDecimal.ZERO;
            List<Row> r = new ArrayList<>();
            for (Row sp : StubServer.<Row>list(q.get("sellerPostageList"))) {
                Map<String, BigDecimal[]> byTemplate = new LinkedHashMap<>();
                for (Row pp : StubServer.<Row>list(sp.get("productPostageList"))) addTo(byTemplate, pp.get("postageId"), i(pp.get("count")), money(pp.get("amount")));
                BigDecimal f = freight(s(q.get("provinceId")), l(sp.get("sellerId")), byTemplate);
                total = total.add(f);
                r.add(m("sellerId", i(sp.get("sellerId")), "postage", yuan(f)));
            }
            return ok("totalPostage", total.floatValue(), "sellerPostageReturnList", r);
        });
        on("/buyer/Order-Submit-Entity", StubServer::submit);
        on("/buyer/Pay-Url", (q, u) -> {
            List<Object> ids = list(q.get("orderIdList"));
            BigDecimal total = BigDecimal.ZERO;
            for (Object id : ids) {
                Row o = myOrder(u, id);
                if (o == null || i(o.get("orderState")) / 10 != 1) return fail(400, "订单不存在或已不能支付");
                total = total.add(money(o.get("closingPrice")));
            }
            if (ids.isEmpty()) return fail(400, "没有要支付的订单");
            String no = s(ids.get(0)) + System.currentTimeMillis() % 100000;
            payRequests.add(m("payChannel", s(q.get("payChannel")), "orderIdList", ids, "amount", yuan(total)));
            if ("9".equals(s(q.get("payChannel")))) {
                return ok("payUrl", m("appid", "wx-stand-in", "partnerid", "1000000001", "prepayid", "wx" + no, "package", "Sign=WXPay",
                        "noncestr", Long.toHexString(RANDOM.nextLong()), "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "stand-in"));
            }
            return ok("payUrl", "out_trade_no=" + no + "&total_amount=" + yuan(total) + "&subject=鸣鹿订单", "action", "pay");
        });
        on("/buyer/Order-List", (q, u) -> orderList(where(orders(u), o -> i(q.get("orderState")) <= 0 || i(o.get("orderState")) / 10 == i(q.get("orderState")) / 10), q));
        on("/buyer/Order-AfterSaleList", (q, u) -> orderList(where(orders(u), o -> o.containsKey("afterSaleState")), q));
        on("/buyer/Order-All-State", (q, u) -> {
            List<Row> r = new ArrayList<>();
            for (int st : new int[]{10, 30, 40, 50}) r.add(m("orderState", st, "count", where(orders(u), o -> i(o.get("orderState")) / 10 == st / 10).size()));
            return ok("orderCountList", r);
        });
        on("/buyer/Order-Info", (q, u) -> {
            Row o = myOrder(u, q.get("orderId"));
            return o == null ? fail(404, "订单不存在") : orderView(o, ok());
        });
        on("/buyer/Cancel-Order", (q, u) -> {
            Row o = myOrder(u, q.get("orderId"));
            if (o == null || i(o.get("orderState")) / 10 != 1) return fail(400, "当前订单不能取消");
            close(o, 61);
            o.put("cancelReason", s(q.get("reason")));
            return ok("desc", "订单已取消");
        });
        on("/buyer/Order-State-Confirm", (q, u) -> {
            Row o = myOrder(u, q.get("orderId"));
            if (o == null || i(o.get("orderState")) != 40) return fail(400, "当前订单不能确认收货");
            o.putAll(m("orderState", 50, "successTime", now()));
            return ok("desc", "已确认收货");
        });
        on("/buyer/Order-Refund", (q, u) -> {
            Row o = myOrder(u, q.get("orderId"));
            if (o == null || (i(o.get("orderState")) != 30 && i(o.get("orderState")) != 40)) return fail(400, "当前订单不能退款");
            o.put("afterSaleState", 62);
            close(o, 62);
            return ok("desc", "退款申请已提交");
        });
        Route cdKeys = (q, u) -> {
            Row o = myOrder(u, q.get("orderId"));
            if (o == null) return fail(404, "订单不存在");
            List<Row> r = new ArrayList<>();
            for (Object k : list(o.get("cdkeys"))) r.add(m("cdkey", k));
            return ok("cdkeyInfo", r, "cardList", r, "pagination", m("currentPage", 1, "numPerPage", r.size(), "pageNumCount", 1));
        };
        on("/buyer/GetCDKey", cdKeys);
        on("/buyer/Get-VirtualCard", cdKeys);
        on("/buyer/Comment", (q, u) -> {
            Row o = myOrder(u, q.get("orderId"));
            if (o == null || i(o.get("orderState")) != 50) return fail(400, "当前订单不能评价");
            for (Row line : StubServer.<Row>list(o.get("productList"))) {
                c("reviews").add(m("productId", line.get("productId"), "userName", u.get("userName"), "time", now(),
                        "content", s(q.get("content")).isEmpty() ? "好评" : s(q.get("content"))));
            }
            o.put("orderState", 51);
            return ok("desc", "评价成功");
        });
        on("/buyer/Query-Express", (q, u) -> {
            Row o = myOrder(u, q.get("orderId"));
            List<Row> byNo = where(orders(u), x -> !s(q.get("expressNo")).isEmpty() && s(x.get("expressNo")).equals(s(q.get("expressNo"))));
            o = o != null ? o : byNo.isEmpty() ? null : byNo.get(0);
            if (o == null || s(o.get("expressNo")).isEmpty()) return fail(404, "暂无物流信息");
            return ok("id", o.get("expressId"), "name", o.get("expressName"), "remark", o.get("expressNo"),
                    "productName", StubServer.<Row>list(o.get("productList")).get(0).get("productName"), "traceItems", list(o.get("traces")));
        });

        // ---- addresses and areas
        on("/buyer/Address-List", (q, u) -> {
            List<Row> r = mine("addresses", u);
            r.sort(Comparator.comparing((Row a) -> i(a.get("isDefault"))).reversed());
            return ok("addressInfoList", r);
        });
        Route saveAddress = (q, u) -> {
            boolean adding = l(q.get("addrId")) <= 0;
            Row a = adding ? m("id", nextId("addresses", "id"), "userId", u.get("userId")) : mineOne("addresses", u, "id", l(q.get("addrId")));
            if (a == null) return fail(404, "地址不存在");
            if (s(q.get("receiverName")).trim().isEmpty() || s(q.get("address")).trim().isEmpty() || !s(q.get("mobile")).matches("1\\d{10}")) {
                return fail(400, "请填写完整的收货人、手机号和详细地址");
            }
            if (adding && mine("addresses", u).size() >= 20) return fail(400, "最多保存20个收货地址");
            if (adding) c("addresses").add(a);
            for (String k : new String[]{"receiverName", "mobile", "provinceId", "cityId", "countyId", "provinceName", "cityName", "countyName", "address", "postCode"}) {
                a.put(k, s(q.get(k)));
            }
            a.put("isDefault", mine("addresses", u).size() == 1 ? 1 : i(q.get("isDefault")));
            if (i(a.get("isDefault")) == 1) makeDefault(u, a);
            return ok("desc", "保存成功");
        };
        on("/buyer/Add-Address", saveAddress);
        on("/buyer/Update-Address", saveAddress);
        on("/buyer/Delete-Address", (q, u) -> {
            Row a = mineOne("addresses", u, "id", l(q.get("addrId")));
            if (a == null) return fail(404, "地址不存在");
            c("addresses").remove(a);
            List<Row> rest = mine("addresses", u);
            if (i(a.get("isDefault")) == 1 && !rest.isEmpty()) makeDefault(u, rest.get(0));
            return ok("desc", "删除成功");
        });
        on("/buyer/Address-SetDefault", (q, u) -> {
            Row a = mineOne("addresses", u, "id", l(q.get("id")));
            if (a == null) return fail(404, "地址不存在");
            makeDefault(u, a);
            return ok("desc", "设置成功");
        });
        on("/api/Province-List", (q, u) -> ok("provicnceList", areas(0)));
        on("/api/City-List", (q, u) -> ok("cityList", areas(l(q.get("provinceId")))));
        on("/api/County-List", (q, u) -> ok("countyList", areas(l(q.get("cityId")))));

        // ---- coupons
        on("/buyer/GetMyCoupon", (q, u) -> {
            List<Row> r = new ArrayList<>();
            for (Row cp : where(mine("coupons", u), cp -> i(cp.get("status")) == 1 && !expired(cp))) r.add(couponView(cp));
            int old = where(mine("coupons", u), cp -> i(cp.get("status")) == 3 || expired(cp)).size();
            return pagedBy(ok("isValid", old > 0 ? 1 : 0), "avaList", r, q);
        });
        on("/buyer/GetOldCoupon", (q, u) -> {
            List<Row> r = new ArrayList<>();
            for (Row cp : where(mine("coupons", u), cp -> i(cp.get("status")) == 3 || expired(cp))) r.add(couponView(cp));
            return pagedBy(ok(), "oldList", r, q);
        });
        on("/buyer/ConvertCoupon", (q, u) -> {
            Row card = one("couponCards", "cardNum", s(q.get("cardNum")).trim());
            if (card == null || !s(card.get("passwd")).equals(s(q.get("passwd")).trim())) return fail(400, "卡号或密码错误");
            if (Boolean.TRUE.equals(card.get("used"))) return fail(400, "该卡已兑换");
            card.putAll(m("used", true, "usedBy", u.get("userId")));
            c("coupons").add(m("cid", nextId("coupons", "cid"), "userId", u.get("userId"), "bname", card.get("bname"), "fprice", card.get("fprice"), "price", card.get("price"),
                    "startTime", now(), "endTime", fmt(System.currentTimeMillis() + l(card.get("days")) * 86400000L), "ranges", card.get("ranges"),
                    "productId", card.get("productId"), "status", 1));
            return ok("desc", "兑换成功");
        });
        on("/buyer/GetUsableCoupon", (q, u) -> {
            Map<String, Long> cents = new HashMap<>();
            for (Row pc : StubServer.<Row>list(q.get("pcInfos"))) cents.merge(s(pc.get("productId")), money(pc.get("price")).longValue(), Long::sum);
            List<Row> r = new ArrayList<>();
            for (Row cp : where(mine("coupons", u), cp -> fits(cp, cents))) r.add(couponView(cp));
            r.sort(Comparator.comparing((Row cp) -> l(cp.get("price"))).reversed());   // best first
            return pagedBy(ok(), "avaList", r, q);
        });

        // ---- health
        on("/api/GetHealthReportList", (q, u) -> {
            List<Row> r = new ArrayList<>();
            for (Row n : c("healthNews")) r.add(m("id", n.get("id"), "title", n.get("title"), "imgKey", n.get("imgKey")));
            return pagedBy(ok(), "hdata", r, q);
        });
        on("/api/GetHealthDetail", (q, u) -> {
            Row n = one("healthNews", "id", l(q.get("aId")));
            if (n == null) return fail(404, "文章不存在");
            return ok("detail", m("title", n.get("title"), "content", n.get("content"), "prodcutUrl", base() + "/static/healthnews?id=" + s(n.get("id")),
                    "pds", products(list(n.get("pds")), false)));
        });
        on("/buyer/Health-Records", (q, u) -> {
            List<Row> r = where("healthRecords", x -> s(x.get("userMobile")).equals(s(u.get("mobile"))));
            r.sort(by("uploadTime").reversed());
            return pagedBy(ok(), "reports", r, q);
        });
        on("/buyer/Update-Read-State", (q, u) -> {
            Row rec = record(u, q.get("mid"));
            if (rec == null) return fail(404, "档案不存在");
            rec.put("readState", 1);
            return ok();
        });
        on("/buyer/Health-Report-Detail", (q, u) -> {
            Row rec = record(u, q.get("mid"));
            if (rec == null) return fail(404, "档案不存在");
            return ok("reports", Collections.singletonList(m("id", rec.get("id"), "mid", rec.get("id"), "reportKey", rec.get("reportKey"),
                    "num", s(rec.get("reportKey")).split(",").length, "productSurveyList", products(list(rec.get("pds")), true))));
        });
        on("/buyer/Buyer-Cases", (q, u) -> {
            List<Row> r = new ArrayList<>();
            for (Row cs : mine("cases", u)) r.add(m("createTime", cs.get("createTime"), "imgKey", cs.get("imgKey")));
            return ok("overseasList", r);
        });
        on("/buyer/Buyer-Add-Overseas", (q, u) -> {
            if (s(q.get("imageKey")).isEmpty()) return fail(400, "请先上传病例图片");
            c("cases").add(m("userId", u.get("userId"), "createTime", today(), "imgKey", s(q.get("imageKey")), "mobile", s(q.get("mobile")), "userName", s(q.get("userName"))));
            return ok("desc", "提交成功");
        });
        on("/buyer/GetAppointments", (q, u) -> ok("appointmentList", where(mine("appointments", u), a -> s(a.get("appointmentData")).compareTo(today()) >= 0),
                "expiredList", where(mine("appointments", u), a -> s(a.get("appointmentData")).compareTo(today()) < 0)));
        on("/buyer/QueryAppointment", (q, u) -> {
            Row a = mineOne("appointments", u, "orderId", q.get("orderId"));
            return a == null ? fail(404, "没有该订单的预约") : ok("appointment", a);
        });
        on("/api/GetOfflineSiteManagerListByCounty", (q, u) -> {
            List<Row> r = new ArrayList<>();
            for (Row st : where("sites", x -> (i(q.get("stype")) <= 0 || i(x.get("stype")) == i(q.get("stype"))) && (i(q.get("city")) <= 0 || i(x.get("city")) == i(q.get("city")))
                    && (i(q.get("county")) <= 0 || i(x.get("county")) == i(q.get("county"))))) {
                Row v = m("provincename", areaName(st.get("province")), "cityname", areaName(st.get("city")), "countyname", areaName(st.get("county")));
                v.putAll(st);
                r.add(v);
            }
            double lat = d(q.get("latitude"));
            double lng = d(q.get("longitude"));
            if (lat != 0 || lng != 0) r.sort(Comparator.comparing(v -> Math.hypot(d(v.get("latitude")) - lat, d(v.get("longitude")) - lng)));   // nearest first
            return paged(ok(), "data", r, i(q.get("currentPage")), i(q.get("numPerPage")));
        });
        on("/api/GetOfflineSiteCityList", (q, u) -> {
            Map<Long, Row> r = new LinkedHashMap<>();
            for (Row st : where("sites", x -> i(q.get("sitetype")) <= 0 || i(x.get("stype")) == i(q.get("sitetype")))) {
                r.put(l(st.get("city")), m("cityId", l(st.get("city")), "name", areaName(st.get("city"))));
            }
            return ok("data", new ArrayList<>(r.values()));
        });
        on("/api/GetAreaBaiduDic", (q, u) -> {
            List<Row> r = where(StubServer.<Row>list(cfg().get("baiduCities")), b -> l(b.get("baiducityid")) == l(q.get("baiducityid")));
            return r.isEmpty() ? fail(404, "该城市暂未开通服务") : ok("data", m("cityid", r.get(0).get("cityid"), "cityname", r.get(0).get("cityname")));
        });
        on("/api/GetOfflineSiteCountyList", (q, u) -> {
            Map<Long, Row> r = new LinkedHashMap<>();
            for (Row st : where("sites", x -> l(x.get("city")) == l(q.get("cityId")) && (i(q.get("sitetype")) <= 0 || i(x.get("stype")) == i(q.get("sitetype"))))) {
                r.put(l(st.get("county")), m("countyId", l(st.get("county")), "countyName", areaName(st.get("county"))));
            }
            return ok("data", new ArrayList<>(r.values()));
        });

        // ---- leave messages
        on("/buyer/UploadLeaveMessage", (q, u) -> {
            String content = s(q.get("content")).trim();
            if (content.isEmpty() || content.length() > 400) return fail(400, content.isEmpty() ? "请输入留言内容" : "留言不能超过400字");
            if (content.codePoints().anyMatch(cp -> cp > 0xFFFF || cp == '<' || cp == '>')) return fail(5000, "暂不支持特殊字符");
            c("messages").add(m("id", nextId("messages", "id"), "leaveid", u.get("userId"), "username", s(q.get("username")), "userphone", s(q.get("userphone")),
                    "content", content, "time", now(), "status", 0, "replyList", new ArrayList<>()));
            return ok("desc", "留言成功");
        });
        on("/buyer/GetLeaveMessageForUser", (q, u) -> {
            List<Row> r = messages(u);
            r.sort(by("time").reversed());
            return ok("data", r);
        });
        on("/buyer/GetLeaveMessageById", (q, u) -> {
            Row msg = message(u, q.get("id"));
            return msg == null ? fail(404, "留言不存在") : ok("data", msg);
        });
        on("/buyer/UpdateLeaveMessageStatus", (q, u) -> {
            Row msg = message(u, q.get("id"));
            if (msg == null) return fail(404, "留言不存在");
            msg.put("status", 1);
            return ok();
        });
        on("/buyer/GetLeaveMessageStatus", (q, u) -> ok("count", where(messages(u), x -> i(x.get("status")) == 0 && !list(x.get("replyList")).isEmpty()).size()));

        // ---- storage power (liangzi) packages
        on("/buyer/QueryUserPackInfo", (q, u) -> {
            List<Row> r = where(mine("packs", u), pk -> s(pk.get("functionInfo")).equals(s(q.get("functionInfo"))) && time(pk.get("endTime")) > System.currentTimeMillis());
            return r.isEmpty() ? ok("desc", "没有可用的套餐") : ok("userSetmeal", r.get(0));
        });
        on("/buyer/QueryTrialState", (q, u) -> {   // 1: the trial was already taken
            boolean tried = !where(mine("orders", u), o -> i(o.get("orderState")) < 60
                    && !where(StubServer.<Row>list(o.get("productList")), x -> s(x.get("skuNum")).endsWith(":100-101")).isEmpty()).isEmpty();
            return ok("state", tried ? 1 : 2);
        });
        on("/buyer/UpdUserActCodeInfo", (q, u) -> {
            Row pk = mineOne("packs", u, "code", q.get("code"));
            if (pk == null) return fail(404, "激活码不存在");
            pk.put("endTime", fmt(l(q.get("expiry"))));
            return ok();
        });
    }

    private static Row cartList(Row u) {
        Map<Long, Row> bySeller = new LinkedHashMap<>();
        Map<Long, Row> templates = new LinkedHashMap<>();
        List<Row> invalid = new ArrayList<>();
        for (Row line : mine("carts", u)) {
            Row p = product(line.get("productId"));
            if (p == null) continue;
            Row k = sku(p, line.get("skuNum"));
            Row skuView = m("skuNum", s(line.get("skuNum")), "skuName", k == null ? "" : k.get("skuName"), "weight", k == null ? "0" : k.get("weight"));
            if (k == null || !onShelf(p) || i(k.get("stock")) <= 0) {
                invalid.add(m("productId", p.get("productId"), "productName", p.get("productName"), "imgKey", p.get("imgKey"), "activeState", s(p.get("activeState")),
                        "activeStateDeatail", onShelf(p) && k != null ? "商品已售罄" : "商品已下架", "sellerId", s(p.get("sellerId")),
                        "postageId", s(p.get("postageId")), "storehouseIds", p.get("storehouseIds"), "sku", skuView));
                continue;
            }
            long sid = l(p.get("sellerId"));
            Row group = bySeller.computeIfAbsent(sid, x -> m("sellerId", x, "sellerName", sellerName(x), "productList", new ArrayList<Row>()));
            StubServer.<Row>list(group.get("productList")).add(m("productId", p.get("productId"), "productName", p.get("productName"), "imgKey", p.get("imgKey"),
                    "count", i(line.get("count")), "cartPrice", k.get("curPrice"), "curPrice", k.get("curPrice"), "orgPrice", k.get("orgPrice"),
                    "skuCount", i(k.get("stock")), "postageId", p.get("postageId"), "storehouseIds", p.get("storehouseIds"), "storehouseId", storehouse(p),
                    "sellerId", sid, "subjectId", s(p.get("subjectId")), "sku", skuView));
            if (!templates.containsKey(sid) || i(p.get("postageId")) > 1) {
                Row t = one("postageTemplates", "id", p.get("postageId"));
                templates.put(sid, m("sellerId", sid, "postageId", s(p.get("postageId")), "remark", t == null ? "全国免邮" : t.get("templateDesc")));
            }
        }
        List<Row> cart = new ArrayList<>(bySeller.values());
        if (cart.isEmpty() && !invalid.isEmpty()) cart.add(m("sellerId", -1, "sellerName", "", "productList", new ArrayList<>()));   // only invalid goods left
        return ok("cartList", cart, "sellerPostageTemplate", new ArrayList<>(templates.values()), "invList", invalid);
    }

    /** Orders per seller from the cart or a buy-now request: prices, stock, freight and coupon worked out here. */
    private static Row submit(Row q, Row u) {
        Row ad = map(q.get("addressDesc"));
        Row addr = l(ad.get("id")) > 0 ? mineOne("addresses", u, "id", l(ad.get("id"))) : null;
        Row site = l(ad.get("offlineId")) > 0 ? one("sites", "sid", l(ad.get("offlineId"))) : null;
        String date = s(ad.get("oppintmentData"));
        if (l(ad.get("offlineId")) > 0 && (site == null || date.compareTo(today()) < 0)) return fail(400, site == null ? "检测点不存在" : "预约日期已过");
        for (Row cl : site == null ? new ArrayList<Row>() : StubServer.<Row>list(site.get("siteCloseList"))) {
            String slot = date + (i(ad.get("dataType")) == 1 ? " 08:00:00" : " 13:00:00");   // the half day booked
            if (slot.compareTo(s(cl.get("closebegindate"))) >= 0 && slot.compareTo(s(cl.get("closeenddate"))) <= 0) return fail(400, "该检测点当日休息，请另选日期");
        }
        List<Row> made = new ArrayList<>();
        Map<String, Integer> taken = new HashMap<>();
        Set<Long> cids = new HashSet<>();
        for (Row sd : StubServer.<Row>list(q.get("sellerDetailList"))) {   // first check and price everything, then store
            long sellerId = l(sd.get("sellerId"));
            List<Row> lines = new ArrayList<>();
            Map<String, BigDecimal[]> byTemplate = new LinkedHashMap<>();
            Map<String, Long> cents = new HashMap<>();
            BigDecimal goods = BigDecimal.ZERO;
            int type = 3;
            int subject = 0;
            for (Row it : StubServer.<Row>list(sd.get("productList"))) {
                Row p = product(it.get("productId"));
                String skuNum = s(it.get("skuNum"));
                Row k = sku(p, skuNum);
                int n = i(it.get("count"));
                if (k == null || !onShelf(p) || n <= 0 || l(p.get("sellerId")) != sellerId) return fail(400, "商品已下架：" + s(it.get("productName")));
                if (taken.merge(p.get("productId") + "|" + skuNum, n, Integer::sum) > i(k.get("stock"))) return fail(400, s(p.get("productName")) + " 库存不足");
                BigDecimal price = money(k.get("curPrice"));
                BigDecimal amount = price.multiply(new BigDecimal(n));
                goods = goods.add(amount);
                type = i(p.get("type")) == 2 ? 2 : type;
                subject = i(p.get("subjectId"));
                addTo(byTemplate, p.get("postageId"), n, amount);
                cents.merge(s(p.get("productId")), amount.movePointRight(2).longValue(), Long::sum);
                lines.add(m("productId", p.get("productId"), "productName", p.get("productName"), "imgKey", first(p.get("imgKey")), "curPrice", yuan(price), "count", n,
                        "skuNum", skuNum, "skuName", s(k.get("skuName")), "subjectId", s(p.get("subjectId")), "sku", m("skuNum", skuNum, "skuName", s(k.get("skuName")))));
            }
            if (lines.isEmpty()) continue;
            boolean ships = type == 2 && subject != 3001;   // a liangzi package is delivered as an access code
            if (ships && addr == null) return fail(400, "请选择收货地址");
            BigDecimal postage = ships ? freight(s(addr.get("provinceId")), sellerId, byTemplate) : BigDecimal.ZERO;
            Row cp = l(sd.get("cid")) > 0 ? mineOne("coupons", u, "cid", l(sd.get("cid"))) : null;
            if (l(sd.get("cid")) > 0 && (cp == null || !fits(cp, cents) || !cids.add(l(sd.get("cid"))))) return fail(400, "优惠券不可用");
            BigDecimal off = cp == null ? BigDecimal.ZERO : new BigDecimal(l(cp.get("price"))).movePointLeft(2);
            Row o = m("orderId", new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", c("orders").size() + made.size() + 1),
                    "userId", u.get("userId"), "sellerId", sellerId, "sellerName", sellerName(sellerId), "orderState", 10, "type", type, "orderType", type,
                    "tradeCode", subject == 3001 ? "Z8010" : site != null ? "Z8008" : "Z0010", "createTime", now(), "timeOutLimit", "2880",
                    "closingPrice", yuan(goods.add(postage).subtract(off).max(BigDecimal.ZERO)), "postage", yuan(postage), "bestPrice", cp == null ? "" : yuan(off),
                    "cid", cp == null ? 0 : l(cp.get("cid")), "buyerComment", s(sd.get("buyerComment")), "productList", lines);
            if (ships) {
                o.putAll(m("provinceId", addr.get("provinceId"), "receiverName", addr.get("receiverName"), "mobile", addr.get("mobile"),
                        "address", s(addr.get("provinceName")) + s(addr.get("cityName")) + s(addr.get("countyName")) + s(addr.get("address"))));
            } else if (site != null) {
                o.putAll(m("offlineId", s(site.get("sid")), "oppintmentData", date, "dataType", s(ad.get("dataType")), "stype", s(site.get("stype")),
                        "address", site.get("addressdesc"), "receiverName", u.get("userName"), "mobile", u.get("mobile")));
            }
            made.add(o);
        }
        if (made.isEmpty()) return fail(400, "订单中没有商品");
        List<String> ids = new ArrayList<>();
        for (Row o : made) {
            for (Row line : StubServer.<Row>list(o.get("productList"))) {
                Row k = sku(product(line.get("productId")), line.get("skuNum"));
                k.put("stock", l(k.get("stock")) - l(line.get("count")));
                Row cl = cartLine(u, line);   // bought goods leave the cart
                if (cl != null && i(cl.get("count")) > i(line.get("count"))) cl.put("count", i(cl.get("count")) - i(line.get("count")));
                else if (cl != null) c("carts").remove(cl);
            }
            if (l(o.get("cid")) > 0) mineOne("coupons", u, "cid", o.get("cid")).put("status", 2);
            c("orders").add(o);
            if (site != null && i(o.get("type")) != 2) {
                c("appointments").add(m("orderId", o.get("orderId"), "userId", u.get("userId"), "productName", StubServer.<Row>list(o.get("productList")).get(0).get("productName"),
                        "siteName", site.get("sname"), "ext1", "YY" + s(o.get("orderId")).substring(s(o.get("orderId")).length() - 5), "appointmentData", date,
                        "dataType", i(ad.get("dataType")), "address", site.get("addressdesc"), "sphone", site.get("sphone"), "stype", site.get("stype"), "checkType", 0));
            }
            if (money(o.get("closingPrice")).signum() == 0) paid(o);   // nothing to pay
            ids.add(s(o.get("orderId")));
        }
        return ok("orderIdList", ids);
    }

    // ------------------------------------------------------------------ pages

    /** The plain HTML pages behind Static_Adrr, Oversea_And_Problem and LiangZiGuide, or null. */
    private static String page(String path, Row q) {
        Row p = product(q.get("productId"));
        Row article = one(path.startsWith("/cms/") ? "articles" : "healthNews", "id", q.get("id"));
        String title;
        StringBuilder b = new StringBuilder();
        if (path.equals("/static/mobile/productDesc") && p != null) {
            title = s(p.get("productName"));
            b.append("<p>").append(esc(p.get("productDesc"))).append("</p>");
            for (String img : s(p.get("imgKey")).split(",")) b.append("<img width=\"100%\" src=\"").append(base()).append("/img/").append(esc(img)).append("\">");
        } else if (path.equals("/static/mobile/afterSaleProtect")) {
            title = "售后保障";
            b.append("<p>实物商品自签收之日起7天内可申请退货；检测服务预约后如需取消请联系客服。</p>");
        } else if (path.equals("/static/mobile/productParam") && p != null) {
            title = "规格参数";
            for (Row k : StubServer.<Row>list(p.get("skus"))) {
                b.append("<p>").append(esc(s(k.get("skuName")).isEmpty() ? p.get("productName") : k.get("skuName"))).append("：￥").append(esc(k.get("curPrice")))
                        .append("，重量 ").append(esc(k.get("weight"))).append("kg</p>");
            }
        } else if (path.equals("/static/reviews")) {
            title = "商品评价";
            for (Row r : where("reviews", r -> s(r.get("productId")).equals(s(q.get("productId"))))) {
                b.append("<p><b>").append(esc(r.get("userName"))).append("</b> ").append(esc(r.get("time"))).append("<br>").append(esc(r.get("content"))).append("</p>");
            }
            b.append(b.length() == 0 ? "<p>暂无评价</p>" : "");
        } else if (path.equals("/static/mobile/agreement")) {
            title = "用户注册协议";
            b.append("<p>欢迎使用本应用。注册即表示您同意遵守本协议及相关法律法规，妥善保管账号和密码，并对账号下的行为负责。</p>");
        } else if (path.equals("/static/liangzi/guide.html")) {
            title = "鸣鹿量子聚能波使用指南";
            b.append("<p>1. 购买功能套餐后获得激活码；2. 在“量子聚能波”页面选择功能（酒、水、茶、气）；3. 激活后即可播放。</p>");
        } else if ((path.equals("/static/healthnews") || path.equals("/cms/articlepage/showpage")) && article != null) {
            title = s(article.get("title"));
            b.append("<p>").append(esc(article.get("content"))).append("</p>");
        } else {
            return null;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>" + esc(title)
                + "</title></head><body><h3>" + esc(title) + "</h3>" + b + "</body></html>";
    }

    /** Runs the server alone (for curl): java stubserver.StubServer */
    public static void main(String[] args) throws Exception {
        start();
        System.out.println("[stub-server] listening on " + base());
        Thread.currentThread().join();
    }
}
