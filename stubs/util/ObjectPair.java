package util;

/** Stand-in for Play Billing (not served): the pair of a context and its purchases receiver that the client holds. */
public final class ObjectPair {
    public final Object first;
    public final Object second;

    public ObjectPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
