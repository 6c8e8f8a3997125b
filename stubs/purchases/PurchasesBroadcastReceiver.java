package purchases;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.billing.PurchaseResultHandler;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import util.ObjectPair;

/** Stand-in for Play Billing (not served): hands the store's purchase updates to the client's listener. */
public final class PurchasesBroadcastReceiver extends BroadcastReceiver {
    public boolean registered;
    public final ObjectPair holder;
    private final PurchaseResultHandler listener;

    public PurchasesBroadcastReceiver(Context context, PurchaseResultHandler listener) {
        this.holder = new ObjectPair(context, this);
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int code = intent.getIntExtra("RESPONSE_CODE", 6);
        List<Purchase> purchases = null;
        ArrayList<String> data = intent.getStringArrayListExtra("INAPP_PURCHASE_DATA_LIST");
        try {
            if (code == 0 && data != null) {
                purchases = new ArrayList<>();
                for (String json : data) {
                    purchases.add(new Purchase(json));
                }
            }
        } catch (JSONException e) {
            code = 6;
            purchases = null;
        }
        // The debug message is always empty in this stub, whereas Play Billing takes it from the
        // broadcast's extras.
        listener.onPurchasesUpdated(new BillingResult(code, ""), purchases);
    }
}
