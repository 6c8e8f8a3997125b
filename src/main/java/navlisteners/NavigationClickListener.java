package navlisteners;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

/**
 * Toolbar navigation (up) click: goes up from the fragment's screen. The second argument is the
 * caller's variant (1).
 */
public final class NavigationClickListener implements View.OnClickListener {
    public final Fragment fragment;
    public final int type;

    public NavigationClickListener(Fragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        // findNavController throws when the fragment has no NavController, such as once it is
        // detached. navigateUp's false result, for no up destination, is not acted on.
        NavHostFragment.findNavController(fragment).navigateUp();
    }
}
