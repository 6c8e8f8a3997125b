package app.ui.listeners;

import android.content.IntentSender;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.brinemex.smartedge.ui.fragments.home.HomeFragment;

import app.function.Function1;

import appupdate.AppUpdateInfo;
import appupdate.AppUpdateManager;
import appupdate.UpdateOptions;

import lambda.FunctionBase;

import unit.UnitValue;

/**
 * Runs once update info arrives and starts the update flow only when an update is available.
 */
public final class ForceUpdateHandler extends FunctionBase implements Function1 {
    public final HomeFragment fragment;
    public final AppUpdateManager appUpdateManager;
    public final FragmentActivity activity;

    public ForceUpdateHandler(HomeFragment homeFragment, AppUpdateManager appUpdateManager, FragmentActivity activity) {
        super(1);
        this.fragment = homeFragment;
        this.appUpdateManager = appUpdateManager;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object object) {
        AppUpdateInfo appUpdateInfo = (AppUpdateInfo) object;
        // updateAvailability 2 means an update is available. An update intent must also exist for
        // the default options, otherwise there is nothing to launch.
        if (appUpdateInfo.updateAvailability == 2 && appUpdateInfo.updateIntent(UpdateOptions.defaultOptions()) != null) {
            try {
                // The flow is started only while the fragment passes both of its own state checks,
                // so it is skipped once the screen is gone.
                if (this.fragment.B() && !this.fragment.Q) {
                    this.appUpdateManager.startUpdateFlow(appUpdateInfo, this.activity);
                }
            }
            catch (IntentSender.SendIntentException sendIntentException) {
                // Launch failures are logged and swallowed, so the app keeps running without
                // updating.
                Log.e("quickCast", "forceUpdate: Exception1 : " + sendIntentException.getMessage());
            }
            catch (Exception exception) {
                Log.e("quickCast", "forceUpdate: Exception2 : " + exception.getMessage());
            }
        }
        return UnitValue.INSTANCE;
    }
}
