package components;

import com.google.firebase.inject.Deferred;

import java.util.ArrayList;
import java.util.List;

/**
 * A deferred value as the app's copy of firebase-components' handler code holds it: the deferred it hands
 * on to, and the handlers that arrived while that was still pending.
 */
public final class ProviderHolder {
    /**
     * Not final, so the deferred handed on to can be replaced while pendingListeners keeps the
     * handlers gathered so far.
     */
    public Deferred delegate;
    /**
     * A plain ArrayList with no locking; concurrent adds need outside synchronisation.
     */
    public final List<Deferred.DeferredHandler> pendingListeners = new ArrayList<>();

    public ProviderHolder(Deferred delegate) {
        this.delegate = delegate;
    }
}
