package de.garsavan.inappbilling;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;

import de.garsavan.levitheknight.MainActivity;
import de.garsavan.levitheknight.dialoge.MyStandardAlertDialog;
import de.levitheknight.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * In-App Billing- Helper.
 */
public class MyBillingHelper {
    
    ///// INAPP BILLING /////

    /** Request-code of the purchase-intent */
    public static final int RC_REQUEST = 1101;

    /** List of IAP-SKUs */
    public static String SKU_REMOVEADS = "de.levitheknight.removeads";
    public static String SKU_BIER = "de.levitheknight.donate.bier";
    public static String SKU_CURRYWURST = "de.levitheknight.donate.currywurst";
    public static String SKU_GUMMIBAERCHEN = "de.levitheknight.donate.gummibaerchen";
	
    ///// INAPP BILLING END /////

    ///// INAPP BILLING SPECIAL /////
    public static String devMessage;
    ///// INAPP BILLING SPECIAL END /////

    public MyBillingHelper() {

    }

    /**
     * Starts a purchase-intent for a given product/SKU
     *
     *
     * @param apiService in-app-billing-service
     * @param act activity starting intent
     * @param sku S K U product-id to start intent for
     */
    public static void startPurchase(IInAppBillingService apiService, final Activity act, String sku) {
        Bundle buyIntentBundle;

        ///// INAPP BILLING SPECIAL /////
        devMessage = null;
        ///// INAPP BILLING SPECIAL END /////

        try {
            buyIntentBundle = apiService.getBuyIntent(3, act.getPackageName(), sku, "inapp", null);
        } catch (RemoteException e) {
            e.printStackTrace();
            buyIntentBundle = null;
        }

        if (buyIntentBundle != null) {
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            if (pendingIntent != null) {
                try {
                    act.startIntentSenderForResult(pendingIntent.getIntentSender(),
                            RC_REQUEST,
                            new Intent(),
                            0,
                            0,
                            0);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * result-method for a purchase-intent<br>
     * When calling onActivityResult, startPurchase() was already called, so there the purchase-data was handled
     * Adding premium is done here.
     *
     *
     * @param requestCode if requestCode != 1101, nothing is done here
     * @param resultCode <b>-1</b> if purchased successfully
     * @param data data
     * @param act activity
     * @param BillingService billing-service
     * @param purchaseCallback <b>purchaseSuccessfully</b> = ok, <b>purchaseFailed</b> = not done!
     */
    public static void resultPurchase(int requestCode, int resultCode, Intent data, Activity act, IInAppBillingService BillingService, IPurchaseCallback purchaseCallback)
    {
        if (requestCode == 1101) {
            if (data != null) {
                String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
				
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        JSONObject purchaseJsonObject = new JSONObject(purchaseData);
                        // fails with a JSONException if no product-id is contained
                        purchaseJsonObject.getString("productId");
								
                        purchaseCallback.purchaseSuccessfully();
								
                    final String strChoice3 = act.getResources().getString(R.string.kaufErfolgreich);
                    final String strQuestion3 = act.getResources().getString(R.string.appRestart);
                    final MyStandardAlertDialog dialog = new MyStandardAlertDialog(act, strChoice3, strQuestion3, 1, 0, true, false);

                    dialog.setOkButton().setOnClickListener(new View.OnClickListener() {

                        public void onClick(View v) {
                            dialog.dismiss();
                            try {
									act.finish();
									if (MainActivity.main != null) MainActivity.main.finish();
								} catch (Exception e) {

								}
							}
                    });

                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog1) {
                            dialog.dismiss();
                            try {
									act.finish();
									if (MainActivity.main != null) MainActivity.main.finish();
								} catch (Exception e) {
									
								}
						}
					});
                    
                    //Dialog anzeigen
                    dialog.show();

					} catch (JSONException e) {
                        Toast.makeText(act,act.getResources().getString(R.string.fehlerBeimKauf),Toast.LENGTH_LONG).show();
						purchaseCallback.purchaseFailed();
					}
				}
			} else { //intent == null
                purchaseCallback.purchaseFailed();
			}
		}
	}


	/**
	 * Checks the purchase.<br>
	 * 
	 * @param context context
	 * @param BillingService billing-service

	 * @param purchaseCallback <b>purchaseSuccessfully</b> = ok, <b>purchaseFailed</b> = not done
	 * @return log of the purchase-check
	 */
	public static String checkPurchase(Context context, IInAppBillingService BillingService, IPurchaseCallback purchaseCallback )
	{
		boolean IsPurchased = false;
		
		///////////// INAPP_BILLING SPECIAL ///////////////
		devMessage = null;
		StringBuilder sb = new StringBuilder();

		sb.append("Purchase-Check:\n");
		sb.append("- Start\n\n");

		//INAPP-PURCHASE

		try {
			Bundle ownedItems = BillingService.getPurchases(3, context.getPackageName(), "inapp", null);
			if ( ownedItems != null ) {
				int response = ownedItems.getInt("RESPONSE_CODE");
				if (response != 0) {
					try
					{
						sb.append("Purchase-Check:\n");
						sb.append("- Response-Code != 0\n");
						sb.append("=> DeleteVersionSettings, BtVollversion=enable\n\n");
					}
					catch (Exception ex)
					{
						
					}
				}
				else{
					ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
					ArrayList<String>  purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");

					if (ownedSkus.size() == 0 && purchaseDataList.size() == 0)
					{
						sb.append("Purchase-Check:\n");
						sb.append("- OwnedSkus = 0\n");
						sb.append("=> DeleteVersionSettings\n\n");
					}
					else
					{
						for (int i = 0; i < purchaseDataList.size(); ++i) {

							String purchaseData = null;
							if (purchaseDataList != null && purchaseDataList.size() > 0) purchaseData = purchaseDataList.get(i);
							String sku = null;
							if (ownedSkus != null && ownedSkus.size() > 0) sku = ownedSkus.get(i);

							if (sku != null && (   sku.equals(SKU_REMOVEADS)   ||
												 sku.equals(SKU_BIER)          ||
												 sku.equals(SKU_CURRYWURST)    ||
												 sku.equals(SKU_GUMMIBAERCHEN)
								))
							{
								IsPurchased = true;
								sb.append("Purchase-Check:\n");
								sb.append("- isPurchased=true\n");
								sb.append("=> Freischalten\n\n");
							}
						}

						if (!IsPurchased) {
							try
							{
								sb.append("Purchase-Check:\n");
								sb.append("- isPurchased=false\n");
								sb.append("=> DeleteVersionSettings, BtVollversion=enable\n\n");
								purchaseCallback.purchaseFailed();
							}
							catch (Exception ex)
							{

							}
						}
					}
				}   //else
			}
			sb.append("Purchase-Check:\n");
			sb.append("- Ende\n");
		} catch (RemoteException ex) {
			// service not reachable: no end-entry in the log
		}

		///////////// INAPP_BILLING SPECIAL ///////////////

		devMessage = sb.toString();
		if (IsPurchased==true)
			purchaseCallback.purchaseSuccessfully();
		else purchaseCallback.purchaseFailed();

		return sb.toString();
	}


}
