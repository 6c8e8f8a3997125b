package app.fragment.violations;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Describes a fragment added through a <fragment> layout tag; keeps the target container.
 */
public final class FragmentTagViolation extends FragmentStrictViolation {
    public FragmentTagViolation(Fragment fragment, ViewGroup container) {
        super(fragment, "Attempting to use <fragment> tag to add fragment " + fragment + " to container " + container);
        this.container = container;
    }

    // Container that this fragment is meant to be inserted in
    public final ViewGroup container;
}
