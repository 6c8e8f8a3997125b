/*
 * Reports a fragment being used again under an earlier ID; the message names both the fragment and
 * that previous ID.
 */
package app.fragment.violations;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentReuseViolation extends FragmentStrictViolation {
    public FragmentReuseViolation(Fragment fragment, String previousFragmentId) {
        super(fragment, "Attempting to reuse fragment " + fragment + " with previous ID " + previousFragmentId);
        // These null checks run after the superclass constructor, so the message string is built
        // before a null argument is rejected.
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(previousFragmentId, "previousFragmentId");
    }
}
