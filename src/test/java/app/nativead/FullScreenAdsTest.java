/*
 * Tests run the interstitial loader, the app-open manager and the collapsible banner under
 * Robolectric, with network state set through ConnectivityManager shadows. setUp returns the
 * static flags the ads read to a showable state: not premium, first run, ads allowed, a 30 s gap
 * and no cached ad. Each show result is collected as a string, and the main looper is idled so
 * load callbacks run before asserting.
 */
package app.nativead;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.view.View;
import ads.BannerAdManager;
import com.brinemex.smartedge.ads.AdSettings;
import app.billing.AppConfig;
import app.dialog.LoadingDialog;
import com.brinemex.smartedge.App;
import com.brinemex.smartedge.ads.AppOpenManager;
import com.brinemex.smartedge.ui.MainActivity;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.odyssey.dynamic.island.notch.R;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import kotlin.Unit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class FullScreenAdsTest {
    /**
     * A shared singleton, so its ad, loading flag and last impression time are cleared in setUp.
     */
    private static final InterstitialAdLoader ADS = InterstitialAdLoader.INSTANCE;
    private Activity activity;
    private String unit;
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() {
        AppConfig.premium = false;
        MainActivity.firstRun = true;
        MainActivity.adsAllowed = true;
        AdSettings.interstitialGapSeconds = 30;
        AdSettings.appOpenAd = 1;
        ADS.setInterstitialAd(null);
        ADS.setLoading(false);
        ADS.setLastImpressionTime(0);
        LoadingDialog.dialog = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        unit = activity.getString(R.string.inner_interstitial_id);
        online(true);
    }

    /**
     * Null capabilities on the active network make the device read as offline; a Wi-Fi transport
     * makes it online.
     */
    private void online(boolean on) {
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = null;
        if (on) {
            caps = ShadowNetworkCapabilities.newInstance();
            shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        }
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    private void show(boolean force) {
        ADS.showAndLoadInterstitial(activity, 1, force, unit, msg -> { results.add(msg); return Unit.INSTANCE; });
    }

    /**
     * Polls at most 2000 times at 5 ms, about 10 s, and stops as soon as count results have
     * arrived.
     */
    private void runUntil(int count) throws InterruptedException {
        for (int i = 0; i < 2000 && results.size() < count; i++) {
            Thread.sleep(5); // the show hops through Dispatchers.IO back to the main looper
            shadowOf(getMainLooper()).idle();
        }
    }

    @Test
    public void interstitialLoadsThenShowsThenReloadsAfterDismissal() throws Exception {
        // With no ad loaded the call reports fail_is_null and starts a load, which the idle below
        // completes.
        show(false);
        assertEquals(List.of("fail_is_null"), results);
        shadowOf(getMainLooper()).idle();
        assertNotNull(ADS.getInterstitialAd());
        show(false);
        // The loading dialog is up before the ad shows and must be gone after dismissal.
        assertNotNull(LoadingDialog.dialog);
        runUntil(3);
        assertEquals(List.of("fail_is_null", "impression", "dismiss"), results);
        assertNull(LoadingDialog.dialog);
        assertNull(ADS.getInterstitialAd());
        // Thirty seconds of looper time after dismissal are enough for the next ad to be loaded.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(MainActivity.firstRun);
        assertNotNull(ADS.getInterstitialAd());
    }

    @Test
    public void gapFirstRunOfflineAndPremiumKeepTheAdUnshown() {
        ADS.loadAdmobInterstitial(activity, 1, unit);
        shadowOf(getMainLooper()).idle();
        // Each call below breaks one condition in turn: an impression 10 s ago, not the first run,
        // offline, then premium. The forced call with index 0 adds no result, so five calls give
        // four strings.
        ADS.setLastImpressionTime(new Date().getTime() - 10_000);
        show(false); // 10 s < AdSettings.interstitialGapSeconds
        MainActivity.firstRun = false;
        ADS.setLastImpressionTime(0);
        show(false);
        MainActivity.firstRun = true;
        online(false);
        show(false);
        online(true);
        AppConfig.premium = true;
        show(false);
        ADS.showAndLoadInterstitial(activity, 0, true, unit, msg -> { results.add(msg); return Unit.INSTANCE; });
        assertEquals(List.of("fail_false", "fail_true", "fail_true", "fail_true"), results);
        assertNotNull(ADS.getInterstitialAd());
    }

    @Test
    public void appOpenAdFetchedOnStartShownWhileYoungerThanFourHoursThenFetchedAgain() {
        AppOpenManager.isShowingAd = false;
        AppOpenManager manager = new AppOpenManager((App) RuntimeEnvironment.getApplication());
        manager.fetchAd(); // no current activity yet: the failed load does not block later ones
        assertFalse(manager.isLoadingAd);
        Robolectric.buildActivity(Activity.class).setup(); // becomes the current activity
        manager.onStart();
        shadowOf(getMainLooper()).idle();
        AppOpenAd first = manager.appOpenAd;
        assertNotNull(first);
        // Backdating the load by 4 h plus 1 ms makes the ad too old, so onStart does not show it
        // and fetches a new one.
        manager.loadTime -= 4 * 3_600_000L + 1; // too old: not shown, fetched anew
        manager.onStart();
        assertFalse(AppOpenManager.isShowingAd);
        shadowOf(getMainLooper()).idle();
        AppOpenAd fresh = manager.appOpenAd;
        assertNotSame(first, fresh);
        // Backdating the fresh ad by a minute less than 4 h keeps it young enough, so onStart
        // shows it.
        manager.loadTime -= 4 * 3_600_000L - 60_000;
        manager.onStart();
        assertTrue(AppOpenManager.isShowingAd);
        shadowOf(getMainLooper()).idle(); // shown, dismissed, fetched again
        assertFalse(AppOpenManager.isShowingAd);
        assertNotNull(manager.appOpenAd);
        assertNotSame(fresh, manager.appOpenAd);
    }

    @Test
    public void bannerShowsTheContainerOnLoadAndHidesTheLabelOnImpressionOrBothOnFailure() {
        // A real unit shows the container and an empty unit hides it; the loading label ends
        // hidden in both cases.
        for (String adUnit : new String[]{activity.getString(R.string.banner_id), ""}) {
            activity.setContentView(R.layout.banner_container);
            FrameLayout container = activity.findViewById(R.id.ad_container_view);
            TextView label = activity.findViewById(R.id.loading_banner_tv);
            BannerAdManager.loadAndShowCollapsibleBanner(activity, 1, adUnit, container, label);
            shadowOf(getMainLooper()).idle();
            assertEquals(adUnit.isEmpty() ? View.GONE : View.VISIBLE, container.getVisibility());
            assertEquals(View.GONE, label.getVisibility());
        }
    }
}
