/*
 * Loads and shows a single app-open ad. The constructor registers for activity callbacks and
 * process lifecycle events. The activity callbacks keep currentActivity on the app's latest
 * activity, which fetchAd needs for the ad unit id and onStart needs for showing. On each process
 * start, onStart shows a fresh ad if the settings allow it, or else calls fetchAd, whose callback
 * stores the ad and its load time; isAdAvailable treats an ad as expired after four hours.
 */
package com.brinemex.smartedge.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.brinemex.smartedge.ads.AdSettings;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.brinemex.smartedge.App;
import com.brinemex.smartedge.ui.MainActivity;
import com.odyssey.dynamic.island.notch.R;

import app.billing.AppConfig;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import app.nativead.AppOpenAdCallback;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Static, so every instance shares it; it is set true just before an ad is shown, and onStart
     * checks it to avoid a second show.
     */
    public static boolean isShowingAd;

    public AppOpenAd appOpenAd = null;

    public AppOpenAd.AppOpenAdLoadCallback loadCallback = null;
    public Activity currentActivity;
    /**
     * Stops overlapping loads; it is cleared on load failure, on success, and when the load call
     * throws.
     */
    public boolean isLoadingAd = false;
    public View view = null;
    public Activity activity = null;

    public final App app;

    /**
     * Wall-clock millis of the last successful load, compared against the four-hour limit in
     * isAdAvailable.
     */
    public long loadTime = 0;

    public AppOpenManager(App app) {
        this.app = app;
        app.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public final void fetchAd() {

        // Returns early for premium users, when the app-open setting is 0, while a load is
        // pending, or while an unexpired ad is held.
        if (AppConfig.premium || AdSettings.appOpenAd == 0 || isLoadingAd || isAdAvailable()) {
            return;
        }
        isLoadingAd = true;
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                isLoadingAd = false;
                Log.i("AppOpenTag", "onAdFailedToLoad: " + loadAdError.getMessage());
            }

            @Override
            public void onAdLoaded(AppOpenAd ad) {

                Log.i("AppOpenTag", "onAdLoaded: Loaded");

                isLoadingAd = false;
                appOpenAd = ad;

                loadTime = (new Date()).getTime();

            }
        };
        try {
            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            AdRequest request = requestBuilder.build();
            // The ad unit id is read through currentActivity, so a null activity throws here and
            // is logged and clears isLoadingAd, so a later fetch can load again.
            AppOpenAd.load(app, currentActivity.getString(R.string.app_open_id), request, loadCallback);
        } catch (Exception e) {
            Log.i("AppOpenManager", "fetchAd: $e", e);
            isLoadingAd = false;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {

        // Nothing is shown or loaded for premium users or when MainActivity.adsAllowed is false;
        // only the final log runs.
        if (!AppConfig.premium && !AppConfig.premium) {
            if (MainActivity.adsAllowed) {
                Log.d("AppOpenManager", "is ad available " + isAdAvailable());
                if (AdSettings.appOpenAd == 1 && !isShowingAd && isAdAvailable()) {
                    Log.d("AppOpenManager", "Will show ad.");
                    AppOpenAdCallback fullScreenCallback = new AppOpenAdCallback(this);
                    appOpenAd.setFullScreenContentCallback(fullScreenCallback);
                    isShowingAd = true;
                    appOpenAd.show(currentActivity);
                } else {
                    Log.d("AppOpenManager", "Can not show ad.");
                    // Reached when the setting is not exactly 1, when an ad is already showing, or
                    // when no fresh ad is held; fetchAd's own checks decide whether a load starts.
                    fetchAd();
                }
            }
        }
        Log.d("AppOpenManager", "onStart");
    }

    // A loaded ad counts as available for four hours.
    public final boolean isAdAvailable() {
        // 3600000 * 4 is 14,400,000 ms, which fits in an int; an ad loaded at time t stops
        // counting as available at t + 14,400,000.
        return appOpenAd != null && (new Date().getTime() - loadTime < (3600000 * 4));
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The ads SDK's full-screen activity lies outside the app package, so getLocalClassName
        // returns its full name; it is skipped, and currentActivity stays on an app activity.
        if (!activity.getLocalClassName().equals("com.google.android.gms.ads.AdActivity"))
            currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        {
            if (!activity.getLocalClassName().equals("com.google.android.gms.ads.AdActivity"))
                currentActivity = activity;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (!activity.getLocalClassName().equals("com.google.android.gms.ads.AdActivity"))
            currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Set to null when any activity is destroyed, so a fetch made before another activity
        // starts or resumes hits the null-activity case in fetchAd.
        currentActivity = null;
    }

}
