/*
 * Static calls for the logged-in user's profile, message records and saved routes. Each method
 * builds one RequestBuilder with a URL from UrlUtils.buildApiUrl, adds its parameters as strings,
 * picks the parser that turns the answer into the result type, attaches the caller's callback and
 * sends it. No state is kept between calls. Paged lists send the page and size as pageNO and
 * pageSize.
 */
package co.norrorel.shipperclient.request.api;

import co.norrorel.shipperclient.model.ShipperLine;
import co.norrorel.shipperclient.request.RequestBuilder;
import co.norrorel.shipperclient.request.RequestCallbackAdapter;
import co.norrorel.shipperclient.request.UrlUtils;
import co.norrorel.shipperclient.request.parser.BooleanParser;
import co.norrorel.shipperclient.request.parser.DoubleParser;
import co.norrorel.shipperclient.request.parser.SystemNoticeListParser;
import co.norrorel.shipperclient.request.parser.SystemNoticeParser;
import co.norrorel.shipperclient.request.parser.ShipperLineListParser;
import co.norrorel.shipperclient.request.parser.UserProfileParser;

import org.json.JSONException;

/**
 * The user's profile, messages and routes. Pages count from 1.
 */
public class FleetMessageApi {

    /**
     * The logged-in user's profile, as a UserProfile.
     */
    public static void getUserInfo(RequestCallbackAdapter callback) {
        // Sends no parameters. UserProfileParser makes the callback's success result a single
        // profile object.
        new RequestBuilder().url(UrlUtils.buildApiUrl("/user/info"))
                .parser(new UserProfileParser())
                .callback(callback)
                .send();
    }

    /**
     * The number of unread messages, as a Double.
     */
    public static void checkUnreadMessages(RequestCallbackAdapter callback) {
        // DoubleParser delivers the count as a Double even though it is whole, so callers needing
        // an int must convert it.
        new RequestBuilder().url(UrlUtils.buildApiUrl("/message/unread"))
                .parser(new DoubleParser())
                .callback(callback)
                .send();
    }

    /**
     * The user's message records, as a list of SystemNotice.
     */
    public static void listMessages(int page, int size, RequestCallbackAdapter callback) {
        // page and size are sent unchecked as decimal strings: page 1, size 20 gives pageNO=1 and
        // pageSize=20.
        new RequestBuilder().url(UrlUtils.buildApiUrl("/message/list"))
                .param("pageNO", String.valueOf(page))
                .param("pageSize", String.valueOf(size))
                .parser(new SystemNoticeListParser())
                .callback(callback)
                .send();
    }

    /**
     * Fetches one message by messageId. SystemNoticeParser makes the result a single SystemNotice
     * rather than the list that listMessages gives.
     */
    public static void getMessageDetail(int messageId, RequestCallbackAdapter callback) {
        new RequestBuilder().url(UrlUtils.buildApiUrl("/message/detail"))
                .param("messageId", String.valueOf(messageId))
                .parser(new SystemNoticeParser())
                .callback(callback)
                .send();
    }

    /**
     * callback may be null.
     */
    public static void markMessageRead(int messageId, RequestCallbackAdapter callback) {
        // BooleanParser turns the server's answer into a Boolean result for the callback.
        new RequestBuilder().url(UrlUtils.buildApiUrl("/message/read"))
                .param("messageId", String.valueOf(messageId))
                .parser(new BooleanParser())
                .callback(callback)
                .send();
    }

    /**
     * Deletes a message record; recordId is the record's id, not the message's.
     */
    public static void removeMessage(int recordId, RequestCallbackAdapter callback) {
        // Sent as recordId, unlike the messageId that getMessageDetail and markMessageRead send.
        new RequestBuilder().url(UrlUtils.buildApiUrl("/message/delete"))
                .param("recordId", String.valueOf(recordId))
                .parser(new BooleanParser())
                .callback(callback)
                .send();
    }

    /**
     * The user's common routes, as a list of ShipperLine.
     */
    public static void listFleetLines(int page, int size, RequestCallbackAdapter callback) {
        // Same paging and parser as listFleetFollows; only the path differs, so both deliver
        // ShipperLine lists.
        new RequestBuilder().url(UrlUtils.buildApiUrl("/line/list"))
                .param("pageNO", String.valueOf(page))
                .param("pageSize", String.valueOf(size))
                .parser(new ShipperLineListParser())
                .callback(callback)
                .send();
    }

    /**
     * The user's fixed routes, priced, as a list of ShipperLine.
     */
    public static void listFleetFollows(int page, int size, RequestCallbackAdapter callback) {
        // Shares listFleetLines' paging and ShipperLineListParser, so a caller can handle both
        // answers the same way.
        new RequestBuilder().url(UrlUtils.buildApiUrl("/line/follow/list"))
                .param("pageNO", String.valueOf(page))
                .param("pageSize", String.valueOf(size))
                .parser(new ShipperLineListParser())
                .callback(callback)
                .send();
    }

    /**
     * Saves the route, sent as one JSON object; id 0 makes a new route.
     */
    public static void saveFleetLine(ShipperLine line, RequestCallbackAdapter callback) throws JSONException {
        // line.toJson() can throw JSONException, which reaches the caller before any request is
        // sent. The whole route travels as one string parameter named line.
        new RequestBuilder().url(UrlUtils.buildApiUrl("/line/save"))
                .param("line", line.toJson().toString())
                .parser(new BooleanParser())
                .callback(callback)
                .send();
    }

    /**
     * Deletes the route with that id, and BooleanParser reports the outcome as a Boolean.
     */
    public static void removeFleetLine(int lineId, RequestCallbackAdapter callback) {
        new RequestBuilder().url(UrlUtils.buildApiUrl("/line/delete"))
                .param("lineId", String.valueOf(lineId))
                .parser(new BooleanParser())
                .callback(callback)
                .send();
    }
}
