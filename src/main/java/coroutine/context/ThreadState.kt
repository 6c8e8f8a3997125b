package coroutine.context

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/**
 * The saved state of several thread-context elements: each element beside the value it replaced.
 */
internal class ThreadState(@JvmField val context: CoroutineContext, n: Int) {
    /**
     * Slot i of values holds the value that slot i of elements replaced; both arrays have n slots.
     */
    @JvmField val values = arrayOfNulls<Any>(n)
    @JvmField val elements = arrayOfNulls<ThreadContextElement<Any?>>(n)
    /**
     * Counts filled slots, so it must stay below n.
     */
    @JvmField var index = 0
}

/**
 * A unique marker value, named for debugging.
 */
internal class Symbol(@JvmField val symbol: String) {
    /**
     * Two Symbols with the same text are still different objects; the text only serves toString.
     */
    override fun toString(): String = "<$symbol>"
}
