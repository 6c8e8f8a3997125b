/*
 * Shows a bottom sheet with a heading, body text, and allow and cancel actions. onCreateView
 * inflates fragment_permission_dialog and confirms that allow, body, cancel and heading exist, in
 * that order. It then builds the binding from the root and the two action texts and gives each
 * text a click listener bound to this fragment. The binding is cleared in onDestroyView.
 */
package com.brinemex.smartedge.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.odyssey.dynamic.island.notch.R;

import com.odyssey.dynamic.island.notch.databinding.FragmentPermissionDialogBinding;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionDialogFragment extends BottomSheetDialogFragment {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever no view exists.
     */
    public FragmentPermissionDialogBinding binding;
    public static final int initialValue;

    @Override
    public View onCreateView(LayoutInflater inflater,
                  ViewGroup container,
                  Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Assigned only on the success path; a missing child throws before it is used.
        ConstraintLayout root = null;
        View view = inflater.inflate(R.layout.fragment_permission_dialog, container, false);
        int id = R.id.allow;
        TextView allow = (TextView) ViewBindings.findChildViewById(view, R.id.allow);
        ConstraintLayout layout;
        // Checks each required child in order; id holds the id under test so the exception names
        // the first one missing.
        if (allow != null) {
            id = R.id.body;
            TextView body = (TextView) ViewBindings.findChildViewById(view, R.id.body);
            if (body != null) {
                id = R.id.cancel;
                TextView cancel = (TextView) ViewBindings.findChildViewById(view, R.id.cancel);
                if (cancel != null) {
                    id = R.id.heading;
                    TextView heading =
                        (TextView) ViewBindings.findChildViewById(view, R.id.heading);
                    if (heading != null) {
                        // The layout root must be a ConstraintLayout; the cast fails otherwise.
                        layout = (ConstraintLayout) view;

                        // Only the root and the two clickable texts are kept; body and heading are
                        // checked for presence alone.
                        this.binding = new FragmentPermissionDialogBinding(layout, allow, cancel);
                        cancel.setOnClickListener((View.OnClickListener)
                            (new PermissionDialogCancelListener(this, 0)));
                        FragmentPermissionDialogBinding currentBinding = this.binding;
                        Intrinsics.checkNotNull(currentBinding);
                        currentBinding.allow.setOnClickListener((View.OnClickListener)
                            (new PermissionDialogAllowListener(this, 0)));
                        currentBinding = this.binding;
                        Intrinsics.checkNotNull(currentBinding);
                        root = currentBinding.root;
                        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                        return (View) root;
                    }
                }
            }
        }

    // id holds the last id tried, so the message names the first missing child, e.g. R.id.cancel
    // when allow and body exist.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));

    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references so the fragment holds none once its view is destroyed.
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
                Intrinsics.checkNotNullParameter(view, "view");

    }

    static {
        initialValue = 0;
    }
}
