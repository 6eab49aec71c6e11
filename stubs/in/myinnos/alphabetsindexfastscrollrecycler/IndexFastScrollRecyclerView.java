package in.myinnos.alphabetsindexfastscrollrecycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the AlphabetIndex-Fast-Scroll-RecyclerView library's view (not served by Maven
 * Central): a plain RecyclerView, inflated from the layout, with the one setter the app calls.
 */
public class IndexFastScrollRecyclerView extends RecyclerView {
    public IndexFastScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** It draws no index bar, so there is no bar's transparency to set. */
    public void setIndexBarTransparentValue(float value) {
    }
}
