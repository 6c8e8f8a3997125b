/*
 * Holds a title, subtitle and drawable icon for one list entry, plus a selection flag that starts
 * false.
 */
package app.billing;

import android.graphics.drawable.Drawable;

public final class RemoteValue {
    public String title;
    public String subtitle;
    public Drawable icon;

    public boolean selected;


    public RemoteValue(String title, String text, Drawable icon) {
        this.title = title;
        this.subtitle = text;
        this.icon = icon;
    }
}
