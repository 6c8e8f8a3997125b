/*
 * Opens the overlay layout and overlay colour screens after a full app start. It jumps straight to
 * the destination a settings action targets instead of going through settings. The layout tests
 * read five sliders in the order of KEYS, so values(), assertStored and the bundle check line up
 * index by index with the stored floats. The colour tests check the hex field and what apply
 * stores, and that apply and toolbar back both return to the destination open recorded.
 */
package com.brinemex.smartedge.ui.fragments.overlay;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.startup.InitializationProvider;
import com.brinemex.smartedge.ui.MainActivity;
import com.google.android.material.slider.Slider;
import com.odyssey.dynamic.island.notch.R;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import com.odyssey.dynamic.island.notch.databinding.OverlayLayoutBinding;

/** Jobs O1 (overlay layout) and O2 (overlay colour), opened from the app's start through its nav graph. */
@RunWith(RobolectricTestRunner.class)
public class OverlayScreensTest {
    /**
     * Same order as values(): gap, w, h, x, y.
     */
    private static final String[] KEYS = {"overlay_gap", "overlay_w", "overlay_h", "overlay_x", "overlay_y"};
    private NavController nav;
    /**
     * The destination current right after launch, recorded before navigating; the colour tests
     * expect to come back to it.
     */
    private int startDestination;

    /** Starts the app, then opens the destination that the settings screen's action leads to. */
    private Fragment open(int settingsAction) {
        Robolectric.setupContentProvider(InitializationProvider.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        NavHostFragment host = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NavHostFragment) host = (NavHostFragment) fragment;
        }
        nav = host.getNavController();
        startDestination = nav.getCurrentDestination().getId();
        // The settings action is only used to look up its target, and navigation goes to that id
        // directly. Settings is never on the back stack, so leaving the colour screen returns to
        // the start destination.
        nav.navigate(nav.getGraph().findNode(R.id.nav_settings).getAction(settingsAction).getDestinationId());
        shadowOf(getMainLooper()).idle();
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private OverlayLayoutBinding openLayout() {
        return ((OverlayLayoutFragment) open(R.id.action_nav_settings_to_overlayLayoutFragment)).binding;
    }

    private static SharedPreferences prefs() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getSharedPreferences(app.getPackageName(), 0);
    }

    private static float[] values(OverlayLayoutBinding b) {
        return new float[] {b.gapSlider.getValue(), b.wSlider.getValue(), b.hSlider.getValue(),
                b.xSlider.getValue(), b.ySlider.getValue()};
    }

    private static void assertStored(float[] expected) {
        for (int i = 0; i < KEYS.length; i++) {
            // -99 is the read default, so a key that was never stored fails the comparison.
            assertEquals(KEYS[i], expected[i], prefs().getFloat(KEYS[i], -99f), 0.001f);
        }
    }

    @Test
    public void layoutScreenLoadsStepsAndSavesWithBroadcast() {
        // Only h is stored. The other sliders must load 50 for gap, 83 for w, 0 for x and 0.67 for
        // y, while h shows the stored 60.
        prefs().edit().putFloat("overlay_h", 60f).commit();
        OverlayLayoutBinding b = openLayout();
        float[] loaded = values(b);
        assertEquals(50f, loaded[0], 0f);
        assertEquals(83f, loaded[1], 0f);
        assertEquals(60f, loaded[2], 0f);
        assertEquals(0f, loaded[3], 0f);
        assertEquals(0.67f, loaded[4], 0.0001f);
        // Width and height labels show whole numbers with " dp"; y shows its decimals with " %".
        assertEquals("83 dp", b.valW.getText().toString());
        assertEquals("0.67 %", b.valY.getText().toString());
        assertEquals("60 dp", b.valH.getText().toString());

        // Each row is {button, slider, value after the click}. Rows run in order, each building on
        // the previous one: gap, w and h move by 1 and x and y by 0.1, so y goes 0.67 to 0.77 and
        // back. Every minus undoes the plus before it.
        Object[][] steps = {
            {b.addGap, b.gapSlider, 51f}, {b.root.findViewById(R.id.sub_gap), b.gapSlider, 50f}, {b.addW, b.wSlider, 84f}, {b.subW, b.wSlider, 83f},
            {b.addH, b.hSlider, 61f}, {b.subH, b.hSlider, 60f}, {b.addX, b.xSlider, 0.1f},
            {b.subX, b.xSlider, 0f}, {b.addY, b.ySlider, 0.77f}, {b.subY, b.ySlider, 0.67f}};
        for (Object[] step : steps) {
            ((View) step[0]).performClick();
            assertEquals((Float) step[2], ((Slider) step[1]).getValue(), 0.001f);
            // Each click must also store all five sliders, not only the one that moved.
            assertStored(values(b));
        }
        assertEquals("50 dp", b.valGap.getText().toString());

        // A change the user makes on a slider saves too.
        b.hSlider.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        // The key goes through the slider's own handling, like a user's change, moving h from 60
        // to 61, and the new value must be stored.
        assertEquals(61f, prefs().getFloat("overlay_h", 0f), 0f);

        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast sent must be the layout change, and its settings bundle must carry
        // all five current values.
        Intent last = sent.get(sent.size() - 1);
        assertEquals(RuntimeEnvironment.getApplication().getPackageName() + ".OVERLAY_LAYOUT_CHANGE", last.getAction());
        Bundle settings = last.getBundleExtra("settings");
        float[] now = values(b);
        for (int i = 0; i < KEYS.length; i++) {
            assertEquals(KEYS[i], now[i], settings.getFloat(KEYS[i], -99f), 0.001f);
        }
    }

    @Test
    public void stepButtonsStopAtBothRangeEnds() {
        OverlayLayoutBinding b = openLayout();
        // Each case starts at an end, or within 0.05 of it, and steps outward. For y, valueTo -
        // 0.05 + 0.1 must clamp to valueTo rather than overshoot.
        b.gapSlider.setValue(b.gapSlider.getValueTo());
        b.addGap.performClick();
        assertEquals(b.gapSlider.getValueTo(), b.gapSlider.getValue(), 0f);
        b.wSlider.setValue(b.wSlider.getValueFrom());
        b.subW.performClick();
        assertEquals(b.wSlider.getValueFrom(), b.wSlider.getValue(), 0f);
        b.ySlider.setValue(b.ySlider.getValueTo() - 0.05f);
        b.addY.performClick();
        assertEquals(b.ySlider.getValueTo(), b.ySlider.getValue(), 0f);
        b.xSlider.setValue(b.xSlider.getValueFrom() + 0.05f);
        b.subX.performClick();
        assertEquals(b.xSlider.getValueFrom(), b.xSlider.getValue(), 0f);
        assertStored(values(b));
    }

    @Test
    public void resetSetsAndStoresTheResetValues() {
        OverlayLayoutBinding b = openLayout();
        b.resetBtn.performClick();
        // In KEYS order: gap, w, h, x, y.
        float[] reset = {40f, 100f, 40f, 0f, 0.1f};
        float[] now = values(b);
        for (int i = 0; i < reset.length; i++) assertEquals(reset[i], now[i], 0.0001f);
        assertStored(reset);
        // "0.1 %" against the earlier "0.67 %" shows that the y label drops trailing zeros.
        assertEquals("0.1 %", b.valY.getText().toString());
    }

    @Test
    public void colourScreenShowsStoredHexAndApplyStoresValidColour() {
        // The stored int must appear as eight lowercase hex digits, alpha first.
        prefs().edit().putInt("color", 0xff00ff00).commit();
        OverlayColorFragment fragment = (OverlayColorFragment) open(R.id.action_nav_settings_to_overlayColorFragment);
        EditText text = fragment.binding.textField.getEditText();
        assertEquals("ff00ff00", text.getText().toString());
        text.setText("ff0000ff");
        fragment.binding.applyBtn.performClick();
        shadowOf(getMainLooper()).idle();
        // Applying "ff0000ff" must store that int and leave the colour screen for the start
        // destination.
        assertEquals(0xff0000ff, prefs().getInt("color", 0));
        assertEquals(startDestination, nav.getCurrentDestination().getId());
    }

    @Test
    public void applyRefusesInvalidColourAndBackGoesUp() {
        OverlayColorFragment fragment = (OverlayColorFragment) open(R.id.action_nav_settings_to_overlayColorFragment);
        int colourScreen = nav.getCurrentDestination().getId();
        EditText text = fragment.binding.textField.getEditText();
        // With no stored colour, the field starts at ff000000.
        assertEquals("ff000000", text.getText().toString());
        // "xyz" is not hex, so apply must set an error, store nothing and stay on the colour
        // screen.
        text.setText("xyz");
        fragment.binding.applyBtn.performClick();
        assertNotNull(fragment.binding.textField.getError());
        assertFalse(prefs().contains("color"));
        assertEquals(colourScreen, nav.getCurrentDestination().getId());

        // The toolbar's navigation icon is an ImageButton child, so clicking it must go back to
        // the start destination.
        for (int i = 0; i < fragment.binding.toolbar.getChildCount(); i++) {
            if (fragment.binding.toolbar.getChildAt(i) instanceof ImageButton) {
                fragment.binding.toolbar.getChildAt(i).performClick();
            }
        }
        shadowOf(getMainLooper()).idle();
        assertEquals(startDestination, nav.getCurrentDestination().getId());
    }
}
