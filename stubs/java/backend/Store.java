/*
 * Stand-in for the data and rules of the app's own backend, which can't be reached: the in-memory
 * state of the replacement server (users, tokens, SMS codes, cities and vehicle rates, drivers,
 * orders, coupons, messages, routes, saved addresses, credit limits, app versions, patches, the ad),
 * seeded from backend/seed.json on the classpath. Nothing is persisted. Entry points are
 * synchronized; a refusal is thrown as {@link Fail} carrying the envelope code and the Chinese text
 * the app shows.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Store
{
    static final int ERROR = 1;
    static final int TOKEN_INVALID = 40001;
    private static final String PHONE = "^(13[0-9]|15[012356789]|17[678]|18[0-9]|14[57]|199)[0-9]{8}$";
    private static final long SMS_VALID_MILLIS = 10 * 60 * 1000L;

    static final class Fail extends RuntimeException
    {
        final int code;

        Fail(int code, String message)
        {
            super(message);
            this.code = code;
        }

        Fail(String message)
        {
            this(ERROR, message);
        }
    }

    static final class User
    {
        int id;
        String phone;
        int role = 1;
        String inviteCode;
        double discountRate = 1;
        String enterpriseName = "";
        double limit;
        double available;
        JSONObject detail;
        final List<JSONObject> daybook = new ArrayList<>();
        final List<JSONObject> addresses = new ArrayList<>();
        final List<JSONObject> lines = new ArrayList<>();
        final List<JSONObject> fixedLines = new ArrayList<>();
        final List<JSONObject> tickets = new ArrayList<>();
        final List<JSONObject> records = new ArrayList<>();
    }

    static final class Order
    {
        int id;
        int userId;
        int status;
        int orderType;
        int vehicleType;
        int payType;
        int channel;
        int driverId;
        int claimPaid;
        int payMethod;
        int ticketId;
        boolean paid;
        boolean fixed;
        double km;
        double fixedFee;
        double driverScore;
        String cityCode;
        String shipperTime;
        int hour;
        long arrivedAt;
        long waitingSecond;
        String comment = "";
        String cancelReason = "";
        Map<String, String> form;
        JSONArray consignees;
        JSONObject server;
        JSONObject bill;
        final JSONArray traces = new JSONArray();
        final Set<Integer> grabs = new LinkedHashSet<>();
    }

    private final SecureRandom random = new SecureRandom();
    private final JSONObject seed;
    private final Map<String, JSONObject> cities = new LinkedHashMap<>();
    private final Map<Integer, JSONObject> drivers = new LinkedHashMap<>();
    private final Map<String, User> usersByPhone = new HashMap<>();
    private final Map<Integer, User> usersById = new HashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Long> smsTimes = new HashMap<>();
    private final Map<Integer, Order> orders = new LinkedHashMap<>();
    private final Map<String, JSONObject> exchangeCodes = new HashMap<>();
    private final Set<String> usedCodes = new HashSet<>();
    private final List<JSONObject> broadcasts = new ArrayList<>();
    private final List<JSONObject> versions = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<Object[]> patches = new ArrayList<>();
    private JSONObject ad;
    private int adDailyCount;
    private int nextId = 1;
    private int nextOrderId = 1;

    Store()
    {
        try {
            seed = new JSONObject(new String(read(Store.class.getResourceAsStream("/backend/seed.json")), StandardCharsets.UTF_8));
            JSONArray cityList = seed.getJSONArray("cities");
            for (int i = 0; i < cityList.length(); i++) {
                JSONObject city = cityList.getJSONObject(i);
                cities.put(city.getString("cityCode"), city);
            }
            JSONArray driverList = seed.getJSONArray("drivers");
            for (int i = 0; i < driverList.length(); i++) {
                drivers.put(driverList.getJSONObject(i).getInt("driverId"), driverList.getJSONObject(i));
            }
            JSONArray codes = seed.getJSONArray("exchangeCodes");
            for (int i = 0; i < codes.length(); i++) {
                exchangeCodes.put(codes.getJSONObject(i).getString("code"), codes.getJSONObject(i));
            }
            JSONArray messages = seed.getJSONArray("messages");
            for (int i = 0; i < messages.length(); i++) {
                JSONObject m = messages.getJSONObject(i);
                JSONObject message = message(m.getString("title"), m.getString("summary"), m.getString("content"));
                if ("all".equals(m.getString("to"))) {
                    broadcasts.add(message);
                } else {
                    m.put("message", message);
                }
            }
            JSONArray users = seed.getJSONArray("users");
            for (int i = 0; i < users.length(); i++) {
                seedUser(users.getJSONObject(i));
            }
            JSONObject v = seed.getJSONObject("version");
            publishVersion(v.getInt("versionCode"), v.getString("versionName"), v.getBoolean("forceUpdate"), v.getString("updateInfo"), null);
        } catch (JSONException | IOException e) {
            throw new IllegalStateException("backend/seed.json: " + e, e);
        }
    }

    private void seedUser(JSONObject s) throws JSONException
    {
        User u = newUser(s.getString("phone"));
        u.role = s.getInt("role");
        u.discountRate = s.getDouble("discountRate");
        u.enterpriseName = s.optString("enterpriseName");
        u.limit = s.optDouble("limit", 0);
        u.available = s.optDouble("available", 0);
        JSONObject detail = s.getJSONObject("detail");
        for (Iterator<String> keys = detail.keys(); keys.hasNext(); ) {
            String key = keys.next();
            u.detail.put(key, detail.get(key));
        }
        addAll(u.daybook, s.getJSONArray("daybook"));
        JSONArray addresses = s.getJSONArray("addresses");
        for (int i = 0; i < addresses.length(); i++) {
            JSONObject a = addresses.getJSONObject(i);
            saveAddress(u, a.getString("cityCode"), a.getString("lngLat"), a.getString("address"), a.getString("addressDetail"), a.getString("name"), a.getString("phone"));
        }
        JSONArray lines = s.getJSONArray("lines");
        for (int i = 0; i < lines.length(); i++) {
            u.lines.add(line(lines.getJSONObject(i), nextId++));
        }
        JSONArray fixedLines = s.getJSONArray("fixedLines");
        for (int i = 0; i < fixedLines.length(); i++) {
            JSONObject f = fixedLines.getJSONObject(i);
            u.fixedLines.add(line(f, nextId++).put("userFixFee", f.getDouble("userFixFee")).put("vehicleType", f.getInt("vehicleType")));
        }
        addTickets(u, s.getJSONArray("tickets"));
        JSONArray messages = seed.getJSONArray("messages");
        for (int i = 0; i < messages.length(); i++) {
            if (u.phone.equals(messages.getJSONObject(i).getString("to"))) {
                u.records.add(record(messages.getJSONObject(i).getJSONObject("message")));
            }
        }
    }

    private User newUser(String phone) throws JSONException
    {
        User u = new User();
        u.id = nextId++;
        u.phone = phone;
        u.inviteCode = code(6);
        u.detail = new JSONObject().put("id", u.id).put("userId", u.id).put("name", "").put("gender", "").put("headImageUrl", "")
                .put("age", 0).put("phone", phone).put("company", "").put("industry", "").put("addressSummary", "")
                .put("addressDetail", "").put("lntAndLgt", "");
        for (JSONObject message : broadcasts) {
            u.records.add(record(message));
        }
        usersByPhone.put(phone, u);
        usersById.put(u.id, u);
        return u;
    }

    // ---- login ------------------------------------------------------------------------------

    synchronized void sendCode(String phone)
    {
        checkPhone(phone);
        StringBuilder code = new StringBuilder();
        int length = 4 + random.nextInt(3);
        for (int i = 0; i < length; i++) {
            code.append(random.nextInt(10));
        }
        smsCodes.put(phone, code.toString());
        smsTimes.put(phone, System.currentTimeMillis());
        System.out.println("SMS to " + phone + ": " + code);
    }

    synchronized String lastSmsCode(String phone)
    {
        return smsCodes.get(phone);
    }

    synchronized JSONObject login(String phone, String code) throws JSONException
    {
        checkPhone(phone);
        if (empty(code)) {
            throw new Fail("请输入验证码");
        }
        String sent = smsCodes.get(phone);
        if (sent == null || !sent.equals(code.trim())) {
            throw new Fail("验证码错误");
        }
        if (System.currentTimeMillis() - smsTimes.get(phone) > SMS_VALID_MILLIS) {
            throw new Fail("验证码已过期，请重新获取");
        }
        smsCodes.remove(phone);
        User u = usersByPhone.get(phone);
        if (u == null) {
            u = newUser(phone);
            addTickets(u, seed.getJSONArray("newUserTickets"));
        }
        String token = code(32).toLowerCase(Locale.ROOT);
        tokens.put(token, u);
        return new JSONObject().put("token", token);
    }

    synchronized User user(String token)
    {
        User u = token == null ? null : tokens.get(token);
        if (u == null) {
            throw new Fail(TOKEN_INVALID, "登录已失效，请重新登录");
        }
        return u;
    }

    synchronized User optionalUser(String token)
    {
        return token == null ? null : tokens.get(token);
    }

    static void enterprise(User u)
    {
        if (u.role != 2) {
            throw new Fail("仅限企业用户使用");
        }
    }

    private static void checkPhone(String phone)
    {
        if (empty(phone)) {
            throw new Fail("手机号不能为空");
        }
        if (!phone.matches(PHONE)) {
            throw new Fail("手机号格式不正确");
        }
    }

    // ---- profile ----------------------------------------------------------------------------

    synchronized JSONObject profile(User u, String base) throws JSONException
    {
        int unfinished = 0;
        for (Order o : orders.values()) {
            if (o.userId == u.id && o.status != -1 && o.status != 7) {
                unfinished++;
            }
        }
        int usable = 0;
        for (JSONObject t : tickets(u)) {
            if (t.getInt("ticketStatus") == 0) {
                usable++;
            }
        }
        JSONObject info = new JSONObject().put("id", u.id).put("phone", u.phone).put("inviteCode", u.inviteCode).put("name", u.detail.optString("name"));
        return new JSONObject().put("userInfo", info).put("userInfoDetail", u.detail).put("orderCount", unfinished)
                .put("ticketCount", usable).put("role", u.role).put("shareUrl", base + seed.getString("shareUrl"))
                .put("accountLimit", u.available).put("enterpriseLogo", u.role == 2 ? base + "/u/img/logo-" + u.id + ".png" : "")
                .put("enterpriseName", u.enterpriseName);
    }

    synchronized void saveProfile(User u, Map<String, String> p) throws JSONException
    {
        if (!empty(p.get("userId")) && integer(p, "userId", 0) != u.id) {
            throw new Fail("无权修改他人信息");
        }
        if (!empty(p.get("age"))) {
            u.detail.put("age", integer(p, "age", 0));
        }
        String[] keys = {"name", "gender", "headImageUrl", "company", "industry", "addressSummary", "addressDetail", "lntAndLgt"};
        for (String key : keys) {
            if (p.containsKey(key)) {
                u.detail.put(key, p.get(key));
            }
        }
    }

    // ---- cities and vehicles ----------------------------------------------------------------

    synchronized JSONArray cities() throws JSONException
    {
        JSONArray list = new JSONArray();
        for (JSONObject c : cities.values()) {
            if (c.getInt("isEnable") == 1) {
                list.put(city(c));
            }
        }
        return list;
    }

    synchronized JSONArray exurbs(String cityCode) throws JSONException
    {
        JSONArray list = new JSONArray();
        JSONObject c = cities.get(cityCode);
        JSONArray codes = c == null ? new JSONArray() : c.getJSONArray("exurbs");
        for (int i = 0; i < codes.length(); i++) {
            list.put(city(cities.get(codes.getString(i))));
        }
        return list;
    }

    private static JSONObject city(JSONObject c) throws JSONException
    {
        return new JSONObject().put("id", c.getInt("id")).put("cityCode", c.getString("cityCode")).put("cityName", c.getString("cityName"))
                .put("isEnable", c.getInt("isEnable")).put("createTime", c.getString("createTime")).put("updateTime", c.getString("updateTime"));
    }

    synchronized JSONArray vehicles(String cityCode) throws JSONException
    {
        JSONArray list = new JSONArray();
        JSONArray all = rates(cityCode);
        String[] keys = {"id", "vehicleType", "vehicleName", "capacity", "volume", "loadDescription", "volumeDescription"};
        for (int i = 0; i < all.length(); i++) {
            list.put(new JSONObject(all.getJSONObject(i), keys));
        }
        return list;
    }

    /** The vehicle types of a city with their rates (seed keys); empty for an unknown city. */
    synchronized JSONArray rates(String cityCode) throws JSONException
    {
        JSONObject c = cities.get(cityCode);
        return c == null ? new JSONArray() : c.getJSONArray("vehicles");
    }

    synchronized String cityName(String cityCode) throws JSONException
    {
        JSONObject c = cities.get(cityCode);
        return c == null ? null : c.getString("cityName");
    }

    /** The rates of one vehicle type in a city, or null. */
    synchronized JSONObject vehicle(String cityCode, int vehicleType) throws JSONException
    {
        JSONArray all = rates(cityCode);
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getInt("vehicleType") == vehicleType) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    private JSONObject requireVehicle(String cityCode, int vehicleType) throws JSONException
    {
        if (cities.get(cityCode) == null || cities.get(cityCode).getInt("isEnable") != 1) {
            throw new Fail("当前城市暂不提供服务");
        }
        JSONObject v = vehicle(cityCode, vehicleType);
        if (v == null) {
            throw new Fail("该城市暂无此车型");
        }
        return v;
    }

    // ---- prices -----------------------------------------------------------------------------

    /** Extra-service fee: moving, floors carried up, items checked, plus the extra price offered. */
    static double serviceFee(JSONObject v, JSONObject server) throws JSONException
    {
        double fee = 0;
        if (server.getInt("isMove") != 0) {
            fee += v.getDouble("moveFee");
        }
        if (server.getInt("isUpstairs") != 0) {
            fee += server.getInt("upstairsNum") * v.getDouble("upstairsFee");
        }
        if (server.getInt("isCheck") != 0) {
            fee += server.getInt("checkNum") * v.getDouble("checkFee");
        }
        return r2(fee + server.getDouble("extraPrice"));
    }

    private static JSONObject bill(JSONObject v, double km, int stops, int hour, double extra, double rate, double coupon, long waitSecond) throws JSONException
    {
        double distance = r2(Math.max(0, km - v.getDouble("includedKm")) * v.getDouble("perKmFee"));
        double longDistance = r2(Math.max(0, km - v.getDouble("longKm")) * v.getDouble("longPerKmFee"));
        double discharge = r2(Math.max(0, stops - 1) * v.getDouble("stopFee"));
        long overMinutes = Math.max(0, (waitSecond - (long) (v.getDouble("freeWaitMinutes") * 60) + 59) / 60);
        double waiting = r2(overMinutes * v.getDouble("waitPerMinute"));
        double night = hour >= 22 || hour < 6 ? v.getDouble("nightFee") : 0;
        return bill(v.getDouble("startFee"), distance, discharge, stops, waiting, waitSecond, longDistance, night, extra, rate, coupon);
    }

    /** A bill whose parts add up: the parts less discount and coupon deduction give userFee. */
    private static JSONObject bill(double start, double distance, double discharge, int stops, double waiting, long waitSecond,
                                   double longDistance, double night, double extra, double rate, double coupon) throws JSONException
    {
        double gross = r2(start + distance + discharge + waiting + longDistance + night + extra);
        double discount = r2(gross * (1 - rate));
        double deduction = r2(Math.min(coupon, gross - discount));
        double userFee = r2(gross - discount - deduction);
        return new JSONObject().put("startingFee", start).put("distanceFee", distance).put("dischargeFee", discharge)
                .put("dischargeCount", stops).put("waitingFee", waiting).put("waitingSecond", String.valueOf(waitSecond))
                .put("longDistanceFee", longDistance).put("nightFee", night).put("deductionFee", deduction).put("bonusFee", 0)
                .put("totalExtraFee", extra).put("discountFee", discount).put("userFee", userFee).put("totalPrice", userFee)
                .put("totalFee", userFee).put("total", extra);
    }

    synchronized JSONObject estimate(User u, Map<String, String> p) throws JSONException
    {
        JSONObject v = requireVehicle(p.get("cityCode"), integer(p, "vehicleType", 0));
        double km = number(p, "distance");
        int stops = Math.max(1, integer(p, "middleStation", 1));
        Calendar when = when(p);
        double rate = u == null ? 1 : u.discountRate;
        double coupon = 0;
        if (u != null && u.role != 2) {
            for (JSONObject t : tickets(u)) {
                if (t.getInt("ticketStatus") == 0) {
                    coupon = Math.max(coupon, t.getDouble("faceValue"));
                }
            }
        }
        JSONObject bill = bill(v, km, stops, when.get(Calendar.HOUR_OF_DAY), 0, rate, coupon, 0);
        return new JSONObject().put("price", r2(bill.getDouble("userFee") + bill.getDouble("discountFee") + bill.getDouble("deductionFee")))
                .put("discount", bill.getDouble("discountFee")).put("ticketPrice", bill.getDouble("deductionFee")).put("bill", bill);
    }

    private void reprice(Order o) throws JSONException
    {
        double coupon = 0;
        if (o.ticketId != 0) {
            coupon = ticket(usersById.get(o.userId), o.ticketId).getDouble("faceValue");
        }
        if (o.fixed) {
            o.bill = bill(o.fixedFee, 0, 0, o.consignees.length(), 0, 0, 0, 0, 0, 1, coupon);
        } else {
            JSONObject v = requireVehicle(o.cityCode, o.vehicleType);
            o.server.put("total", serviceFee(v, o.server));
            o.bill = bill(v, o.km, o.consignees.length(), o.hour, o.server.getDouble("total"), usersById.get(o.userId).discountRate, coupon, o.waitingSecond);
        }
    }

    /** The booked time: now for orderType 1, else today + plusDay at hour:minute. */
    private static Calendar when(Map<String, String> p)
    {
        Calendar c = Calendar.getInstance();
        if (integer(p, "orderType", 1) == 2 && integer(p, "plusDay", 0) >= 0) {
            int hour = integer(p, "hour", -1);
            int minute = integer(p, "minute", -1);
            if (hour < 0 || hour > 23 || minute < 0 || minute > 59) {
                throw new Fail("预约时间有误");
            }
            c.add(Calendar.DAY_OF_MONTH, integer(p, "plusDay", 0));
            c.set(Calendar.HOUR_OF_DAY, hour);
            c.set(Calendar.MINUTE, minute);
            c.set(Calendar.SECOND, 0);
        }
        return c;
    }

    // ---- orders -----------------------------------------------------------------------------

    synchronized int createOrder(User u, Map<String, String> p, boolean enterprise) throws JSONException
    {
        int payType = integer(p, "payType", 0);
        if (enterprise ? payType != 4 : payType != 11 && payType != 12 && payType != 13) {
            throw new Fail("请选择支付方式");
        }
        JSONArray consignees;
        try {
            consignees = new JSONArray(p.containsKey("orderConsignee") ? p.get("orderConsignee") : "[]");
        } catch (JSONException e) {
            throw new Fail("收货地址有误");
        }
        Order o = new Order();
        o.form = new HashMap<>(p);
        o.form.remove("token");
        integer(p, "goodsType", 0);
        for (String key : new String[] {"prePrice", "goodsVolume"}) {
            if (!empty(p.get(key))) {
                o.form.put(key, String.valueOf(number(p, key)));
            }
        }
        o.channel = enterprise ? 1 : 2;
        o.payType = payType;
        o.km = number(p, "preDistance");
        o.consignees = consignees(consignees);
        o.server = server(p);
        o.form.put("orderAttach3", String.valueOf(o.server.getInt("isReceipt") != 0));
        o.form.put("orderAttach4", String.valueOf(o.server.getInt("isFollow") != 0));
        return place(u, o, p, p.get("cityCode"), integer(p, "vehicleType", 0), p.get("lngAndLat"));
    }

    synchronized int createLineOrder(User u, Map<String, String> p) throws JSONException
    {
        JSONObject line = null;
        for (JSONObject l : u.fixedLines) {
            if (l.getInt("id") == integer(p, "lineId", 0)) {
                line = l;
            }
        }
        if (line == null) {
            throw new Fail("线路不存在");
        }
        Order o = new Order();
        o.form = new HashMap<>();
        String[][] keys = {{"shipper", "shipperName"}, {"shipperPhone", "shipperPhone"}, {"shipperAddress", "shipperAddress"},
                {"shipperAddressDetail", "shipperAddressDetail"}, {"shipperAddressOptional", "shipperAddressOptional"}};
        for (String[] key : keys) {
            o.form.put(key[0], line.getString(key[1]));
        }
        o.form.put("lineId", String.valueOf(line.getInt("id")));
        o.form.put("orderRemark", line.getString("lineName"));
        o.fixed = true;
        o.fixedFee = line.getDouble("userFixFee");
        o.channel = 1;
        o.payType = 4;
        o.consignees = consignees(line.getJSONArray("consignees"));
        o.server = server(new HashMap<String, String>());
        String from = line.getString("shipperLngLat");
        for (int i = 0; i < o.consignees.length(); i++) {
            String to = o.consignees.getJSONObject(i).getString("lngAndLat");
            o.km += metres(from, to) / 1000;
            from = to;
        }
        o.km = r2(o.km);
        return place(u, o, p, line.getString("cityCode"), line.getInt("vehicleType"), line.getString("shipperLngLat"));
    }

    private int place(User u, Order o, Map<String, String> p, String cityCode, int vehicleType, String lngAndLat) throws JSONException
    {
        requireVehicle(cityCode, vehicleType);
        if (lngLat(lngAndLat) == null) {
            throw new Fail("请选择发货地址");
        }
        if (o.consignees.length() == 0) {
            throw new Fail("请选择收货地址");
        }
        o.orderType = integer(p, "orderType", 1) == 2 ? 2 : 1;
        Calendar when = when(p);
        if (o.orderType == 2 && when.getTimeInMillis() < System.currentTimeMillis()) {
            throw new Fail("预约时间已过，请重新选择时间");
        }
        o.id = nextOrderId++;
        o.userId = u.id;
        o.cityCode = cityCode;
        o.vehicleType = vehicleType;
        o.form.put("lngAndLat", lngAndLat);
        o.shipperTime = format("yyyy-MM-dd HH:mm", when.getTime());
        o.hour = when.get(Calendar.HOUR_OF_DAY);
        reprice(o);
        orders.put(o.id, o);
        trace(o, 1);
        saveAddress(u, cityCode, lngAndLat, o.form.get("shipperAddress"), o.form.get("shipperAddressDetail"), o.form.get("shipper"), o.form.get("shipperPhone"));
        for (int i = 0; i < o.consignees.length(); i++) {
            JSONObject c = o.consignees.getJSONObject(i);
            saveAddress(u, cityCode, c.getString("lngAndLat"), c.getString("consigneeAddress"), c.getString("addressDetail"), c.getString("consignee"), c.getString("consigneePhone"));
        }
        return o.id;
    }

    private static JSONArray consignees(JSONArray in) throws JSONException
    {
        JSONArray out = new JSONArray();
        String[] keys = {"consignee", "consigneePhone", "consigneeAddress", "addressDetail", "addressOptional", "lngAndLat"};
        for (int i = 0; i < in.length(); i++) {
            JSONObject c = in.getJSONObject(i);
            if (lngLat(c.optString("lngAndLat")) == null) {
                throw new Fail("收货地址有误");
            }
            JSONObject n = new JSONObject().put("consigneeId", c.optString("consigneeId", "0")).put("consigneeOrder", c.optInt("consigneeOrder", i));
            for (String key : keys) {
                n.put(key, c.optString(key));
            }
            out.put(n);
        }
        return out;
    }

    /** The order's extra services (OrderDetail keys) from form fields; flags are "1"/"true". */
    private static JSONObject server(Map<String, String> p) throws JSONException
    {
        String price = p.get("extraPrice");
        double extraPrice = empty(price) || "NaN".equals(price) ? 0 : number(p, "extraPrice");
        String remarks = p.get("remarks");
        return new JSONObject().put("isMove", flag(p, "isMove")).put("isUpstairs", flag(p, "isUpstairs")).put("isCheck", flag(p, "isCheck"))
                .put("upstairsNum", Math.max(0, integer(p, "upstairsNum", 0))).put("checkNum", Math.max(0, integer(p, "checkNum", 0)))
                .put("extraPrice", extraPrice).put("total", 0)
                .put("isReceipt", flag(p, "isReceipt")).put("isFollow", flag(p, "isFollow"))
                .put("remarks", remarks == null || "null".equals(remarks) ? "" : remarks);
    }

    synchronized JSONArray orders(User u, boolean finished, Map<String, String> p) throws JSONException
    {
        List<JSONObject> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.userId == u.id && (o.status == 7) == finished) {
                list.add(0, order(o));
            }
        }
        return page(list, p);
    }

    synchronized JSONObject orderJson(User u, int orderId) throws JSONException
    {
        return order(order(u, orderId));
    }

    private JSONObject order(Order o) throws JSONException
    {
        Map<String, String> f = o.form;
        JSONObject server = new JSONObject(o.server.toString()).put("id", o.id).put("orderId", o.id);
        JSONObject j = new JSONObject().put("id", o.id).put("orderNo", 1000000L + o.id).put("orderType", o.orderType)
                .put("orderStatus", o.status).put("payStatus", o.paid ? 1 : 0).put("payType", o.payType).put("claimPaid", o.claimPaid)
                .put("driverScore", o.driverScore).put("driverId", o.driverId).put("fixed", o.fixed).put("orderChannel", o.channel)
                .put("vehicleType", o.vehicleType).put("cityCode", o.cityCode).put("shipperTime", o.shipperTime).put("shipTime", o.shipperTime)
                .put("prePrice", !empty(f.get("prePrice")) ? Double.parseDouble(f.get("prePrice")) : o.bill.getDouble("userFee"))
                .put("preDistance", o.km).put("freight", o.bill.getDouble("totalPrice")).put("goodsType", integer(f, "goodsType", 0))
                .put("goodsVolume", !empty(f.get("goodsVolume")) ? Double.parseDouble(f.get("goodsVolume")) : 0)
                .put("orderAttach3", Boolean.parseBoolean(f.get("orderAttach3"))).put("orderAttach4", Boolean.parseBoolean(f.get("orderAttach4")))
                .put("comment", o.comment).put("cancelReason", o.cancelReason)
                .put("bill", o.bill).put("orderServer", server).put("orderRecords", o.traces).put("consignees", o.consignees);
        String[] keys = {"shipper", "shipperPhone", "shipperAddress", "shipperAddressDetail", "shipperAddressOptional", "lngAndLat", "goodsPrice", "orderRemark"};
        for (String key : keys) {
            j.put(key, f.containsKey(key) ? f.get(key) : "");
        }
        return j.put("shipperName", j.getString("shipper"));
    }

    private Order order(User u, int orderId)
    {
        Order o = orders.get(orderId);
        if (o == null || o.userId != u.id) {
            throw new Fail("订单不存在");
        }
        return o;
    }

    private Order order(int orderId)
    {
        Order o = orders.get(orderId);
        if (o == null) {
            throw new IllegalArgumentException("no order " + orderId);
        }
        return o;
    }

    private void trace(Order o, int status) throws JSONException
    {
        String remark;
        switch (status) {
            case -1: remark = "订单已取消"; break;
            case 1: remark = "订单已提交，等待司机抢单"; break;
            case 2: remark = "司机" + drivers.get(o.driverId).getString("name") + "已接单"; break;
            case 3: remark = "司机已到达接货点"; break;
            case 4: remark = "司机已接货"; break;
            case 6: remark = "司机已交货"; break;
            default: remark = "订单已完成"; break;
        }
        o.status = status;
        o.traces.put(new JSONObject().put("id", nextId++).put("orderId", o.id).put("createTime", format("yyyy-MM-dd HH:mm:ss", new Date()))
                .put("orderStatus", status).put("remark", remark));
    }

    synchronized int notifyCount(User u, int orderId) throws JSONException
    {
        Order o = order(u, orderId);
        int count = 0;
        for (JSONObject d : drivers.values()) {
            if (d.getString("cityCode").equals(o.cityCode)) {
                count++;
            }
        }
        return count;
    }

    synchronized JSONArray grabList(User u, int orderId) throws JSONException
    {
        Order o = order(u, orderId);
        JSONArray list = new JSONArray();
        for (int driverId : o.grabs) {
            JSONObject d = drivers.get(driverId);
            JSONObject v = vehicle(d.getString("cityCode"), d.getInt("vehicleType"));
            list.put(new JSONObject().put("driverId", driverId).put("name", d.getString("name")).put("headImageUrl", "")
                    .put("distance", Math.round(metres(d.getString("lngLat"), o.form.get("lngAndLat"))))
                    .put("driverScore", String.valueOf(d.getDouble("score"))).put("orderCount", d.getInt("orderCount"))
                    .put("vehicleType", v == null ? "" : v.getString("vehicleName")).put("greenSign", d.getBoolean("greenSign"))
                    .put("label", d.getString("label")));
        }
        return list;
    }

    synchronized void chooseDriver(User u, int orderId, int driverId) throws JSONException
    {
        Order o = order(u, orderId);
        if (o.status == -1) {
            throw new Fail("订单已取消");
        }
        if (o.status >= 2) {
            throw new Fail("订单已有司机接单");
        }
        if (!o.grabs.contains(driverId)) {
            throw new Fail("该司机未抢单，请重新选择");
        }
        o.driverId = driverId;
        trace(o, 2);
    }

    synchronized void cancelReason(User u, int orderId, String reason)
    {
        order(u, orderId).cancelReason = reason == null ? "" : reason;
    }

    synchronized void cancel(User u, int orderId) throws JSONException
    {
        Order o = order(u, orderId);
        if (o.status >= 2) {
            throw new Fail("司机已接单，无法取消订单");
        }
        if (o.status != -1) {
            trace(o, -1);
        }
    }

    synchronized JSONObject updateExt(User u, int orderId, Map<String, String> p) throws JSONException
    {
        Order o = order(u, orderId);
        if (o.paid) {
            throw new Fail("订单已支付，不能修改");
        }
        if (o.fixed || o.status == -1 || o.status == 7) {
            throw new Fail("该订单不能修改");
        }
        o.server = server(p);
        o.form.put("orderAttach3", String.valueOf(o.server.getInt("isReceipt") != 0));
        o.form.put("orderAttach4", String.valueOf(o.server.getInt("isFollow") != 0));
        reprice(o);
        return order(o);
    }

    synchronized void evaluate(User u, int orderId, String score, String comment)
    {
        Order o = order(u, orderId);
        if (o.status != 7) {
            throw new Fail("订单未完成，暂不能评价");
        }
        if (o.driverScore > 0) {
            throw new Fail("该订单已评价");
        }
        double value;
        try {
            value = Double.parseDouble(score);
        } catch (RuntimeException e) {
            value = 0;
        }
        if (value < 1 || value > 5) {
            throw new Fail("请给司机打分");
        }
        o.driverScore = value;
        o.comment = comment == null ? "" : comment;
    }

    synchronized JSONObject driver(int driverId) throws JSONException
    {
        JSONObject d = drivers.get(driverId);
        if (d == null) {
            throw new Fail("司机不存在");
        }
        return new JSONObject().put("driverId", driverId).put("name", d.getString("name")).put("phone", d.getString("phone"))
                .put("headImageUrl", "").put("licenseNumber", d.getString("licenseNumber")).put("orderCount", d.getInt("orderCount"))
                .put("score", d.getDouble("score")).put("commonLocation", d.getString("commonLocation")).put("label", d.getString("label"));
    }

    // ---- payment ----------------------------------------------------------------------------

    synchronized void pay(User u, int orderId, int payType, int ticketId) throws JSONException
    {
        Order o = order(u, orderId);
        if (o.paid) {
            throw new Fail("订单已支付");
        }
        if (o.status == -1) {
            throw new Fail("订单已取消");
        }
        if (o.status < 4) {
            throw new Fail("司机接货后才能支付");
        }
        if (payType < 0 || payType > 4) {
            throw new Fail("请选择支付方式");
        }
        if (ticketId != 0 && ticketId != o.ticketId) {
            if (o.ticketId != 0) {
                throw new Fail("该订单已使用优惠券");
            }
            JSONObject t = ticket(u, ticketId);
            if (status(t) != 0) {
                throw new Fail("优惠券不可用");
            }
            t.put("ticketStatus", 1);
            o.ticketId = ticketId;
            reprice(o);
        }
        double fee = o.bill.getDouble("userFee");
        if (fee == 0) {
            o.paid = true;
        } else if (payType == 0) {
            throw new Fail("请选择支付方式");
        } else if (payType == 4) {
            payFromLimit(u, o);
        } else {
            o.payMethod = payType;
            o.claimPaid = payType == 1 ? 1 : 0;
        }
    }

    private boolean payFromLimit(User u, Order o) throws JSONException
    {
        double fee = o.bill.getDouble("userFee");
        if (u.available < fee) {
            throw new Fail("额度不足，请选择其他支付方式");
        }
        u.available = r2(u.available - fee);
        u.daybook.add(new JSONObject().put("time", format("yyyy-MM-dd HH:mm", new Date())).put("type", 2).put("amount", fee)
                .put("orderNumber", String.valueOf(1000000L + o.id)).put("moneyType", "订单支付"));
        o.payMethod = 4;
        o.paid = true;
        return true;
    }

    synchronized boolean paid(User u, int orderId)
    {
        if (!order(u, orderId).paid) {
            throw new Fail("订单尚未支付成功");
        }
        return true;
    }

    // ---- other people's actions (see BackendServer) ------------------------------------------

    synchronized void driverGrab(int orderId, int driverId)
    {
        Order o = order(orderId);
        if (!drivers.containsKey(driverId)) {
            throw new IllegalArgumentException("no driver " + driverId);
        }
        if (o.status != 0 && o.status != 1) {
            throw new IllegalStateException("order " + orderId + " is not waiting for drivers (status " + o.status + ")");
        }
        o.grabs.add(driverId);
    }

    synchronized void driverAdvance(int orderId, int status) throws JSONException
    {
        Order o = order(orderId);
        int[] from = status == 3 ? new int[] {2} : status == 4 ? new int[] {2, 3} : status == 6 ? new int[] {4, 5} : new int[] {4, 5, 6};
        boolean allowed = false;
        for (int s : from) {
            allowed |= o.status == s;
        }
        if (!allowed) {
            throw new IllegalStateException("order " + orderId + " has status " + o.status + ", can't go to " + status);
        }
        if (status == 3) {
            o.arrivedAt = System.currentTimeMillis();
        }
        if (status == 4) {
            o.waitingSecond = o.arrivedAt == 0 ? 0 : (System.currentTimeMillis() - o.arrivedAt) / 1000;
            reprice(o);
        }
        trace(o, status);
        if (status == 4 && o.payType == 4 && !o.paid && usersById.get(o.userId).available >= o.bill.getDouble("userFee")) {
            payFromLimit(usersById.get(o.userId), o);
        }
        if (status == 7) {
            JSONObject d = drivers.get(o.driverId);
            d.put("orderCount", d.getInt("orderCount") + 1);
        }
    }

    synchronized void driverConfirmCash(int orderId)
    {
        Order o = order(orderId);
        if (o.paid || o.status < 4) {
            throw new IllegalStateException("order " + orderId + " is paid or not picked up yet");
        }
        o.paid = true;
        o.claimPaid = 1;
        o.payMethod = 1;
    }

    synchronized void onlinePaid(int orderId)
    {
        Order o = order(orderId);
        if (o.paid || (o.payMethod != 2 && o.payMethod != 3)) {
            throw new IllegalStateException("order " + orderId + " has no pending WeChat/Alipay payment");
        }
        o.paid = true;
    }

    // ---- addresses, coupons, limit ----------------------------------------------------------

    private void saveAddress(User u, String cityCode, String lngLat, String address, String detail, String name, String phone) throws JSONException
    {
        for (Iterator<JSONObject> it = u.addresses.iterator(); it.hasNext(); ) {
            JSONObject a = it.next();
            if (a.getString("lngLat").equals(lngLat) && a.getString("address").equals(address)) {
                it.remove();
            }
        }
        u.addresses.add(0, new JSONObject().put("id", nextId++).put("cityCode", cityCode).put("lngLat", lngLat).put("address", str(address))
                .put("addressDetail", str(detail)).put("name", str(name)).put("phone", str(phone)).put("summary", str(address)).put("messager", str(name)));
    }

    synchronized JSONArray addresses(User u, Map<String, String> p) throws JSONException
    {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject a : u.addresses) {
            if (empty(p.get("cityCode")) || a.getString("cityCode").equals(p.get("cityCode"))) {
                list.add(a);
            }
        }
        return page(list, p);
    }

    private void addTickets(User u, JSONArray list) throws JSONException
    {
        for (int i = 0; i < list.length(); i++) {
            JSONObject t = list.getJSONObject(i);
            addTicket(u, t.getDouble("faceValue"), t.getString("remark"), t.getInt("days"), t.optInt("ticketType", 1));
        }
    }

    private void addTicket(User u, double faceValue, String remark, int days, int ticketType) throws JSONException
    {
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, days);
        u.tickets.add(new JSONObject().put("id", nextId++).put("faceValue", faceValue).put("remark", remark)
                .put("expiryDateEnd", format("yyyy-MM-dd", end.getTime())).put("ticketStatus", 0).put("ticketType", ticketType));
    }

    /** 0 usable, 1 used, -1 expired. */
    private static int status(JSONObject t) throws JSONException
    {
        if (t.getInt("ticketStatus") == 0 && t.getString("expiryDateEnd").compareTo(format("yyyy-MM-dd", new Date())) < 0) {
            return -1;
        }
        return t.getInt("ticketStatus");
    }

    private static JSONObject ticket(User u, int ticketId) throws JSONException
    {
        for (JSONObject t : u.tickets) {
            if (t.getInt("id") == ticketId) {
                return t;
            }
        }
        throw new Fail("优惠券不存在");
    }

    synchronized List<JSONObject> tickets(User u) throws JSONException
    {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject t : u.tickets) {
            list.add(new JSONObject(t.toString()).put("ticketStatus", status(t)));
        }
        return list;
    }

    synchronized void exchange(User u, String code) throws JSONException
    {
        String key = code == null ? "" : code.trim().toUpperCase(Locale.ROOT);
        if (key.isEmpty()) {
            throw new Fail("请输入兑换码");
        }
        if (usedCodes.contains(key)) {
            throw new Fail("兑换码已被使用");
        }
        JSONObject c = exchangeCodes.remove(key);
        if (c == null) {
            throw new Fail("兑换码无效");
        }
        usedCodes.add(key);
        addTicket(u, c.getDouble("faceValue"), c.getString("remark"), c.getInt("days"), 2);
    }

    synchronized void addExchangeCode(String code, double faceValue) throws JSONException
    {
        String key = code.trim().toUpperCase(Locale.ROOT);
        usedCodes.remove(key);
        exchangeCodes.put(key, new JSONObject().put("code", key).put("faceValue", faceValue).put("remark", "兑换码优惠券").put("days", 30));
    }

    synchronized JSONObject daybook(User u, Map<String, String> p) throws JSONException
    {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject d : u.daybook) {
            list.add(0, d);
        }
        // An account with no transactions gets no daybook at all.
        JSONObject detail = new JSONObject().put("userAccount", new JSONObject().put("amount", u.available).put("realAmount", u.limit));
        return list.isEmpty() ? detail : detail.put("daybook", page(list, p));
    }

    // ---- messages ---------------------------------------------------------------------------

    private JSONObject message(String title, String summary, String content) throws JSONException
    {
        return new JSONObject().put("id", nextId++).put("title", title).put("summary", summary).put("content", content)
                .put("createTime", format("yyyy-MM-dd HH:mm:ss", new Date()));
    }

    private JSONObject record(JSONObject message) throws JSONException
    {
        return new JSONObject().put("id", nextId++).put("isRead", 0).put("message", message);
    }

    synchronized int addMessage(String phone, String title, String content) throws JSONException
    {
        User u = usersByPhone.get(phone);
        if (u == null) {
            throw new IllegalArgumentException("no user with phone " + phone);
        }
        JSONObject message = message(title, content.length() > 30 ? content.substring(0, 30) + "…" : content, content);
        u.records.add(record(message));
        return message.getInt("id");
    }

    synchronized JSONArray messages(User u, Map<String, String> p)
    {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject r : u.records) {
            list.add(0, r);
        }
        return page(list, p);
    }

    private static JSONObject recordOf(User u, String key, int id) throws JSONException
    {
        for (JSONObject r : u.records) {
            if (("id".equals(key) ? r : r.getJSONObject("message")).getInt("id") == id) {
                return r;
            }
        }
        throw new Fail("消息不存在");
    }

    synchronized JSONObject messageDetail(User u, int messageId) throws JSONException
    {
        JSONObject r = recordOf(u, "message", messageId);
        JSONObject m = r.getJSONObject("message");
        return new JSONObject(m, new String[] {"id", "title", "summary", "content", "createTime"}).put("recordId", r.getInt("id")).put("isRead", r.getInt("isRead"));
    }

    synchronized void readMessage(User u, int messageId) throws JSONException
    {
        recordOf(u, "message", messageId).put("isRead", 1);
    }

    synchronized void deleteMessage(User u, int recordId) throws JSONException
    {
        u.records.remove(recordOf(u, "id", recordId));
    }

    synchronized int unread(User u) throws JSONException
    {
        int count = 0;
        for (JSONObject r : u.records) {
            count += r.getInt("isRead") == 0 ? 1 : 0;
        }
        return count;
    }

    // ---- routes -----------------------------------------------------------------------------

    private static JSONObject line(JSONObject in, int id) throws JSONException
    {
        JSONObject l = new JSONObject().put("id", id).put("lineName", in.optString("lineName", in.optString("name")));
        String[] keys = {"cityCode", "shipperName", "shipperPhone", "shipperAddress", "shipperAddressDetail", "shipperAddressOptional", "shipperLngLat"};
        for (String key : keys) {
            l.put(key, in.optString(key));
        }
        JSONArray consignees = in.optJSONArray("consignees");
        return l.put("consignees", consignees(consignees == null ? new JSONArray() : consignees)).put("userFixFee", 0);
    }

    synchronized JSONArray lines(User u, boolean fixed, Map<String, String> p)
    {
        return page(fixed ? u.fixedLines : u.lines, p);
    }

    synchronized boolean saveLine(User u, String json) throws JSONException
    {
        JSONObject in;
        try {
            in = new JSONObject(json == null ? "" : json);
        } catch (JSONException e) {
            throw new Fail("线路数据有误");
        }
        int id = in.optInt("id");
        if (in.optString("lineName", in.optString("name")).trim().isEmpty()) {
            throw new Fail("请输入线路名");
        }
        if (lngLat(in.optString("shipperLngLat")) == null) {
            throw new Fail("请选择发货地址");
        }
        JSONObject line = line(in, id == 0 ? nextId++ : id);
        if (line.getJSONArray("consignees").length() == 0) {
            throw new Fail("请选择收货地址");
        }
        if (id == 0) {
            u.lines.add(line);
        } else if (holds(u.lines, id) || holds(u.fixedLines, id)) {
            u.lines.set(u.lines.indexOf(lineOf(u, id)), line);
        } else {
            // The edited route is gone by now (deleted elsewhere): nothing is saved.
            return false;
        }
        return true;
    }

    private static boolean holds(List<JSONObject> lines, int lineId) throws JSONException
    {
        for (JSONObject l : lines) {
            if (l.getInt("id") == lineId) {
                return true;
            }
        }
        return false;
    }

    synchronized void deleteLine(User u, int lineId) throws JSONException
    {
        u.lines.remove(lineOf(u, lineId));
    }

    private static JSONObject lineOf(User u, int lineId) throws JSONException
    {
        for (JSONObject l : u.lines) {
            if (l.getInt("id") == lineId) {
                return l;
            }
        }
        for (JSONObject l : u.fixedLines) {
            if (l.getInt("id") == lineId) {
                throw new Fail("固定线路不能修改");
            }
        }
        throw new Fail("线路不存在");
    }

    // ---- versions, patches, ad --------------------------------------------------------------

    synchronized void publishVersion(int versionCode, String versionName, boolean forceUpdate, String updateInfo, byte[] apk) throws JSONException
    {
        String name = "app-" + versionCode + ".apk";
        files.put(name, apk != null ? apk : placeholderApk(versionName));
        versions.add(new JSONObject().put("versionCode", versionCode).put("versionName", versionName).put("forceUpdate", forceUpdate)
                .put("updateInfo", updateInfo).put("description", updateInfo).put("file", name));
    }

    /** The newest version as bare VersionInfo JSON; url points at /download/&lt;file&gt;. */
    synchronized JSONObject version(String base) throws JSONException
    {
        JSONObject newest = versions.get(0);
        for (JSONObject v : versions) {
            if (v.getInt("versionCode") > newest.getInt("versionCode")) {
                newest = v;
            }
        }
        String file = newest.getString("file");
        return new JSONObject(newest, new String[] {"versionCode", "versionName", "forceUpdate", "updateInfo", "description"})
                .put("url", base + "/download/" + file).put("size", files.get(file).length);
    }

    synchronized void publishPatch(int versionCode, String name, byte[] patch)
    {
        files.put("patch/" + name, patch);
        patches.add(new Object[] {versionCode, name});
    }

    synchronized JSONArray patches(int versionCode, String base)
    {
        JSONArray list = new JSONArray();
        for (Object[] patch : patches) {
            if ((Integer) patch[0] == versionCode) {
                list.put(base + "/download/patch/" + patch[1]);
            }
        }
        return list;
    }

    synchronized byte[] file(String name)
    {
        return files.get(name);
    }

    synchronized void setAd(String description, String webUrl, int dailyCount) throws JSONException
    {
        int seq = ad == null ? 1 : ad.getInt("seq") + 1;
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, 30);
        ad = new JSONObject().put("id", String.valueOf(seq)).put("description", description).put("webUrl", webUrl == null ? "" : webUrl)
                .put("fromDate", format("yyyy-MM-dd", new Date())).put("toDate", format("yyyy-MM-dd", end.getTime())).put("seq", seq)
                .put("popFrequency", dailyCount).put("duration", 5000);
        adDailyCount = dailyCount;
    }

    synchronized int adDailyCount()
    {
        return ad == null ? 0 : adDailyCount;
    }

    /** The current ad when it is newer than the one the app holds (seq). */
    synchronized JSONObject ad(int seq, String base) throws JSONException
    {
        if (ad == null || ad.getInt("seq") <= seq) {
            throw new Fail("暂无新广告");
        }
        return new JSONObject(ad.toString()).put("imgUrl", base + "/u/img/ad-" + ad.getInt("seq") + ".png");
    }

    // ---- helpers ----------------------------------------------------------------------------

    private static byte[] placeholderApk(String versionName)
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(versionName.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    private static JSONArray page(List<JSONObject> list, Map<String, String> p)
    {
        int size = Math.max(1, integer(p, "pageSize", 10));
        int from = (Math.max(1, integer(p, "pageNO", 1)) - 1) * size;
        JSONArray page = new JSONArray();
        for (int i = from; i < list.size() && i < from + size; i++) {
            page.put(list.get(i));
        }
        return page;
    }

    private static void addAll(List<JSONObject> list, JSONArray array) throws JSONException
    {
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
    }

    /** Great-circle distance in metres between two "lng,lat" points. */
    static double metres(String a, String b)
    {
        double[] p = lngLat(a);
        double[] q = lngLat(b);
        if (p == null || q == null) {
            return -1;
        }
        double dLat = Math.toRadians(q[1] - p[1]);
        double dLng = Math.toRadians(q[0] - p[0]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(p[1])) * Math.cos(Math.toRadians(q[1])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static double[] lngLat(String s)
    {
        String[] parts = s == null ? new String[0] : s.split(",");
        try {
            return parts.length == 2 ? new double[] {Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static int integer(Map<String, String> p, String key, int fallback)
    {
        String value = p.get(key);
        if (empty(value)) {
            return fallback;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new Fail("参数错误：" + key);
        }
    }

    private static double number(Map<String, String> p, String key)
    {
        try {
            double d = Double.parseDouble(p.get(key).trim().replace(',', '.'));
            if (d < 0 || Double.isNaN(d) || Double.isInfinite(d)) {
                throw new NumberFormatException();
            }
            return d;
        } catch (RuntimeException e) {
            throw new Fail("参数错误：" + key);
        }
    }

    private static int flag(Map<String, String> p, String key)
    {
        String value = p.get(key);
        return "1".equals(value) || "true".equalsIgnoreCase(value) ? 1 : 0;
    }

    static boolean empty(String s)
    {
        return s == null || s.trim().isEmpty();
    }

    private static String str(String s)
    {
        return s == null ? "" : s;
    }

    static double r2(double d)
    {
        return Math.round(d * 100) / 100.0;
    }

    static String format(String pattern, Date date)
    {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private String code(int length)
    {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < length; i++) {
            s.append(chars.charAt(random.nextInt(chars.length())));
        }
        return s.toString();
    }

    static byte[] read(InputStream in) throws IOException
    {
        if (in == null) {
            throw new IOException("missing resource");
        }
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
