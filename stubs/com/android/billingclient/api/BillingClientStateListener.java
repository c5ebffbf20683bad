// Stand-in for Play Billing Library 1.x, which no registry here serves; billing is not rebuilt.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int billingResponseCode);

    void onBillingServiceDisconnected();
}
