/*
 * Animates the controller's resize view as a square, copying each frame's integer value into both
 * its width and height.
 */
package app.animation;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

public final class LayoutResizeListener implements ValueAnimator.AnimatorUpdateListener {
    public final ResizeController innerLayoutResizeListener;

    public LayoutResizeListener(ResizeController innerLayoutResizeListener) {
        this.innerLayoutResizeListener = innerLayoutResizeListener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        ViewGroup.LayoutParams layoutParams = this.innerLayoutResizeListener.resizeView.getLayoutParams();
        layoutParams.width = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        layoutParams.height = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        // Mutating the params alone does not relayout the view; setLayoutParams applies the new
        // size and requests layout.
        this.innerLayoutResizeListener.resizeView.setLayoutParams(layoutParams);
    }
}
