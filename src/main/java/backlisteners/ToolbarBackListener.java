/*
 * Click listener for a toolbar's navigation icon that goes up one level through the fragment's
 * NavController.
 */
package backlisteners;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

/** Toolbar navigation click: goes up from the host fragment's screen. */
public final class ToolbarBackListener implements View.OnClickListener {
    public final Fragment fragment;
    public final int kind;

    public ToolbarBackListener(Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // findNavController throws unless the fragment sits inside a NavHostFragment.
        NavHostFragment.findNavController(fragment).navigateUp();
    }
}
