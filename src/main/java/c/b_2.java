package c;

import java.util.ArrayList;

import k2.E_2;
import k2.i_2;
import k2.o_2;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class b_2 extends a_2 {

    public static final Companion Companion = new Companion(null);

    @Override
    public java.util.Map a(int resultCode, android.content.Intent intent) {
        // Any result other than RESULT_OK, cancel included, returns E_2.g() without looking at the
        // intent at all.
        if (resultCode != android.app.Activity.RESULT_OK) {
            return E_2.g();
        }
        if (intent == null) {
            return E_2.g();
        }
        // These are the extra keys the androidx permission-request contract uses for the requested
        // names and their grant results.
        String[] permissions = intent.getStringArrayExtra(
                "androidx.activity.result.contract.extra.PERMISSIONS");
        int[] grantResults = intent.getIntArrayExtra(
                "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
        // If either array is missing the result is E_2.g(), the same as a cancel.
        if (grantResults == null || permissions == null) {
            return E_2.g();
        }

        int size = grantResults.length;
        // One Boolean per grant result, in the same order, true only for PERMISSION_GRANTED.
        java.util.Collection collection = new ArrayList<>(size);
        for (int grantResult : grantResults) {
            collection.add(grantResult == android.content.pm.PackageManager.PERMISSION_GRANTED);
        }
        return E_2.m(o_2.L(i_2.q(permissions), collection));
    }

    public static final class Companion {
        private Companion() {}

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
