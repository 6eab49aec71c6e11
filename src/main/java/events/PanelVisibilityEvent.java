package events;

/** Posted sticky by the activity when the player panel is shown or hidden. */
public class PanelVisibilityEvent {
    public final boolean visible;

    public PanelVisibilityEvent(boolean visible) {
        this.visible = visible;
    }
}
