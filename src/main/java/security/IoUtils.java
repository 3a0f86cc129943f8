package security;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks that a purchase came from Google Play: its data must carry Play's signature made with
 * the app's licence key.
 */
public final class IoUtils {

    /**
     * The app's licence key from the Play Console (Base64). The recovered sources do not hold it;
     * while it is empty no purchase verifies, so nothing unlocks Prime without a real key.
     */
    private static final String BASE64_PUBLIC_KEY = "";

    private IoUtils() {
    }

    /**
     * True only for data signed with the licence key. A missing key, data or signature, or a
     * signature that does not match, gives false; a key that cannot be read throws.
     */
    public static boolean verifyPurchase(String signedData, String signature) throws IOException {
        if (TextUtils.isEmpty(BASE64_PUBLIC_KEY) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            Log.w("IoUtils", "Purchase verification failed: missing data");
            return false;
        }
        PublicKey key;
        try {
            byte[] keyBytes = Base64.decode(BASE64_PUBLIC_KEY, Base64.DEFAULT);
            // X509EncodedKeySpec reads the DER public-key form that the Base64 licence key decodes
            // to.
            key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        } catch (Exception e) {
            // A key fault is thrown rather than returned as false, so a broken key is told apart
            // from a rejected purchase.
            throw new IOException("Invalid licence key", e);
        }
        try {
            // Google Play signs purchase data with SHA1withRSA.
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            // The signature covers these exact bytes. Data that has been re-encoded or reformatted
            // no longer verifies.
            verifier.update(signedData.getBytes("UTF-8"));
            // Malformed Base64 in the signature throws. The catch below turns that into false.
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            Log.w("IoUtils", "Purchase verification failed: " + e);
            return false;
        }
    }
}
