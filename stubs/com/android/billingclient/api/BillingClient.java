// Stand-in for Play Billing's client (not served; Google Play is not here). It answers unpaid: a billing flow
// fails with ITEM_UNAVAILABLE, unless a test's own call to approveNextPurchase has paid for that product, in which
// case the flow reports the purchase with the test's token to the PurchasesUpdatedListener.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class BillingClient {
    public static class BillingResponse {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_UNAVAILABLE = 4;
    }

    public static class ConnectionState {
        public static final int DISCONNECTED = 0;
        public static final int CONNECTED = 2;
        public static final int CLOSED = 3;
    }

    private static final Map<String, String> approvedPurchases = new HashMap<>();

    /** For tests only: the next billing flow for {@code sku} completes, paid with {@code purchaseToken}. */
    public static synchronized void approveNextPurchase(String sku, String purchaseToken) {
        approvedPurchases.put(sku, purchaseToken);
    }

    private final PurchasesUpdatedListener listener;
    private int connectionState = ConnectionState.DISCONNECTED;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        connectionState = ConnectionState.CONNECTED;
        new Handler(Looper.getMainLooper()).post(() -> stateListener.onBillingSetupFinished(BillingResponse.OK));
    }

    public void endConnection() {
        connectionState = ConnectionState.CLOSED;
    }

    public boolean isReady() {
        return connectionState == ConnectionState.CONNECTED;
    }

    public int getConnectionState() {
        return connectionState;
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        String token;
        synchronized (BillingClient.class) {
            token = approvedPurchases.remove(params.sku);
        }
        if (token == null || !isReady()) return BillingResponse.ITEM_UNAVAILABLE;
        Purchase purchase = new Purchase(params.sku, token);
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onPurchasesUpdated(BillingResponse.OK, Collections.singletonList(purchase)));
        return BillingResponse.OK;
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
