package plugins;

import java.util.ArrayList;
import java.util.List;

/**
 * The plugins in settings order: index + 1 is the pluginType that opens settings on that plugin
 * alone (1 notification, 2 media, 3 battery).
 */
public final class PluginUtils {
    private PluginUtils() {
    }

    public static List<Plugin> getPlugins() {
        // A new list on each call, so a caller may change it without affecting others. The order
        // fixes pluginType = index + 1.
        List<Plugin> plugins = new ArrayList<>();
        plugins.add(new Plugin("notification", "Notification", null));
        plugins.add(new Plugin("media", "Media", null));
        plugins.add(new Plugin("battery", "Battery", null));
        return plugins;
    }
}
