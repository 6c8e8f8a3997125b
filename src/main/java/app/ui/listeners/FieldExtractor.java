/*
 * Mapping function that takes a RemoteValue and returns its subtitle; any other input fails the
 * cast with ClassCastException.
 */
package app.ui.listeners;

import java.util.function.Function;

import app.billing.RemoteValue;

public final class FieldExtractor implements Function {
    @Override
    public final Object apply(Object object) {
        RemoteValue value = (RemoteValue) object;
        return value.subtitle;
    }
}
