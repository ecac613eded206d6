/*
 * Starts an in-app purchase through the Play Store billing service. removeAds stores the requested
 * SKU and binds to the service; when the connection callback fires, it wraps the binder and passes
 * it, with the stored SKU, to MyBillingHelper.startPurchase. One lazily created instance holds the
 * service handle and the SKU that the callbacks share. unbindSeviceRemoveAds releases the binding
 * from a given activity.
 */
package de.garsavan.levitheknight.helper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

import de.garsavan.inappbilling.MyBillingHelper;
import de.garsavan.levitheknight.MainActivity;

public class Shopping {
    private static Shopping instance;
    private IInAppBillingService mService;
    /**
     * Set by removeAds before binding, because the purchase starts later, in onServiceConnected,
     * which reads it then; a second call before the connection arrives replaces the SKU.
     */
    private String selektierteSku;

    public static Shopping getInstance() {
        return instance == null ? instance = new Shopping() : instance;
    }

    //Remove ads
    public void removeAds(String sku) {
        this.selektierteSku = sku;
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Setting the package makes the service intent explicit, pointing it at the Play Store
        // app; bindService rejects implicit service intents on current Android versions.
        serviceIntent.setPackage("com.android.vending");
        MainActivity.main.bindService(serviceIntent, mServiceConnRemoveAds, Context.BIND_AUTO_CREATE);
    }

    public ServiceConnection mServiceConnRemoveAds = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name,
                                       IBinder service) {
            mService = IInAppBillingService.Stub.asInterface(service);
            MyBillingHelper.startPurchase(mService, MainActivity.main, selektierteSku);
        }
    };

    public void unbindSeviceRemoveAds(Activity activity) {
        if (mServiceConnRemoveAds != null) {
            // Any exception from unbindService, such as the one thrown when this connection was
            // never bound, is swallowed.
            try {
                activity.unbindService(mServiceConnRemoveAds);
            } catch (Exception e) {
            }
        }
    }
}
