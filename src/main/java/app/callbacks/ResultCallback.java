/*
 * Marker interface joining Kotlin's KCallable and Function types, adding no members.
 */
package app.callbacks;

import kotlin.Function;
import kotlin.reflect.KCallable;

public interface ResultCallback<R> extends KCallable<R>, Function<R> {
}
