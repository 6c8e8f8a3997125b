package appcallbacks;

import com.brinemex.smartedge.ui.fragments.notification.apps.AppsFragment;
import com.google.android.gms.ads.nativead.NativeAd;

import app.function.Function2;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

/**
 * Stores the native ad delivered by NativeAdLoader on the notification apps screen. The tag is ignored.
 */
public final class AdLoadListener extends Lambda<Unit> implements Function2<NativeAd, String, Unit> {
    public final AppsFragment fragment;

    public AdLoadListener(AppsFragment fragment) {
        // The 2 is the function's arity, matching invoke's two parameters.
        super(2);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(NativeAd ad, String tag) {
        // A null ad is stored as it is, replacing any ad the fragment held.
        fragment.nativeAd = ad;
        return Unit.INSTANCE;
    }
}
