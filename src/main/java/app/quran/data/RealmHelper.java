/*
 * Sets up and hands out the app's default Realm. initRealm must run first: it calls Realm.init,
 * deletes the realm of an earlier database version and sets the default configuration; getRealm
 * then opens that realm once and keeps returning it.
 */
package app.quran.data;

import res.IntegerRes;
import res.StringRes;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class RealmHelper {
   public static final RealmHelper INSTANCE = new RealmHelper();
   // Default realm instance, opened on first use
   private static final Lazy realmHolder = LazyKt.lazy(RealmHelper::createRealm);

   private RealmHelper() {
   }

   private static final Realm createRealm() {
      return Realm.getDefaultInstance();
   }

   public final Realm getRealm() {
      // The instance is opened on the thread that first calls getRealm, and Realm instances are
      // bound to that thread.
      Object value = realmHolder.getValue();
      return (Realm)value;
   }

   public final void initRealm(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      Realm.init(context);
      long targetVersion = (long)context.getResources().getInteger(IntegerRes.databaseVersion);
      // For example, a database name of db with version 3 gives the target realm db_v3.
      String targetRealmName = context.getString(StringRes.databaseName) + "_v" + targetVersion;
      SharedPreferences prefs = context.getSharedPreferences("realm_version_prefs", Context.MODE_PRIVATE);
      String currentDbName = prefs.getString("last_db_name", "");
      if (currentDbName == null || currentDbName.length() == 0) {
         currentDbName = null;
      }

      // With no stored name, the bare database name is assumed; it never equals the versioned
      // target, so that realm gets deleted below.
      if (currentDbName == null) {
         currentDbName = context.getString(StringRes.databaseName);
      }

      // Drop the realm of an earlier database version before switching to the current one
      if (currentDbName.length() > 0 && !currentDbName.equals(targetRealmName)) {
         try {
            Realm.deleteRealm(new RealmConfiguration.Builder().name(currentDbName).build());
            File oldRealmFile = new File(context.getFilesDir(), currentDbName);
            if (oldRealmFile.exists()) {
               oldRealmFile.delete();
            }
         } catch (Exception e) {
            // A failed delete is only logged; the new name is still stored and the configuration
            // is still set.
            Log.e("RealmHelper", "Error deleting old realm", e);
         }
      }

      prefs.edit().putLong("last_db_version", targetVersion).putString("last_db_name", targetRealmName).apply();

      // On first open the realm is built from the bundled asset file, and its schema version
      // follows the database version.
      RealmConfiguration config = new RealmConfiguration.Builder().name(targetRealmName).schemaVersion(targetVersion).assetFile(context.getString(StringRes.assetFile)).build();
      Realm.setDefaultConfiguration(config);
   }
}
