package app.animation;

import android.view.View;

/**
 * Holds the square view that the resize listeners animate.
 */
public final class ResizeController {
    /**
     * Set once in the constructor and never replaced.
     */
    public final View resizeView;

    public ResizeController(View resizeView) {
        this.resizeView = resizeView;
    }

    /**
     * Reaches the view through its outer controller.
     */
    public static final class ResizeReceiver {
        /**
         * Final, so a receiver stays tied to one controller.
         */
        public final ResizeController outer;

        public ResizeReceiver(ResizeController outer) {
            this.outer = outer;
        }
    }
}
