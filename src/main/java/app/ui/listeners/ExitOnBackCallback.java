/*
 * Back-press callback for the home fragment. It replaces the default back behaviour by opening the
 * exit destination, but only while nav_home is current.
 */
package app.ui.listeners;

import androidx.activity.OnBackPressedCallback;

import com.brinemex.smartedge.ui.fragments.home.HomeFragment;
import com.odyssey.dynamic.island.notch.R;

import androidx.navigation.NavDestination;

import androidx.navigation.fragment.NavHostFragment;

public final class ExitOnBackCallback
extends OnBackPressedCallback {
    public final HomeFragment fragment;

    public ExitOnBackCallback(HomeFragment homeFragment) {
        // Passing true makes the callback enabled from the start, so it takes over back presses as
        // soon as it is registered.
        super(true);
        this.fragment = homeFragment;
    }

    @Override
    public final void handleOnBackPressed() {
        NavDestination destination = NavHostFragment.findNavController(this.fragment).getCurrentDestination();
        boolean isHome = false;
        if (destination != null && destination.getId() == R.id.nav_home) {
            isHome = true;
        }
        // On other destinations the press is still consumed by this enabled callback and nothing
        // happens.
        if (isHome) {
            NavHostFragment.findNavController(this.fragment).navigate(R.id.nav_exit, null);
        }
    }
}
