package purchases;

import java.util.List;

/** Stand-in for Play Billing (not served): which products' details to ask the store for. */
public final class SkuDetailsParams {
    public String skuType;
    public List<String> skusList;
}
