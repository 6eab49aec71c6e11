/*
 * Keeps a numeric ref and two strings, summary and caption, as a Realm object. Both strings start
 * empty through M and v rather than null, and getCaption reads caption by way of n.
 */
package app.model;

import io.realm.D0_2;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class Label extends RealmObject implements D0_2
{
    private long ref;

    private String summary;
    private String caption;

    //Constructor
    public Label() {
        // Context injection must come before the M and v calls, so a proxy has its context when
        // they run.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }

        M("");
        v("");
    }

    //Get...
    @Override
    public                  String i0() {
        return summary;
    }

    public final String     getCaption() {
        return n();
    }

    @Override
    public long             a() {
        return ref;
    }

    @Override
    public String           n() {
        return caption;
    }

    ///< Set...
    //Set...
    @Override
    public void b(long ref) {
        this.ref=ref;
    }

    @Override
    public void v(String caption) {
        this.caption = caption;
    }

    @Override
    public void M(String summary) {
        this.summary = summary;
    }
}
