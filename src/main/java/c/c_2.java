package c;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class c_2 extends a_2 {

    public static final Companion Companion = new Companion(null);

    @Override
    public androidx.activity.result.ActivityResult a(int resultCode, android.content.Intent intent) {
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
