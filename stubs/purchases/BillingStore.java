package purchases;

import android.content.Intent;
import android.os.Binder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Play Store's billing service (Play Billing is not served). Nothing binds one on its own:
 * it is present only where a test binds it as the service of the store's billing intent. It sells and owns
 * nothing and knows no price until that test's own calls record a product or a purchase.
 */
public class BillingStore extends Binder {
    private final Map<String, String> products = new LinkedHashMap<>();
    private final List<JSONObject> purchases = new ArrayList<>();

    /** Records a product's details JSON ("productId", "price"). */
    public synchronized void recordProduct(String json) throws JSONException {
        products.put(new JSONObject(json).getString("productId"), json);
    }

    /** Records a purchase JSON ("productId", "purchaseState", "purchaseToken", "acknowledged"). */
    public synchronized void recordPurchase(String json) throws JSONException {
        purchases.add(new JSONObject(json));
    }

    public synchronized List<String> purchases() {
        List<String> owned = new ArrayList<>();
        for (JSONObject purchase : purchases) {
            owned.add(purchase.toString());
        }
        return owned;
    }

    public synchronized List<String> details(List<String> skus) {
        List<String> found = new ArrayList<>();
        for (String sku : skus) {
            if (products.containsKey(sku)) {
                found.add(products.get(sku));
            }
        }
        return found;
    }

    public synchronized boolean acknowledge(String token) throws JSONException {
        for (JSONObject purchase : purchases) {
            if (token.equals(purchase.optString("purchaseToken"))) {
                purchase.put("acknowledged", true);
                return true;
            }
        }
        return false;
    }

    /** The buy flow's answer: the recorded purchases of the product, else the user cancelled (code 1). */
    public synchronized Intent buy(String sku) {
        ArrayList<String> bought = new ArrayList<>();
        for (JSONObject purchase : purchases) {
            if (sku.equals(purchase.optString("productId"))) {
                bought.add(purchase.toString());
            }
        }
        return new Intent().putExtra("RESPONSE_CODE", bought.isEmpty() ? 1 : 0)
                .putStringArrayListExtra("INAPP_PURCHASE_DATA_LIST", bought);
    }
}
