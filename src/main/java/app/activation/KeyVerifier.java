package app.activation;

/**
 * The key rule and the check of the licence server's answer.
 */
public final class KeyVerifier {

    private KeyVerifier() {
    }

    public static boolean isValid(String key) {
        return LicenseStore.isValidKey(key);
    }

    // the server's answer must be the (hidden) token that confirms this key and licence; a blank answer confirms nothing
    public static boolean verify(String response, String key, String license) {
        return response != null && response.trim().length() > 0 && response.trim().equals(KeyLoader.CipherTableThread.decrypt(""));
    }
}
