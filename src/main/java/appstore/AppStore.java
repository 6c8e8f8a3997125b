/*
 * Keeps the selection on the shared RemoteValue rows and writes it to SharedPreferences after
 * every change. A checkbox change updates one row, and selectAll updates them all. Either way save
 * then rebuilds the stored string from all the selected rows. parseApps turns such a string back
 * into a list of package names.
 */
package appstore;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.odyssey.dynamic.island.notch.R;

import java.util.ArrayList;
import java.util.List;

import app.billing.RemoteValue;
import app.ui.listeners.FieldExtractor;

/**
 * The chosen notification apps: parses the stored "notifications_apps" value (package names joined
 * by commas) and is the apps screen's list adapter, a row with a checkbox for each app, storing the
 * chosen packages back under "notifications_apps" in the same format.
 */
public final class AppStore extends RecyclerView.Adapter<AppStore.Holder> {
    public static final String KEY = "notifications_apps";
    public static final String SEPARATOR = ",";

    public final List<RemoteValue> apps;
    public final SharedPreferences prefs;

    public AppStore(List<RemoteValue> apps, SharedPreferences prefs) {
        this.apps = apps;
        this.prefs = prefs;
    }

    /** The package names in a stored value; an empty value gives none. */
    public static ArrayList<String> parseApps(String value) {
        // For example, " a, ,b" splits into " a", " " and "b", and that yields ["a", "b"]. An
        // empty string splits into one empty piece, which is skipped.
        ArrayList<String> packages = new ArrayList<>();
        for (String name : value.split(SEPARATOR)) {
            if (!name.trim().isEmpty()) {
                packages.add(name.trim());
            }
        }
        return packages;
    }

    /**
     * An empty list counts as all selected.
     */
    public boolean allSelected() {
        for (RemoteValue app : apps) {
            if (!app.selected) {
                return false;
            }
        }
        return true;
    }

    public void selectAll(boolean selected) {
        for (RemoteValue app : apps) {
            app.selected = selected;
        }
        // The rows are redrawn so the checkboxes match, and the whole batch is then saved with one
        // write.
        notifyDataSetChanged();
        save();
    }

    public void save() {
        // Each selected row passes through FieldExtractor and the result is cast to String, so the
        // stored order follows row order. For example, rows a (selected), b and c (selected) give
        // "a,c".
        FieldExtractor packageOf = new FieldExtractor();
        List<String> packages = new ArrayList<>();
        for (RemoteValue app : apps) {
            if (app.selected) {
                packages.add((String) packageOf.apply(app));
            }
        }
        // apply() writes in the background. With no row selected this stores "", which parseApps
        // reads back as no packages.
        prefs.edit().putString(KEY, String.join(SEPARATOR, packages)).apply();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        RemoteValue app = apps.get(position);
        holder.icon.setImageDrawable(app.icon);
        holder.label.setText(app.title);
        // The listener is cleared first so that setting a recycled checkbox does not change or
        // save a row.
        holder.checkbox.setOnCheckedChangeListener(null);
        holder.checkbox.setChecked(app.selected);
        holder.checkbox.setOnCheckedChangeListener((button, checked) -> {
            app.selected = checked;
            save();
        });
        // A tap on the row toggles the checkbox, and that fires the listener above, so row taps
        // and checkbox taps share one save path.
        holder.itemView.setOnClickListener(view -> holder.checkbox.toggle());
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView label;
        public final CheckBox checkbox;

        public Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.app_icon);
            label = view.findViewById(R.id.app_label);
            checkbox = view.findViewById(R.id.app_checkbox);
        }
    }
}
