/*
 * Launches an intent built by the caller and wraps whatever comes back in an ActivityResult.
 * Nothing is checked either way, so callers must test the result code and a possibly null intent
 * themselves.
 */
package c;

import androidx.activity.result.contract.ActivityResultContract;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class StartActivityForResult
        extends ActivityResultContract<android.content.Intent, androidx.activity.result.ActivityResult> {

    public static final Companion Companion = new Companion(null);

    @Override
    public android.content.Intent createIntent(android.content.Context context, android.content.Intent input) {
        // The intent launched is the input itself, unchanged.
        return input;
    }

    @Override
    public androidx.activity.result.ActivityResult parseResult(int resultCode, android.content.Intent intent) {
        // Passes the code and intent through unchanged, even when the code is not RESULT_OK or the
        // intent is null.
        return new androidx.activity.result.ActivityResult(resultCode, intent);
    }

    public static final class Companion {
        private Companion() {}

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
