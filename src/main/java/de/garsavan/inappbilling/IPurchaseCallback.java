package de.garsavan.inappbilling;

/**
 * Interface called from {@link MyBillingHelper} after checking or a performed purchase.
 *
 */
public interface IPurchaseCallback {
    /**
     * Called from {@link MyBillingHelper#checkPurchase(android.content.Context, com.android.vending.billing.IInAppBillingService, IPurchaseCallback)} if already a
     * in-app-purchase exists or a performed purchase succeeded from {@link MyBillingHelper#resultPurchase(int, int, android.content.Intent, android.app.Activity, com.android.vending.billing.IInAppBillingService, IPurchaseCallback)}
     */
    void purchaseSuccessfully();
    /**
     * Called from {@link MyBillingHelper#checkPurchase(android.content.Context, com.android.vending.billing.IInAppBillingService, IPurchaseCallback)} if no in-app-purchase exists or a performed purchase failed from {@link MyBillingHelper#resultPurchase(int, int, android.content.Intent, android.app.Activity, com.android.vending.billing.IInAppBillingService, IPurchaseCallback)}
     */
    void purchaseFailed();
}
