package com.brinemex.smartedge.ui.fragments.splash

import android.content.Context
import android.content.SharedPreferences
import androidx.fragment.app.Fragment

/**
 * The splash screen: reads the onboarding page the user reached and records whether they are new.
 */
class SplashFragment : Fragment() {
    /**
     * Lazy because requireContext throws before the fragment is attached, so first access must
     * come after attachment.
     */
    val userPref: UserPref by lazy {
        val context = requireContext()
        // The same package-named file that the overlay colour is stored in.
        UserPref(context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE))
    }

    var onBoardingNum: Int = 0
}

/**
 * The user's onboarding preferences, kept in the app's shared preferences.
 */
class UserPref(private val preferences: SharedPreferences) {
    class Values(val onBoardingPage: Int)

    /**
     * 0 when no page was ever stored.
     */
    fun fetchUserPref(): Values = Values(preferences.getInt(ON_BOARDING_PAGE, 0))

    fun update(newUser: Boolean) {
        /**
         * apply writes asynchronously; the value may not be on disk yet when this returns.
         */
        preferences.edit().putBoolean(NEW_USER, newUser).apply()
    }

    private companion object {
        const val ON_BOARDING_PAGE = "onBoardingPage"
        const val NEW_USER = "newUser"
    }
}
