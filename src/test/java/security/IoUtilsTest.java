/*
 * Calls IoUtils.verifyPurchase with purchase JSON and two signatures Play's key did not make, an
 * arbitrary base64 string and an empty one, and expects false for both rather than an exception.
 */
package security;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Purchase data that Play did not sign never verifies. */
@RunWith(RobolectricTestRunner.class)
public class IoUtilsTest {

    @Test
    public void aPurchaseWithoutPlaysSignatureDoesNotVerify() throws Exception {
        String data = "{\"productId\":\"oreo_p_prime_key\",\"purchaseState\":0}";
        assertFalse(IoUtils.verifyPurchase(data, "c2lnbmVkIGJ5IG5vYm9keQ=="));
        assertFalse(IoUtils.verifyPurchase(data, ""));
    }
}
