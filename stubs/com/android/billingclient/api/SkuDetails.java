// Stand-in for Play Billing, 1.x API (not served in that form): a billing service, not rebuilt.
package com.android.billingclient.api;

/** A product the store offers. */
public class SkuDetails {
    private final String sku;
    private final String type;

    SkuDetails(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }
}
