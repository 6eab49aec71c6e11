/*
 * Builds the system permission-request intent from an array of permission names. It turns the
 * returned intent into a map from each name to whether it was granted. createIntent stores the
 * names under the androidx extra key, and parseResult reads the names and grant codes back and
 * pairs them by position.
 */
package c;

import java.util.ArrayList;

import androidx.activity.result.contract.ActivityResultContract;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RequestMultiplePermissions
        extends ActivityResultContract<String[], java.util.Map<String, Boolean>> {

    public static final Companion Companion = new Companion(null);

    @Override
    public android.content.Intent createIntent(android.content.Context context, String[] permissions) {
        // The activity result registry recognises this action and extra and shows the system
        // permission request, rather than starting an activity.
        return new android.content.Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
                .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", permissions);
    }

    @Override
    public java.util.Map<String, Boolean> parseResult(int resultCode, android.content.Intent intent) {
        // Any result other than RESULT_OK, cancel included, returns an empty map without looking at the
        // intent at all.
        if (resultCode != android.app.Activity.RESULT_OK) {
            return MapsKt.emptyMap();
        }
        // A missing intent gives the same empty map.
        if (intent == null) {
            return MapsKt.emptyMap();
        }
        // These are the extra keys the androidx permission-request contract uses for the requested
        // names and their grant results.
        String[] permissions = intent.getStringArrayExtra(
                "androidx.activity.result.contract.extra.PERMISSIONS");
        int[] grantResults = intent.getIntArrayExtra(
                "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
        // If either array is missing the result is an empty map, the same as a cancel.
        if (grantResults == null || permissions == null) {
            return MapsKt.emptyMap();
        }

        int size = grantResults.length;
        // One Boolean per grant result, in the same order, true only for PERMISSION_GRANTED.
        java.util.Collection collection = new ArrayList<>(size);
        for (int grantResult : grantResults) {
            collection.add(grantResult == android.content.pm.PackageManager.PERMISSION_GRANTED);
        }
        // zip stops at the shorter of the two lists, and toMap keeps the last value for a repeated
        // name. For example, names CAMERA and RECORD_AUDIO with results 0 and -1 give CAMERA=true
        // and RECORD_AUDIO=false.
        return MapsKt.toMap(CollectionsKt.zip(ArraysKt.filterNotNull(permissions), collection));
    }

    /**
     * Holds nothing; the static Companion field is built through the DefaultConstructorMarker
     * constructor.
     */
    public static final class Companion {
        private Companion() {}

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
