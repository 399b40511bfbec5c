/*
 * Issues one HTTP request to the given URL and returns at most the first 64 bytes of a successful
 * response body as a string. It returns null on a non-OK status, an empty body or any error, and
 * closes the stream and connection in every path.
 */
package app.activation;

import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class HttpFetcher {

    private HttpFetcher() {
    }

    public static String fetch(String url) {
        HttpConnection conn = null;
        InputStream in = null;
        try {
            conn = (HttpConnection) Connector.open(url);
            conn.setRequestMethod(KeyLoader.CipherTableThread.decrypt(""));

            int code = conn.getResponseCode();
            if (code != HttpConnection.HTTP_OK) {
                return null;
            }

            in = conn.openInputStream();

            // Reads until the buffer is full or the stream ends, because one read may return fewer
            // bytes than asked; a 200-byte body yields only its first 64 bytes.
            byte[] body = new byte[64];
            int total = 0;
            while (total < body.length) {
                int len = in.read(body, total, body.length - total);
                if (len < 0) {
                    break;
                }
                total += len;
            }

            if (total == 0) {
                return null;
            }

            return new String(body, 0, total, KeyLoader.CipherTableThread.decrypt(""));
        } catch (Throwable ignore) {
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (conn != null) {
                    conn.close();
                }
            } catch (Throwable x) {
            }
        }

        return null;
    }
}
