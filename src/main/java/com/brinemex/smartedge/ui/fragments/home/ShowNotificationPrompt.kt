package com.brinemex.smartedge.ui.fragments.home

import androidx.fragment.app.FragmentActivity
import com.brinemex.smartedge.ui.dialogs.PermissionDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Asks the user to choose the apps whose notifications pop up: switches to the main thread and,
 * while home is still added to its [activity], shows the permission dialog over it.
 */
suspend fun ShowNotificationPrompt(activity: FragmentActivity, fragment: HomeFragment) {
    // Dialog work must run on the main thread. The caller stays suspended until this block
    // finishes.
    withContext(Dispatchers.Main) {
        // Checked after the thread switch because home may be removed meanwhile. A detached
        // fragment's childFragmentManager cannot show the dialog.
        if (fragment.isAdded) {
            PermissionDialogFragment().show(fragment.childFragmentManager, "PermissionDialogFragment")
        }
    }
}
