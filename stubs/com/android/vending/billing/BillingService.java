// Stand-in for the Play Store's billing service (the store app cannot run on this host). It owns
// nothing and every purchase it is asked for ends unpaid: the buy intent leads nowhere, so the
// host answers request 1101 with RESULT_CANCELED.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;

public class BillingService extends Service {
    public static final String ACTION_BIND = "com.android.vending.billing.InAppBillingService.BIND";
    public static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";

    public static class Unpaid extends IInAppBillingService.Stub {
        private final android.content.Context context;

        public Unpaid(android.content.Context context) {
            this.context = context;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            Intent purchase = new Intent(ACTION_PURCHASE).putExtra("sku", sku);
            Bundle b = new Bundle();
            b.putInt("RESPONSE_CODE", 0);
            b.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, purchase, PendingIntent.FLAG_IMMUTABLE));
            return b;
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            Bundle b = new Bundle();
            b.putInt("RESPONSE_CODE", 0);
            b.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>());
            b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>());
            return b;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new Unpaid(this);
    }
}
