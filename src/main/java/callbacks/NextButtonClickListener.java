package callbacks;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import com.brinemex.smartedge.ui.fragments.permission.PermissionFragment;

/**
 * The permission screen's next button: returns to the screen that opened the permission screen.
 * The activity is the one the screen was shown in, as the caller hands it.
 */
public final class NextButtonClickListener implements View.OnClickListener {
    public final FragmentActivity activity;
    public final PermissionFragment fragment;

    public NextButtonClickListener(FragmentActivity activity, PermissionFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Pops the back stack rather than going up the graph, so it returns to whichever screen
        // opened this one. The result is ignored.
        NavHostFragment.findNavController(fragment).popBackStack();
    }
}
