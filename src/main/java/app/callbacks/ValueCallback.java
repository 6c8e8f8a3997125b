/*
 * Marker interface extending Kotlin's KCallable with no added members.
 */
package app.callbacks;

import kotlin.reflect.KCallable;

public interface ValueCallback<V> extends KCallable<V> {
}
