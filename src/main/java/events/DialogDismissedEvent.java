package events;

/**
 * The activity subscribes to it to re-read the saved speed for its label when a sheet closes;
 * nothing in the app posts it.
 */
public class DialogDismissedEvent {
}
