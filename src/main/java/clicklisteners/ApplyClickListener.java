package clicklisteners;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import androidx.navigation.fragment.NavHostFragment;

import com.brinemex.smartedge.ui.fragments.overlay.OverlayColorFragment;
import com.odyssey.dynamic.island.notch.R;

/**
 * Apply button of the overlay colour screen: a valid hex colour (e.g. "ff0000ff", ARGB) is stored
 * under "color" and the screen goes back; anything else puts an error on the text field.
 */
public final class ApplyClickListener implements View.OnClickListener {
    public final OverlayColorFragment fragment;
    public final int kind;

    public ApplyClickListener(OverlayColorFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Context context = fragment.requireContext();
        EditText editText = fragment.binding.textField.getEditText();
        int color;
        try {
            // "#" is added here, so the user types only the digits. parseColor takes 6 or 8 hex
            // digits; "ff0000ff" gives 0xFF0000FF.
            color = Color.parseColor("#" + editText.getText().toString().trim());
        } catch (IllegalArgumentException e) {
            fragment.binding.textField.setError(fragment.getString(R.string.invalid_color));
            return;
        }
        // Stored in the private prefs file named after the package, and only after parsing
        // succeeded.
        context.getSharedPreferences(context.getPackageName(), 0).edit().putInt("color", color).apply();
        // Reached only on a valid colour; an invalid one keeps the screen open with the error.
        NavHostFragment.findNavController(fragment).navigateUp();
    }
}
