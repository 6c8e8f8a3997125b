package z8;

import com.google.firebase.installations.Utils;

/**
 * The Firebase Installations time source under the name FetchBackoff uses; hands each call on to
 * firebase-installations' Utils.
 */
public final class o {
    private static final o INSTANCE = new o();

    public static o c() {
        return INSTANCE;
    }

    public long a() {
        return Utils.getInstance().currentTimeInMillis();
    }
}
