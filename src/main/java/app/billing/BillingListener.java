/*
 * Declares two callbacks: one without arguments and one taking a raw List.
 */
package app.billing;

import java.util.List;

public interface BillingListener {

    void onBillingClientSetupFinished();

    void onPurchasesUpdated(List purchases);

}
