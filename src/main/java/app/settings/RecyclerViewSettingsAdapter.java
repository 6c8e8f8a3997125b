/*
 * Maps each TextItem to one of three row kinds. getItemViewType picks the kind per position,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder sets the title and wires
 * either the switch or the tap handler. Positions index the given list directly, so its nulls and
 * order decide the layout of the screen.
 */
package app.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.odyssey.dynamic.island.notch.R;

import java.util.List;

import app.billing.TextItem;

/**
 * Settings list: a null entry is a group end (not an item), priority 1 a switch row bound to
 * isEnabled / onToggle, any other priority a row whose tap runs onInit.
 */
public final class RecyclerViewSettingsAdapter extends RecyclerView.Adapter<RecyclerViewSettingsAdapter.ViewHolder> {
    /**
     * View-type codes that getItemViewType returns and onCreateViewHolder maps back to layouts.
     */
    private static final int GROUP_END = 0;
    private static final int SWITCH = 1;
    private static final int ACTION = 2;

    private final Context context;
    private final List<TextItem> items;

    public RecyclerViewSettingsAdapter(Context context, List<TextItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        TextItem item = items.get(position);
        // The null check must come first, since a group end has no priority to read.
        if (item == null) return GROUP_END;
        return item.priority == 1 ? SWITCH : ACTION;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // For example, priority 1 gives SWITCH and settings_row_switch, while priority 2 gives
        // ACTION and settings_row_action.
        int layout = viewType == GROUP_END ? R.layout.settings_row_end
                : viewType == SWITCH ? R.layout.settings_row_switch : R.layout.settings_row_action;
        return new ViewHolder(inflater.inflate(layout, parent, false), viewType != GROUP_END);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TextItem item = items.get(position);
        if (item == null) return;
        holder.title.setText(item.title);
        if (holder.toggle != null) {
            // The listener is removed before setChecked, so restoring the stored state on a
            // recycled row does not call onToggle.
            holder.toggle.setOnCheckedChangeListener(null);
            holder.toggle.setChecked(item.isEnabled(context));
            // The lambda captures this position's item, so a toggle reaches the entry the row now
            // shows.
            holder.toggle.setOnCheckedChangeListener((button, checked) -> item.onToggle(checked, context));
        } else {
            // A row without a switch takes a tap instead, which runs onInit.
            holder.itemView.setOnClickListener(v -> item.onInit(context));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        /** false for a group end, which the decoration draws the caps and subtitle on */
        public final boolean isItem;
        public final TextView title;
        public final MaterialSwitch toggle;

        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            this.isItem = isItem;
            this.title = itemView.findViewById(R.id.settings_row_title);
            // findViewById gives null when the layout has no view with this id; the bind step uses
            // that to tell switch rows from the others.
            this.toggle = itemView.findViewById(R.id.settings_row_switch);
        }
    }
}
