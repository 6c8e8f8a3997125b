/*
 * Animates a view as a square: on each frame it reads the animator's current integer and writes it
 * to both width and height of the resize view, which it reaches through the receiver's outer
 * controller.
 */
package app.animation;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

public final class InnerLayoutResizeListener implements ValueAnimator.AnimatorUpdateListener {

    public final ResizeController.ResizeReceiver holder;

    public InnerLayoutResizeListener(ResizeController.ResizeReceiver holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        ViewGroup.LayoutParams layoutParams = holder.outer.resizeView.getLayoutParams();
        // The animated value must be an Integer, so the animator has to be built with ofInt; a
        // float animator would throw ClassCastException here.
        layoutParams.width = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        layoutParams.height = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        holder.outer.resizeView.setLayoutParams(layoutParams);
    }
}
