package plugins;

import app.billing.TextItem;

import java.util.List;

/**
 * A feature of the island that the user can switch on or off in settings; its switch is stored
 * under "<id>_enabled". settings holds the plugin's own rows, or null when it has none.
 */
public class Plugin {
    /**
     * Also names the switch's preference key: "battery" gives "battery_enabled".
     */
    private final String id;
    private final String name;
    private final List<TextItem> settings;

    public Plugin(String id, String name, List<TextItem> settings) {
        this.id = id;
        this.name = name;
        this.settings = settings;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * May be null; callers must check before iterating.
     */
    public List<TextItem> getSettings() {
        return settings;
    }
}
