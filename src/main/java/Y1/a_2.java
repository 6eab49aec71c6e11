package Y1;

/**
 * The type FlagHolder is handed around as. Its implementer declares no members, so neither does
 * this interface.
 */
public interface a_2 {
}
