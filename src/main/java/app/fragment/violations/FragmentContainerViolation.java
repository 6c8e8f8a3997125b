package app.fragment.violations;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Describes adding a fragment to a container that is not a FragmentContainerView; keeps that
 * container.
 */
public final class FragmentContainerViolation extends FragmentStrictViolation {
    public FragmentContainerViolation(Fragment fragment, ViewGroup container) {
        super(fragment, "Attempting to add fragment " + fragment + " to container " + container + " which is not a FragmentContainerView");
        this.container = container;
    }

    // Container that this fragment is meant to be inserted in
    public final ViewGroup container;
}
