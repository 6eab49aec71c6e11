package events;

/** Posted by PlayerService when the player (re)starts after a focus change or a resume. */
public class PlaybackStartedEvent {
}
