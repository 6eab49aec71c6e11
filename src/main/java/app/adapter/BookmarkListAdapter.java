/*
 * Supplies list rows for NumberOption entries, each drawn from a freshly inflated LabelRowBinding.
 * The label is built from the option's number: 0 and 100 map to their own string resources, and
 * any other value is shown as a count followed by the repetitions string. The label is written
 * back into the option's title before it is displayed. The row whose id matches the selected
 * option gets the accent color. Tapping a row passes its option to the callback given to the
 * constructor.
 */
package app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.ArrayList;

import app.R;

import app.ui.binding.LabelRowBinding;

import app.option.NumberOption;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BookmarkListAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Raw list; each element is cast to NumberOption when read, so any other element type throws
     * ClassCastException in getItem.
     */
    private ArrayList items;
    /**
     * May be null, in which case no row is highlighted.
     */
    private NumberOption selected;
    private Function1<? super NumberOption, Unit> onClickListener;

    public BookmarkListAdapter(Activity mActivity, ArrayList list, NumberOption selected, Function1<? super NumberOption, Unit> onClick) {
        this.activity = mActivity;
        this.items = list;
        this.selected = selected;
        this.onClickListener = onClick;
    }

    @Override
    public NumberOption getItem(int position) {
        return (NumberOption) items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LabelRowBinding binding = LabelRowBinding.inflate(activity.getLayoutInflater());
        View rootView = binding.getRoot();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // These margins are in pixels, not density-independent units.
        layoutParams.setMargins(20, 10, 20, 10);
        rootView.setLayoutParams(layoutParams);
        String text;
        // 0 and 100 are special entries; other values are repetition counts
        switch (getItem(position).getNumber()) {
            case 0:
                String overallText = activity.getString(R.string.overall);
                // For number 0 the label is a leading space plus the overall string, with no
                // number shown.
                text = " " + overallText;
                break;
            case 100:
                String lastReadText = activity.getString(R.string.last_read);
                text = " " + lastReadText;
                break;
            default:
                int num = getItem(position).getNumber();
                String repetitionText = activity.getString(R.string.repetitions);
                // For example, number 5 gives "5", two spaces, then the repetitions string.
                text = num + "  " + repetitionText;
                break;
        }
        // This changes the option in the shared list, so its title is overwritten every time its
        // row is drawn, and the label set below reads it back.
        getItem(position).setTitle(text);
        NumberOption selectedOption = selected;
        // Options are compared by id, not by reference. Only a matching row changes color; the
        // other rows keep the layout's default.
        if (selectedOption != null && selectedOption.getId() == getItem(position).getId()) {
            binding.label.setTextColor(activity.getColor(R.color.colorAccent));
        }
        binding.label.setText(getItem(position).getTitle());
        // The listener captures the position at the time the row is drawn.
        binding.container.setOnClickListener(v -> {
            onItemClick(position, v);
        });
        return rootView;
    }

    private void onItemClick(int position, View view) {
        onClickListener.invoke(getItem(position));
    }
}
