package Y1;

/**
 * The interface FlagHolder implements. FlagHolder declares no members for it, so neither does
 * this interface.
 */
public interface a_2 {
}
