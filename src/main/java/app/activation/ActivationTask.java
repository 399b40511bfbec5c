/*
 * Performs one activation attempt. It claims RunGuard, then reads and checks a key, resolves a
 * license for it, requests a response built from both, verifies that response, and hands the
 * result back to RunGuard.
 */
package app.activation;

public final class ActivationTask implements Runnable {

    public void run() {
        if (!RunGuard.tryAcquire()) {
            return;
        }

        boolean ok = false;
        try {
            String key = KeyLoader.readKeyFile();
            String license = null;

            if (KeyVerifier.isValid(key)) {
                license = LicenseStore.resolveKey(key);
            }

            if (license != null) {
                String response = HttpFetcher.fetch(new StringBuffer().append(KeyLoader.getCipherName()).append(key).append(KeyLoader.CipherTableThread.decrypt("")).append(license).toString());
                ok = KeyVerifier.verify(response, key, license);
            }
        } catch (Throwable ignore) {
            ok = false;
        }

        RunGuard.finish(ok);
    }
}
