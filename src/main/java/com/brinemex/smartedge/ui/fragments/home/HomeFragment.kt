/*
 * Drives the home screen: it inflates the view binding, wires click listeners onto its cards and
 * buttons, and on every resume refreshes premium visibility, checks for a Play update, installs a
 * back-press callback, and either opens the permission screen or loads banner and native ads. The
 * binding exists only from onCreateView to onDestroyView, so each binding!! use assumes the view
 * is alive. While resumed, the fragment listens to its SharedPreferences and rebroadcasts all
 * Boolean settings. onPause undoes the listener and back callback that onResume adds, so the two
 * must stay paired.
 */
package com.brinemex.smartedge.ui.fragments.home

import android.Manifest
import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import com.brinemex.smartedge.ads.AdSettings
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.ui.listeners.ActionClickListener
import ads.BannerAdManager
import app.nativead.NativeAdLoader
import app.ui.listeners.BatteryButtonClickListener
import app.ui.listeners.ExitOnBackCallback
import app.ui.listeners.ForceUpdateHandler
import app.ui.listeners.HomeStateUpdater
import app.ui.listeners.MediaOrAudioClickListener
import app.ui.listeners.NotificationOrPremiumClickListener
import app.ui.listeners.PremiumIconOrOverlayClickListener
import app.ui.listeners.PremiumOrNotificationClickListener
import app.ui.listeners.TaskCompleteListener
import callbacks.ServiceToggleClickListener
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.odyssey.dynamic.island.notch.R
import com.odyssey.dynamic.island.notch.databinding.FragmentHomeBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import appstore.AppStore
import app.billing.AnalyticsLogger
import app.billing.AppConfig

/**
 * Implements the preference listener itself, so registering this in onResume makes
 * onSharedPreferenceChanged fire for every write to the package-named preferences file.
 */
class HomeFragment : Fragment(), SharedPreferences.OnSharedPreferenceChangeListener {

    companion object {
        const val DEFAULT_FLAG: Int = 0
    }

    /**
     * Non-null only between onCreateView and onDestroyView; cleared there so the destroyed view
     * hierarchy is not retained by the fragment.
     */
    private var binding: FragmentHomeBinding? = null
    private var accessibilityManager: AccessibilityManager? = null
    private var backCallback: ExitOnBackCallback? = null
    /**
     * Opened lazily in onCreateView with the package name as the file name; the null check keeps
     * the same instance across view recreation.
     */
    private var preferences: SharedPreferences? = null

    @JvmField
    var nativeAd: NativeAd? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        activity?.let { AnalyticsLogger.logEvent("home_on_create", it) }

        val context = activity
        if (context != null) {
            accessibilityManager =
                context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
            if (preferences == null) {
                preferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
            }
            val activity = activity
            val preferences = preferences
            if (activity != null && preferences != null) {
                // A missing notifications_apps key falls back to the empty-string default before
                // parsing.
                val apps = AppStore.parseApps(preferences.getString("notifications_apps", ""))

                // With at most one stored app, ShowNotificationPrompt runs in a coroutine on the
                // IO dispatcher; with two or more, the card text gets the count appended, e.g. 3
                // apps gives the localized sentence followed by " 3 apps.".
                if (apps.size <= 1) {
                    CoroutineScope(Dispatchers.IO).launch { ShowNotificationPrompt(activity, this@HomeFragment) }
                } else if (!isRemoving && !isDetached && binding != null) {
                    val msg = getString(R.string.enable_notification_pop_ups_for_apps) + " ${apps.size} apps."
                    binding!!.notificationBody.text = msg
                }
            }
        }

        // Each listener receives this fragment so its handler can call back into it; binding is
        // non-null here because it was assigned at the top of this method.
        binding!!.enableButton.setOnClickListener(ServiceToggleClickListener(this, 0))
        binding!!.settings.setOnClickListener(ActionClickListener(this, 2))
        binding!!.premium.setOnClickListener(PremiumIconOrOverlayClickListener(this, 0))
        binding!!.premiumCard.setOnClickListener(PremiumOrNotificationClickListener(this, 0))
        binding!!.mediaParent.setOnClickListener(MediaOrAudioClickListener(this, 0))
        binding!!.batteryParent.setOnClickListener(BatteryButtonClickListener(this))
        binding!!.notificationParent.setOnClickListener(NotificationOrPremiumClickListener(this, 0))


        return binding!!.root
    }

    override fun onPause() {
        super.onPause()

        // Settings changes made while paused are therefore not rebroadcast until onResume
        // registers again.
        preferences?.unregisterOnSharedPreferenceChangeListener(this)
        backCallback?.isEnabled = false
        // Disabled and removed because onResume creates a fresh ExitOnBackCallback each time;
        // without removal, callbacks would accumulate on the dispatcher.
        backCallback?.remove()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering a listener that onPause already removed has no effect, so this only
        // matters if the fragment is destroyed while still registered.
        preferences?.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Premium users see neither the icon nor the card; the flag is read on each resume, so a
        // change made elsewhere shows on return.
        binding!!.premium.visibility =
            if (!AppConfig.premium) View.VISIBLE else View.GONE
        binding!!.premiumCard.visibility =
            if (!AppConfig.premium) View.VISIBLE else View.GONE

        activity?.let {
            val appUpdateManager = AppUpdateManagerFactory.create(it)
            val appUpdateInfoTask = appUpdateManager.appUpdateInfo
            // The Play Core update-info task reports asynchronously; on success the result goes
            // through TaskCompleteListener to ForceUpdateHandler together with this fragment and
            // the manager.
            appUpdateInfoTask.addOnSuccessListener(TaskCompleteListener(ForceUpdateHandler(this, appUpdateManager, it)))
        }

        backCallback = ExitOnBackCallback(this)
        // The activity is the lifecycle owner here, so the callback would outlive this fragment's
        // pause unless onPause removes it explicitly.
        requireActivity().onBackPressedDispatcher.addCallback(requireActivity(), backCallback!!)
        val activity = activity ?: return
        // An unset listener setting only falls through to the microphone check
        if (
            (Settings.Secure.getString(
                activity.contentResolver,
                "enabled_notification_listeners"
            ) != null && !(Settings.Secure.getString(
                activity.contentResolver,
                "enabled_notification_listeners"
            )
                .contains(activity.applicationContext.packageName))) ||
            ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Navigation fires only while nav_home is the current destination; a null destination
            // maps to id 0 and never matches.
            if ((findNavController().currentDestination?.id ?: 0) == R.id.nav_home) {
                findNavController().navigate(R.id.action_nav_home_to_permissionFragment)
            }
        } else if (!AppConfig.premium && AdSettings.bannerType != 0) {
            this.activity?.let {
                val adType = AdSettings.bannerType
                val placementId = resources.getString(R.string.banner_id)
                val container = binding!!.homeBannerContainer.adContainerView
                val loadingTextView = binding!!.homeBannerContainer.loadingBannerTv
                if (!AppConfig.premium) {
                    val connectivityManager =
                        it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    kotlin.run {
                        val network: Network? = connectivityManager.activeNetwork
                        // Connected means the active network reports Wi-Fi, cellular or Ethernet
                        // transport; no active network or no capabilities counts as offline, so
                        // both banner views are hidden instead of loading.
                        val connected = network != null && connectivityManager.getNetworkCapabilities(network)?.run {
                            hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                    hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                    hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                        } ?: false
                        if (connected && adType != 0) {
                            BannerAdManager.loadAndShowCollapsibleBanner(it, adType, placementId, container, loadingTextView)
                        } else {
                            container.visibility = View.GONE
                            loadingTextView.visibility = View.GONE
                        }
                    }
                } else {
                    container.visibility = View.GONE
                    loadingTextView.visibility = View.GONE
                }
            }
        } else {
            binding!!.homeBannerContainer.root.visibility = View.GONE
        }

        // The button text follows isServiceEnabled: the enable string while the accessibility
        // service is off, and the disable string while it is on.
        binding!!.enableButton.text = if (!isServiceEnabled) {
            AnalyticsLogger.logEvent("home_service_on", activity)
            getString(R.string.enable_dynamic_island)
        } else {
            AnalyticsLogger.logEvent("home_service_off", activity)
            getString(R.string.disable_dynamic_island)
        }

        preferences?.registerOnSharedPreferenceChangeListener(this)

        // There are three paths: an ad already held is repopulated, a load in progress is awaited
        // through the LiveData, and otherwise a new load is started into the home native
        // container.
        if (nativeAd == null) {
            if (NativeAdLoader.isLoading.value == true) {
                // Wait for the pending native ad, then show it
                NativeAdLoader.isLoading.observe(activity) { isLoading ->
                    if (!isLoading) {
                        // The cached ad is read only after loading ends; a null cache leaves
                        // nativeAd unset, so the next resume tries again.
                        val ad = NativeAdLoader.cachedAd
                        if (ad != null) {
                            Log.d("native_ad_log", "onViewCreated: observer $isLoading as Ad = $ad ")
                            nativeAd = ad
                            populateNativeAd()
                        }
                    }
                }
            } else {
                val activity = this.activity
                // A load is not started for a fragment that is leaving or has no view, because the
                // loader is handed containers from the binding.
                if (activity != null && isAdded && !isRemoving && !isDetached && binding != null) {
                    NativeAdLoader(activity).attachNativeAdWhenReady(
                        AdSettings.nativeHome, binding!!.homeNativeContainer.parentNativeContainer,
                        binding!!.homeNativeContainer.admobNativeContainer,
                        120,
                        getString(R.string.home_native_id), AdSettings.nativeLayoutVersion, HomeStateUpdater(this)
                    )
                }
            }
        } else {
            populateNativeAd()
        }
    }

     /**
      * Fills the AdMob container only when the fragment is attached, its binding exists and the
      * container is visible; otherwise it returns with no effect, so any caller may invoke it.
      * nativeAd is passed on as is, even when null.
      */
     fun populateNativeAd() {
        if (isAdded && !isRemoving && !isDetached) {
            if(binding == null) return
            if (binding!!.homeNativeContainer.admobNativeContainer.visibility == View.VISIBLE) {
                val activity = activity ?: return
                Log.d("native_ad_log", "populateNative: ")
                NativeAdLoader(
                    activity
                ).populateAdView(
                    nativeAd,
                    binding!!.homeNativeContainer.admobNativeContainer,
                    120,
                    binding!!.homeNativeContainer.parentNativeContainer,
                    AdSettings.nativeLayoutVersion
                )
            }
        }
    }

    /**
     * True only when the enabled accessibility services, across all feedback types, include one
     * whose package is this app and whose class name equals the fixed service name; a missing
     * activity or manager yields false.
     */
    val isServiceEnabled: Boolean
        get() {
            val activity = activity ?: return false
            accessibilityManager?.let {
                val enabledServices =
                    accessibilityManager!!.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK)
                if (enabledServices.isNotEmpty()) {
                    for (info in enabledServices) {
                        if (info.resolveInfo.serviceInfo.packageName == activity.packageName && info.resolveInfo.serviceInfo.name == "com.brinemex.smartedge.services.OverlayService") {
                            return true
                        }
                    }
                }
            }
            return false
        }

    /**
     * The changed key is ignored: each write rebroadcasts every Boolean entry of the file as a
     * bundle under "settings", with an action formed from the package name plus .SETTINGS_CHANGED.
     * Non-Boolean values such as the notifications_apps string are left out.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String) {
        val activity = activity ?: return
        val intent = Intent(activity.packageName + ".SETTINGS_CHANGED")
        val bundle = Bundle()
        for ((key1, value) in sharedPreferences.all) {
            if (value is Boolean) {
                bundle.putBoolean(key1, value)
            }
        }
        intent.putExtra("settings", bundle)
        activity.sendBroadcast(intent)
    }
}
