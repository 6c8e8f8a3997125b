package app.fragment.violations;

import androidx.fragment.app.Fragment;

import checks.Preconditions;

/**
 * Base for fragment strict-mode violations; the constructor rejects a null fragment.
 */
public abstract class FragmentStrictViolation extends RuntimeException {

    public final Fragment fragment;

    public FragmentStrictViolation(Fragment fragment, String message) {
        super(message);
        Preconditions.checkNotNullParameter(fragment, "fragment");
        this.fragment = fragment;
    }
}
