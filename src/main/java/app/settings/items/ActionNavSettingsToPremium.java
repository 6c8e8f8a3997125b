/*
 * Navigation directions from the settings screen to the premium screen. They carry one int,
 * "from", which tells the destination which entry point opened it. Equality and hashing use that
 * value only, so two instances with the same source compare equal.
 */
package app.settings.items;

import android.os.Bundle;

import com.odyssey.dynamic.island.notch.R;

import androidx.navigation.NavDirections;

public final class ActionNavSettingsToPremium implements NavDirections {
    public final int from;
    public final int actionId;

    /**
     * With no source given, "from" is 0.
     */
    public ActionNavSettingsToPremium() {
        this.from = 0;
        this.actionId = R.id.action_nav_settings_to_premiumFragment;
    }

    @Override
    public final String toString() {
        return "ActionNavSettingsToPremiumFragment(from=" + this.from + ')';
    }

    public ActionNavSettingsToPremium(int from) {
        this.from = from;
        this.actionId = R.id.action_nav_settings_to_premiumFragment;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // A fresh Bundle is built on every call, so callers may change it without affecting this
        // object.
        bundle.putInt("from", this.from);
        return bundle;
    }

    @Override
    public final int getActionId() {
        return this.actionId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActionNavSettingsToPremium)) {
            return false;
        }
        // actionId is the same for every instance, so comparing "from" is enough.
        return this.from == ((ActionNavSettingsToPremium) obj).from;
    }

    @Override
    public final int hashCode() {
        // Consistent with equals: equal "from" values give equal hashes.
        return Integer.hashCode(this.from);
    }
}
