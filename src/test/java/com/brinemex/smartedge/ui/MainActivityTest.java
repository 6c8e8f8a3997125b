/*
 * Launches the main activity and checks its navigation graph and the purchase analytics. The graph
 * must start at home and hold every action listed in the route table. The premium state is set to
 * false before launch and flipped to true afterwards, which must log a general purchase event and
 * one named after the selected SKU.
 */
package com.brinemex.smartedge.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;
import androidx.startup.InitializationProvider;

import app.billing.AnalyticsLoggerTest;
import app.billing.AppConfig;

import com.odyssey.dynamic.island.notch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void mainScreenHoldsEveryRouteAndLogsAPurchaseWhilePremiumTurnsTrue() {
        // Reset before launch, so that the later setValue(true) is a change from false rather than
        // a repeat of a value left by another test.
        AppConfig.premiumState.setValue(false);
        Robolectric.setupContentProvider(InitializationProvider.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.app_open_background));
        assertTrue(MainActivity.adsAllowed);
        NavController nav = ((NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment)).getNavController();
        assertEquals(R.id.nav_home, nav.getGraph().getStartDestinationId());
        // Each row is {source destination, action id, expected target}. The loop checks that the
        // action is declared on the source, that it points at the target, and that the target node
        // exists. A missing action makes getAction return null, and the test fails with a
        // NullPointerException.
        int[][] routes = {
                {R.id.nav_home, R.id.action_nav_home_to_nav_settings, R.id.nav_settings},
                {R.id.nav_home, R.id.action_nav_home_to_premiumFragment, R.id.premiumFragment},
                {R.id.nav_home, R.id.action_nav_home_to_permissionFragment, R.id.permissionFragment},
                {R.id.nav_settings, R.id.action_nav_settings_to_premiumFragment, R.id.premiumFragment},
                {R.id.nav_settings, R.id.action_nav_settings_to_permissionFragment, R.id.permissionFragment},
                {R.id.nav_settings, R.id.action_nav_settings_to_appsFragment, R.id.appsFragment},
                {R.id.nav_settings, R.id.action_nav_settings_to_overlayLayoutFragment, R.id.overlayLayoutFragment},
                {R.id.nav_settings, R.id.action_nav_settings_to_overlayColorFragment, R.id.overlayColorFragment},
                {R.id.premiumFragment, R.id.action_premiumFragment_to_nav_home, R.id.nav_home}};
        for (int[] route : routes) {
            NavDestination from = nav.getGraph().findNode(route[0]);
            assertEquals(route[2], from.getAction(route[1]).getDestinationId());
            assertNotNull(nav.getGraph().findNode(route[2]));
        }
        // No action in the table leads to nav_exit, so only its presence in the graph is checked.
        assertNotNull(nav.getGraph().findNode(R.id.nav_exit));

        // Checked before the flip, so the assertions below prove that the events came from this
        // change.
        assertFalse(AnalyticsLoggerTest.loggedEvents().contains("premium_purchased"));
        // Set before the flip; the last assertion expects an event whose name carries this value.
        AppConfig.selectedSku = "one_time";
        AppConfig.premiumState.setValue(true);
        assertTrue(AnalyticsLoggerTest.loggedEvents().contains("premium_purchased"));
        assertTrue(AnalyticsLoggerTest.loggedEvents().contains("purchased_one_time"));
    }
}
