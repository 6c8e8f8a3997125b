/*
 * Handles a click with one of three actions, picked by the kind fixed at construction, and casts
 * the stored host fragment to the type that action needs. Kinds 0 and 1 work on an overlay layout
 * fragment, reading and writing its slider through its binding. Other kinds need a home fragment
 * and hand off to the interstitial loader. A host of the wrong type for the kind makes the cast
 * throw ClassCastException on click.
 */
package app.ui.listeners;

import android.view.View;

import com.brinemex.smartedge.ads.AdSettings;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.billing.AnalyticsLogger;
import com.odyssey.dynamic.island.notch.databinding.OverlayLayoutBinding;
import app.nativead.InterstitialAdLoader;
import app.ui.listeners.AdResultSettingsPluginZeroHandler;

import androidx.navigation.fragment.NavHostFragment;

import com.brinemex.smartedge.ui.fragments.home.HomeFragment;
import com.brinemex.smartedge.ui.fragments.overlay.OverlayLayoutFragment;
import com.odyssey.dynamic.island.notch.R;

/**
 * Click handler whose action depends on {@code kind}: 0 navigates back from the overlay layout,
 * 1 lowers the overlay offset slider by 0.1, any other value opens settings from home behind an
 * interstitial ad.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;

    public final Fragment host;

    public ActionClickListener(Fragment host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                OverlayLayoutFragment fragment0 = (OverlayLayoutFragment) host;
                int overlayIndex = OverlayLayoutFragment.defaultIndex;
                NavHostFragment.findNavController(fragment0).navigateUp();
                break;
            case 1:
                OverlayLayoutFragment fragment1 = (OverlayLayoutFragment) host;
                int sliderIndex = OverlayLayoutFragment.defaultIndex;
                OverlayLayoutBinding binding = fragment1.binding;
                float floatValue = binding.xSlider.getValue() - 0.1f;
                OverlayLayoutBinding binding2 = fragment1.binding;
                // Clamps the lowered value into the slider's valueFrom..valueTo range before
                // setting it, because a Material slider rejects values outside that range. For
                // example, a value of 0.05 with valueFrom 0 gives -0.05, which is raised to 0.
                if (floatValue >= binding2.xSlider.getValueTo()) {
                    OverlayLayoutBinding binding3 = fragment1.binding;
                    floatValue = binding3.xSlider.getValueTo();
                }
                OverlayLayoutBinding binding4 = fragment1.binding;
                if (floatValue <= binding4.xSlider.getValueFrom()) {
                    OverlayLayoutBinding binding5 = fragment1.binding;
                    floatValue = binding5.xSlider.getValueFrom();
                }
                OverlayLayoutBinding binding6 = fragment1.binding;
                binding6.xSlider.setValue(floatValue);
                // Saves here because a setValue call made in code reports fromUser as false to the
                // slider's change listeners.
                fragment1.saveSettings();
                break;
            default:
                HomeFragment fragment = (HomeFragment) host;
                int homeFlag = HomeFragment.DEFAULT_FLAG;
                FragmentActivity activity = fragment.getActivity();
                // A detached fragment has no activity, so the click then does nothing: no event is
                // logged and no ad is shown.
                if (activity != null) {
                    AnalyticsLogger.logEvent("home_settings_btn", activity);
                    int adType = AdSettings.interstitialType;
                    String adUnitId = fragment.getString(R.string.inner_interstitial_id);
                    InterstitialAdLoader.INSTANCE.showAndLoadInterstitial(activity, adType, false, adUnitId, new AdResultSettingsPluginZeroHandler(fragment));
                }
                break;
        }
    }
}
