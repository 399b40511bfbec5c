/*
 * Keeps a short text value in several JSR-75 file locations so that one surviving copy is enough,
 * accepting a copy only when LicenseStore.isValidKey approves it. readFirstAvailable walks the
 * paths from buildPaths in order and returns the first valid copy, while writeToAll writes to all
 * of them regardless of failures. Both go through readFile and writeFile, which open a fresh
 * FileConnection per call and release it through closeQuietly in a finally block. Every IO failure
 * becomes null or false rather than an exception, so callers only see a missing value or an
 * unsuccessful write.
 */
package app.activation;

import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

import app.activation.KeyLoader.CipherTableThread;

/**
 * FileStore
 * -------------------------------------------------------------
 * Small helper around JSR-75 FileConnection that keeps copies of
 * a short text file at several locations.
 */
public final class FileStore {

    private FileStore() {
    }

    /**
     * Reads the file from each known location in turn.
     *
     * @param baseName file name appended to each location
     * @return trimmed contents of the first copy that passes validation, or null
     */
    public static String readFirstAvailable(String baseName) {
        // Paths are rebuilt on every call; their order sets the read priority because the first
        // valid copy wins.
        String[] paths = buildPaths(baseName);
        for (int i = 0; i < paths.length; i++) {
            String value = readFile(paths[i]);
            // readFile yields null for a missing, empty, oversized or unreadable file, so a
            // damaged copy early in the list does not hide a good copy later on.
            if (LicenseStore.isValidKey(value)) {
                // Trimming happens after validation, so isValidKey sees the raw text including any
                // surrounding whitespace.
                return value.trim();
            }
        }
        // Reached only when no location holds a copy that passes validation.
        return null;
    }

    /**
     * Write content to every known location.  Each write is independent;
     * the next location in the list is used even if the previous one fails.
     *
     * @return true if at least one write succeeded
     */
    public static boolean writeToAll(String baseName, String content) {
        String[] paths = buildPaths(baseName);
        boolean succeeded = false;
        for (int i = 0; i < paths.length; i++) {
            // There is no early return, so every location is attempted even after a success.
            if (writeFile(paths[i], content)) {
                succeeded = true;
            }
        }
        return succeeded;
    }

    // ------------------------------------------------------------------
    // Path construction
    // ------------------------------------------------------------------

    private static String[] buildPaths(String baseName) {
        // Nine candidate paths, each a prefix from CipherTableThread.decrypt followed by baseName;
        // their position in this array is the order used for reading.
        return new String[]{
            new StringBuffer().append(CipherTableThread.decrypt("")).append(baseName).toString(),
            new StringBuffer().append(CipherTableThread.decrypt("")).append(baseName).toString(),
            new StringBuffer().append(CipherTableThread.decrypt("")).append(baseName).toString(),
            new StringBuffer().append(CipherTableThread.decrypt("")).append(baseName).toString(),
            new StringBuffer().append(CipherTableThread.decrypt("")).append(baseName).toString(),
            new StringBuffer().append(CipherTableThread.decrypt("")).append(baseName).toString(),
            new StringBuffer().append(CipherTableThread.decrypt("")).append(baseName).toString(),
            new StringBuffer().append(CipherTableThread.decrypt("")).append(baseName).toString(),
            new StringBuffer().append(CipherTableThread.decrypt("")).append(baseName).toString()
        };
    }

    // ------------------------------------------------------------------
    // Low-level IO
    // ------------------------------------------------------------------

    private static boolean writeFile(String path, String content) {
        FileConnection fc = null;
        OutputStream os = null;
        try {
            // Opening can throw when a root is unavailable or access is denied, and the catch
            // below turns that into false.
            fc = (FileConnection) Connector.open(path);
            if (!fc.exists()) {
                fc.create();
            }
            // Truncating drops older, longer contents so that writing a shorter value leaves no
            // trailing bytes behind.
            fc.truncate(0);
            os = fc.openOutputStream();
            // The encoding name comes from CipherTableThread.decrypt; readFile decodes with the
            // name from the same call.
            os.write(content.getBytes(CipherTableThread.decrypt("")));
            os.flush();
            // Returning from inside the try still runs the finally block, so the stream and
            // connection are closed after the flush.
            return true;
        } catch (Throwable t) {
            // Catching Throwable also covers security exceptions and errors from the file API, all
            // reported as a failed write.
            return false;
        } finally {
            closeQuietly(os, fc);
        }
    }

    private static String readFile(String path) {
        FileConnection fc = null;
        InputStream is = null;
        try {
            fc = (FileConnection) Connector.open(path);
            // A missing file is reported as null and is not created on a read.
            if (!fc.exists()) {
                return null;
            }
            long size = fc.fileSize();
            // Only files of 1 to 64 bytes are read, which caps the buffer at 64 bytes; empty or
            // larger files are rejected without opening a stream.
            if (size <= 0 || size > 64) {
                return null;
            }
            is = fc.openInputStream();
            byte[] buf = new byte[(int) size];
            int offset = 0;
            // A single read may return fewer bytes than requested, so the loop continues until the
            // buffer is full or the stream ends.
            while (offset < buf.length) {
                int read = is.read(buf, offset, buf.length - offset);
                // The stream ended before the reported size; whatever was read so far is kept.
                if (read < 0) {
                    break;
                }
                offset += read;
            }
            // Only the first offset bytes are decoded, so a short read adds no zero padding; zero
            // bytes read gives null.
            return offset == 0 ? null : new String(buf, 0, offset, CipherTableThread.decrypt(""));
        } catch (Throwable t) {
            return null;
        } finally {
            closeQuietly(is, fc);
        }
    }

    /**
     * Closes the stream before its connection, with each close in its own try so that a failing
     * stream close still lets the connection close.
     */
    private static void closeQuietly(InputStream stream, FileConnection fc) {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (Throwable ignore) {
            // ignore
        }
        try {
            if (fc != null) {
                ((Connection) fc).close();
            }
        } catch (Throwable ignore) {
            // ignore
        }
    }

    /**
     * Same order and error handling as the input-stream overload, for the write path.
     */
    private static void closeQuietly(OutputStream stream, FileConnection fc) {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (Throwable ignore) {
        }
        try {
            if (fc != null) {
                ((Connection) fc).close();
            }
        } catch (Throwable ignore) {
        }
    }
}
