package de.garsavan.levitheknight;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import androidx.fragment.app.FragmentActivity;

import com.android.vending.billing.IInAppBillingService;

import de.garsavan.inappbilling.IPurchaseCallback;
import de.garsavan.inappbilling.MyBillingHelper;
import de.garsavan.levitheknight.enumerations.Ads;
import de.garsavan.levitheknight.helper.ActivityRegister;
import de.garsavan.levitheknight.helper.Navigation;
import de.garsavan.levitheknight.helper.PreferenceHelper;
import de.garsavan.levitheknight.helper.Shopping;

/**
 * The app's only activity: hosts the navigation between the screens (fragments), hands the back
 * key to Navigation and the purchase answers to MyBillingHelper.
 */
public class MainActivity extends FragmentActivity
{
    /**
     * The running activity; every screen, dialog and helper uses it as its context.
     */
    public static MainActivity main;

    /**
     * A purchase or an owned purchase removes the ads, which hides the start screen's donate button.
     */
    private final IPurchaseCallback purchaseCallback = new IPurchaseCallback()
    {
        @Override
        public void purchaseSuccessfully()
        {
            PreferenceHelper.getInstance().update_Pref_Ads(MainActivity.this, Ads.REMOVE.getValue());
        }

        @Override
        public void purchaseFailed()
        {
        }
    };

    /**
     * Checks the owned purchases once the billing service is bound, then lets it go.
     */
    private final ServiceConnection checkPurchaseConnection = new ServiceConnection()
    {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            MyBillingHelper.checkPurchase(MainActivity.this, IInAppBillingService.Stub.asInterface(service), purchaseCallback);
            unbindService(this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name)
        {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        main = this;
        super.onCreate(savedInstanceState);
        ActivityRegister.register(this);
        setContentView(R.layout.activity_main);

        Intent billing = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        bindService(billing, checkPurchaseConnection, BIND_AUTO_CREATE);
    }

    @Override
    public void onBackPressed()
    {
        Navigation.getInstance().doHandleOnBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        MyBillingHelper.resultPurchase(requestCode, resultCode, data, this, null, purchaseCallback);
    }

    @Override
    protected void onDestroy()
    {
        Shopping.getInstance().unbindSeviceRemoveAds(this);
        super.onDestroy();
    }
}
