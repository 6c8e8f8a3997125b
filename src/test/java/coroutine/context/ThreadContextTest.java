/*
 * Checks that updateThreadContext sets each ThreadLocal a context carries and returns what
 * restoreThreadContext needs to put the old values back, for an empty context, one element and
 * two.
 */
package coroutine.context;

import static org.junit.Assert.*;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.ThreadContextElementKt;

import org.junit.Test;

public class ThreadContextTest {
    @Test
    public void updatesAndRestoresNoneOneAndSeveralElements() {
        ThreadLocal<String> a = new ThreadLocal<>();
        ThreadLocal<String> b = new ThreadLocal<>();
        a.set("a0");
        b.set("b0");

        // An empty context changes nothing and returns the shared NO_THREAD_ELEMENTS marker.
        Object none = ThreadContextKt.updateThreadContext(EmptyCoroutineContext.INSTANCE, null);
        assertSame(ThreadContextKt.NO_THREAD_ELEMENTS, none);
        ThreadContextKt.restoreThreadContext(EmptyCoroutineContext.INSTANCE, none);

        CoroutineContext one = ThreadContextElementKt.asContextElement(a, "a1");
        Object saved = ThreadContextKt.updateThreadContext(one, null);
        assertEquals("a1", a.get());
        ThreadContextKt.restoreThreadContext(one, saved);
        assertEquals("a0", a.get());

        CoroutineContext two = one.plus(ThreadContextElementKt.asContextElement(b, "b1"));
        assertEquals(2, ThreadContextKt.countElements(two));
        saved = ThreadContextKt.updateThreadContext(two, null);
        // With more than one element, the saved state is a ThreadState, and restoring it must
        // bring back both earlier values.
        assertTrue(saved instanceof ThreadState);
        assertEquals("a1", a.get());
        assertEquals("b1", b.get());
        ThreadContextKt.restoreThreadContext(two, saved);
        assertEquals("a0", a.get());
        assertEquals("b0", b.get());
    }
}
