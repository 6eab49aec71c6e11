/*
 * Stacks two full-size children and moves only the second one, whose top edge follows the stored
 * PanelState. setPanelState stores the new state and schedules a layout, then calls the listener
 * straight away, so the callback runs before the panel has been moved on screen. onMeasure sizes
 * both children to the whole area. onLayout then reads panelState to choose the panel's top.
 * Children 0 and 1 are read without any check, so this view always needs at least two children.
 */
package my.gardatra.thereciter.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import res.Dimens;

/**
 * Holds the main content (first child) and the player panel (second child). Collapsed, the panel's
 * top strip (playerBarHeight high) shows at the bottom over the content; expanded, the panel
 * covers the content; hidden, it is out of sight below the bottom edge. The panel moves only
 * through setPanelState, and the listener hears of every change of state.
 */
public class SlidingUpPanel extends ViewGroup {
    public enum PanelState {
        EXPANDED,
        COLLAPSED,
        HIDDEN
    }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelCollapsed(View panel);

        void onPanelExpanded(View panel);

        void onPanelAnchored(View panel);

        void onPanelHidden(View panel);
    }

    /**
     * Starts collapsed, so the first layout pass already shows the bar strip without any call to
     * setPanelState.
     */
    private PanelState panelState = PanelState.COLLAPSED;
    private PanelSlideListener listener;

    public SlidingUpPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PanelState getPanelState() {
        return panelState;
    }

    public void setPanelState(PanelState state) {
        // Setting the current state again returns here, with no relayout and no listener call, so
        // each callback fires once per real change.
        if (state == panelState) return;
        panelState = state;
        // requestLayout only schedules a pass, and onLayout reads panelState when that pass runs,
        // so the field must be set before this call.
        requestLayout();
        if (listener == null) return;
        // The second child is handed to the listener before the scheduled layout has moved it.
        View panel = getChildAt(1);
        // HIDDEN reaches the last branch, as would any state other than EXPANDED and COLLAPSED.
        if (state == PanelState.EXPANDED) listener.onPanelExpanded(panel);
        else if (state == PanelState.COLLAPSED) listener.onPanelCollapsed(panel);
        else listener.onPanelHidden(panel);
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The sizes are taken from the specs whatever their mode, so this view always fills what
        // its parent offers.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Both children take the whole area; the panel's state only decides where it sits.
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).measure(childWidth, childHeight);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        getChildAt(0).layout(0, 0, width, height);

        // Hidden is the default here: a top equal to the full height places the panel just below
        // the bottom edge. Collapsed example: with a height of 1000 px and a bar of 56 px, the top
        // is 944, so the panel spans 944 to 1944 and only its upper 56 px show.
        int top = height;
        if (panelState == PanelState.EXPANDED) top = 0;
        else if (panelState == PanelState.COLLAPSED)
            top = height - getResources().getDimensionPixelSize(Dimens.playerBarHeight);
        // The panel keeps the full height whatever its top, so in the collapsed and hidden states
        // most of it lies below this view.
        getChildAt(1).layout(0, top, width, top + height);
    }
}
