/*
 * Keeps one boolean, fixed at construction, and implements Y1.a_2.
 */
package app.model2;

public final class FlagHolder implements Y1.a_2 {

    private final boolean flag;

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }
}
