/*
 * Base item with a title, subtitle and priority whose hooks do nothing by default. isEnabled
 * returns false, and the two-argument constructor sets priority to 1.
 */
package app.billing;

import android.content.Context;

public class TextItem {
    public String title;
    public String subtitle;

    public int priority;

    public TextItem(String title, String text) {
        this.title = title;
        this.subtitle = text;
        this.priority = 1;
    }

    public TextItem(String title, String text, int priority) {
        this.title = title;
        this.subtitle = text;
        this.priority = priority;
    }

    public boolean isEnabled(Context context){
        return  false;
    }

    public void onToggle(boolean selected, Context context) {

    }

    public void onInit(Context context) {

    }
}
