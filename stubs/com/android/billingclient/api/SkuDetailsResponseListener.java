// Stand-in for Play Billing Library 1.x, which no registry here serves; billing is not rebuilt.
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList);
}
