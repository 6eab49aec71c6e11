/*
 * Renders an int array as clickable rows. Each label depends on the ListKind given at
 * construction: VERSE puts the verse string before the number, and REPETITION puts the number
 * before the repetitions string. Tapping a row sends its number, boxed as an Integer, to the
 * callback.
 */
package app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import app.R;

import app.ui.binding.LabelRowBinding;

import app.option.ListKind;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NumberListAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * The array is held by reference, so count and contents follow whatever the caller's array
     * holds.
     */
    private int[] numbers;
    private ListKind viewType;
    private Function1<? super Integer, Unit> onClickListener;

    public NumberListAdapter(Activity mActivity, int[] list, ListKind viewType, Function1<? super Integer, Unit> onClick) {
        this.activity = mActivity;
        this.numbers = list;
        this.viewType = viewType;
        this.onClickListener = onClick;
    }

    @Override
    public Integer getItem(int position) {
        // Boxes the element. A position outside the array throws ArrayIndexOutOfBoundsException.
        return Integer.valueOf(numbers[position]);
    }

    @Override
    public int getCount() {
        return numbers.length;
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
        layoutParams.setMargins(20, 10, 20, 10);
        rootView.setLayoutParams(layoutParams);
        // Starts empty, so any ListKind value other than the two handled below gives a blank
        // label.
        String text = "";
        // Switching on an enum throws NullPointerException if viewType is null.
        switch (this.viewType) {
            case VERSE:
                String verseText = activity.getString(R.string.verse);
                // For example, 7 gives the verse string, two spaces, "7" and a trailing space.
                text = verseText + "  " + getItem(position) + " ";
                break;
            case REPETITION:
                String repetitionText = activity.getString(R.string.repetitions);
                // For example, 7 gives "7", a space, then the repetitions string.
                text = getItem(position) + " " + repetitionText;
                break;
        }
        binding.label.setText(text);
        binding.container.setOnClickListener(v -> {
            onItemClick(position, v);
        });
        return rootView;
    }

    private void onItemClick(int position, View view) {
        onClickListener.invoke(getItem(position));
    }
}
