package deferred;

import com.google.firebase.inject.Deferred;

/** A deferred whose value has not arrived: it calls no handler (its holder keeps them until then). */
public final class PendingDeferred implements Deferred {
    /**
     * The handler is neither stored nor called here.
     */
    @Override
    public void whenAvailable(Deferred.DeferredHandler handler) {
    }
}
