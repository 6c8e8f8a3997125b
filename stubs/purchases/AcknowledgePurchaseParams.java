package purchases;

/** Stand-in for Play Billing (not served): the purchase to acknowledge. */
public final class AcknowledgePurchaseParams {
    public String purchaseToken;
}
