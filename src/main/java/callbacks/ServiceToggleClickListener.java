package callbacks;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.brinemex.smartedge.ui.fragments.home.HomeFragment;

/**
 * The home enable button: opens the system's accessibility settings, where the overlay service is
 * switched on or off. The button's text follows that state when home resumes.
 */
public final class ServiceToggleClickListener implements View.OnClickListener {
    public final HomeFragment fragment;
    public final int type;

    public ServiceToggleClickListener(HomeFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        // Skipped while detached, since a fragment not attached to an activity throws from
        // startActivity. The click then does nothing.
        if (this.fragment.getActivity() != null) {
            this.fragment.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
        }
    }
}
