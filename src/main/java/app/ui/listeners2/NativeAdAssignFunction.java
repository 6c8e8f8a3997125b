package app.ui.listeners2;

import ca.p_2;

import com.brinemex.smartedge.ui.fragments.overlay.OverlayLayoutFragment;

/** Stores the delivered ad on the fragment; the accompanying text is not used. */
public final class NativeAdAssignFunction extends da.i implements p_2 {
    public final OverlayLayoutFragment fragment;

    public NativeAdAssignFunction(OverlayLayoutFragment fragment) {
        // The 2 passed to super matches the two arguments g accepts.
        super(2);
        this.fragment = fragment;
    }

    @Override
    public final Object g(Object loadedAd, Object text) {
        // Any other type here throws ClassCastException; a later delivery replaces the stored ad.
        t4.b_2 ad = (t4.b_2) loadedAd;
        fragment.nativeAd = ad;
        return u9.h_2.a;
    }
}
