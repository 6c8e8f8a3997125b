/*
 * Click listener shared by two screens, with the branch chosen by type. Type 0 treats the fragment
 * as HomeFragment: the media button logs an event and shows an interstitial before settings open
 * with pluginType 2. Any other type treats it as PermissionFragment and requests the microphone
 * permission. The fragment must match its type, because each branch casts it and a mismatch throws
 * ClassCastException.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brinemex.smartedge.ui.fragments.home.HomeFragment;
import com.brinemex.smartedge.ui.fragments.permission.PermissionFragment;
import com.odyssey.dynamic.island.notch.R;

import androidx.core.app.ActivityCompat;

import app.nativead.InterstitialAdLoader;

import app.billing.AnalyticsLogger;

import androidx.core.content.ContextCompat;
import com.brinemex.smartedge.ads.AdSettings;

public final class MediaOrAudioClickListener implements View.OnClickListener {
    public final int type;
    public final Fragment fragment;

    public MediaOrAudioClickListener(Fragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                HomeFragment home = (HomeFragment) this.fragment;
                int defaultFlag = HomeFragment.DEFAULT_FLAG;
                FragmentActivity activity = home.getActivity();
                // Without an attached activity, the media click is dropped, including the
                // analytics event.
                if (activity != null) {
                    AnalyticsLogger.logEvent("home_media_btn", activity);
                    int adFlag = AdSettings.interstitialType;
                    String adUnitId = home.getString(R.string.inner_interstitial_id);
                    // Navigation is left to AdResultSettingsPluginTwoHandler, which acts only
                    // after the ad reports "impression" or "fail".
                    InterstitialAdLoader.showAndLoadInterstitial(activity, adFlag, false, adUnitId, new AdResultSettingsPluginTwoHandler(home));
                }
                return;
            }
            default: {
                PermissionFragment permissionFragment = (PermissionFragment) this.fragment;
                int initialValue = PermissionFragment.initialValue;
                FragmentActivity activity = permissionFragment.getActivity();
                if (activity != null) {
                    // 0 is PackageManager.PERMISSION_GRANTED; when access is already granted, the
                    // user gets a long toast instead of a second request.
                    if (ContextCompat.checkSelfPermission(activity, "android.permission.RECORD_AUDIO") == 0) {
                        Toast.makeText(activity, "This permission is already enabled", 1).show();
                    } else {
                        // 101 is the request code the activity receives back in its permission
                        // result callback.
                        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.RECORD_AUDIO"}, 101);
                    }
                }
                return;
            }
        }
    }
}
