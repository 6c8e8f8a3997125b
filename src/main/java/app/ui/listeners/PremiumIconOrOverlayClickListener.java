/*
 * Click listener for three unrelated targets, chosen by type. Type 0 is the home premium icon,
 * which logs an event and opens the premium screen with from = 1. Type 1 is an
 * OverlayLayoutFragment, whose wSlider steps up by one and whose settings are then saved. Any
 * other type forwards the click to a ServiceController. The target is typed as Object because the
 * last case is not a fragment.
 */
package app.ui.listeners;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.brinemex.smartedge.ui.fragments.home.HomeFragment;
import com.brinemex.smartedge.ui.fragments.overlay.OverlayLayoutFragment;
import com.odyssey.dynamic.island.notch.R;

import app.billing.AnalyticsLogger;

import controller.ServiceController;

import androidx.navigation.NavDestination;
import androidx.navigation.NavController;

import androidx.navigation.fragment.NavHostFragment;

public final class PremiumIconOrOverlayClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public PremiumIconOrOverlayClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                HomeFragment home = (HomeFragment) this.target;
                int defaultFlag = HomeFragment.DEFAULT_FLAG;
                FragmentActivity activity = home.getActivity();
                // Analytics is skipped without an activity, but the navigation check below still
                // runs.
                if (activity != null) {
                    AnalyticsLogger.logEvent("home_premium_icon", activity);
                }
                NavDestination destination = NavHostFragment.findNavController(home).getCurrentDestination();
                boolean isHome = false;
                if (destination != null && destination.getId() == R.id.nav_home) {
                    isHome = true;
                }
                if (isHome) {
                    NavController controller = NavHostFragment.findNavController(home);
                    Bundle bundle = new Bundle();
                    bundle.putInt("from", 1);
                    controller.navigate(R.id.action_nav_home_to_premiumFragment, bundle);
                }
                return;
            }
            case 1: {
                OverlayLayoutFragment overlay = (OverlayLayoutFragment) this.target;
                int defaultIndex = OverlayLayoutFragment.defaultIndex;
                // Step the slider up by one whole unit, kept within its range
                int value = (int) overlay.binding.wSlider.getValue() + 1;
                // Example with range 0 to 20: a value of 7.0 becomes 8, and 20.0 becomes 21 and is
                // clamped back to 20. A fractional value such as 7.6 is truncated to 7 before the
                // step, giving 8.
                if (value >= overlay.binding.wSlider.getValueTo()) {
                    value = (int) overlay.binding.wSlider.getValueTo();
                }
                // The lower bound is applied as well, so setValue always receives a value between
                // valueFrom and valueTo.
                if (value <= overlay.binding.wSlider.getValueFrom()) {
                    value = (int) overlay.binding.wSlider.getValueFrom();
                }
                overlay.binding.wSlider.setValue(value);
                // Settings are saved on every tap, after the slider has already been updated.
                overlay.saveSettings();
                return;
            }
            // Every type other than 0 and 1 expects a ServiceController target, and the cast
            // throws for anything else.
            default: {
                ((ServiceController) this.target).handleClick();
                return;
            }
        }
    }
}
