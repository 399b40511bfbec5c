/*
 * Background loader, run once per process, that fetches a saved list through SunHud.loadsv. It
 * parses the list into the parallel label, value, code and level arrays of ItemListScreen2, then
 * writes those arrays to an in-memory data stream. Afterwards it calls the list screen's onLeave
 * and finishes loading. When nothing is loaded, it shows a message with empty text instead.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ResourceLoader extends Thread implements Callback {
    /**
     * Set by the first run, so any later run returns at once.
     */
    public static boolean loaded = false;
    @Override
    public final void run2() {
    }
    
    @Override
    public final void run() {
        if (loaded) {
            return;
        }
        if (!loaded) {
            loaded = true;
        }
        MainCanvas.refresh();
        final String loadsv;
        if ((loadsv = SunHud.loadsv()) != null) {
            final String[] split2;
            final int length2 = (split2 = Fonts.split(loadsv, Labels.decode(""))).length;
            // All four arrays share one index per record. A record with fewer than four fields
            // leaves null strings and zero numbers in its slot.
            ItemListScreen2.labels = new String[length2];
            ItemListScreen2.values = new String[length2];
            ItemListScreen2.codes = new short[length2];
            ItemListScreen2.levels = new byte[length2];
            // Each record needs at least four fields; malformed numbers are skipped
            for (int k = 0; k < length2; ++k) {
                final String[] split3;
                if ((split3 = Fonts.split(split2[k], Labels.decode(""))).length >= 4) {
                    ItemListScreen2.labels[k] = split3[0];
                    ItemListScreen2.values[k] = split3[1];
                    try {
                        ItemListScreen2.codes[k] = Short.parseShort(split3[2].trim());
                        ItemListScreen2.levels[k] = Byte.parseByte(split3[3].trim());
                    }
                    catch (NumberFormatException ex) {
                        // A bad level after a good code leaves that code stored with level 0. A
                        // bad code leaves both numbers at 0.
                        continue;
                    }
                }
            }
            final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            final DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
            try {
                try {
                    // writeByte stores only the low eight bits of the record count.
                    dataOutputStream.writeByte(ItemListScreen2.labels.length);
                    for (int i = 0; i < ItemListScreen2.labels.length; ++i) {
                        dataOutputStream.writeUTF(ItemListScreen2.labels[i]);
                        dataOutputStream.writeUTF(ItemListScreen2.values[i]);
                        dataOutputStream.writeShort(ItemListScreen2.codes[i]);
                        dataOutputStream.writeByte(ItemListScreen2.levels[i]);
                    }
                }
                catch (Exception ex2) {
                    ex2.printStackTrace();
                }
            }
            finally {
                // The stream is closed in finally whether or not writing succeeded.
                try {
                    dataOutputStream.close();
                }
                catch (IOException ex3) {
                    ex3.printStackTrace();
                }
            }
            ItemListScreen2.instance().onLeave();
            MainCanvas.finishLoading();
        }
        else {
            MainCanvas.showMessageUnlessSuppressed(new String(new byte[0]));
        }
    }
}
