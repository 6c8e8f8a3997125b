package viewutil;

import android.view.View;

import t7.ViewFinder;

/** The overlay colour screen's name for t7.ViewFinder's lookup. */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static <T extends View> T findChildViewById(View rootView, int id) {
        return ViewFinder.findChildViewById(rootView, id);
    }
}
