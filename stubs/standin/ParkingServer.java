// Stand-in for the parking server (no such server can be had): a small HTTP server on 127.0.0.1 that answers
// every RequestApi call at POST api/<MethodName> (JSON body; the three uploads multipart; GET api/GetRemark?type=N)
// from an in-memory store seeded at start from the class-path resource /standin/seed.json.
package standin;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ParkingServer {

    public static final int PORT = 8686;
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private final HttpServer http;
    private final JsonObject store;
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();
    private final Random random = new Random();
    private int nextId = 1000;

    private ParkingServer(int port) throws IOException {
        store = seed();
        store.add("gateEvents", new JsonArray());
        store.add("reports", new JsonArray());
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    public static ParkingServer start(int port) throws IOException {
        ParkingServer server = new ParkingServer(port);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        start(PORT);
        System.out.println("停车场服务已启动: http://127.0.0.1:" + PORT + "/");
    }

    // ---- for tests and the gate controller: the live state, the gate events and the last SMS code ----

    public JsonObject store() {
        return store;
    }

    public JsonArray gateEvents() {
        return store.getAsJsonArray("gateEvents");
    }

    public synchronized String sentCode(String mobile) {
        return codes.get(mobile);
    }

    synchronized void gateEvent(JsonObject passage, String action, String userId, String orderId, String source) {
        gateEvents().add(o("time", now(), "parkId", s(passage, "parkId"), "passageId", passage.get("id").getAsInt(),
                "passageName", s(passage, "name"), "action", action, "userId", userId, "orderId", orderId, "source", source));
    }

    // ---- seed ----

    private static JsonObject seed() throws IOException {
        InputStream in = ParkingServer.class.getResourceAsStream("/standin/seed.json");
        JsonObject root = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        in.close();
        LocalDateTime now = LocalDateTime.now();
        int order = 100000;
        for (JsonElement e : root.getAsJsonArray("records")) {
            JsonObject r = e.getAsJsonObject();
            r.addProperty("orderId", String.valueOf(order++));
            r.addProperty("inTime", rel(s(r, "in"), now));
            if (s(r, "out") != null) {
                r.addProperty("outTime", rel(s(r, "out"), now));
            }
        }
        for (JsonElement e : root.getAsJsonArray("monthlyPays")) {
            e.getAsJsonObject().addProperty("payTime", rel(s(e.getAsJsonObject(), "payTime"), now));
        }
        for (JsonElement e : root.getAsJsonArray("blacklist")) {
            e.getAsJsonObject().addProperty("createTime", rel(s(e.getAsJsonObject(), "createTime"), now));
        }
        for (JsonElement e : root.getAsJsonArray("monthlyCars")) {
            JsonObject m = e.getAsJsonObject();
            m.addProperty("startTime", now.toLocalDate().plusDays(n(m, "startDay", 0)).atStartOfDay().format(ISO));
            m.addProperty("endTime", now.toLocalDate().plusDays(n(m, "endDay", 0)).atStartOfDay().format(ISO));
        }
        return root;
    }

    // "D HH:mm": D days from today (today's clock times are squeezed into the part of the day gone so far);
    // "M-1/12 HH:mm": day 12 of last month.
    private static String rel(String spec, LocalDateTime now) {
        String[] p = spec.trim().split(" ");
        LocalTime clock = LocalTime.parse(p[1]);
        if (p[0].startsWith("M")) {
            String[] md = p[0].substring(1).split("/");
            YearMonth ym = YearMonth.from(now).plusMonths(Integer.parseInt(md[0]));
            return ym.atDay(Math.min(Integer.parseInt(md[1]), ym.lengthOfMonth())).atTime(clock).format(TIME);
        }
        int days = Integer.parseInt(p[0]);
        LocalDateTime start = now.toLocalDate().plusDays(days).atStartOfDay();
        if (days == 0) {
            long gone = Duration.between(start, now).getSeconds();
            return start.plusSeconds(clock.toSecondOfDay() * gone / 86400).format(TIME);
        }
        return start.with(clock).format(TIME);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = readAll(ex.getRequestBody());
        byte[] out;
        String type = "application/json;charset=utf-8";
        int status = 200;
        synchronized (this) {
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (path.startsWith("/files/") && files.containsKey(name)) {
                out = files.get(name);
                type = fileTypes.get(name);
            } else {
                JsonObject answer;
                try {
                    answer = path.startsWith("/api/") ? answer(name, ex, body) : null;
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    answer = fail("请求有误: " + e.getMessage());
                }
                if (answer == null) {
                    status = 404;
                    answer = o("code", 404, "message", "接口不存在");
                }
                out = new GsonBuilder().disableHtmlEscaping().create().toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private JsonObject answer(String method, HttpExchange ex, byte[] body) {
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("multipart/")) {
            return upload(method, parts(contentType, body), "http://" + ex.getRequestHeaders().getFirst("Host") + "/files/");
        }
        JsonObject q = new JsonObject();
        JsonElement parsed = body.length == 0 ? null : new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
        if (parsed != null && parsed.isJsonObject()) {
            q = parsed.getAsJsonObject();
        }
        String query = ex.getRequestURI().getQuery();
        if (query != null) {
            for (String kv : query.split("&")) {
                String[] p = kv.split("=", 2);
                q.addProperty(p[0], p.length > 1 ? p[1] : "");
            }
        }
        System.out.println("[ParkingServer] " + method + " " + q);
        switch (method) {
            case "Login": return login(q);
            case "sendCode": return sendCode(q);
            case "getUpdatePassword": return updatePassword(q);
            case "GetRemark": return remark(q);
            case "GetRefInfo": return refInfo(q);
            case "GetEditInfo": return editInfo(q);
            case "GetQueryPark": return queryPark(q);
            case "Getadd": return addReport(q);
        }
        JsonObject park = find("parks", "parkId", s(q, "parkId"));
        switch (method) {
            case "GetMonthlyCarRemove": return remove("monthlyCars", "mId", s(q, "mId"), "月租车不存在");
            case "GetBlackListRemove": return remove("blacklist", "id", s(q, "id"), "记录不存在");
            case "GetYsAccessToken": case "GetParkingDayInfomation": case "GetParkingLotTransactionGraphicalHouse":
            case "GetParkingLotTransactionGraphicalYear": case "GetParkingInTransaction": case "GetParkOutTransaction":
            case "GetParkingLotTransactionDay": case "GetParkingLotTransactionFee": case "GetParkSettleAccountsDay":
            case "GetParkingCarsMonthlyCardTransaction": case "GetQueryYingShiVideo": case "CreateYingShiVideo":
            case "GetQueryChannel": case "GetQueryChannelACCountAndPSW": case "GetOpenGate": case "GetOrderForCarNumber":
            case "GetIsBeCarNumber": case "getCarType": case "GetParkMonthlyCarList": case "GetMonthlyCarCreate":
            case "GetMonthlyCarEdit": case "GetMonthlyFeeList": case "GetCreateMonthlyFee": case "GetEditMonthlyFee":
            case "GetBlackList": case "GetBlackListAdd":
                if (park == null) {
                    return fail("停车场不存在");
                }
                return parkAnswer(method, q, park, s(park, "parkId"));
        }
        return null;
    }

    private JsonObject parkAnswer(String method, JsonObject q, JsonObject park, String parkId) {
        switch (method) {
            case "GetYsAccessToken": return ok(o("ysToken", s(park, "ysToken")));
            case "GetParkingDayInfomation": return dayInfo(park, parkId);
            case "GetParkingLotTransactionGraphicalHouse": return graphHours(parkId);
            case "GetParkingLotTransactionGraphicalYear": return graphYear(parkId);
            case "GetParkingInTransaction": return inPark(q, parkId);
            case "GetParkOutTransaction": return inOutList(q, park, parkId);
            case "GetParkingLotTransactionDay": return takingsByPeriod(q, parkId);
            case "GetParkingLotTransactionFee": return feeList(q, parkId);
            case "GetParkSettleAccountsDay": return settleList(q, parkId);
            case "GetParkingCarsMonthlyCardTransaction": return monthlyPays(q, parkId);
            case "GetQueryYingShiVideo": return cameras(parkId);
            case "CreateYingShiVideo": return bindCamera(q, parkId);
            case "GetQueryChannel": return channels(q, parkId, false);
            case "GetQueryChannelACCountAndPSW": return channels(q, parkId, true);
            case "GetOpenGate": return openGate(q, park, parkId);
            case "GetOrderForCarNumber": return orderForCar(q, park, parkId);
            case "GetIsBeCarNumber": return ok(new JsonPrimitive(monthlyCarWith(parkId, s(q, "carNo"), null) != null));
            case "getCarType": return ok(o("data", array(where("carTypes", "parkId", parkId))));
            case "GetParkMonthlyCarList": return monthlyCars(q, parkId);
            case "GetMonthlyCarCreate": return saveMonthlyCar(q, parkId, null);
            case "GetMonthlyCarEdit":
                JsonObject car = find("monthlyCars", "mId", s(q, "mId"));
                return car == null ? fail("月租车不存在") : saveMonthlyCar(q, parkId, car);
            case "GetMonthlyFeeList": return feeRules(q, parkId);
            case "GetCreateMonthlyFee": return createFeeRule(q, parkId);
            case "GetEditMonthlyFee": return editFeeRule(q, parkId);
            case "GetBlackList": return blackList(q, parkId);
            case "GetBlackListAdd": return addBlack(q, parkId);
        }
        return null;
    }

    // ---- user ----

    private JsonObject login(JsonObject q) {
        JsonObject user = find("users", "mobile", s(q, "mobile"));
        if (user == null || !s(user, "password").equals(s(q, "password"))) {
            return fail("手机号或密码错误");
        }
        JsonObject park = find("parks", "parkId", user.getAsJsonArray("parks").get(0).getAsString());
        return o("code", 10000, "message", "登录成功", "userId", s(user, "userId"), "userName", s(user, "mobile"),
                "parkId", s(park, "parkId"), "parkName", s(park, "parkName"));
    }

    private JsonObject sendCode(JsonObject q) {
        String mobile = s(q, "mobile");
        if (find("users", "mobile", mobile) == null) {
            return fail("该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("[ParkingServer] 短信验证码 " + mobile + ": " + code);
        return ok(null);
    }

    private JsonObject updatePassword(JsonObject q) {
        String mobile = s(q, "mobile");
        JsonObject user = find("users", "mobile", mobile);
        if (user == null) {
            return fail("该手机号未注册");
        }
        if (codes.get(mobile) == null) {
            return fail("请先获取验证码");
        }
        if (!codes.get(mobile).equals(s(q, "code"))) {
            return fail("验证码错误");
        }
        codes.remove(mobile);
        user.addProperty("password", s(q, "newPassword"));
        return ok(null);
    }

    private JsonObject remark(JsonObject q) {
        String text = s(store.getAsJsonObject("texts"), s(q, "type"));
        return text == null ? o("code", 20001, "message", "没有该内容") : o("code", 20000, "message", "成功", "data", text);
    }

    private JsonObject refInfo(JsonObject q) {
        JsonObject user = find("users", "mobile", s(q, "mobile"));
        if (user == null) {
            return fail("用户不存在");
        }
        return ok(o("nickName", s(user, "nickName"), "gender", n(user, "gender", 1), "avatar", s(user, "avatar")));
    }

    private JsonObject editInfo(JsonObject q) {
        JsonObject user = find("users", "mobile", s(q, "mobile"));
        if (user == null) {
            return fail("用户不存在");
        }
        if (q.has("nickName")) {
            if (s(q, "nickName") == null || s(q, "nickName").trim().isEmpty()) {
                return fail("昵称不能为空");
            }
            user.addProperty("nickName", s(q, "nickName").trim());
        }
        if (q.has("gender")) {
            user.addProperty("gender", n(q, "gender", 1));
        }
        return ok(null);
    }

    private JsonObject queryPark(JsonObject q) {
        JsonObject user = find("users", "userId", s(q, "userId"));
        if (user == null) {
            return fail("用户不存在");
        }
        JsonArray parks = new JsonArray();
        for (JsonElement id : user.getAsJsonArray("parks")) {
            JsonObject park = find("parks", "parkId", id.getAsString());
            parks.add(o("key", s(park, "parkId"), "value", s(park, "parkName")));
        }
        return ok(o("park", parks));
    }

    private JsonObject addReport(JsonObject q) {
        JsonObject report = q.deepCopy();
        report.addProperty("time", now());
        store.getAsJsonArray("reports").add(report);
        return ok(null);
    }

    private JsonObject upload(String method, Map<String, Object[]> parts, String base) {
        if (!Arrays.asList("uploadPhoto", "GetUploadPhoto", "GetuploadFile").contains(method)) {
            return null;
        }
        Object[] part = parts.get(method.equals("uploadPhoto") ? "image" : method.equals("GetUploadPhoto") ? "photos" : "doc");
        if (part == null || part[0] == null) {
            return fail("请选择要上传的文件");
        }
        String file = (String) part[0];
        String name = (nextId++) + (file.contains(".") ? file.substring(file.lastIndexOf('.')) : "");
        files.put(name, (byte[]) part[2]);
        fileTypes.put(name, part[1] != null ? (String) part[1] : "application/octet-stream");
        String url = base + name;
        System.out.println("[ParkingServer] " + method + " " + file + " -> " + url);
        if (method.equals("uploadPhoto")) {
            JsonObject user = find("users", "mobile", parts.containsKey("mobile") ? new String((byte[]) parts.get("mobile")[2], StandardCharsets.UTF_8) : null);
            if (user == null) {
                return fail("用户不存在");
            }
            user.addProperty("avatar", url);
        }
        return o("code", 10000, "message", "上传成功", "data", url);
    }

    // ---- figures and reports (sums over the stored records) ----

    private JsonObject dayInfo(JsonObject park, String parkId) {
        String today = LocalDate.now().toString();
        int onPark = 0, parkIn = 0, parkOut = 0;
        double onPay = 0, cash = 0;
        for (JsonObject r : where("records", "parkId", parkId)) {
            if (s(r, "outTime") == null) {
                onPark++;
            }
            if (s(r, "inTime").startsWith(today)) {
                parkIn++;
            }
            if (s(r, "outTime") != null && s(r, "outTime").startsWith(today)) {
                parkOut++;
                onPay += d(r, "onPay");
                cash += d(r, "cash");
            }
        }
        int totalLot = n(park, "totalLot", 0);
        return ok(o("onPark", String.valueOf(onPark), "totalLot", String.valueOf(totalLot), "onPay", money(onPay),
                "cash", money(cash), "total", money(onPay + cash), "parkIn", String.valueOf(parkIn),
                "parkOut", String.valueOf(parkOut), "lot", String.valueOf(Math.max(0, totalLot - onPark))));
    }

    private JsonObject graphHours(String parkId) {
        LocalDateTime now = LocalDateTime.now();
        double[] hours = new double[24];
        for (JsonObject r : exits(parkId)) {
            LocalDateTime out = time(s(r, "outTime"));
            if (out.toLocalDate().equals(now.toLocalDate())) {
                hours[out.getHour()] += takings(r);
            }
        }
        JsonArray points = new JsonArray();
        for (int h = 0; h <= now.getHour(); h++) {
            points.add(o("key", String.valueOf(h), "onPay", money(hours[h])));
        }
        return ok(o("data", points));
    }

    private JsonObject graphYear(String parkId) {
        YearMonth month = YearMonth.now();
        double[] months = new double[13];
        double prev = 0;
        for (JsonObject r : exits(parkId)) {
            YearMonth m = YearMonth.from(time(s(r, "outTime")));
            if (m.getYear() == month.getYear()) {
                months[m.getMonthValue()] += takings(r);
            }
            if (m.equals(month.minusMonths(1))) {
                prev += takings(r);
            }
        }
        JsonArray bars = new JsonArray();
        for (int m = 1; m <= 12; m++) {
            bars.add(o("key", String.valueOf(m), "onPay", money(months[m])));
        }
        return ok(o("data", bars, "toMonthTotal", money(months[month.getMonthValue()]), "prevMonthTotal", money(prev)));
    }

    private JsonObject inPark(JsonObject q, String parkId) {
        List<JsonObject> in = new ArrayList<>();
        for (JsonObject r : where("records", "parkId", parkId)) {
            if (s(r, "outTime") == null) {
                in.add(r);
            }
        }
        in.sort(newest("inTime"));
        JsonArray rows = new JsonArray();
        for (JsonObject r : page(in, q)) {
            rows.add(o("carNo", s(r, "carNo"), "inTime", s(r, "inTime"), "passageName", passageName(r, "inPassage")));
        }
        return ok(o("total", in.size(), "data", rows));
    }

    private JsonObject inOutList(JsonObject q, JsonObject park, String parkId) {
        List<JsonObject> all = where("records", "parkId", parkId);
        all.sort(Comparator.comparing((JsonObject r) -> s(r, "outTime") != null ? s(r, "outTime") : s(r, "inTime")).reversed());
        JsonArray rows = new JsonArray();
        for (JsonObject r : page(all, q)) {
            boolean out = s(r, "outTime") != null;
            long minutes = Duration.between(time(s(r, "inTime")), out ? time(s(r, "outTime")) : LocalDateTime.now()).toMinutes();
            rows.add(o("carNo", s(r, "carNo"), "type", out ? "出场" : "进场", "parkName", s(park, "parkName"),
                    "inTime", s(r, "inTime"), "outTime", s(r, "outTime"),
                    "parkTime", (minutes / 60) + "小时" + (minutes % 60) + "分钟",
                    "carTypeName", s(r, "carTypeName") != null ? s(r, "carTypeName") : "临时车",
                    "onPay", money(d(r, "onPay")), "cash", money(d(r, "cash")),
                    "onPayDiscount", money(d(r, "onPayDiscount")), "cashDiscount", money(d(r, "cashDiscount"))));
        }
        return ok(o("total", all.size(), "data", rows));
    }

    // type 1: one row per day, type 2: one row per month; newest first
    private JsonObject takingsByPeriod(JsonObject q, String parkId) {
        int len = n(q, "type", 1) == 2 ? 7 : 10;
        TreeMap<String, double[]> periods = new TreeMap<>(Comparator.reverseOrder());
        double[] sum = new double[4];
        String[] keys = {"onPay", "cash", "onPayDiscount", "cashDiscount"};
        for (JsonObject r : exits(parkId)) {
            double[] p = periods.computeIfAbsent(s(r, "outTime").substring(0, len), k -> new double[4]);
            for (int i = 0; i < 4; i++) {
                p[i] += d(r, keys[i]);
                sum[i] += d(r, keys[i]);
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, double[]> e : periods.entrySet()) {
            double[] p = e.getValue();
            rows.add(o("date", e.getKey(), "onPay", money(p[0]), "cash", money(p[1]), "onPayDiscount", money(p[2]), "cashDiscount", money(p[3])));
        }
        return ok(o("total", rows.size(), "onPay", money(sum[0]), "cash", money(sum[1]), "onPayDiscount", money(sum[2]),
                "cashDiscount", money(sum[3]), "data", array(page(rows, q))));
    }

    private JsonObject feeList(JsonObject q, String parkId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : exits(parkId)) {
            if (within(s(r, "outTime"), q, "startTime", "endTime")) {
                list.add(r);
            }
        }
        JsonArray rows = new JsonArray();
        for (JsonObject r : page(list, q)) {
            rows.add(o("carNo", s(r, "carNo"), "inTime", s(r, "inTime"), "outTime", s(r, "outTime"),
                    "onPay", money(d(r, "onPay")), "cash", money(d(r, "cash")),
                    "onPayDiscount", money(d(r, "onPayDiscount")), "cashDiscount", money(d(r, "cashDiscount"))));
        }
        return ok(o("total", list.size(), "data", rows));
    }

    private JsonObject settleList(JsonObject q, String parkId) {
        List<JsonObject> list = new ArrayList<>();
        double sum = 0;
        for (JsonObject r : exits(parkId)) {
            if (d(r, "onPay") > 0 && within(s(r, "outTime"), q, "startTime", "endTime")) {
                list.add(r);
                sum += d(r, "onPay");
            }
        }
        JsonArray rows = new JsonArray();
        for (JsonObject r : page(list, q)) {
            rows.add(o("carNo", s(r, "carNo"), "payTime", s(r, "outTime"), "onPay", money(d(r, "onPay"))));
        }
        return ok(o("total", list.size(), "onPay", money(sum), "data", rows));
    }

    private JsonObject monthlyPays(JsonObject q, String parkId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : where("monthlyPays", "parkId", parkId)) {
            if (within(s(p, "payTime"), q, "startDate", "endDate")) {
                list.add(p);
            }
        }
        list.sort(newest("payTime"));
        JsonArray rows = new JsonArray();
        for (JsonObject p : page(list, q)) {
            rows.add(o("carNumber", s(p, "carNumber"), "payTime", s(p, "payTime"), "price", s(p, "price"), "monthly", s(p, "monthly")));
        }
        return ok(o("total", list.size(), "data", rows));
    }

    // ---- cameras, passages and gates ----

    private JsonObject cameras(String parkId) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : store.getAsJsonArray("cameras")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject passage = find("passages", "id", s(c, "passageId"));
            if (passage != null && parkId.equals(s(passage, "parkId"))) {
                rows.add(o("deviceSerial", s(c, "deviceSerial"), "channelNo", s(c, "channelNo"), "status", n(c, "status", 0),
                        "passageName", s(passage, "name"), "passageId", n(passage, "id", 0)));
            }
        }
        return ok(o("data", rows));
    }

    private JsonObject bindCamera(JsonObject q, String parkId) {
        JsonObject passage = find("passages", "id", s(q, "passageId"));
        if (passage == null || !parkId.equals(s(passage, "parkId"))) {
            return fail("请选择通道口");
        }
        String serial = s(q, "deviceSerial");
        if (serial == null || serial.isEmpty()) {
            return fail("设备序列号不能为空");
        }
        JsonObject old = find("cameras", "deviceSerial", serial);
        if (old != null) {
            store.getAsJsonArray("cameras").remove(old);
        }
        store.getAsJsonArray("cameras").add(o("deviceSerial", serial, "channelNo", "1", "status", 1,
                "passageId", n(passage, "id", 0), "validateCode", s(q, "validateCode")));
        return ok(null);
    }

    private JsonObject channels(JsonObject q, String parkId, boolean withAccount) {
        List<JsonObject> list = where("passages", "parkId", parkId);
        JsonArray rows = new JsonArray();
        for (JsonObject p : page(list, q)) {
            JsonObject row = o("id", s(p, "id"), "name", s(p, "name"));
            if (withAccount) {
                row.addProperty("fgAccount", s(p, "fgAccount"));
                row.addProperty("fgPassword", s(p, "fgPassword"));
            }
            rows.add(row);
        }
        return ok(o("total", list.size(), "data", rows));
    }

    private JsonObject openGate(JsonObject q, JsonObject park, String parkId) {
        JsonObject passage = find("passages", "id", s(q, "channelId"));
        if (passage == null || !parkId.equals(s(passage, "parkId"))) {
            return fail("通道不存在");
        }
        boolean open = n(q, "port", 0) == 0;
        String orderId = open ? s(q, "orderId") : null;
        gateEvent(passage, open ? "开闸" : "关闸", s(q, "userId"), orderId, "server");
        JsonObject order = orderId == null ? null : find("records", "orderId", orderId);
        if (order != null && s(order, "outTime") == null && parkId.equals(s(order, "parkId"))) {
            order.addProperty("onPay", fee(order, park));
            order.addProperty("outTime", now());
            order.addProperty("outPassage", n(passage, "id", 0));
        }
        return o("code", 10000, "message", open ? "开闸成功" : "关闸成功");
    }

    private JsonObject orderForCar(JsonObject q, JsonObject park, String parkId) {
        String carNo = s(q, "carNo") == null ? "" : s(q, "carNo").trim();
        for (JsonObject r : where("records", "parkId", parkId)) {
            if (s(r, "outTime") == null && s(r, "carNo").equalsIgnoreCase(carNo)) {
                return ok(o("orderId", s(r, "orderId"), "carNo", s(r, "carNo"), "parkName", s(park, "parkName"),
                        "inTime", s(r, "inTime"), "realOnPay", money(fee(r, park))));
            }
        }
        return fail("未找到该车辆的在场记录");
    }

    // ---- monthly cars, fee rules and blacklist ----

    private JsonObject monthlyCars(JsonObject q, String parkId) {
        String content = s(q, "content") == null ? "" : s(q, "content").trim();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : where("monthlyCars", "parkId", parkId)) {
            if ((s(m, "name") + " " + s(m, "tel") + " " + join(m.getAsJsonArray("cars"))).toUpperCase().contains(content.toUpperCase())) {
                list.add(m);
            }
        }
        JsonArray rows = new JsonArray();
        for (JsonObject m : page(list, q)) {
            JsonObject type = find("carTypes", "carTypeId", s(m, "carTypeId"));
            rows.add(o("mId", s(m, "mId"), "name", s(m, "name"), "tel", s(m, "tel"), "cars", join(m.getAsJsonArray("cars")),
                    "typeId", s(m, "carTypeId"), "typeCode", s(type, "typeCode"), "typeName", s(type, "typeName"),
                    "lot", s(m, "lot"), "startTime", s(m, "startTime"), "endTime", s(m, "endTime")));
        }
        return ok(o("total", list.size(), "data", rows));
    }

    private JsonObject saveMonthlyCar(JsonObject q, String parkId, JsonObject car) {
        JsonObject type = find("carTypes", "carTypeId", s(q, "carTypeId"));
        if (type == null || !parkId.equals(s(type, "parkId"))) {
            return fail("请选择车辆类型");
        }
        JsonArray cars = plates(q.get("cars"));
        if (cars.size() == 0) {
            return fail("请添加车牌");
        }
        for (JsonElement plate : cars) {
            JsonObject other = monthlyCarWith(parkId, plate.getAsString(), car);
            if (other != null) {
                return fail("车牌" + plate.getAsString() + "已存在");
            }
        }
        // a car of the 临时车组 may come without dates ("" from the screen): then it is valid today
        boolean temporary = "临时车组".equals(s(type, "typeGroupName"));
        LocalDateTime start = time(s(q, "startTime"));
        LocalDateTime end = time(s(q, "endTime"));
        if (temporary && start == null) {
            start = LocalDate.now().atStartOfDay();
        }
        if (temporary && end == null) {
            end = start;
        }
        if (start == null || end == null || end.isBefore(start)) {
            return fail("请选择正确的有效期");
        }
        if (car == null) {
            car = o("mId", String.valueOf(nextId++), "parkId", parkId);
            store.getAsJsonArray("monthlyCars").add(car);
        }
        car.addProperty("name", s(q, "name"));
        car.addProperty("tel", s(q, "tel"));
        car.add("cars", cars);
        car.addProperty("carTypeId", s(type, "carTypeId"));
        car.addProperty("lot", s(q, "lot"));
        car.addProperty("remark", s(q, "remark"));
        car.addProperty("startTime", start.toLocalDate().atStartOfDay().format(ISO));
        car.addProperty("endTime", end.toLocalDate().atStartOfDay().format(ISO));
        return ok(null);
    }

    private JsonObject feeRules(JsonObject q, String parkId) {
        JsonArray rows = new JsonArray();
        for (JsonObject f : page(where("monthlyFees", "parkId", parkId), q)) {
            JsonObject type = find("carTypes", "carTypeId", s(f, "carTypeId"));
            rows.add(o("id", s(f, "id"), "months", s(f, "months"), "price", s(f, "fee"), "carTypeId", s(f, "carTypeId"),
                    "carTypeName", s(type, "typeName")));
        }
        return ok(rows);
    }

    private JsonObject createFeeRule(JsonObject q, String parkId) {
        JsonObject type = find("carTypes", "carTypeId", s(q, "carTypeId"));
        if (type == null || !parkId.equals(s(type, "parkId"))) {
            return fail("请选择车辆类型");
        }
        int months = n(q, "severalMonths", 0);
        if (months <= 0) {
            return fail("请输入正确的月数");
        }
        if (!isAmount(s(q, "fee"))) {
            return fail("请输入正确的金额");
        }
        store.getAsJsonArray("monthlyFees").add(o("id", String.valueOf(nextId++), "parkId", parkId, "carTypeId", s(type, "carTypeId"),
                "typeCode", s(q, "typeCode") != null ? s(q, "typeCode") : s(type, "typeCode"), "months", months, "fee", s(q, "fee").trim()));
        return ok(null);
    }

    private JsonObject editFeeRule(JsonObject q, String parkId) {
        JsonObject rule = find("monthlyFees", "id", s(q, "id"));
        if (rule == null || !parkId.equals(s(rule, "parkId"))) {
            return fail("月租规则不存在");
        }
        if (!isAmount(s(q, "fee"))) {
            return fail("请输入正确的金额");
        }
        rule.addProperty("fee", s(q, "fee").trim());
        return ok(null);
    }

    private JsonObject blackList(JsonObject q, String parkId) {
        List<JsonObject> list = where("blacklist", "parkId", parkId);
        list.sort(newest("createTime"));
        JsonArray rows = new JsonArray();
        for (JsonObject b : page(list, q)) {
            rows.add(o("id", s(b, "id"), "carNumber", s(b, "carNumber"), "createTime", s(b, "createTime")));
        }
        return ok(rows);
    }

    private JsonObject addBlack(JsonObject q, String parkId) {
        String plate = s(q, "carNumber") == null ? "" : s(q, "carNumber").trim().toUpperCase();
        if (plate.isEmpty()) {
            return fail("请输入车牌号");
        }
        for (JsonObject b : where("blacklist", "parkId", parkId)) {
            if (s(b, "carNumber").equalsIgnoreCase(plate)) {
                return fail("该车牌已在黑名单中");
            }
        }
        store.getAsJsonArray("blacklist").add(o("id", String.valueOf(nextId++), "parkId", parkId, "carNumber", plate, "createTime", now()));
        return ok(null);
    }

    private JsonObject remove(String list, String key, String value, String missing) {
        JsonObject item = find(list, key, value);
        if (item == null) {
            return fail(missing);
        }
        store.getAsJsonArray(list).remove(item);
        return ok(null);
    }

    // ---- helpers ----

    private JsonObject monthlyCarWith(String parkId, String plate, JsonObject except) {
        for (JsonObject m : where("monthlyCars", "parkId", parkId)) {
            for (JsonElement p : m.getAsJsonArray("cars")) {
                if (m != except && plate != null && p.getAsString().equalsIgnoreCase(plate.trim())) {
                    return m;
                }
            }
        }
        return null;
    }

    // the plates arrive as a JSON array, or as a string holding one ("[..]") or a comma list
    private static JsonArray plates(JsonElement e) {
        if (e != null && e.isJsonPrimitive()) {
            String text = e.getAsString().trim();
            e = text.startsWith("[") ? new JsonParser().parse(text) : null;
            if (e == null) {
                e = new JsonArray();
                for (String p : text.split(",")) {
                    e.getAsJsonArray().add(p);
                }
            }
        }
        JsonArray out = new JsonArray();
        if (e != null && e.isJsonArray()) {
            for (JsonElement p : e.getAsJsonArray()) {
                if (!p.isJsonNull() && !p.getAsString().trim().isEmpty()) {
                    out.add(p.getAsString().trim().toUpperCase());
                }
            }
        }
        return out;
    }

    private static String join(JsonArray a) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement e : a) {
            sb.append(sb.length() > 0 ? "," : "").append(e.getAsString());
        }
        return sb.toString();
    }

    private List<JsonObject> exits(String parkId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : where("records", "parkId", parkId)) {
            if (s(r, "outTime") != null) {
                list.add(r);
            }
        }
        list.sort(newest("outTime"));
        return list;
    }

    private String passageName(JsonObject record, String key) {
        JsonObject p = find("passages", "id", s(record, key));
        return p == null ? "" : s(p, "name");
    }

    // the parking fee owed now: every begun hour at the park's hourly price
    private static double fee(JsonObject record, JsonObject park) {
        long minutes = Duration.between(time(s(record, "inTime")), LocalDateTime.now()).toMinutes();
        return Math.max(1, (minutes + 59) / 60) * d(park, "price");
    }

    private static double takings(JsonObject r) {
        return d(r, "onPay") + d(r, "cash");
    }

    private List<JsonObject> where(String list, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.getAsJsonArray(list)) {
            if (value != null && value.equals(s(e.getAsJsonObject(), key))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private JsonObject find(String list, String key, String value) {
        List<JsonObject> found = where(list, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(o);
        }
        return a;
    }

    // one page when pageIndex and pageSize are given, else the whole list
    private static List<JsonObject> page(List<JsonObject> list, JsonObject q) {
        int index = n(q, "pageIndex", 0), size = n(q, "pageSize", 0);
        if (index <= 0 || size <= 0) {
            return list;
        }
        int from = Math.min(list.size(), (index - 1) * size);
        return list.subList(from, Math.min(list.size(), from + size));
    }

    private static Comparator<JsonObject> newest(String key) {
        return Comparator.comparing((JsonObject r) -> s(r, key)).reversed();
    }

    private static boolean within(String t, JsonObject q, String startKey, String endKey) {
        LocalDateTime time = time(t);
        LocalDateTime start = time(s(q, startKey));
        LocalDateTime end = time(s(q, endKey));
        if (end != null) {
            int fields = s(q, endKey).split("\\D+").length;
            end = fields <= 2 ? end.plusMonths(1).minusSeconds(1) : fields == 3 ? end.plusDays(1).minusSeconds(1) : end;
        }
        return (start == null || !time.isBefore(start)) && (end == null || !time.isAfter(end));
    }

    // lenient date-time: the first six number groups of "yyyy-MM-dd HH:mm:ss", "yyyy-MM-ddTHH:mm[:ss.n]",
    // "yyyy-MM-dd", "yyyy-MM", "yyyy年MM月dd日", "yyyy/MM/dd" ...
    static LocalDateTime time(String s) {
        if (s == null) {
            return null;
        }
        Matcher m = Pattern.compile("\\d+").matcher(s);
        int[] f = {0, 1, 1, 0, 0, 0};
        int i = 0;
        while (i < 6 && m.find()) {
            f[i++] = Integer.parseInt(m.group());
        }
        return i == 0 ? null : LocalDateTime.of(f[0], f[1], f[2], f[3], f[4], f[5]);
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static boolean isAmount(String s) {
        return s != null && s.trim().matches("\\d+(\\.\\d{1,2})?");
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int n(JsonObject o, String key, int def) {
        try {
            return Integer.parseInt(s(o, key).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    static double d(JsonObject o, String key) {
        try {
            return Double.parseDouble(s(o, key).trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    static JsonObject o(Object... kv) {
        JsonObject r = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) {
                r.add((String) kv[i], (JsonElement) v);
            } else if (v instanceof Number) {
                r.addProperty((String) kv[i], (Number) v);
            } else if (v instanceof Boolean) {
                r.addProperty((String) kv[i], (Boolean) v);
            } else if (v != null) {
                r.addProperty((String) kv[i], v.toString());
            }
        }
        return r;
    }

    private static JsonObject ok(JsonElement data) {
        return o("code", 10000, "message", "成功", "data", data);
    }

    private static JsonObject fail(String message) {
        return o("code", 10001, "message", message);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int len; (len = in.read(buf)) > 0; ) {
            out.write(buf, 0, len);
        }
        return out.toByteArray();
    }

    // multipart/form-data: field name -> {file name (null for a plain field), content type, bytes}
    private static Map<String, Object[]> parts(String contentType, byte[] body) {
        byte[] boundary = ("--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", ""))
                .getBytes(StandardCharsets.ISO_8859_1);
        Map<String, Object[]> parts = new HashMap<>();
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int start = pos + boundary.length + 2;
            int next = indexOf(body, boundary, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile(";\\s*name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            Matcher type = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(head);
            if (name.find()) {
                parts.put(name.group(1), new Object[]{file.find() ? file.group(1) : null, type.find() ? type.group(1) : null,
                        Arrays.copyOfRange(body, headEnd + 4, next - 2)});
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
