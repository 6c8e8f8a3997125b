/*
 * Passes the new-user flag to the SplashFragment's userPref.update.
 */
package splash

import com.brinemex.smartedge.ui.fragments.splash.SplashFragment

private suspend fun SplashFragment.updateNewUser(newUser: Boolean) {
    userPref.update(newUser)
}
