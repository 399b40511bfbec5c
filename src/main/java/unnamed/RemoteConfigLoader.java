/*
 * Invoked as a Callback, it runs on its own thread. It clears all slot flags and reads a number
 * from a bundled resource to build the request address. It then fetches text over HTTP and enables
 * each slot whose field in the reply equals a fixed token. After loading, whether or not it
 * succeeded, run clears MainCanvas.overlay. Every failure inside loadSlotFlags is swallowed, so
 * slots stay disabled unless the fetch and parse succeed.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Fetches a comma-separated list over HTTP and sets each slot's flag
 * in {@link #slotEnabled} from it.
 */
public class RemoteConfigLoader extends Thread implements Callback
{

    public static boolean[] slotEnabled = new boolean[60];

    /**
     * Only starts the thread. A Thread can be started once, so a second run2 on the same instance
     * throws IllegalThreadStateException.
     */
    public final void run2()
    {
        start();
    }

    public final void run()
    {
        try
        {
            loadSlotFlags();
           
            MainCanvas.overlay = null;
        } catch (Exception e)
        {
           
        }
    }

    public void loadSlotFlags()
    {
        int i;
        // Flags are reset first, so a failed or short reply leaves slots disabled rather than
        // stale.
        for (i = 0; i < slotEnabled.length; i++)
        {
            slotEnabled[i] = false;
        }

        try
        {
            // the address is built from a number stored in a bundled resource
            String source = new String(new byte[]{}) + readResourceInt();
            // httpGet returns null on IOException; that case is handled by the check below.
            String blockX = httpGet(source);

            if (blockX == null || blockX.length() == 0)
            {
                return;
            }
            // Expect simple comma list; split and apply
            if (blockX.indexOf(',') == -1)
            {
                // A reply without a comma, even a single field, changes no flags.
                return;
            }
            String[] parts = splitBy(blockX.trim(), Labels.decode(""));
            // Fields beyond the array length are ignored, and missing ones stay false. For
            // example, 3 fields set slots 0–2 only.
            int count = parts.length < slotEnabled.length ? parts.length : slotEnabled.length;
            for (i = 0; i < count; i++)
            {
                // A slot is enabled only when its trimmed field equals the decoded token exactly.
                slotEnabled[i] = Labels.decode("").equals(parts[i].trim());
            }
        } catch (Exception e)
        {

        }
    }

    /**
     * Reads a bundled resource fully, 32 bytes at a time, and returns it trimmed. It returns an
     * empty string if the resource is missing or unreadable.
     */
    public String readTextResource()
    {
        try
        {
            InputStream is = Object.class.getResourceAsStream(Labels.decode(""));
            if (is == null)
            {
                return "";
            }
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[32];
            int n;
            while ((n = is.read(buf)) != -1)
            {
                bos.write(buf, 0, n);
            }
            is.close();
            String raw = new String(bos.toByteArray()).trim();
            return raw;
        } catch (Exception e)
        {
            return "";
        }
    }

    /**
     * Uses the same read loop but parses the trimmed text as an int. It returns -1 for a missing
     * resource, a read error or non-numeric text.
     */
    public int readResourceInt()
    {
        try
        {
            InputStream is = Object.class.getResourceAsStream(Strings.decode(""));
            if (is == null)
            {
                return -1;
            }
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[32];
            int n;
            while ((n = is.read(buf)) != -1)
            {
                bos.write(buf, 0, n);
            }
            is.close();
            String raw = new String(bos.toByteArray()).trim();
            int val = Integer.parseInt(raw);
            return val;
        } catch (Exception e)
        {
            return -1;
        }
    }

    /**
     * Reads the body one byte at a time and widens each byte to a char, so multi-byte text is not
     * decoded. It returns null on IOException; other exceptions reach the caller.
     */
    public static String httpGet(String urlString)
    {
        try
        {
            HttpConnection connection = (HttpConnection) Connector.open(urlString);
            connection.setRequestMethod(Strings.decode(""));

            InputStream inputStream = connection.openInputStream();


            StringBuffer output = new StringBuffer();
            int i = 0;
            while ((i = inputStream.read()) != -1)
            {
                output.append((char) i);
            }

            inputStream.close();
            connection.close();

            return output.toString();

        } catch (IOException ex)
        {

        }
        return null;
    }

    /**
     * Splits on the whole delimiter string, not on its single characters, and keeps empty tokens.
     * For example, "a,,b" split on "," gives "a", "", "b"; n delimiters always give n + 1 tokens.
     */
    public static String[] splitBy(String source, String delimiters)
    {
        int numberOfTokens = 0;

        // determine the number of tokens
        int limit = delimiters.length();
        // The first pass counts occurrences so the array can be sized exactly; the second pass
        // fills it.
        for (int start = source.indexOf(delimiters, 0); start != -1; numberOfTokens++)
        {
            start = source.indexOf(delimiters, start + limit);
        }
        String[] tokens = new String[numberOfTokens + 1];

        // store the tokens
        int index = 0;
        int start = 0;
        int end = source.indexOf(delimiters);
        while (end != -1)
        {
            tokens[index] = source.substring(start, end);
            start = end + limit;
            end = source.indexOf(delimiters, start);
            index++;
        }
        tokens[index] = source.substring(start, source.length());

        return tokens;
    }
}
