package com.brinemex.smartedge.ui.dialogs;

import com.google.android.gms.ads.nativead.NativeAd;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Result of the exit dialog's native ad load: stores the delivered ad on the dialog. The second
 * argument (the result text) is not used.
 */
public final class ExitDialogAdResult extends Lambda<Unit> implements Function2<NativeAd, String, Unit> {
    public final ExitDialogFragment dialog;

    public ExitDialogAdResult(ExitDialogFragment dialog) {
        // Arity 2, matching the ad and result-text arguments of invoke.
        super(2);
        this.dialog = dialog;
    }

    @Override
    public final Unit invoke(NativeAd ad, String result) {
        // Stored as delivered, with no null check; a later ad replaces the earlier one.
        this.dialog.nativeAd = ad;
        return Unit.INSTANCE;
    }
}
