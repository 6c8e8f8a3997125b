/*
 * Typed navigation arguments for the settings screen, holding a single int plugin type. fromBundle
 * reads it from the arguments Bundle, using 0 when it is absent. Equality and hashing use that int
 * alone.
 */
package app.settings.items;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsFragmentArgs implements NavArgs {
    public final int pluginType;

    /**
     * 0 is the same default that fromBundle uses, so a screen opened without arguments and one
     * built with this constructor compare equal.
     */
    public SettingsFragmentArgs() {
        this.pluginType = 0;
    }

    @Override
    public final String toString() {
        return "SettingsFragmentArgs(pluginType=" + this.pluginType + ')';
    }

    public SettingsFragmentArgs(int pluginType) {
        this.pluginType = pluginType;
    }

    /**
     * Each call returns a new object; the Bundle itself is read but not modified apart from its
     * class loader.
     */
    public static final SettingsFragmentArgs fromBundle(Bundle bundle) {
        int pluginType;
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // Setting the class loader before any read lets the Bundle unparcel its contents with this
        // app's classes.
        bundle.setClassLoader(SettingsFragmentArgs.class.getClassLoader());
        // The key is checked first because getInt also returns 0 for a missing key; both paths
        // give 0, so a missing key and an explicit 0 look the same.
        if (bundle.containsKey("pluginType")) {
            pluginType = bundle.getInt("pluginType");
        } else {
            pluginType = 0;
        }
        return new SettingsFragmentArgs(pluginType);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SettingsFragmentArgs)) {
            return false;
        }
        // Only pluginType is compared, matching hashCode.
        return this.pluginType == ((SettingsFragmentArgs) obj).pluginType;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.pluginType);
    }
}
