package menulisteners;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.brinemex.smartedge.ui.fragments.notification.apps.AppsFragment;

import appstore.AppStore;

/**
 * The apps screen's toolbar menu item: chooses all listed apps, or none when all are chosen already.
 */
public final class MenuItemClickListener implements Toolbar.OnMenuItemClickListener {
    public final AppsFragment fragment;

    public MenuItemClickListener(AppsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returns false, leaving the click unhandled, when the view is gone or the adapter is of
        // another type.
        if (fragment.binding == null || !(fragment.binding.recyclerView.getAdapter() instanceof AppStore)) {
            return false;
        }
        AppStore store = (AppStore) fragment.binding.recyclerView.getAdapter();
        // allSelected is read before selectAll changes the selection.
        store.selectAll(!store.allSelected());
        return true;
    }
}
