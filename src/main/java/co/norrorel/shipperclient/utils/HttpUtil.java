/*
 * Blocking POST helper: sends a UTF-8 body over HttpURLConnection, reads the whole answer into
 * memory, and reports every failure as null.
 */
package co.norrorel.shipperclient.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {

    /**
     * POSTs the body (UTF-8) to the url on the calling thread.
     *
     * @return the answer's bytes, or null when the request fails
     */
    public static byte[] post(String url, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            // Any status other than 200, including other 2xx codes, gives null without reading the
            // body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            // Reads in 4 KB chunks until end of stream, copying only the n bytes each read
            // returned.
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            in.close();
            return buffer.toByteArray();
        } catch (Exception e) {
            // Exceptions are swallowed, so a bad URL, an I/O failure and a non-200 status all look
            // the same to the caller.
            return null;
        } finally {
            // Runs on every path, including the early returns, so the connection is always
            // disconnected.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
