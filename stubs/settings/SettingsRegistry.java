/* Stand-in for play-services-ads' flag registry (not served) that app.query.SqlStatement reads; called members only. */
package settings;

import ads.Flag;

public final class SettingsRegistry {
    public static final SettingsRegistry instance = new SettingsRegistry();

    public final FlagValues flags = new FlagValues();

    /** The flag values in force; with nothing fetched, each flag has its default. */
    public static final class FlagValues {
        public Object get(Flag flag) {
            return flag.defaultValue;
        }
    }
}
