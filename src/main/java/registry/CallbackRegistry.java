/*
 * Only holds the nested Callback interface; its private constructor keeps it from being
 * instantiated.
 */
package registry;

/** Holds the Callback type; nothing registers callbacks here yet. */
public final class CallbackRegistry {

    private CallbackRegistry() {
    }

    /**
     * A callback whose every event is optional. DefaultCallback implements it without declaring a
     * member, so it has no abstract methods.
     */
    public interface Callback {
    }
}
