/*
 * Resolves a 16-character license for a key secret. It derives a record store name from a salted
 * hash of the secret, then looks for a valid value first in that record store and then in
 * FileStore, and writes any valid value back to both. When neither holds one, it generates a
 * random key, persists it, and returns it only if at least one write succeeded. Storage failures
 * are swallowed, so callers get null rather than an exception.
 */
package app.activation;

import java.util.Random;

import javax.microedition.rms.RecordStore;

public final class LicenseStore {

    private static final int KEY_LENGTH = 16;

    private static final String DECODED_VALUE = KeyLoader.CipherTableThread.decrypt("");

    private LicenseStore() {
    }

    /**
     * Synchronized on the class so two callers cannot interleave the read-then-generate steps and
     * persist different keys.
     */
    public static synchronized String resolveKey(String secret) {
        String store = buildStoreName(secret);
        String key = readStoredKey(store);

        if (!isValidKey(key)) {
            try {
                key = FileStore.readFirstAvailable(store);
            } catch (Throwable ignore) {
                key = null;
            }
        }

        // A valid key found in either place is copied to both stores so they agree; failures in
        // these writes do not change the returned value.
        if (isValidKey(key)) {
            writeStoredKey(store, key);
            try {
                FileStore.writeToAll(store, key);
            } catch (Throwable ignore) {
            }
            return key;
        }

        String generated = generateKey(secret);
        boolean written = writeStoredKey(store, generated);
        try {
            if (FileStore.writeToAll(store, generated)) {
                written = true;
            }
        } catch (Throwable ignore) {
        }

        return written ? generated : null;
    }

    static boolean isValidKey(String key) {
        if (key == null) {
            return false;
        }

        // Surrounding whitespace is ignored, so " ABCD1234EFGH5678 " passes, while any lowercase
        // letter or a length of 15 fails.
        String value = key.trim();
        if (value.length() != KEY_LENGTH) {
            return false;
        }

        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            boolean upper = c >= 'A' && c <= 'Z';
            boolean digit = c >= '0' && c <= '9';
            if (!upper && !digit) {
                return false;
            }
        }

        return true;
    }

    static String buildStoreName(String secret) {
        return new StringBuffer().append(hashName(secret)).append(KeyLoader.CipherTableThread.decrypt("")).toString();
    }

    private static String readStoredKey(String store) {
        RecordStore rms = null;
        try {
            rms = RecordStore.openRecordStore(store, false);
            // Only record 1 is read; a store that exists but has no records counts as having no
            // key.
            if (rms.getNumRecords() < 1) {
                return null;
            }

            byte[] bytes = rms.getRecord(1);
            String key = new String(bytes, KeyLoader.CipherTableThread.decrypt("")).trim();
            return key;
        } catch (Throwable ignore) {
            return null;
        } finally {
            closeStore(rms);
        }
    }

    private static boolean writeStoredKey(String store, String key) {
        RecordStore rms = null;
        try {
            byte[] bytes = key.getBytes(KeyLoader.CipherTableThread.decrypt(""));
            rms = RecordStore.openRecordStore(store, true);
            // Adds the first record when the store is empty and otherwise overwrites record 1.
            if (rms.getNumRecords() < 1) {
                rms.addRecord(bytes, 0, bytes.length);
            } else {
                rms.setRecord(1, bytes, 0, bytes.length);
            }
            return true;
        } catch (Throwable ignore) {
            return false;
        } finally {
            closeStore(rms);
        }
    }

    private static void closeStore(RecordStore rms) {
        if (rms == null) {
            return;
        }

        try {
            rms.closeRecordStore();
        } catch (Throwable ignore) {
        }
    }

    private static String hashName(String secret) {
        return new StringBuffer().append(KeyLoader.CipherTableThread.decrypt("")).append(toHex(hashString(saltInput(secret)))).toString();
    }

    private static String generateKey(String secret) {
        // Puts the secret's hash in the high 32 bits and XORs in the current time, so the seed
        // changes with time as well as with the secret.
        long seed = System.currentTimeMillis() ^ (((long) hashString(saltInput(secret))) << 32);
        Random rng = new Random(seed);
        StringBuffer key = new StringBuffer(KEY_LENGTH);
        for (int i = 0; i < KEY_LENGTH; i++) {
            // Masking clears the sign bit, so the modulo gives an index from 0 up to the alphabet
            // length minus one.
            int index = (rng.nextInt() & Integer.MAX_VALUE) % KeyLoader.CipherTableThread.decrypt("").length();
            key.append(KeyLoader.CipherTableThread.decrypt("").charAt(index));
        }
        return key.toString();
    }

    private static String saltInput(String secret) {
        return new StringBuffer().append(KeyLoader.getAlgorithmName()).append(KeyLoader.CipherTableThread.decrypt("")).append(secret).toString();
    }

    // djb2-style string hash (xor variant)
    private static int hashString(String value) {
        int hash = 5381;
        for (int i = 0; i < value.length(); i++) {
            // Each step computes hash * 33 XOR the character and wraps on int overflow; for "a"
            // this gives 5381 * 33 = 177573, XOR 97 = 177604.
            hash = ((hash << 5) + hash) ^ value.charAt(i);
        }
        return hash;
    }

    private static String toHex(int value) {
        String hex = KeyLoader.CipherTableThread.decrypt("");
        char[] out = new char[8];
        int i = out.length - 1;
        // Fills from the right with the low nibble each time, using an unsigned shift so negative
        // hashes still give exactly eight digits; 255 maps to the table's first character six
        // times followed by its sixteenth character twice.
        while (i >= 0) {
            out[i] = hex.charAt(value & 0xf);
            value >>>= 4;
            i--;
        }
        return new String(out);
    }
}
