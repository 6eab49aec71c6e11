/*
 * Tests the result parsing of RequestMultiplePermissions and StartActivityForResult. Permission
 * results arrive as two parallel arrays of extras, and parsing pairs them into a map from
 * permission to grant. The activity contract hands back the result code and the Intent unchanged.
 */
package c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResult;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultContractsTest {

    @Test
    public void permissionResultMapsEachPermissionToWhetherItWasGranted() {
        // The two arrays are parallel: the grant result at index i belongs to the permission at
        // index i.
        Intent result = new Intent()
                .putExtra("androidx.activity.result.contract.extra.PERMISSIONS",
                        new String[] {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"})
                .putExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS",
                        new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        Map<String, Boolean> expected = new HashMap<>();
        expected.put("android.permission.CAMERA", true);
        expected.put("android.permission.RECORD_AUDIO", false);

        // Each entry is true only for PERMISSION_GRANTED; CAMERA maps to true and RECORD_AUDIO to
        // false.
        assertEquals(expected, new RequestMultiplePermissions().parseResult(Activity.RESULT_OK, result));
        // A cancelled request, or a result without the grant extras, grants nothing.
        assertTrue(new RequestMultiplePermissions().parseResult(Activity.RESULT_CANCELED, result).isEmpty());
        // A plain Intent with RESULT_OK still parses to an empty map and does not throw.
        assertTrue(new RequestMultiplePermissions().parseResult(Activity.RESULT_OK, new Intent()).isEmpty());
    }

    @Test
    public void activityResultPassesCodeAndIntentThrough() {
        Intent data = new Intent("picked");

        // The code is passed through even when the result is cancelled, and no data is dropped.
        ActivityResult result = new StartActivityForResult().parseResult(Activity.RESULT_CANCELED, data);

        assertEquals(Activity.RESULT_CANCELED, result.getResultCode());
        // assertSame shows that the very same Intent object is returned, not a copy.
        assertSame(data, result.getData());
    }
}
