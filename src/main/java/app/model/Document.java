package app.model;

import io.realm.RealmObject;
import io.realm.RealmList;
import io.realm.internal.RealmObjectProxy;
import io.realm.v0_2;

import org.bson.types.ObjectId;

public class Document extends RealmObject implements v0_2
{
    private ObjectId    index;
    private RealmList<Label> tags;

    //Constructor
    public Document() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }

        // Every construction generates a new ObjectId, so a new document starts with its own index
        // unless W later replaces it.
        this.W(new ObjectId());
        this.x(new RealmList<>());
    }

    //ID

    public final ObjectId getOid() {
        // This reads through the accessor so that a proxy's override supplies the value.
        return a();
    }
    public final RealmList<Label> getTags() {
        return S();
    }

    @Override
    public RealmList<Label> S() {
        return tags;
    }

    @Override
    public void W(ObjectId oid) {
        this.index=oid;
    }

    @Override
    public ObjectId a() {
        return index;
    }

    @Override
    public void x(RealmList<Label> tags) {
        this.tags=tags;
    }
}
