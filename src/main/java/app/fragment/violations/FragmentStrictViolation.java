/*
 * Common base for this package's fragment violations, storing the offending fragment so that
 * handlers can read it.
 */
package app.fragment.violations;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.strictmode.Violation;

import kotlin.jvm.internal.Intrinsics;

public abstract class FragmentStrictViolation extends Violation {

    /**
     * Always non-null, because the constructor rejects a null fragment before assigning it.
     */
    public final Fragment fragment;

    public FragmentStrictViolation(Fragment fragment, String message) {
        super(fragment, message);
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.fragment = fragment;
    }
}
