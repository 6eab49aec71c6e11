package events;

/** Posted by PlayerManager when the sleep timer runs out. */
public class TimerFinishedEvent {
}
