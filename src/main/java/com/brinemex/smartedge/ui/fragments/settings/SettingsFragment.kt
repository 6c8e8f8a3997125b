/*
 * Builds a settings screen as a RecyclerView of setting rows, either the full list or only one
 * plugin's section, and paints grouped backgrounds, rounded caps and group captions beneath those
 * rows. onCreateView reads the navigation argument pluginType to choose the toolbar title and
 * analytics event. It redirects to a permission screen when notification-listener or microphone
 * access is missing, then fills the items list once and attaches the adapter and a drawing
 * decoration. Null entries in items split the rows into groups, and the decoration reads items by
 * adapter position to caption each group. While resumed, every preference change is rebroadcast as
 * a bundle of all Boolean preferences; onResume also reuses, waits for or starts loading a native
 * ad that populateNative places into the layout.
 */
package com.brinemex.smartedge.ui.fragments.settings

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.brinemex.smartedge.ads.AdSettings
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import androidx.navigation.ui.NavigationUI
import com.google.android.material.color.MaterialColors

import androidx.navigation.fragment.NavHostFragment

import com.odyssey.dynamic.island.notch.R

import app.ui.listeners.MultiClickListener

import app.settings.items.SettingsFragmentArgs
import app.settings.items.SettingsNavClickListener
import app.settings.items.OverlayLayoutItem
import app.settings.items.OverlayColorItem
import app.settings.items.RateUsItem
import app.settings.items.ShareItem
import app.settings.items.PrivacyPolicyItem
import app.settings.items.InvertClickItem
import app.settings.items.LockScreenItem
import app.settings.items.PluginToggleItem
import app.settings.items.NotificationsItem
import app.settings.items.SettingsResultCallback
import app.settings.items.SlideshowFragment

import app.billing.AppConfig
import app.billing.AnalyticsLogger
import app.billing.TextItem

import app.settings.RecyclerViewSettingsAdapter

import app.nativead.NativeAdLoader

import com.google.android.gms.ads.nativead.NativeAd

import plugins.PluginUtils

import com.odyssey.dynamic.island.notch.databinding.FragmentSettingsBinding

import java.util.ArrayList

/**
 * Also acts as its own preference listener: it is registered in onResume and unregistered in
 * onPause and onDestroy, so changes are rebroadcast only while the screen is resumed.
 */
class SettingsFragment : Fragment(), SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * These are navigation arguments, not a ViewModel. pluginType 0 (DEFAULT_MODE) shows every
     * section, and a value n of 1 or more shows only the plugin at index n − 1 of
     * PluginUtils.getPlugins().
     */
    private val viewModel by navArgs<SettingsFragmentArgs>()
    /**
     * Rows in display order, where each null marks the end of a group. The list belongs to the
     * fragment instance, not the view, so it outlives onDestroyView and is filled only once.
     */
    private val items = ArrayList<TextItem?>()
    /**
     * Whether this is initialized doubles as the "list already built" flag in onCreateView, so it
     * must only be assigned after items is complete.
     */
    private lateinit var appsAdapter: RecyclerViewSettingsAdapter
    /**
     * Valid only between onCreateView and onDestroyView. Every use dereferences it with !!, so
     * code that can run later (observers, callbacks) has to check for null first.
     */
    private var binding: FragmentSettingsBinding? = null
    /**
     * Preference file named after the package. It is opened on the first onCreateView and kept for
     * the fragment's lifetime; it stays null if there is no activity at that point.
     */
    private var prefs: SharedPreferences? = null
    /**
     * Once set, onResume skips loading and calls populateNative directly. The JVM field annotation
     * exposes it as a plain public field to Java callers.
     */
    @JvmField var nativeAd: NativeAd? = null


    companion object {
        /**
         * pluginType value that selects the full settings list with the fixed app rows at the top.
         */
        const val DEFAULT_MODE = 0
    }

    /**
     * Converts dp to pixels with the current display density and truncates the result. For
     * example, at density 2.75, 16.dpToPx() gives 44.0, which becomes 44. It reads resources, so
     * it must only run while the fragment is attached.
     */
    private fun Int.dpToPx(): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), resources.displayMetrics
        ).toInt()
    }


    /**
     * Runs on every view recreation. Prefs and items are set up only on the first pass, while the
     * binding, toolbar, layout manager, adapter hookup and decoration are redone each time because
     * they belong to the new view.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Checking for null keeps the first preference instance, so the listener registered on it
        // in onResume is the same one unregistered later.
        if (prefs == null) prefs = activity?.getSharedPreferences(
            activity?.packageName, Context.MODE_PRIVATE
        )
        // Scoped to this fragment's own ViewModelStore, so the instance lives as long as the
        // fragment rather than the activity.
        val slideshowViewModel = ViewModelProvider(
            viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras
        )[SlideshowFragment::class.java]
        // Not attached to the container here; the fragment manager adds the returned root itself.
        binding = FragmentSettingsBinding.inflate(inflater, container, false)
        // setupWithNavController installs its own navigation-icon listener, so the custom listener
        // on the next line must come after it to take effect.
        NavigationUI.setupWithNavController(binding!!.toolbar, NavHostFragment.findNavController(this))
        binding!!.toolbar.setNavigationOnClickListener(SettingsNavClickListener(this))
        if (activity != null) {
            val context = activity!!
            // Values outside 0–3 match no branch, so no event is logged and the toolbar keeps the
            // title set by NavigationUI.
            when (viewModel.pluginType) {

                DEFAULT_MODE -> AnalyticsLogger.logEvent("settings_on_create", context)

                1 -> {
                    AnalyticsLogger.logEvent("notification_on_create", context)
                    binding!!.toolbar.title = getString(R.string.notifications)
                }

                2 -> {
                    AnalyticsLogger.logEvent("media_on_create", context)
                    binding!!.toolbar.title = getString(R.string.media_session)
                }

                3 -> {
                    AnalyticsLogger.logEvent("battery_on_create", context)
                    binding!!.toolbar.title = getString(R.string.battery)
                }

            }
            // This secure setting holds the enabled notification listener components as one
            // string, so membership is checked with a plain substring match on the package name.
            val ls = Settings.Secure.getString(
                context.contentResolver, "enabled_notification_listeners"
            )
            // A null setting counts as granted, so only a present list without the package name
            // fails this check.
            val isListenerGranted = ls == null || ls.contains(
                context.applicationContext.packageName
            )
            val isMicGranted =
                ContextCompat.checkSelfPermission(
                    context, android.Manifest.permission.RECORD_AUDIO
                ) == PackageManager.PERMISSION_GRANTED
            // Redirects only while the current destination is nav_settings. A screen reached
            // through another destination stays put, and a second navigate is not issued once the
            // permission screen is already current.
            if (!(isListenerGranted && isMicGranted)) {
                val currentDestination = NavHostFragment.findNavController(this).currentDestination
                if (currentDestination != null && currentDestination.id == R.id.nav_settings) NavHostFragment.findNavController(
                    this
                ).navigate(R.id.action_nav_settings_to_permissionFragment, null)
            }
        }
        // add items
        if (activity != null && (::appsAdapter.isInitialized || prefs != null)) {
            val context = activity!!
            // On the first pass the list is built and a new adapter wraps it. On later passes the
            // else branch reattaches the same adapter, so items is never appended twice.
            if (!::appsAdapter.isInitialized) {
                val prefs: SharedPreferences = prefs!!
                // The full list starts with seven fixed rows closed by a null separator, so the
                // first plugin group begins at index 8.
                if (viewModel.pluginType == DEFAULT_MODE) {
                    items.add(OverlayLayoutItem(context, this))
                    items.add(OverlayColorItem(context, this))
                    items.add(RateUsItem(context, this))
                    items.add(ShareItem(context, this))
                    items.add(PrivacyPolicyItem(context, this))
                    items.add(InvertClickItem(context, prefs))
                    items.add(LockScreenItem(prefs, context, this))
                    items.add(null)
                }
                // Example with two plugins and pluginType 2: only index 1 passes the filter (1 + 1
                // == 2), so the list holds just that plugin's toggle, its settings and a closing
                // null.
                for (i in PluginUtils.getPlugins().withIndex()) {
                    val plugin = i.value
                    if (viewModel.pluginType == DEFAULT_MODE || viewModel.pluginType == i.index + 1) {
                        // The hint and title strings are assembled from the plugin's name, e.g. a
                        // name "Battery" yields "Enable Battery Plugin" and "Battery Plugin
                        // Settings".
                        val hint = "Enable ".plus(plugin.getName()).plus(" Plugin")
                        val name = plugin.getName().plus(" Plugin Settings")
                        items.add(PluginToggleItem(plugin, prefs, this, hint, name))

                        // The notifications row follows the toggle in mode 1, and in the full list
                        // only for the plugin at index 0.
                        if (viewModel.pluginType == 1 || (viewModel.pluginType == DEFAULT_MODE && i.index == 0)) items.add(
                            NotificationsItem(this)
                        )
                        // A plugin's own settings rows are appended in the order it returns them;
                        // a null settings list adds nothing.
                        if (plugin.getSettings() != null) items.addAll(plugin.getSettings())

                        // Closes this plugin's group. The decoration later captions the gap with
                        // the subtitle of the row right after each separator.
                        items.add(null)
                    }
                }

                appsAdapter = RecyclerViewSettingsAdapter(context, items)
                binding!!.recyclerView.layoutManager = LinearLayoutManager(
                    context, RecyclerView.VERTICAL, false
                )
                binding!!.recyclerView.adapter = appsAdapter
                // onDraw of an item decoration paints before the children, so everything here
                // appears behind the rows. It runs on every frame that redraws the list.
                binding!!.recyclerView.addItemDecoration(@SuppressLint("UseCompatLoadingForDrawables") object :
                    RecyclerView.ItemDecoration() {
                    override fun onDraw(
                        c: Canvas, parent: RecyclerView, state: RecyclerView.State
                    ) {
                        activity?.let {
                            // Uses the theme's colorOnSecondary, falling back to
                            // md_theme_dark_secondary when the theme does not define it.
                            val colorPrimary = MaterialColors.getColor(
                                it, R.attr.colorOnSecondary,
                                ContextCompat.getColor(it, R.color.md_theme_dark_secondary)
                            )
                            val childCount = binding!!.recyclerView.childCount
                            val width = binding!!.recyclerView.width
                            // Horizontal extents of every shape come from the canvas clip bounds
                            // rather than the view width.
                            val clipBounds = Rect()
                            c.getClipBounds(clipBounds)

                            val backgroundSelectedItemPaint = @SuppressLint("UseCompatLoadingForDrawables") object :
                                Paint() {
                                init {
                                    color = colorPrimary
                                }
                            }

                            // Only children currently laid out are visited, so the shapes track
                            // scrolling as rows enter and leave the screen.
                            for (i in 0 until childCount) {
                                val child = binding!!.recyclerView.getChildAt(i)
                                val holder =
                                    binding!!.recyclerView.getChildViewHolder(child) as RecyclerViewSettingsAdapter.ViewHolder
                                // Falls back to −1 when there is no holder, and
                                // bindingAdapterPosition can also be −1 while the adapter is
                                // changing.
                                val position = binding!!.recyclerView.getChildViewHolder(child)?.bindingAdapterPosition ?: -1
                                // Holders with isItem false are drawn as gaps between groups: a
                                // caption plus the rounded caps of the groups on either side. Item
                                // holders get a plain filled rectangle instead.
                                if (!holder.isItem) {
                                    // The size check makes position + 1 a valid index. Example:
                                    // the separator at position 7 in a 20-row list passes (20 ≥
                                    // 9), so items[8], the first plugin toggle, supplies the
                                    // caption drawn in this gap.
                                    if (items.size >= position + 2 && items[position + 1] != null) {
                                        val paint = @SuppressLint("UseCompatLoadingForDrawables") object :
                                            Paint() {
                                            init {
                                                color = it.getColor(R.color.quite_white)
                                                // text size in Px
                                                textSize = 16.dpToPx().toFloat()

                                            }
                                        }
                                        // The caption's baseline sits 30dp above the gap's bottom
                                        // edge and 10dp in from the left clip edge, so the text
                                        // reads as a header for the group below.
                                        c.drawText(
                                            items[position + 1]?.subtitle ?: "",
                                            (clipBounds.left + 10.dpToPx()).toFloat(),
                                            (child.bottom - 30.dpToPx()).toFloat(),
                                            paint
                                        )
                                    }
                                    // Both cap drawables are loaded for each gap on each frame,
                                    // before it is known whether neighbours exist.
                                    val dBottom = ContextCompat.getDrawable(
                                        it, R.drawable.rounded_corner_setting_bottom
                                    )

                                    val dTop = ContextCompat.getDrawable(
                                        it, R.drawable.rounded_corner_setting_top
                                    )
                                    // ViewGroup.getChildAt returns null past the last child, so a
                                    // gap at the bottom of the screen draws no top cap. Otherwise
                                    // a 20dp cap ends exactly at the next row's top, opening the
                                    // group below.
                                    if (binding!!.recyclerView.getChildAt(i + 1) != null) {
                                        val topChild = binding!!.recyclerView.getChildAt(i + 1)
                                        if (dTop != null) {
                                            dTop.setBounds(
                                                clipBounds.left,
                                                topChild.y.toInt() - 20.dpToPx(),
                                                clipBounds.right,
                                                topChild.y.toInt()
                                            )
                                        }
                                        dTop?.draw(c)
                                    }

                                    // For i = 0 the index is −1 and getChildAt returns null, so no
                                    // closing cap is drawn. Otherwise a 20dp cap hangs below the
                                    // previous row's bottom, closing the group above.
                                    if (binding!!.recyclerView.getChildAt(i - 1) != null) {
                                        val bottomChild = binding!!.recyclerView.getChildAt(i - 1)
                                        if (dBottom != null) {
                                            dBottom.setBounds(
                                                clipBounds.left,
                                                bottomChild.bottom,
                                                clipBounds.right,
                                                bottomChild.bottom + 20.dpToPx()
                                            )
                                        }
                                        dBottom?.draw(c)
                                    }
                                } else {
                                    // Fills the row's full vertical span across the clip width in
                                    // colorPrimary, forming the group's continuous background.
                                    c.drawRect(
                                        Rect(
                                            clipBounds.left,
                                            child.y.toInt(),
                                            clipBounds.right,
                                            child.bottom
                                        ),
                                        backgroundSelectedItemPaint
                                    )
                                }
                            }
                            // Returns from onDraw when nothing is laid out, because both edge
                            // checks below read child 0 and the last child.
                            if (binding!!.recyclerView.childCount < 1) return


                            // When scrolling cuts a group at the top of the screen, the top cap
                            // stretches from the clip top down to the first row. This keeps the
                            // group looking rounded there instead of 20dp tall.
                            val topHolder =
                                binding!!.recyclerView.getChildViewHolder(binding!!.recyclerView.getChildAt(0)) as RecyclerViewSettingsAdapter.ViewHolder

                            if (topHolder.isItem) {
                                val dTop = ContextCompat.getDrawable(
                                    it, R.drawable.rounded_corner_setting_top
                                )
                                if (dTop != null) {
                                    dTop.setBounds(
                                        clipBounds.left,
                                        clipBounds.top,
                                        clipBounds.right,
                                        binding!!.recyclerView.getChildAt(0).y.toInt()
                                    )
                                }
                                dTop?.draw(c)
                            }

                            // Mirrors the top edge: if the last visible row is an item, a 20dp
                            // closing cap is drawn below it even though its real separator is off
                            // screen.
                            val bottomHolder = binding!!.recyclerView.getChildViewHolder(
                                binding!!.recyclerView.getChildAt(
                                    binding!!.recyclerView.childCount - 1
                                )
                            ) as RecyclerViewSettingsAdapter.ViewHolder
                            if (bottomHolder.isItem) {
                                val dBottom = ContextCompat.getDrawable(
                                    it, R.drawable.rounded_corner_setting_bottom
                                )
                                if (dBottom != null) {
                                    dBottom.setBounds(
                                        clipBounds.left,
                                        binding!!.recyclerView.getChildAt(
                                            binding!!.recyclerView.childCount - 1
                                        ).bottom,
                                        clipBounds.right,
                                        binding!!.recyclerView.getChildAt(
                                            binding!!.recyclerView.childCount - 1
                                        ).bottom + 20.dpToPx()
                                    )
                                }
                                dBottom?.draw(c)
                            }
                        }
                    }
                })
                // Forces a fresh decoration pass now that the adapter and decoration are in place.
                binding!!.recyclerView.invalidateItemDecorations()
            } else {
                // A recreated view has a new RecyclerView, so it needs its own layout manager, the
                // existing adapter and a new decoration; the old decoration went with the old
                // view.
                binding!!.recyclerView.layoutManager = LinearLayoutManager(
                    context, RecyclerView.VERTICAL, false
                )
                binding!!.recyclerView.adapter = appsAdapter
                // Same drawing logic as the decoration in the first-build branch, so any change to
                // the group shapes must be made in both copies.
                binding!!.recyclerView.addItemDecoration(@SuppressLint("UseCompatLoadingForDrawables") object :
                    RecyclerView.ItemDecoration() {
                    override fun onDraw(
                        c: Canvas, parent: RecyclerView, state: RecyclerView.State
                    ) {
                        activity?.let {
                            val colorPrimary = MaterialColors.getColor(
                                it, R.attr.colorOnSecondary,
                                ContextCompat.getColor(it, R.color.md_theme_dark_secondary)
                            )
                            val childCount = binding!!.recyclerView.childCount
                            val width = binding!!.recyclerView.width
                            val clipBounds = Rect()
                            c.getClipBounds(clipBounds)

                            val backgroundSelectedItemPaint = @SuppressLint("UseCompatLoadingForDrawables") object :
                                Paint() {
                                init {
                                    color = colorPrimary
                                }
                            }

                            for (i in 0 until childCount) {
                                val child = binding!!.recyclerView.getChildAt(i)
                                val holder =
                                    binding!!.recyclerView.getChildViewHolder(child) as RecyclerViewSettingsAdapter.ViewHolder
                                val position = binding!!.recyclerView.getChildViewHolder(child)?.bindingAdapterPosition ?: -1
                                if (!holder.isItem) {
                                    // As in the first branch, the caption text is the subtitle of
                                    // the row right after this separator.
                                    if (items.size >= position + 2 && items[position + 1] != null) {
                                        val paint = @SuppressLint("UseCompatLoadingForDrawables") object :
                                            Paint() {
                                            init {
                                                color = it.getColor(R.color.quite_white)
                                                // text size in Px
                                                textSize = 16.dpToPx().toFloat()

                                            }
                                        }
                                        c.drawText(
                                            items[position + 1]?.subtitle ?: "",
                                            (clipBounds.left + 10.dpToPx()).toFloat(),
                                            (child.bottom - 30.dpToPx()).toFloat(),
                                            paint
                                        )
                                    }
                                    val dBottom = ContextCompat.getDrawable(
                                        it, R.drawable.rounded_corner_setting_bottom
                                    )

                                    val dTop = ContextCompat.getDrawable(
                                        it, R.drawable.rounded_corner_setting_top
                                    )
                                    if (binding!!.recyclerView.getChildAt(i + 1) != null) {
                                        val topChild = binding!!.recyclerView.getChildAt(i + 1)
                                        if (dTop != null) {
                                            dTop.setBounds(
                                                clipBounds.left,
                                                topChild.y.toInt() - 20.dpToPx(),
                                                clipBounds.right,
                                                topChild.y.toInt()
                                            )
                                        }
                                        dTop?.draw(c)
                                    }

                                    if (binding!!.recyclerView.getChildAt(i - 1) != null) {
                                        val bottomChild = binding!!.recyclerView.getChildAt(i - 1)
                                        if (dBottom != null) {
                                            dBottom.setBounds(
                                                clipBounds.left,
                                                bottomChild.bottom,
                                                clipBounds.right,
                                                bottomChild.bottom + 20.dpToPx()
                                            )
                                        }
                                        dBottom?.draw(c)
                                    }
                                } else {
                                    c.drawRect(
                                        Rect(
                                            clipBounds.left,
                                            child.y.toInt(),
                                            clipBounds.right,
                                            child.bottom
                                        ),
                                        backgroundSelectedItemPaint
                                    )
                                }
                            }
                            // Same empty-list exit as the first copy, needed before reading the
                            // first and last children.
                            if (binding!!.recyclerView.childCount < 1) return


                            val topHolder =
                                binding!!.recyclerView.getChildViewHolder(binding!!.recyclerView.getChildAt(0)) as RecyclerViewSettingsAdapter.ViewHolder

                            if (topHolder.isItem) {
                                val dTop = ContextCompat.getDrawable(
                                    it,
                                    R.drawable.rounded_corner_setting_top
                                )
                                if (dTop != null) {
                                    dTop.setBounds(
                                        clipBounds.left,
                                        clipBounds.top,
                                        clipBounds.right,
                                        binding!!.recyclerView.getChildAt(0).y.toInt()
                                    )
                                }
                                dTop?.draw(c)
                            }

                            val bottomHolder = binding!!.recyclerView.getChildViewHolder(
                                binding!!.recyclerView.getChildAt(
                                    binding!!.recyclerView.childCount - 1
                                )
                            ) as RecyclerViewSettingsAdapter.ViewHolder
                            if (bottomHolder.isItem) {
                                val dBottom = ContextCompat.getDrawable(
                                    it,
                                    R.drawable.rounded_corner_setting_bottom
                                )
                                if (dBottom != null) {
                                    dBottom.setBounds(
                                        clipBounds.left,
                                        binding!!.recyclerView.getChildAt(binding!!.recyclerView.childCount - 1).bottom,
                                        clipBounds.right,
                                        binding!!.recyclerView.getChildAt(binding!!.recyclerView.childCount - 1).bottom + 20.dpToPx()
                                    )
                                }
                                dBottom?.draw(c)
                            }
                        }
                    }
                })
                binding!!.recyclerView.invalidateItemDecorations()
            }

        }

        // Non-premium users get a tappable premium card handled by MultiClickListener with the
        // value 1; premium users have the card removed from layout with GONE.
        if (AppConfig.premium.not()) binding!!.premiumCardSettings.setOnClickListener(
            MultiClickListener(
                this, 1
            )
        )
        else binding!!.premiumCardSettings.visibility = View.GONE

        // The binding is non-null here because it was assigned at the top of this method.
        return binding!!.root
    }


    /**
     * Stops the rebroadcast while the screen is not in the foreground; onResume registers it
     * again.
     */
    override fun onPause() {
        super.onPause()
        prefs?.unregisterOnSharedPreferenceChangeListener(this)
    }

    /**
     * Dropping the binding lets the view be collected. From here on, any !! access without a prior
     * null check would throw.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Repeats the onPause unregistration; SharedPreferences ignores removing a listener that is
     * not registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        prefs?.unregisterOnSharedPreferenceChangeListener(this)
    }

    /**
     * Three ad paths: an ad already held is shown via populateNative, a load already in progress
     * is awaited, and otherwise a new load is started into the ad containers.
     */
    override fun onResume() {
        super.onResume()
        prefs?.registerOnSharedPreferenceChangeListener(this)
        if (nativeAd == null) {
            // The loader's shared isLoading flag means another screen may already be fetching; in
            // that case this screen waits instead of starting a second request.
            if (NativeAdLoader.isLoading.value == true) {
                // The observer is tied to the activity's lifecycle, not this view's, so it can
                // fire after onDestroyView; populateNative's own checks cover that case.
                activity?.let { context ->
                    NativeAdLoader.isLoading.observe(context) { loading ->
                        if (loading.not()) {
                            // Only a non-null cached ad is taken. If loading ends without one,
                            // nativeAd stays null and the next onResume tries again.
                            val ad = NativeAdLoader.cachedAd
                            if (ad != null) {
                                Log.d(
                                    "native_ad_log", "onViewCreated: observer $loading" +
                                            " as Ad = $ad "
                                )
                                nativeAd = ad
                                populateNative()
                            }
                        }
                    }
                }
            } else {
                activity?.let { context ->
                    if (!(isAdded && !isDetached && !isRemoving) || binding == null) return

                    // Requests an ad into the settings containers and passes a
                    // SettingsResultCallback wrapping this fragment as the result handler.
                    NativeAdLoader(context).apply {
                        attachNativeAdWhenReady(
                            AdSettings.nativeSettings,
                            binding!!.settingsNativeContainer.parentNativeContainer,
                            binding!!.settingsNativeContainer.admobNativeContainer,
                            120,
                            getString(R.string.inner_native_id),
                            AdSettings.nativeLayoutVersion,
                            SettingsResultCallback(this@SettingsFragment)
                        )
                    }
                }
            }
        } else populateNative()
    }

    /**
     * Shows the held nativeAd in the settings containers. It returns without drawing when the
     * fragment is detached or removed, the view is destroyed, or the AdMob container is not
     * visible.
     */
    fun populateNative() {
        activity?.let { context ->
            if (!(isAdded && !isDetached && !isRemoving)) return
            if (binding == null) return
            if (binding!!.settingsNativeContainer.admobNativeContainer.visibility != View.VISIBLE) return
            Log.d(
                "native_ad_log", "populateNative: "
            )
            NativeAdLoader(context).apply {
                populateAdView(
                    nativeAd,
                    binding!!.settingsNativeContainer.admobNativeContainer,
                    120,
                    binding!!.settingsNativeContainer.parentNativeContainer,
                    AdSettings.nativeLayoutVersion
                )
            }

        }
    }

    /**
     * Ignores which key changed and broadcasts a snapshot of every Boolean preference under the
     * action packageName + ".SETTINGS_CHANGED". Example: prefs {a=true, b="x", c=false} give a
     * "settings" bundle of {a=true, c=false}.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, s: String) {
        // No broadcast is sent when the fragment has no activity.
        val context = activity ?: return
        Intent(context.packageName + ".SETTINGS_CHANGED").apply {
            // send broadcast with all the settings
            putExtra("settings", android.os.Bundle().apply {
                // SharedPreferences.getAll returns every stored entry; only Boolean values are
                // copied below, so any other type never reaches receivers.
                val all = sharedPreferences.all
                for (entry in all!!.entries) {
                    val key = entry.key
                    val value = entry.value
                    if (value is Boolean) {
                        putBoolean(key, value)
                    }
                }
            })
            // Sent as an implicit broadcast with no receiver permission, once per preference
            // change.
            context.sendBroadcast(this)
        }
    }

}
