/*
 * Callback for the Play in-app update check on the home screen. It receives the AppUpdateInfo, and
 * when an update is available and the immediate type is allowed, it starts the blocking update
 * flow on the stored activity. The request code 1001 identifies that flow's result when it comes
 * back to the activity.
 */
package app.ui.listeners;

import android.content.IntentSender;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.brinemex.smartedge.ui.fragments.home.HomeFragment;

import app.function.Function1;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class ForceUpdateHandler extends Lambda implements Function1 {
    public final HomeFragment fragment;
    public final AppUpdateManager appUpdateManager;
    public final FragmentActivity activity;
    /** request code of the update flow's result */
    public static final int UPDATE_REQUEST_CODE = 1001;

    public ForceUpdateHandler(HomeFragment homeFragment, AppUpdateManager appUpdateManager, FragmentActivity activity) {
        super(1);
        this.fragment = homeFragment;
        this.appUpdateManager = appUpdateManager;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object object) {
        AppUpdateInfo appUpdateInfo = (AppUpdateInfo) object;
        // Both conditions must hold: an available update with the immediate type disallowed is
        // skipped, and so is an allowed type with nothing to install.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            try {
                // The fragment check keeps the flow from starting when the info arrives after the
                // home fragment has been detached or is being removed.
                if (this.fragment.isAdded() && !this.fragment.isRemoving()) {
                    this.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, this.activity, AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE), UPDATE_REQUEST_CODE);
                }
            }
            catch (IntentSender.SendIntentException sendIntentException) {
                // Failures to launch are only logged, and invoke still returns Unit, so the app
                // carries on without the update.
                Log.e("quickCast", "forceUpdate: Exception1 : " + sendIntentException.getMessage());
            }
            catch (Exception exception) {
                Log.e("quickCast", "forceUpdate: Exception2 : " + exception.getMessage());
            }
        }
        return Unit.INSTANCE;
    }
}
