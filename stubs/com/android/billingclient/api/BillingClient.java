// Stand-in for Play Billing, 1.x API (not served in that form): a billing service, not rebuilt.
// It answers unpaid: setup succeeds, the requested products are listed, nothing is owned, and
// a purchase flow ends cancelled, unless a test has queued a purchase with approveNextPurchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.IntDef;
import androidx.annotation.VisibleForTesting;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    @IntDef({BillingResponse.OK, BillingResponse.USER_CANCELED, BillingResponse.ITEM_ALREADY_OWNED,
            BillingResponse.ITEM_NOT_OWNED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 2;
        int ITEM_NOT_OWNED = 3;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";

        private SkuType() {
        }
    }

    /** What the store holds: purchases made and not consumed. Empty unless a test buys. */
    private static final List<Purchase> owned = new ArrayList<>();
    private static Purchase nextPurchase;

    /** Makes the next purchase flow end in [purchase]; only a test calls this. */
    @VisibleForTesting
    public static synchronized void approveNextPurchase(Purchase purchase) {
        nextPurchase = purchase;
    }

    private final PurchasesUpdatedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * This stub reports ready at once and always posts OK. Play Billing first binds to the Play
     * Store service, and this stub never calls onBillingServiceDisconnected.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        mainHandler.post(() -> stateListener.onBillingSetupFinished(BillingResponse.OK));
    }

    public void endConnection() {
        ready = false;
    }

    /**
     * Unlike Play Billing, no purchase screen appears. The result is posted straight away: the
     * queued purchase, or USER_CANCELED when none is queued.
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        Purchase bought;
        synchronized (BillingClient.class) {
            bought = nextPurchase;
            nextPurchase = null;
            if (bought != null) owned.add(bought);
        }
        if (bought != null) {
            List<Purchase> purchases = new ArrayList<>();
            purchases.add(bought);
            mainHandler.post(() -> listener.onPurchasesUpdated(BillingResponse.OK, purchases));
        } else {
            mainHandler.post(() -> listener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null));
        }
        return BillingResponse.OK;
    }

    public void consumeAsync(String purchaseToken, ConsumeResponseListener consumeListener) {
        boolean consumed;
        synchronized (BillingClient.class) {
            consumed = owned.removeIf(purchase -> purchase.getPurchaseToken().equals(purchaseToken));
        }
        int responseCode = consumed ? BillingResponse.OK : BillingResponse.ITEM_NOT_OWNED;
        mainHandler.post(() -> consumeListener.onConsumeResponse(responseCode, purchaseToken));
    }

    /**
     * This stub lists every requested SKU, whereas Play Billing returns only the products the
     * store defines.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            details.add(new SkuDetails(sku, params.getType()));
        }
        mainHandler.post(() -> responseListener.onSkuDetailsResponse(BillingResponse.OK, details));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        synchronized (BillingClient.class) {
            return new Purchase.PurchasesResult(BillingResponse.OK, new ArrayList<>(owned));
        }
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (listener == null) throw new IllegalArgumentException("A purchases listener is required");
            return new BillingClient(listener);
        }
    }
}
