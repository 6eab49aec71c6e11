package in.myinnos.alphabetsindexfastscrollrecycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SectionIndexer;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the AlphabetIndex-Fast-Scroll-RecyclerView library's view (not served by Maven
 * Central), own code written from the app's calls: a RecyclerView that draws its SectionIndexer
 * adapter's sections in a bar along its end edge, one label per equal share of its height.
 * Touching the bar scrolls the list so that the section under the finger starts at the top.
 */
public class IndexFastScrollRecyclerView extends RecyclerView {
    private final Paint bar = new Paint();
    private final Paint label = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float barWidth = 20 * getResources().getDisplayMetrics().density;
    /** True from a touch down on the bar until it lifts: the gesture is the bar's. */
    private boolean indexing;

    /**
     * The library view also has one- and three-argument constructors; this stub can be built only
     * from a Context and an AttributeSet.
     */
    public IndexFastScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bar.setColor(Color.BLACK);
        bar.setAlpha(153);
        label.setColor(Color.GRAY);
        label.setTextAlign(Paint.Align.CENTER);
    }

    /** The bar's background alpha, from 0 (clear) to 1 (opaque). */
    public void setIndexBarTransparentValue(float value) {
        bar.setAlpha(Math.round(value * 255));
        invalidate();
    }

    private Object[] sections() {
        Object[] sections = getAdapter() instanceof SectionIndexer ? ((SectionIndexer) getAdapter()).getSections() : null;
        return sections != null && sections.length > 0 ? sections : null;
    }

    private float barLeft() {
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL ? 0 : getWidth() - barWidth;
    }

    /**
     * The library view also shows a preview box of the touched section and has setters for the
     * bar's colour, width and corner radius; this stub draws a plain bar only.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Object[] sections = sections();
        if (sections == null) return;
        float left = barLeft(), step = (float) getHeight() / sections.length;
        canvas.drawRect(left, 0, left + barWidth, getHeight(), bar);
        label.setTextSize(Math.min(step * 0.8f, barWidth * 0.6f));
        for (int i = 0; i < sections.length; i++)
            canvas.drawText(String.valueOf(sections[i]), left + barWidth / 2, step * (i + 0.5f) + label.getTextSize() / 3, label);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Object[] sections = sections();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            float left = barLeft();
            indexing = sections != null && event.getX() >= left && event.getX() < left + barWidth;
        }
        if (!indexing) return super.dispatchTouchEvent(event);
        if (sections != null) {
            int section = Math.max(0, Math.min(sections.length - 1, (int) (event.getY() * sections.length / getHeight())));
            int position = ((SectionIndexer) getAdapter()).getPositionForSection(section);
            stopScroll();
            if (getLayoutManager() instanceof LinearLayoutManager)
                ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, 0);
            else
                scrollToPosition(position);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) indexing = false;
        return true;
    }
}
