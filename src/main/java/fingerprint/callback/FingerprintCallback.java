/*
 * Callback contract that delivers a Fingerprint object to its implementer.
 */
package fingerprint.callback;

import com.raltavio.safegallery.fingerprint.view.Fingerprint;

public interface FingerprintCallback {

    void onFingerprint(Fingerprint fingerprint);
}
