/*
 * Starts an endless pulse on a view after a first animation ends. The end callback launches two
 * matched scale animations that shrink the view to 95% on both axes and grow it back, repeatedly.
 * The other callbacks only check their argument.
 */
package app.billing;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class PulseAnimationListener implements Animator.AnimatorListener {

    public final void onAnimationCancel(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    public final void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");

//        On animation finished, need to make a second animation of height and width changes and start
        ObjectAnimator animation2 = ObjectAnimator.ofFloat(view, "scaleX", 0.95f);
        // With a single target value, each animator runs from the view's current scale to 0.95.
        // REVERSE with INFINITE then swings it back and forth forever, 500 ms per leg.
        animation2.setRepeatMode(ValueAnimator.REVERSE);
        animation2.setRepeatCount(ValueAnimator.INFINITE);
        animation2.setDuration(500);

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "scaleY", 0.95f);
        animator2.setRepeatMode(ValueAnimator.REVERSE);
        animator2.setRepeatCount(ValueAnimator.INFINITE);
        animator2.setDuration(500);

        // Both start back to back with equal timing, so the X and Y scales stay in step.
        animation2.start();
        animator2.start();
    }

    public final void onAnimationRepeat(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    public final void onAnimationStart(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    /**
     * The view the pulse is applied to, set once in the constructor.
     */
    public final View view;

    public PulseAnimationListener(View button) {
        this.view = button;
    }
}
