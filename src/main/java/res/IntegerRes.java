/*
 * Holds the resource id of the database version; the number itself must be read through Resources.
 */
package res;

import app.R;

/** Integer resources: the values of {@code R.integer} under the names the code uses. */
public final class IntegerRes {
    public static final int databaseVersion = R.integer.databaseVersion;

    private IntegerRes() {}
}
