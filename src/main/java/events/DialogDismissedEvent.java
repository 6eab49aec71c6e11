package events;

/** Tells the activity that a sheet closed, so it re-reads the saved speed for its label. */
public class DialogDismissedEvent {
}
