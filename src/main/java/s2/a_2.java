package s2;

import androidx.activity.j_2;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * The app's listener on fetchAndActivate: once it completes, the ad settings in force (fetched or,
 * failing that, the defaults of res/xml/remote_config_default.xml) are read into j_2.
 */
public final class a_2 implements OnCompleteListener<Boolean> {
    public final FirebaseRemoteConfig remoteConfig;

    public a_2(FirebaseRemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    @Override
    public final void onComplete(Task<Boolean> task) {
        j_2.r = (int) remoteConfig.getLong("native_ads");
        j_2.s = (int) remoteConfig.getLong("native_permission");
        j_2.t = (int) remoteConfig.getLong("native_home");
        j_2.u = (int) remoteConfig.getLong("native_exit");
        j_2.v = (int) remoteConfig.getLong("native_settings");
        j_2.w = (int) remoteConfig.getLong("native_overlay");
        j_2.x = (int) remoteConfig.getLong("native_apps");
        j_2.y = (int) remoteConfig.getLong("interstitial_type");
        j_2.z = (int) remoteConfig.getLong("app_open_ad");
        j_2.A = (int) remoteConfig.getLong("banner_type");
        j_2.B = (int) remoteConfig.getLong("native_layout_version");
        j_2.C = (int) remoteConfig.getLong("interstitial_gap_seconds");
    }
}
