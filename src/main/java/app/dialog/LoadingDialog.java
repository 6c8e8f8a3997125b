package app.dialog;

import android.app.Dialog;

/**
 * The loading dialog (layout dialog_loading) that covers the screen while an interstitial is decided;
 * shared so that one call creates it and the ad's end dismisses it.
 */
public final class LoadingDialog {
    /**
     * No initializer, so it stays null until assigned; being static, it outlives any one screen.
     */
    public static Dialog dialog;

    private LoadingDialog() {
    }
}
