/*
 * Binds the settings screen in two steps. inflate creates the view tree and hands it to bind. bind
 * looks up the toolbar, the list, the premium card and the native-ad container and passes them to
 * the private constructor. bind can also wrap a view tree that was inflated elsewhere.
 */
package com.odyssey.dynamic.island.notch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.odyssey.dynamic.island.notch.R;

/**
 * View binding of res/layout/fragment_settings.xml.
 */
public final class FragmentSettingsBinding {
    public final LinearLayout rootView;
    public final MaterialToolbar toolbar;
    public final RecyclerView recyclerView;
    public final MaterialCardView premiumCardSettings;
    public final NativeContainerBinding settingsNativeContainer;

    private FragmentSettingsBinding(LinearLayout rootView, MaterialToolbar toolbar, RecyclerView recyclerView,
            MaterialCardView premiumCardSettings, NativeContainerBinding settingsNativeContainer) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
        this.premiumCardSettings = premiumCardSettings;
        this.settingsNativeContainer = settingsNativeContainer;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the inflated root, not the parent, reaches bind; it is added to
        // parent afterwards only when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout, or the cast throws ClassCastException. A missing
     * settings_native_container makes the nested bind fail, while other missing ids just leave
     * null fields.
     */
    public static FragmentSettingsBinding bind(View rootView) {
        LinearLayout root = (LinearLayout) rootView;
        return new FragmentSettingsBinding(root, root.findViewById(R.id.toolbar), root.findViewById(R.id.recycler_view),
                root.findViewById(R.id.premium_card_settings),
                NativeContainerBinding.bind(root.findViewById(R.id.settings_native_container)));
    }
}
