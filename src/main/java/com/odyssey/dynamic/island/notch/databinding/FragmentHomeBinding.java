/*
 * Looks up every home-screen view once, while the binding is built, and keeps each in a final
 * field. The banner and native-ad slots are wrapped in their own bindings. The constructor is
 * private, so callers obtain an instance only through inflate.
 */
package com.odyssey.dynamic.island.notch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.odyssey.dynamic.island.notch.R;

/**
 * View binding of the home screen (res/layout/fragment_home.xml).
 */
public final class FragmentHomeBinding {
    public final LinearLayout root;
    public final Button enableButton;
    public final View settings;
    public final View premium;
    public final View premiumCard;
    public final View mediaParent;
    public final View batteryParent;
    public final View notificationParent;
    public final TextView notificationBody;
    public final BannerContainerBinding homeBannerContainer;
    public final NativeContainerBinding homeNativeContainer;

    /**
     * Plain fields stay null for a missing id. The two nested bindings need their container views
     * present, because their bind methods call findViewById on the view they receive.
     */
    private FragmentHomeBinding(LinearLayout root) {
        this.root = root;
        this.enableButton = root.findViewById(R.id.enable_button);
        this.settings = root.findViewById(R.id.settings);
        this.premium = root.findViewById(R.id.premium);
        this.premiumCard = root.findViewById(R.id.premium_card);
        this.mediaParent = root.findViewById(R.id.media_parent);
        this.batteryParent = root.findViewById(R.id.battery_parent);
        this.notificationParent = root.findViewById(R.id.notification_parent);
        this.notificationBody = root.findViewById(R.id.notification_body);
        this.homeBannerContainer = BannerContainerBinding.bind(root.findViewById(R.id.home_banner_container));
        this.homeNativeContainer = NativeContainerBinding.bind(root.findViewById(R.id.home_native_container));
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating detached returns the layout's own root instead of the parent, which the cast
        // below relies on. Adding it by hand afterwards gives the same tree. parent may be null
        // only when attachToParent is false.
        View view = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // fragment_home.xml must have a LinearLayout at its root, or this cast throws.
        return new FragmentHomeBinding((LinearLayout) view);
    }
}
