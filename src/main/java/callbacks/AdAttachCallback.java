package callbacks;

import com.brinemex.smartedge.ui.fragments.permission.PermissionFragment;
import com.google.android.gms.ads.nativead.NativeAd;

import app.function.Function2;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

/**
 * Stores the native ad delivered by NativeAdLoader on the permission screen. The tag is ignored.
 */
public final class AdAttachCallback extends Lambda<Unit> implements Function2<NativeAd, String, Unit> {
    public final PermissionFragment fragment;

    public AdAttachCallback(PermissionFragment fragment) {
        // Arity 2, matching the ad and tag arguments of invoke.
        super(2);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(NativeAd ad, String tag) {
        // The ad is handed on as delivered, without a null check here.
        fragment.setNativeAd(ad);
        return Unit.INSTANCE;
    }
}
