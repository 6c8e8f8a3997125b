/*
 * Shows a screen with one checkbox for notification-listener access and one for audio recording,
 * and sets both from the live permission state each time the fragment resumes. onCreateView
 * inflates the binding and attaches the click listeners. onResume counts the granted permissions
 * and shows naxtTv only when both are granted. It then shows a native ad: the held nativeAd if
 * there is one, else NativeAdLoader.cachedAd once a running load ends, else a new
 * attachNativeAdWhenReady request. binding is set in onCreateView and cleared in onDestroyView;
 * onRequestPermissionsResult reruns onResume to refresh the screen.
 */
package com.brinemex.smartedge.ui.fragments.permission

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.nativead.NativeAdLoader
import app.billing.AnalyticsLogger
import callbacks.AdAttachCallback
import callbacks.NextButtonClickListener
import com.odyssey.dynamic.island.notch.R
import com.odyssey.dynamic.island.notch.databinding.FragmentPermissionBinding
import app.ui.listeners.MediaOrAudioClickListener
import app.ui.listeners.PremiumOrNotificationClickListener
import com.google.android.gms.ads.nativead.NativeAd
import com.brinemex.smartedge.ads.AdSettings

class PermissionFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    var binding: FragmentPermissionBinding? = null
    /**
     * Set by the loading observer in onResume; while non-null, each resume fills the view from it
     * instead of asking the loader again.
     */
    var nativeAd: NativeAd? = null

    companion object {
        /**
         * Starting value of grantNumber in onResume.
         */
        const val initialValue = 0
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentPermissionBinding.inflate(inflater, container, false)
        // Logging needs the host activity; before attach or after detach the event is skipped.
        activity?.let {
            AnalyticsLogger.logEvent("permission_on_create", it)
        }

        binding!!.run {
            notificationAccess.setOnClickListener(
                PremiumOrNotificationClickListener(this@PermissionFragment, 1)
            )
            recordAudio.setOnClickListener(
                MediaOrAudioClickListener(this@PermissionFragment, 1)
            )
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        activity?.apply {
            // Ends at 0, 1 or 2. Example: notification access on and audio denied gives 1, so
            // naxtTv stays hidden.
            var grantNumber = initialValue
            // The secure setting is a string listing enabled notification listeners. A null value
            // means none are enabled, and the null check keeps contains from running on it. The
            // match is a substring test on the package name.
            if (Settings.Secure.getString(
                    contentResolver, "enabled_notification_listeners"
                ) != null && Settings.Secure.getString(
                    contentResolver, "enabled_notification_listeners"
                ).contains(
                    applicationContext.packageName
                )
            ) {
                binding!!.run {
                    notificationAccessCheckbox.isChecked = true
                    AnalyticsLogger.logEvent("notification_permission_on", this@apply)
                }
                grantNumber++

            } else binding!!.notificationAccessCheckbox.isChecked = false

            // Each box follows the current state, so a permission revoked while the view exists
            // clears its box.
            if (ContextCompat.checkSelfPermission(
                    this@apply,
                    Manifest.permission.RECORD_AUDIO
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                binding!!.run {
                    recordAudioCheckbox.isChecked = true
                    grantNumber++
                    AnalyticsLogger.logEvent("audio_permission_on", this@apply)
                }
            } else binding!!.recordAudioCheckbox.isChecked = false


            binding!!.run {
                // Both grants are needed, so revoking either one hides the button again on the
                // next resume.
                naxtTv.visibility = if (grantNumber >= 2) View.VISIBLE else View.GONE
                naxtTv.setOnClickListener(
                    NextButtonClickListener(this@apply, this@PermissionFragment)
                )
            }
            if (nativeAd != null) populateNative()
            else {
                // A null isLoading value counts as not loading and leads to a new request.
                if (NativeAdLoader.isLoading.value == true) {
                    // An ad is still loading: show the cached one once loading ends
                    NativeAdLoader.isLoading.observe(this@apply)

                    { loading ->
                        if (!loading) {
                            // If the cache is still empty when loading ends, nothing is shown and
                            // nativeAd stays null.
                            NativeAdLoader.cachedAd
                                ?.let {
                                    Log.d(
                                        "native_ad_log", "onViewCreated: observer $loading as Ad = $it "
                                    )
                                    nativeAd = it
                                    populateNative()
                                }
                        }
                    }
                } else {
                    val hostActivity = this@PermissionFragment.activity
                    // A request is started only while the fragment is attached, not being removed,
                    // and still has its view.
                    if (hostActivity != null && isAdded && !isDetached && !isRemoving && binding != null) {
                        // Passes the binding's containers and an AdAttachCallback for this
                        // fragment. cacheKey 120 is the same value that populateNative passes.
                        NativeAdLoader(hostActivity).attachNativeAdWhenReady(
                            addPlacement = AdSettings.nativePermission,
                            containerLayout = binding!!.permissionNativeContainer.parentNativeContainer,
                            nativeAdLayout = binding!!.permissionNativeContainer.admobNativeContainer,
                            cacheKey = 120,
                            adUnitId = this@PermissionFragment.getString(R.string.home_native_id),
                            layoutRes = AdSettings.nativeLayoutVersion,
                            iNativeholder = AdAttachCallback(this@PermissionFragment)

                        )
                    }


                }


            }
        }
    }

    /**
     * Fills the ad views from nativeAd only when the fragment is still attached, the binding
     * exists and the ad container is visible; otherwise it does nothing.
     */
    fun populateNative() {
        val hostActivity = activity
        if (hostActivity != null && isAdded && !isDetached && !isRemoving) {
            binding?.run {
                val adBinding = permissionNativeContainer.admobNativeContainer

                if (adBinding.visibility == View.VISIBLE) {
                    Log.d("native_ad_log", "populateNative: ")
                    NativeAdLoader(hostActivity).populateAdView(
                        nativeAd,
                        adBinding,
                        120,
                        permissionNativeContainer.parentNativeContainer,
                        AdSettings.nativeLayoutVersion
                    )
                }
            }
        }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        // Re-checks the granted permissions and refreshes the screen
        onResume()
    }
}
