/*
 * Tests drive NativeAdLoader against the native_container layout: one load at a time, a cache
 * cleared on impression, failure hiding the slot, the gates that skip loading, and layout choice
 * by height and version. The cache and loading flag are static, so setUp clears them and resets
 * the ad settings before binding a fresh slot. Each attach records the ad and the tag the loader
 * reports, and shownLayout identifies the inflated layout by the tag on the container's first
 * child.
 */
package app.nativead;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.brinemex.smartedge.ads.AdSettings;
import app.billing.AppConfig;
import com.google.android.gms.ads.nativead.NativeAd;
import com.odyssey.dynamic.island.notch.R;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import com.odyssey.dynamic.island.notch.databinding.NativeContainerBinding;

@RunWith(RobolectricTestRunner.class)
public class NativeAdLoaderTest {
    private Activity activity;
    private NativeContainerBinding slot;
    private NativeAdLoader loader;
    private final List<String> results = new ArrayList<>();
    private NativeAd lastAd;

    @Before
    public void setUp() {
        NativeAdLoader.cachedAd = null;
        NativeAdLoader.isLoading.setValue(false);
        AdSettings.nativeAds = 1;
        AppConfig.premium = false;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.native_container);
        slot = NativeContainerBinding.bind(activity.findViewById(R.id.parent_native_container));
        loader = new NativeAdLoader(activity);
    }

    /**
     * The arguments are unlock, height, unit and 0; the callback keeps the last ad for
     * populateAdView and appends the reported tag.
     */
    private void attach(int unlock, int height, String unit) {
        loader.attachNativeAdWhenReady(unlock, slot.parentNativeContainer, slot.admobNativeContainer, height, unit, 0,
                (ad, tag) -> { lastAd = ad; results.add(tag); return Unit.INSTANCE; });
    }

    private String shownLayout() {
        return (String) slot.admobNativeContainer.getChildAt(0).getTag();
    }

    @Test
    public void loadsOneAdAtATimeShowsItAndClearsTheCacheOnImpression() {
        String unit = activity.getString(R.string.home_native_id);
        attach(1, 120, unit);
        // While the first load is running this call starts nothing, so only one empty tag comes
        // back.
        attach(1, 120, unit); // while loading: no second load
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of(""), results);
        assertEquals(false, NativeAdLoader.isLoading.getValue());
        assertEquals("native_banner_0_layout", shownLayout());
        assertEquals("Ad " + unit, ((TextView) slot.admobNativeContainer.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals(View.GONE, slot.loadingAd.getVisibility());
        // The cached ad is cleared once its impression is made, so the next attach loads anew.
        assertNull(NativeAdLoader.cachedAd); // impression made
        slot.admobNativeContainer.findViewById(R.id.ad_call_to_action).performClick();
        assertEquals(List.of("", "clicked"), results);
    }

    @Test
    public void malformedUnitHidesTheSlotAndReportsFailed() {
        // A malformed unit reports failed, hides both containers and clears the loading flag.
        attach(1, 120, "not-an-ad-unit");
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of("failed"), results);
        assertEquals(View.GONE, slot.parentNativeContainer.getVisibility());
        assertEquals(View.GONE, slot.admobNativeContainer.getVisibility());
        assertEquals(false, NativeAdLoader.isLoading.getValue());
    }

    @Test
    public void adsOffUnlockOffPremiumOrTooLowHideTheSlotWithoutLoading() {
        // Each row turns off one condition: ads off, premium, unlock 0, or a height of 59. No idle
        // follows, so a false loading flag shows that no load started.
        int[][] gates = {{0, 0, 1, 120}, {1, 1, 1, 120}, {1, 0, 0, 120}, {1, 0, 1, 59}}; // AdSettings.nativeAds, premium, unlock, height
        for (int[] g : gates) {
            AdSettings.nativeAds = g[0];
            AppConfig.premium = g[1] == 1;
            slot.parentNativeContainer.setVisibility(View.VISIBLE);
            attach(g[2], g[3], "ca-app-pub-1/2");
            assertEquals(View.GONE, slot.parentNativeContainer.getVisibility());
            assertEquals(false, NativeAdLoader.isLoading.getValue());
        }
    }

    @Test
    public void measuredHeightHidesBelow100dpElseShowsTheLargeLayout() {
        float density = activity.getResources().getDisplayMetrics().density;
        ViewGroup.LayoutParams params = slot.parentNativeContainer.getLayoutParams();
        params.height = (int) (99 * density);
        slot.parentNativeContainer.setLayoutParams(params);
        // A height of -1 makes the loader use the container's measured height: 99 dp hides the
        // slot, while 150 dp gets ad_unified_large.
        attach(1, -1, activity.getString(R.string.home_native_id));
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, slot.parentNativeContainer.getVisibility());
        slot.parentNativeContainer.setVisibility(View.VISIBLE);
        params.height = (int) (150 * density);
        slot.parentNativeContainer.setLayoutParams(params);
        attach(1, -1, activity.getString(R.string.home_native_id));
        shadowOf(getMainLooper()).idle();
        assertEquals("ad_unified_large", shownLayout());
    }

    @Test
    public void populateAdViewPicksTheLayoutByHeightAndVersion() {
        attach(1, 220, activity.getString(R.string.exit_native_id));
        shadowOf(getMainLooper()).idle();
        assertEquals("native_large_layout", shownLayout());
        // Rows give height, version and the expected layout: 60 gives new_admob_native_banner, 120
        // picks the banner for version 0, 1 or 2, 220 picks the large layout, and 80 and 255 fall
        // back to ad_unified_large.
        Object[][] cases = {{60, 0, "new_admob_native_banner"}, {120, 0, "native_banner_0_layout"},
                {120, 1, "native_banner_1_layout"}, {120, 2, "native_banner_2_layout"}, {220, 2, "native_large_layout"},
                {80, 0, "ad_unified_large"}, {255, 1, "ad_unified_large"}};
        for (Object[] c : cases) {
            loader.populateAdView(lastAd, slot.admobNativeContainer, (int) c[0], slot.parentNativeContainer, (int) c[1]);
            assertEquals(c[2], shownLayout());
            // Repopulating replaces the previous view, so the container keeps exactly one child.
            assertEquals(1, slot.admobNativeContainer.getChildCount());
        }
    }
}
