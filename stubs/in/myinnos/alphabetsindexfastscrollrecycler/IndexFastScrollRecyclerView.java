package in.myinnos.alphabetsindexfastscrollrecycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the AlphabetIndex-Fast-Scroll-RecyclerView library's view (not served by Maven
 * Central): a plain RecyclerView with the one setter the app calls. It draws no index bar; the
 * transparency asked for is kept for the bar it would draw.
 */
public class IndexFastScrollRecyclerView extends RecyclerView {
    private float indexBarTransparentValue = 0.6f;

    public IndexFastScrollRecyclerView(Context context) {
        super(context);
    }

    public IndexFastScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndexBarTransparentValue(float value) {
        indexBarTransparentValue = value;
    }
}
