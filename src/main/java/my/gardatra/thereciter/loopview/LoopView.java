/*
 * Adapts NumberPicker into a wheel over a list of strings. setItems sizes the range to the list
 * and replaces the numbers with the texts. Because the picker's minimum stays 0, its values are
 * list indices, so setInitPosition and the listener work directly in indices. setCenterTextColor
 * recolours the picker's own EditText child.
 */
package my.gardatra.thereciter.loopview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import java.util.List;

/**
 * A looping wheel of text items, built on the platform NumberPicker, whose wheel already wraps
 * around and snaps to an item. Items are chosen by index: the listener gets the index of the item
 * that comes to rest in the centre.
 */
public class LoopView extends NumberPicker {

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A wheel is turned, not typed into, so the centre text never takes focus or a keyboard.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void setItems(List<String> items) {
        // The range is set first so that it already matches the new list when the texts are
        // swapped in. An empty list makes the maximum -1, which NumberPicker rejects.
        setMaxValue(items.size() - 1);
        setDisplayedValues(items.toArray(new String[0]));
    }

    public void setInitPosition(int position) {
        // Takes a list index, because the minimum value is 0.
        setValue(position);
    }

    public void setListener(OnItemSelectedListener listener) {
        setOnValueChangedListener((picker, oldIndex, newIndex) -> listener.onItemSelected(newIndex));
    }

    /** The item at rest in the centre is the picker's text field; the wheel draws the others. */
    public void setCenterTextColor(int color) {
        // Scans the direct children because NumberPicker has no public accessor for its text
        // field.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof EditText) ((EditText) child).setTextColor(color);
        }
    }
}
