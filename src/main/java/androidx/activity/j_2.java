package androidx.activity;

/**
 * The ad settings that remote config delivers (see res/xml/remote_config_default.xml), read by every screen.
 */
public final class j_2 {
    /** native ads on (1) or off */
    public static int r = 1;
    /** native slot of the permission screen */
    public static int s = 1;
    /** native slot of the home screen */
    public static int t = 1;
    /** native slot of the exit dialog */
    public static int u = 1;
    /** native slot of the settings screen */
    public static int v = 1;
    /** native slot of the overlay screens */
    public static int w = 1;
    /** native slot of the notification apps screen */
    public static int x = 1;
    /** interstitial type (1 AdMob, 0 none) */
    public static int y = 1;
    /** app-open ad on (1) or off */
    public static int z = 1;
    /** banner type on home (1 collapsible banner, 0 none) */
    public static int A = 1;
    /** native layout version */
    public static int B = 0;
    /** seconds between two interstitials */
    public static int C = 30;

    private j_2() {
    }
}
