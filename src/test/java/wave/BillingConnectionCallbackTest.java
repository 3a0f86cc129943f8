package wave;

import static org.junit.Assert.assertEquals;

import com.android.billingclient.api.BillingResult;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicInteger;

/** A purchase task waiting for the billing connection runs only once the connection is made. */
public class BillingConnectionCallbackTest {

    @Test
    public void theWaitingTaskRunsOnlyAfterASuccessfulConnection() {
        AtomicInteger runs = new AtomicInteger();
        ResultCallback callback = new ResultCallback(new Object(), 5, (Runnable) runs::incrementAndGet, false);

        // 3: no Play billing service on the device.
        callback.onBillingSetupFinished(new BillingResult(3));
        assertEquals(0, runs.get());

        // 0 is BillingResponseCode.OK; only now does the waiting task run, exactly once.
        callback.onBillingSetupFinished(new BillingResult(0));
        assertEquals(1, runs.get());
    }
}
