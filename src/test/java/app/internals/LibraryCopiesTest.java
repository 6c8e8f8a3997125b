/*
 * Tests pin down small behaviours: ProductJsonReader reading a BinaryImage, fragment strict-mode
 * violation messages and penalties, TaskCompleteListener forwarding results or failures, and
 * ApiException and StatusCreator working from a Status. Each test builds its inputs by hand and
 * checks the output text or the exact object passed on.
 */
package app.internals;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Parcel;
import android.util.Base64;
import android.util.JsonReader;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;

import app.billing.ProductJsonReader;
import app.fragment.violations.*;
import app.function.Function1;
import app.ui.listeners.TaskCompleteListener;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import report.BinaryImage;

@RunWith(RobolectricTestRunner.class)
public class LibraryCopiesTest {
    @Test
    public void productJsonReaderReadsABinaryImageAndAnswersForbidden() throws Exception {
        // The reader decodes uuid from Base64, so the test encodes the text it expects to read
        // back.
        String uuid = Base64.encodeToString("4c4c-uuid".getBytes("UTF-8"), Base64.NO_WRAP);
        // The extra field, an array holding a nested object, must be skipped without disturbing
        // the fields read after it.
        BinaryImage image = (BinaryImage) ProductJsonReader.defaultInstance.read(new JsonReader(new StringReader(
                "{\"baseAddress\":4096,\"size\":512,\"extra\":[1,{}],\"name\":\"libapp.so\",\"uuid\":\"" + uuid + "\"}")));
        assertEquals("4096 512 libapp.so 4c4c-uuid", image.baseAddress + " " + image.size + " " + image.name + " " + image.uuid);
        // Continuing a task completed with null yields 403.
        assertEquals(403, ProductJsonReader.defaultInstance.then(Tasks.forResult(null)));
    }

    @Test
    public void violationMessagesDeathPenaltyAndPendingTasks() {
        Fragment f = new Fragment();
        FrameLayout box = new FrameLayout(RuntimeEnvironment.getApplication());
        assertEquals("Attempting to reuse fragment " + f + " with previous ID 7", new FragmentReuseViolation(f, "7").getMessage());
        assertEquals("Attempting to use <fragment> tag to add fragment " + f + " to container " + box,
                new FragmentTagViolation(f, box).getMessage());
        FragmentContainerViolation wrong = new FragmentContainerViolation(f, box);
        assertEquals("Attempting to add fragment " + f + " to container " + box + " which is not a FragmentContainerView",
                wrong.getMessage());
        try {
            // The penalty throws the violation object itself rather than a wrapper, which
            // assertSame checks.
            new DeathPenaltyRunnable("Host", wrong).run();
            fail();
        } catch (FragmentContainerViolation e) {
            assertSame(wrong, e);
        }

        List<Violation> heard = new ArrayList<>();
        // Mode 0 hands the violation to the policy's listener; mode 1, given a job service,
        // finishes its job without asking for a reschedule.
        new PendingTask(new FragmentStrictMode.Policy.Builder().penaltyListener(heard::add).build(), wrong, 0).run();
        assertEquals(List.of(wrong), heard);
        JobInfoSchedulerService service = Robolectric.setupService(JobInfoSchedulerService.class);
        new PendingTask(service, null, 1).run();
        assertTrue(shadowOf(service).getIsJobFinished());
        assertFalse(shadowOf(service).getIsRescheduleNeeded());
    }

    @Test
    public void taskCompleteListenerHandsOnResultsAndFailures() {
        List<Object> results = new ArrayList<>();
        // The cast selects the Function1 constructor; onSuccess passes the result on unchanged.
        new TaskCompleteListener((Function1<Object, Object>) results::add).onSuccess("info");
        assertEquals(List.of("info"), results);
        TaskCompletionSource<Object> done = new TaskCompletionSource<>();
        // Given a completion source, then copies the task's result into it and returns null; a
        // failed task passes on the same exception instance.
        assertNull(new TaskCompleteListener(done).then(Tasks.forResult("ok")));
        assertEquals("ok", done.getTask().getResult());
        Exception failure = new IllegalStateException("down");
        TaskCompletionSource<Object> failed = new TaskCompletionSource<>();
        new TaskCompleteListener(failed).then(Tasks.forException(failure));
        assertSame(failure, failed.getTask().getException());
    }

    @Test
    public void apiExceptionMessageAndStatusReadFromAParcel() {
        // The message is the status code, a colon and the status message, with nothing after the
        // colon when no message was given.
        assertEquals("7: offline", new app.api.ApiException(new Status(7, "offline")).getMessage());
        assertEquals("8: ", new app.api.ApiException(new Status(8)).getMessage());
        for (Status status : new Status[] {new Status(13, "error"), new Status(new ConnectionResult(1), "missing", 17)}) {
            Parcel parcel = Parcel.obtain();
            status.writeToParcel(parcel, 0);
            // Rewinding to position 0 is needed before reading back what writeToParcel appended;
            // the second status also carries a ConnectionResult and status code 17.
            parcel.setDataPosition(0);
            assertEquals(status, new app.api.StatusCreator().createFromParcel(parcel));
        }
    }
}
