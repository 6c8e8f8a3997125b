/*
 * Copies the stored onboarding page into the SplashFragment's onBoardingNum.
 */
package splash

import com.brinemex.smartedge.ui.fragments.splash.SplashFragment

private suspend fun SplashFragment.fetchPref() {
    val pref = userPref.fetchUserPref()
    onBoardingNum = pref.onBoardingPage
}
