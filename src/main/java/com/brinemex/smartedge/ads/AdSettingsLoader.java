/*
 * Copies twelve remote config values into the static AdSettings fields in one pass. Until this
 * runs, readers see the initial values declared in AdSettings.
 */
package com.brinemex.smartedge.ads;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * The app's listener on fetchAndActivate: once it completes, the ad settings in force (fetched or,
 * failing that, the defaults of res/xml/remote_config_default.xml) are read into AdSettings.
 */
public final class AdSettingsLoader implements OnCompleteListener<Boolean> {
    public final FirebaseRemoteConfig remoteConfig;

    public AdSettingsLoader(FirebaseRemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    @Override
    public final void onComplete(Task<Boolean> task) {
        // The task's result is not checked. getLong returns the active value, the in-app default,
        // or 0 for a key with neither, so an unset key turns its setting off. The int cast keeps
        // only the low 32 bits.
        AdSettings.nativeAds = (int) remoteConfig.getLong("native_ads");
        AdSettings.nativePermission = (int) remoteConfig.getLong("native_permission");
        AdSettings.nativeHome = (int) remoteConfig.getLong("native_home");
        AdSettings.nativeExit = (int) remoteConfig.getLong("native_exit");
        AdSettings.nativeSettings = (int) remoteConfig.getLong("native_settings");
        AdSettings.nativeOverlay = (int) remoteConfig.getLong("native_overlay");
        AdSettings.nativeApps = (int) remoteConfig.getLong("native_apps");
        AdSettings.interstitialType = (int) remoteConfig.getLong("interstitial_type");
        AdSettings.appOpenAd = (int) remoteConfig.getLong("app_open_ad");
        AdSettings.bannerType = (int) remoteConfig.getLong("banner_type");
        AdSettings.nativeLayoutVersion = (int) remoteConfig.getLong("native_layout_version");
        AdSettings.interstitialGapSeconds = (int) remoteConfig.getLong("interstitial_gap_seconds");
    }
}
