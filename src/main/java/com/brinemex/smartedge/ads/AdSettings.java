package com.brinemex.smartedge.ads;

/**
 * The ad settings that remote config delivers (see res/xml/remote_config_default.xml), read by every screen.
 * Each field is named after its remote config key.
 */
public final class AdSettings {
    /** native ads on (1) or off */
    public static int nativeAds = 1;
    /** native slot of the permission screen */
    public static int nativePermission = 1;
    /** native slot of the home screen */
    public static int nativeHome = 1;
    /** native slot of the exit dialog */
    public static int nativeExit = 1;
    /** native slot of the settings screen */
    public static int nativeSettings = 1;
    /** native slot of the overlay screens */
    public static int nativeOverlay = 1;
    /** native slot of the notification apps screen */
    public static int nativeApps = 1;
    /** interstitial type (1 AdMob, 0 none) */
    public static int interstitialType = 1;
    /** app-open ad on (1) or off */
    public static int appOpenAd = 1;
    /** banner type on home (1 collapsible banner, 0 none) */
    public static int bannerType = 1;
    /** native layout version */
    public static int nativeLayoutVersion = 0;
    /** seconds between two interstitials */
    public static int interstitialGapSeconds = 30;

    /**
     * Static fields only. The values above hold until AdSettingsLoader overwrites them after
     * fetchAndActivate completes, so early readers see these defaults.
     */
    private AdSettings() {
    }
}
