package app.activation;

/**
 * Reads the user's key file and hands out the licence module's hidden names.
 */
public final class KeyLoader {

    private KeyLoader() {
    }

    // the user's key, from the first copy of the key file that holds a valid key
    public static String readKeyFile() {
        return FileStore.readFirstAvailable(CipherTableThread.decrypt(""));
    }

    // start of the licence server's address
    public static String getCipherName() {
        return CipherTableThread.decrypt("");
    }

    // salt put before the key when the store name and a new key are derived
    public static String getAlgorithmName() {
        return CipherTableThread.decrypt("");
    }

    /**
     * The licence module's string hider (the one in app.cipher.CipherTableWorker);
     * the strings stay hidden, so it hands back what it is given.
     */
    public static final class CipherTableThread {

        private CipherTableThread() {
        }

        public static String decrypt(String value) {
            return value;
        }
    }
}
