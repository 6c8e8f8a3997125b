/*
 * Installs and restores ThreadContextElement values around a coroutine's code. updateThreadContext
 * calls each element's update and returns the state that restoreThreadContext needs. That state is
 * NO_THREAD_ELEMENTS for no elements, the old value itself for one element, or a ThreadState
 * holding every element and its old value for several.
 */
package coroutine.context

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

@JvmField
internal val NO_THREAD_ELEMENTS = Symbol("NO_THREAD_ELEMENTS")

internal fun restoreThreadContext(context: CoroutineContext, oldState: Any) {
    if (oldState === NO_THREAD_ELEMENTS) return
    // restore every saved element, last one first
    if (oldState is ThreadState) {
        for (i in oldState.elements.indices.reversed()) {
            oldState.elements[i]!!.restoreThreadContext(context, oldState.values[i])
        }
        return
    }
    // a single element: find it and hand back its saved value
    @Suppress("UNCHECKED_CAST")
    val threadState = context.fold<ThreadContextElement<Any?>?>(null) { found, element -> found ?: element as? ThreadContextElement<Any?> } as ThreadContextElement<Any?>
    threadState.restoreThreadContext(context, oldState)
}

// 0 when there is no element, the element itself when there is one, else the number of elements
internal fun countElements(context: CoroutineContext): Any = context.fold<Any?>(0) { state, element ->
    if (element is ThreadContextElement<*>) {
        // A non-Int state is the first element found, so a second element counts as 2: three
        // elements give 3.
        val c = state as? Int ?: 1
        if (c == 0) element else c + 1
    } else state
}!!

internal fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    // A non-null oldState is taken as a precomputed countElements result, which skips the counting
    // fold.
    val countOrElement = oldState ?: countElements(context)
    if (countOrElement === 0) return NO_THREAD_ELEMENTS
    if (countOrElement is Int) {
        val state = ThreadState(context, countOrElement)
        return context.fold(state) { ts, element ->
            if (element is ThreadContextElement<*>) {
                @Suppress("UNCHECKED_CAST")
                val threadContextElement = element as ThreadContextElement<Any?>
                val oldValue = threadContextElement.updateThreadContext(ts.context)
                ts.values[ts.index] = oldValue
                ts.elements[ts.index] = threadContextElement
                ts.index++
            }
            ts
        }
    }
    @Suppress("UNCHECKED_CAST")
    val element = countOrElement as ThreadContextElement<Any?>
    return element.updateThreadContext(context)
}
