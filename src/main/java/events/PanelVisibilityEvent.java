/*
 * Only the event's type carries meaning, because an instance holds no state.
 */
package events;

/**
 * Posted sticky by the activity when the player panel is hidden. Nothing subscribes to it, so the
 * flag it is posted with is not kept.
 */
public class PanelVisibilityEvent {
    public PanelVisibilityEvent(boolean visible) {
    }
}
