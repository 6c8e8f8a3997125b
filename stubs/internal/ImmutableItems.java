package internal;

import java.util.Collections;
import java.util.List;

/** Stand-in for Play Billing (not served): the empty purchase list handed on with an error. */
public final class ImmutableItems {
    public static final List EMPTY = Collections.emptyList();

    private ImmutableItems() {
    }
}
