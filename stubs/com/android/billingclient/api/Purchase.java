package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for Play Billing (not served): a purchase as the store reports it, its JSON in {@code c}. */
public final class Purchase {
    public final JSONObject c;

    /**
     * Takes no signature, unlike Play Billing's Purchase constructor.
     */
    public Purchase(String json) throws JSONException {
        this.c = new JSONObject(json);
    }

    /** The purchased product ids ("productIds", or the single "productId"). */
    public List<String> a() {
        List<String> products = new ArrayList<>();
        JSONArray ids = c.optJSONArray("productIds");
        if (ids != null) {
            for (int n = 0; n < ids.length(); n++) {
                products.add(ids.optString(n));
            }
        } else if (c.has("productId")) {
            products.add(c.optString("productId"));
        }
        return products;
    }
}
