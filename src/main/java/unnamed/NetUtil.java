/*
 * Static helpers that pause the current thread and read a URL's whole response body as text, plus
 * shared layout defaults.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class NetUtil {
    public static int defaultPadding = 20;
    public static int spriteCount;
    public static int defaultWidth;
    public static int defaultHeight;

    static {
        // Runs when the class first loads, so MainCanvas.gameScreen and its sprites must already
        // exist by then or class initialization fails.
        spriteCount = MainCanvas.gameScreen.sprites.size();
        defaultWidth = 80;
        defaultHeight = 80;
    }

    public static void sleepQuietly(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static String fetchUrl(String url) {
        try {
            HttpConnection connection = (HttpConnection) Connector.open(url);
            connection.setRequestMethod(Strings.get(""));
            InputStream stream = connection.openInputStream();
            StringBuffer buffer = new StringBuffer();

            int read;
            while ((read = stream.read()) != -1) {
                // Each byte becomes one char, so multi-byte encodings such as UTF-8 are not
                // decoded.
                buffer.append((char) read);
            }

            stream.close();
            connection.close();
            return buffer.toString();
        } catch (IOException e) {
            // Any I/O failure returns null rather than throwing, so callers must handle null.
            return null;
        }
    }
}
