/*
 * Stand-in for the app's own backend server, which can't be reached: a small working replacement on
 * the JDK's HttpServer, bound to 127.0.0.1, keeping its state in memory (see {@link Store}; seeded
 * from backend/seed.json). It answers the app's API (form POSTs, gzip bodies accepted; token in the
 * form or query) with the envelope {"code","msg","data"} (code 0 = success, 40001 = not logged in),
 * except /app/version, which answers the bare VersionInfo. It also serves the WebView pages under
 * /u/html/, images under /u/img/ and the APK and patch files under /download/.
 *
 * <p>What other people do is played by these calls (tests and runs make them):
 * <ul>
 * <li>{@link #lastSmsCode(String)}: the code of the last SMS sent to a phone (also printed as
 * "SMS to &lt;phone&gt;: &lt;code&gt;"), or null.</li>
 * <li>{@link #driverGrab(int, int)}: a driver grabs an order that waits for drivers (status 0/1).</li>
 * <li>{@link #driverArrive(int)}: the chosen driver arrives at the pick-up place (status 2 to 3).</li>
 * <li>{@link #driverPickUp(int)}: the driver has loaded the goods (status 2/3 to 4); waiting time since
 * arrival is billed, and an order paid from the credit limit (payType 4) is paid now if the limit
 * allows.</li>
 * <li>{@link #driverDeliver(int)}: the goods are handed over (status 4/5 to 6).</li>
 * <li>{@link #driverComplete(int)}: the driver closes the order (status 4..6 to 7).</li>
 * <li>{@link #driverConfirmCash(int)}: the driver confirms he got the cash (picked-up order becomes
 * paid).</li>
 * <li>{@link #onlinePaid(int)}: WeChat Pay or Alipay notifies that the payment the user chose in
 * /order/pay (payType 2 or 3) went through.</li>
 * <li>{@link #addMessage(String, String, String)}: the operator sends a message to a user.</li>
 * <li>{@link #addExchangeCode(String, double)}: the operator issues a coupon exchange code.</li>
 * <li>{@link #publishVersion(int, String, boolean, String, byte[])}: a new app version with its APK.</li>
 * <li>{@link #publishPatch(int, String, byte[])}: a hot patch for an app version.</li>
 * <li>{@link #setAd(String, String, int)}: the operator sets the ad (a new seq each time).</li>
 * </ul>
 * These throw IllegalArgumentException / IllegalStateException when the order, driver or user is
 * unknown or the order is in the wrong state.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import javax.imageio.ImageIO;

public class BackendServer implements HttpHandler
{
    private final int requestedPort;
    private final Store store = new Store();
    private HttpServer server;
    private ExecutorService executor;

    public BackendServer(int port)
    {
        requestedPort = port;
    }

    public static void main(String[] args) throws IOException
    {
        BackendServer backend = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        backend.start();
        System.out.println("Backend listening on http://127.0.0.1:" + backend.getPort());
    }

    public void start() throws IOException
    {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this);
        server.start();
    }

    public int getPort()
    {
        return server.getAddress().getPort();
    }

    public void stop()
    {
        server.stop(0);
        executor.shutdownNow();
    }

    // ---- other people's actions -------------------------------------------------------------

    public String lastSmsCode(String phone)
    {
        return store.lastSmsCode(phone);
    }

    public void driverGrab(int orderId, int driverId)
    {
        store.driverGrab(orderId, driverId);
    }

    public void driverArrive(int orderId)
    {
        advance(orderId, 3);
    }

    public void driverPickUp(int orderId)
    {
        advance(orderId, 4);
    }

    public void driverDeliver(int orderId)
    {
        advance(orderId, 6);
    }

    public void driverComplete(int orderId)
    {
        advance(orderId, 7);
    }

    private void advance(int orderId, int status)
    {
        try {
            store.driverAdvance(orderId, status);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void driverConfirmCash(int orderId)
    {
        store.driverConfirmCash(orderId);
    }

    public void onlinePaid(int orderId)
    {
        store.onlinePaid(orderId);
    }

    /** Returns the new message's id (the messageId the app asks for). */
    public int addMessage(String phone, String title, String content)
    {
        try {
            return store.addMessage(phone, title, content);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void addExchangeCode(String code, double faceValue)
    {
        try {
            store.addExchangeCode(code, faceValue);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void publishVersion(int versionCode, String versionName, boolean forceUpdate, String updateInfo, byte[] apk)
    {
        try {
            store.publishVersion(versionCode, versionName, forceUpdate, updateInfo, apk);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The patch is served at /download/patch/&lt;name&gt;; the app saves it as &lt;name&gt;.apatch. */
    public void publishPatch(int versionCode, String name, byte[] patch)
    {
        store.publishPatch(versionCode, name, patch);
    }

    /** dailyCount is both /ad/getAdNum and the ad's popFrequency; webUrl should be http(s). */
    public void setAd(String description, String webUrl, int dailyCount)
    {
        try {
            store.setAd(description, webUrl, dailyCount);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- HTTP -------------------------------------------------------------------------------

    @Override
    public void handle(HttpExchange exchange) throws IOException
    {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> p = params(exchange);
            String host = exchange.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + getPort());
            byte[] file = path.startsWith("/download/") ? store.file(path.substring("/download/".length())) : null;
            if (file != null) {
                send(exchange, 200, path.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream", file);
            } else if (path.startsWith("/u/img/") && path.endsWith(".png")) {
                send(exchange, 200, "image/png", png(path));
            } else if (path.startsWith("/u/html/")) {
                String page;
                synchronized (store) {
                    try {
                        page = page(path, p);
                    } catch (Store.Fail fail) {
                        page = html("出错了", "<p>" + esc(fail.getMessage()) + "</p>");
                    }
                }
                send(exchange, page != null ? 200 : 404, "text/html; charset=utf-8", (page != null ? page : html("页面不存在", "")).getBytes(StandardCharsets.UTF_8));
            } else if ("/app/version".equals(path)) {
                send(exchange, 200, "application/json; charset=utf-8", store.version(base).toString().getBytes(StandardCharsets.UTF_8));
            } else {
                JSONObject envelope = new JSONObject();
                String body;
                synchronized (store) {
                    try {
                        envelope.put("code", 0).put("msg", "").put("data", api(path, p, base));
                    } catch (Store.Fail fail) {
                        envelope.put("code", fail.code).put("msg", fail.getMessage()).put("data", JSONObject.NULL);
                    }
                    body = envelope.toString();
                }
                send(exchange, envelope.getInt("code") == 404 ? 404 : 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private Object api(String path, Map<String, String> p, String base) throws JSONException
    {
        Store s = store;
        switch (path) {
            case "/user/sendValidateCode":
                s.sendCode(p.get("phone"));
                return true;
            case "/user/login":
                return s.login(p.get("phone"), p.get("validateCode"));
            case "/user/info":
                return s.profile(me(p), base);
            case "/user/userinfo/save":
                s.saveProfile(me(p), p);
                return true;
            case "/city/all":
                return s.cities();
            case "/city/b/all":
                Store.enterprise(me(p));
                return s.cities();
            case "/city/vehicles":
                return s.vehicles(p.get("cityCode"));
            case "/city/exurb":
                return s.exurbs(p.get("cityCode"));
            case "/order/estimatePrice":
                return s.estimate(s.optionalUser(p.get("token")), p);
            case "/order/b/estimatePrice":
                Store.enterprise(me(p));
                return s.estimate(me(p), p);
            case "/order/create":
                return s.createOrder(me(p), p, false);
            case "/order/b/create":
                Store.enterprise(me(p));
                return s.createOrder(me(p), p, true);
            case "/order/line/create":
                return s.createLineOrder(me(p), p);
            case "/order/list":
                return s.orders(me(p), false, p);
            case "/order/history":
                return s.orders(me(p), true, p);
            case "/order/detail":
                return s.orderJson(me(p), id(p, "orderId"));
            case "/order/notifyCount":
                return s.notifyCount(me(p), id(p, "orderId"));
            case "/order/grabList/v105":
                return s.grabList(me(p), id(p, "orderId"));
            case "/order/chooseDriver/v105":
                s.chooseDriver(me(p), id(p, "orderId"), id(p, "driverId"));
                return true;
            case "/order/cancel/reason":
                s.cancelReason(me(p), id(p, "orderId"), p.get("reason"));
                return true;
            case "/order/user/cancel":
                s.cancel(me(p), id(p, "orderId"));
                return true;
            case "/order/updateExt":
                return s.updateExt(me(p), id(p, "orderId"), p);
            case "/order/evaluate":
                s.evaluate(me(p), id(p, "orderId"), p.get("driverScore"), p.get("comment"));
                return true;
            case "/order/pay":
                // The older Alipay screen sends the orderId alone: no payType is its Alipay payment (3).
                s.pay(me(p), id(p, "orderId"), Store.integer(p, "payType", 3), Store.integer(p, "ticketId", 0));
                return true;
            case "/order/pay/confirm":
                return s.paid(me(p), id(p, "orderId"));
            case "/driver/get":
                return s.driver(id(p, "driverId"));
            case "/address/list/v210":
                return s.addresses(me(p), p);
            case "/user/ticket/list":
                return new JSONArray(s.tickets(me(p)));
            case "/user/exchange":
                s.exchange(me(p), p.get("code"));
                return true;
            case "/user/daybook":
                return s.daybook(me(p), p);
            case "/message/list":
                return s.messages(me(p), p);
            case "/message/detail":
                return s.messageDetail(me(p), id(p, "messageId"));
            case "/message/read":
                s.readMessage(me(p), id(p, "messageId"));
                return true;
            case "/message/delete":
                s.deleteMessage(me(p), id(p, "recordId"));
                return true;
            case "/message/unread":
                return s.unread(me(p));
            case "/line/list":
                return s.lines(me(p), false, p);
            case "/line/follow/list":
                return s.lines(me(p), true, p);
            case "/line/save":
                return s.saveLine(me(p), p.get("line"));
            case "/line/delete":
                s.deleteLine(me(p), id(p, "lineId"));
                return true;
            case "/app/patch/check":
                return s.patches(Store.integer(p, "versionCode", 0), base).length() > 0;
            case "/app/patch/list":
                return s.patches(Store.integer(p, "versionCode", 0), base);
            case "/ad/getAdNum":
                return s.adDailyCount();
            case "/ad/getAd":
                return s.ad(Store.integer(p, "seq", 0), base);
            default:
                throw new Store.Fail(404, "接口不存在");
        }
    }

    private Store.User me(Map<String, String> p)
    {
        return store.user(p.get("token"));
    }

    private static int id(Map<String, String> p, String key)
    {
        int id = Store.integer(p, key, 0);
        if (id <= 0) {
            throw new Store.Fail("参数错误：" + key);
        }
        return id;
    }

    /** Query and form fields together; a gzip body (Content-Encoding: gzip) is unpacked first. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException
    {
        Map<String, String> p = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), p);
        byte[] body = Store.read(exchange.getRequestBody());
        String encoding = exchange.getRequestHeaders().getFirst("Content-Encoding");
        if (body.length > 0 && encoding != null && encoding.toLowerCase().contains("gzip")) {
            body = Store.read(new GZIPInputStream(new ByteArrayInputStream(body)));
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void parseForm(String form, Map<String, String> p) throws IOException
    {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            if (!key.isEmpty()) {
                p.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException
    {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A plain picture in a colour of its own name: ad images and enterprise logos. */
    private static byte[] png(String path) throws IOException
    {
        BufferedImage image = new BufferedImage(480, 640, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x1E88E5 ^ (path.hashCode() & 0x3F3F3F)));
        g.fillRect(0, 0, 480, 640);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---- WebView pages ----------------------------------------------------------------------

    private String page(String path, Map<String, String> p) throws JSONException, IOException
    {
        switch (path) {
            case "/u/html/price.html":
                return pricePage(p.get("cityCode"));
            case "/u/html/extra-service.html":
                JSONObject v = store.vehicle(p.get("cityCode"), Store.integer(p, "vehicleType", 0));
                String rates = v == null ? "null" : new JSONObject(v, new String[] {"vehicleName", "moveFee", "upstairsFee", "checkFee"}).toString();
                String template = new String(Store.read(BackendServer.class.getResourceAsStream("/backend/extra-service.html")), StandardCharsets.UTF_8);
                return template.replace("RATES_JSON", rates.replace("</", "<\\/"));
            case "/u/html/order-track.html":
                return trackPage(p);
            default:
                return null;
        }
    }

    private String pricePage(String cityCode) throws JSONException
    {
        String city = store.cityName(cityCode);
        JSONArray rates = store.rates(cityCode);
        if (city == null || rates.length() == 0) {
            return html("资费说明", "<p>当前城市暂不提供服务</p>");
        }
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < rates.length(); i++) {
            JSONObject v = rates.getJSONObject(i);
            rows.append("<tr><td>").append(esc(v.getString("vehicleName"))).append("<br><small>").append(esc(v.getString("capacity")))
                    .append("</small></td><td>").append(v.get("startFee")).append("元<br><small>含").append(v.get("includedKm"))
                    .append("公里</small></td><td>").append(v.get("perKmFee")).append("元/公里</td><td>").append(v.get("stopFee"))
                    .append("元/个</td><td>").append(v.get("nightFee")).append("元</td><td>超").append(v.get("longKm")).append("公里加")
                    .append(v.get("longPerKmFee")).append("元/公里</td><td>").append(v.get("freeWaitMinutes")).append("分钟内免费，之后")
                    .append(v.get("waitPerMinute")).append("元/分钟</td></tr>");
        }
        return html(city + "资费说明", "<table><tr><th>车型</th><th>起步价</th><th>超里程</th><th>多点配送</th><th>夜间(22:00-6:00)</th>"
                + "<th>远途</th><th>等候</th></tr>" + rows + "</table><p>多点配送从第二个卸货点起按个计费；搬运、上楼、验货等额外服务按下单时所选计费；"
                + "优惠券和企业折扣在支付时抵扣。</p>");
    }

    private String trackPage(Map<String, String> p) throws JSONException
    {
        JSONObject order;
        try {
            order = store.orderJson(store.user(p.get("token")), id(p, "orderId"));
        } catch (Store.Fail fail) {
            return html("订单跟踪", "<p>" + esc(fail.getMessage()) + "</p>");
        }
        StringBuilder body = new StringBuilder("<p>订单号：").append(order.getLong("orderNo")).append("</p>");
        if (order.getInt("driverId") > 0) {
            JSONObject driver = store.driver(order.getInt("driverId"));
            body.append("<p>司机：").append(esc(driver.getString("name"))).append(" ").append(esc(driver.getString("licenseNumber")))
                    .append(" <a href=\"tel:").append(driver.getString("phone")).append("\">").append(driver.getString("phone")).append("</a></p>");
        }
        body.append("<ul>");
        JSONArray traces = order.getJSONArray("orderRecords");
        for (int i = traces.length() - 1; i >= 0; i--) {
            JSONObject t = traces.getJSONObject(i);
            body.append("<li>").append(esc(t.getString("createTime"))).append(" ").append(esc(t.getString("remark"))).append("</li>");
        }
        return html("订单跟踪", body.append("</ul>").toString()).replace("<head>", "<head><meta http-equiv=\"refresh\" content=\"30\">");
    }

    private static String html(String title, String body)
    {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + esc(title) + "</title><style>body{font-family:sans-serif;font-size:14px;padding:0 10px}"
                + "table{border-collapse:collapse;width:100%}td,th{border:1px solid #ddd;padding:4px;font-size:12px}</style></head><body><h3>"
                + esc(title) + "</h3>" + body + "</body></html>";
    }

    private static String esc(String s)
    {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
