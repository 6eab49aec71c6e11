package app.model;

import io.realm.RealmObject;
import io.realm.V_2;
import io.realm.internal.RealmObjectProxy;
import io.realm.v0_2;

import org.bson.types.ObjectId;

public class Document extends RealmObject implements v0_2
{
    private ObjectId    oid;
    private V_2         tags;

    //Constructor
    public Document() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }

        // Every construction generates a new ObjectId, so a new document starts with its own oid
        // unless W later replaces it.
        this.W(new ObjectId());
        this.x(new V_2());
    }

    //ID

    public final ObjectId getOid() {
        // This reads through the accessor so that a proxy's override supplies the value.
        return a();
    }
    public final V_2 getTags() {
        return S();
    }

    @Override
    public V_2 S() {
        return tags;
    }

    @Override
    public void W(ObjectId oid) {
        this.oid=oid;
    }

    @Override
    public ObjectId a() {
        return oid;
    }

    @Override
    public void x(V_2 tags) {
        this.tags=tags;
    }
}
