/*
 * Finds the permission screen's two rows, their checkboxes, naxtTv and the native-ad container
 * under the root once, at construction. Instances come only from inflate, because the constructor
 * is private.
 */
package com.odyssey.dynamic.island.notch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.odyssey.dynamic.island.notch.R;

/**
 * View binding of res/layout/fragment_permission.xml (the permission screen).
 */
public final class FragmentPermissionBinding {
    public final ConstraintLayout root;
    public final View notificationAccess;
    public final View recordAudio;
    public final CheckBox notificationAccessCheckbox;
    public final CheckBox recordAudioCheckbox;
    public final TextView naxtTv;
    public final NativeContainerBinding permissionNativeContainer;

    private FragmentPermissionBinding(ConstraintLayout root) {
        this.root = root;
        this.notificationAccess = root.findViewById(R.id.notification_access);
        this.recordAudio = root.findViewById(R.id.record_audio);
        this.notificationAccessCheckbox = root.findViewById(R.id.notification_access_checkbox);
        this.recordAudioCheckbox = root.findViewById(R.id.record_audio_checkbox);
        this.naxtTv = root.findViewById(R.id.naxt_tv);
        // permission_native_container must exist, since NativeContainerBinding.bind looks up
        // children of the view it gets.
        this.permissionNativeContainer = NativeContainerBinding.bind(root.findViewById(R.id.permission_native_container));
    }

    public static FragmentPermissionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached so that the inflated root, not the parent, is returned and can be
        // cast; it is attached afterwards only when asked.
        View view = inflater.inflate(R.layout.fragment_permission, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // The layout's root must be a ConstraintLayout for this cast to succeed.
        return new FragmentPermissionBinding((ConstraintLayout) view);
    }
}
