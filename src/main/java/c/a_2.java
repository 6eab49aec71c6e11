package c;

/**
 * The base of the result contracts in this package: each turns the result code and intent an
 * activity returns into the value its caller wants.
 */
public abstract class a_2 {

    public abstract Object a(int resultCode, android.content.Intent intent);
}
