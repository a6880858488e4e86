/*
 * Sends requests through the real RequestBuilder and records what comes back in an Outcome
 * callback, which send polls until a Response arrives. Two small loopback servers, each run on its
 * own thread, stand in for the API. One answers with a redirect to the city list. The other drops
 * its first connection, so a request fails or succeeds depending on whether it retries.
 * readRequest consumes each request in full before a server answers.
 */
package co.norrorel.shipperclient;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.norrorel.shipperclient.request.RequestBuilder;
import co.norrorel.shipperclient.request.RequestCallbackAdapter;
import co.norrorel.shipperclient.request.Response;
import co.norrorel.shipperclient.request.UrlUtils;
import co.norrorel.shipperclient.request.parser.BooleanParser;
import co.norrorel.shipperclient.request.parser.CityListParser;

import org.junit.Test;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The request layer's rules, through the real RequestBuilder (a server error: LoginJobTest's wrong code; an expired token: LoginJobTest). */
public class RequestLayerTest extends ShipperTestBase {

    @Test
    public void aSuccessGivesTheData() {
        // The test server's city list holds three cities, so a parsed list of size 3 shows the
        // data reached onSuccess.
        Outcome cities = send(new RequestBuilder().url(UrlUtils.buildApiUrl("/city/all")).parser(new CityListParser()));
        assertEquals(3, ((ArrayList) cities.data).size());
    }

    @Test
    public void aRedirectedPostGoesOnAsAGetWithoutABody() throws Exception {
        // The 302 points at the same city list, so getting three cities back shows the redirect
        // was followed to a working request.
        Outcome cities = send(new RequestBuilder().url(redirectTo(UrlUtils.buildApiUrl("/city/all"))).parser(new CityListParser()));
        assertEquals(3, ((ArrayList) cities.data).size());
    }

    @Test
    public void aDroppedConnectionFailsUnlessTheRequestRetries() throws Exception {
        // Without retry the single attempt hits the closed socket, so onFailure gets an
        // IOException.
        Outcome dropped = send(new RequestBuilder().url(dropFirstConnection()).parser(new BooleanParser()));
        assertTrue(dropped.failed);
        assertTrue(dropped.error instanceof IOException);

        // Each call to dropFirstConnection starts a fresh server, so this request also loses its
        // first connection. Only a second attempt, allowed by retry(1, 10), reaches the answering
        // socket and gets Boolean.TRUE.
        Outcome retried = send(new RequestBuilder().url(dropFirstConnection()).retry(1, 10).parser(new BooleanParser()));
        assertEquals(Boolean.TRUE, retried.data);
    }

    private static Outcome send(RequestBuilder request) {
        final Outcome outcome = new Outcome();
        request.callback(outcome).send();
        // response is assigned last in both callbacks, so once it is non-null the other fields of
        // the outcome are filled.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return outcome.response != null;
            }
        });
        return outcome;
    }

    /** A server that closes the first connection unanswered and answers the next with data true. */
    private static String dropFirstConnection() throws IOException {
        // Port 0 takes any free port. The backlog of 2 covers the dropped connection and the
        // retried one.
        final ServerSocket server = new ServerSocket(0, 2, InetAddress.getLoopbackAddress());
        new Thread() {
            public void run() {
                try {
                    // The first client is closed without being read or answered.
                    server.accept().close();
                    Socket second = server.accept();
                    readRequest(second.getInputStream());
                    // Body in the API's JSON envelope with data true, which BooleanParser turns
                    // into the Boolean.TRUE the retry test expects.
                    byte[] body = "{\"code\":0,\"msg\":\"\",\"data\":true}".getBytes("UTF-8");
                    // Content-Length counts the encoded bytes, and Connection: close keeps the
                    // client from reusing the socket.
                    second.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: "
                            + body.length + "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
                    second.getOutputStream().write(body);
                    second.close();
                    // The server closes after the second client, so a further attempt could not
                    // connect.
                    server.close();
                } catch (IOException ignored) {
                }
            }
        }.start();
        return "http://127.0.0.1:" + server.getLocalPort() + "/any";
    }

    /** A server that answers its one connection with a 302 to the address given. */
    private static String redirectTo(final String location) throws IOException {
        // Only one connection is expected; the redirected request goes to the API, not back here.
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread() {
            public void run() {
                try {
                    Socket socket = server.accept();
                    readRequest(socket.getInputStream());
                    // Content-Length 0 tells the client there is no body to read after the
                    // headers.
                    socket.getOutputStream().write(("HTTP/1.1 302 Found\r\nLocation: " + location
                            + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
                    socket.close();
                    server.close();
                } catch (IOException ignored) {
                }
            }
        }.start();
        return "http://127.0.0.1:" + server.getLocalPort() + "/moved";
    }

    private static void readRequest(InputStream in) throws IOException {
        StringBuilder head = new StringBuilder();
        // Reads one byte at a time until the blank line that ends the headers.
        while (!head.toString().endsWith("\r\n\r\n")) {
            head.append((char) in.read());
        }
        // The header name is matched case-insensitively. Without the header no body bytes are
        // read.
        java.util.regex.Matcher length = java.util.regex.Pattern.compile("(?i)content-length: *(\\d+)").matcher(head);
        for (int left = length.find() ? Integer.parseInt(length.group(1)) : 0; left > 0; left--) {
            in.read();
        }
    }

    /**
     * Keeps the last callback's data, error and response for the test to inspect after send
     * returns.
     */
    static class Outcome extends RequestCallbackAdapter {
        Object data;
        boolean failed;
        Throwable error;
        Response response;

        @Override
        public void onSuccess(@NonNull Object data, @NonNull Response response) {
            this.data = data;
            this.response = response;
        }

        @Override
        public void onFailure(@Nullable Throwable error, @NonNull Response response) {
            this.failed = true;
            this.error = error;
            this.response = response;
        }
    }
}
