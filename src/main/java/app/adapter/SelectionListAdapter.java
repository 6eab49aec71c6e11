/*
 * Lists GroupingOption items, showing each option's own title unchanged. The row whose id equals
 * the selected option's id is drawn in the accent color. A tap passes the tapped option to the
 * callback. Each row is inflated anew with fixed pixel margins.
 */
package app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import app.option.GroupingOption;

import java.util.ArrayList;

import app.R;

import app.ui.binding.LabelRowBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SelectionListAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Raw list; getItem casts each element to GroupingOption.
     */
    private ArrayList items;
    /**
     * When null, every row keeps the default text color.
     */
    private GroupingOption selected;
    private Function1<? super GroupingOption, Unit> onClickListener;

    public SelectionListAdapter(Activity mActivity, ArrayList list, GroupingOption selected, Function1<? super GroupingOption, Unit> onClick) {
        this.activity = mActivity;
        this.items = list;
        this.selected = selected;
        this.onClickListener = onClick;
    }

    @Override
    public GroupingOption getItem(int position) {
        return (GroupingOption) items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Uses the option's own id rather than the position, unlike the adapters above.
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LabelRowBinding binding = LabelRowBinding.inflate(activity.getLayoutInflater());
        View rootView = binding.getRoot();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(20, 10, 20, 10);
        rootView.setLayoutParams(layoutParams);
        GroupingOption selectedOption = selected;
        // The match is by id, so an equal-id option that is a different object still counts as
        // selected.
        if (selectedOption != null && selectedOption.getId() == getItem(position).getId()) {
            binding.label.setTextColor(activity.getColor(R.color.colorAccent));
        }
        // The title is shown as stored; nothing here rebuilds it.
        binding.label.setText(getItem(position).getTitle());
        // The position is captured when the row is drawn and resolved through getItem on tap.
        binding.container.setOnClickListener(v -> {
            onItemClick(position, v);
        });
        return rootView;
    }

    private void onItemClick(int position, View view) {
        onClickListener.invoke(getItem(position));
    }
}
