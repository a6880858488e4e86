package co.norrorel.shipperclient.request.api;

import co.norrorel.shipperclient.model.OrderDetail;
import co.norrorel.shipperclient.model.ShipperLine;
import co.norrorel.shipperclient.request.RequestBuilder;
import co.norrorel.shipperclient.request.RequestCallbackAdapter;
import co.norrorel.shipperclient.request.UrlUtils;
import co.norrorel.shipperclient.request.parser.DoubleParser;
import co.norrorel.shipperclient.request.parser.CityListParser;
import co.norrorel.shipperclient.request.parser.DriverDetailParser;
import co.norrorel.shipperclient.request.parser.OrderListParser;
import co.norrorel.shipperclient.request.parser.OrderParser;

/**
 * Orders, drivers and satellite cities. Pages count from 1.
 */
public class OrderApi {

    /**
     * The user's orders that are not finished yet, as a list of Order.
     */
    public static void listUserWaybillOrders(int page, int size, RequestCallbackAdapter callback) {
        // Same parser and parameters as listHistoryOrders; only the path differs.
        new RequestBuilder().url(UrlUtils.buildApiUrl("/order/list"))
                .param("pageNO", String.valueOf(page))
                .param("pageSize", String.valueOf(size))
                .parser(new OrderListParser())
                .callback(callback)
                .send();
    }

    /**
     * The user's finished orders, as a list of Order.
     */
    public static void listHistoryOrders(int page, int size, RequestCallbackAdapter callback) {
        new RequestBuilder().url(UrlUtils.buildApiUrl("/order/history"))
                .param("pageNO", String.valueOf(page))
                .param("pageSize", String.valueOf(size))
                .parser(new OrderListParser())
                .callback(callback)
                .send();
    }

    public static void getOrderDetail(int orderId, RequestCallbackAdapter callback) {
        new RequestBuilder().url(UrlUtils.buildApiUrl("/order/detail"))
                .param("orderId", String.valueOf(orderId))
                .parser(new OrderParser())
                .callback(callback)
                .send();
    }

    /**
     * The driver's details, as a DriverDetail.
     */
    public static void getDriver(int driverId, RequestCallbackAdapter callback) {
        new RequestBuilder().url(UrlUtils.buildApiUrl("/driver/get"))
                .param("driverId", String.valueOf(driverId))
                .parser(new DriverDetailParser())
                .callback(callback)
                .send();
    }

    /**
     * Replaces the order's extra services; the answer is the updated Order. Flags go as 0 or 1,
     * and an unknown extra price is left out.
     */
    public static void updateOrderExt(int orderId, OrderDetail ext, RequestCallbackAdapter callback) {
        // remarks is passed as the OrderDetail holds it, with no default.
        RequestBuilder request = new RequestBuilder().url(UrlUtils.buildApiUrl("/order/updateExt"))
                .param("orderId", String.valueOf(orderId))
                .param("isMove", ext.isMove() ? "1" : "0")
                .param("isUpstairs", ext.isUpstairs() ? "1" : "0")
                .param("isCheck", ext.isCheck() ? "1" : "0")
                .param("upstairsNum", String.valueOf(ext.getUpstairsNum()))
                .param("checkNum", String.valueOf(ext.getCheckNum()))
                .param("isReceipt", ext.isReceipt() ? "1" : "0")
                .param("isFollow", ext.isFollow() ? "1" : "0")
                .param("remarks", ext.getRemarks());
        // NaN marks an unknown price. Any other value is sent, 0 included, and String.valueOf
        // writes 12 as "12.0".
        if (!Double.isNaN(ext.getExtraPrice())) {
            request.param("extraPrice", String.valueOf(ext.getExtraPrice()));
        }
        request.parser(new OrderParser()).callback(callback).send();
    }

    /**
     * Places an order on a fixed route. plusDay -1 means now (order type 1); otherwise the order
     * is booked for that many days ahead at hour:minute (order type 2). The answer is the new
     * order's id.
     */
    public static void createOrder(ShipperLine line, int plusDay, int hour, int minute, RequestCallbackAdapter callback) {
        // orderType is "1" only when plusDay is -1, and "2" for any other value. plusDay, hour and
        // minute are sent in both cases.
        new RequestBuilder().url(UrlUtils.buildApiUrl("/order/line/create"))
                .param("lineId", String.valueOf(line.getId()))
                .param("orderType", plusDay == -1 ? "1" : "2")
                .param("plusDay", String.valueOf(plusDay))
                .param("hour", String.valueOf(hour))
                .param("minute", String.valueOf(minute))
                .parser(new DoubleParser())
                .callback(callback)
                .send();
    }

    /**
     * The satellite cities of a city, as a list of City.
     */
    public static void loadExurbCities(String cityCode, RequestCallbackAdapter callback) {
        // cityCode is sent unchanged.
        new RequestBuilder().url(UrlUtils.buildApiUrl("/city/exurb"))
                .param("cityCode", cityCode)
                .parser(new CityListParser())
                .callback(callback)
                .send();
    }
}
