/*
 * Checks sharing from the player's share sheet while Al-Faatiha plays: verses 2 to 3 are picked on
 * two pickers, a format is chosen and the share button pressed, and the started intent is checked.
 * Text formats arrive as a chooser wrapping a send intent; image formats are read straight from
 * the returned intent and, from Android 10 on, written through the content resolver. NATIVE
 * graphics mode makes drawing and JPEG compression produce real bytes.
 */
package reciter.dialogs;

import org.robolectric.annotation.Config;
import my.gardatra.thereciter.player.manager.SpeedMediaPlayerShadow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.NumberPicker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.text.Normalizer;

import app.callback.MainScreen;
import my.gardatra.thereciter.main_view.TheReciterActivity;
import app.R;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SpeedMediaPlayerShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareDialogTest {

    private final MainScreen screen = Playing.firstSura();
    private final TheReciterActivity main = screen.activity;

    @After
    public void close() {
        screen.close();
    }

    /** Opens the share sheet from the player, picks verses 2 to 3 and a format, and shares. */
    private Intent share(int formatId) {
        main.findViewById(R.id.shareButton).performClick();
        ShadowLooper.idleMainLooper();
        // The dialog is looked up by ShareDialog.TAG after the idle has committed the fragment.
        ShareDialog dialog = (ShareDialog) main.getSupportFragmentManager().findFragmentByTag(ShareDialog.TAG);
        ((NumberPicker) dialog.requireView().findViewById(R.id.hour_picker)).setValue(2);
        ((NumberPicker) dialog.requireView().findViewById(R.id.minute_picker)).setValue(3);
        dialog.requireView().findViewById(formatId).performClick();
        dialog.requireView().findViewById(R.id.label_view).performClick();
        // The share is expected to start an activity at once; null here means nothing was started.
        return shadowOf(main).getNextStartedActivity();
    }

    private static String sharedText(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send intent rides inside the chooser as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The data puts a shadda before its vowel; compared in the canonical order of the literals here.
        return Normalizer.normalize(send.getStringExtra(Intent.EXTRA_TEXT), Normalizer.Form.NFC);
    }

    @Test
    public void textShareCarriesTheChosenVerses() {
        String text = sharedText(share(R.id.third_option));
        // Al-Faatiha 2 and 3, with their marks; verse 1 and 4 are outside the range.
        assertTrue(text, text.contains("ٱلۡحَمۡدُ لِلَّهِ رَبِّ ٱلۡعَٰلَمِينَ") && text.contains("ٱلرَّحۡمَٰنِ ٱلرَّحِيمِ"));
        assertFalse(text, text.contains("بِسۡمِ") || text.contains("مَٰلِكِ"));
    }

    @Test
    public void readableShareDropsTheMarks() {
        String text = sharedText(share(R.id.first_option));
        assertTrue(text, text.contains("ٱلحمد لله رب ٱلعلمين"));
        // \p{M} matches any combining mark and (?s) lets the dot cross line breaks, so no mark may
        // appear anywhere in the text.
        assertFalse(text, text.matches("(?s).*\\p{M}.*"));
    }

    @Test
    public void imageShareSendsAJpeg() {
        Uri image = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // Robolectric's resolver gives the next insert id 1, so the inserted row's URI equals
        // image, and the stream registered for it captures what the app writes.
        shadowOf(main.getContentResolver()).setNextDatabaseIdForInserts(1);
        shadowOf(main.getContentResolver()).registerOutputStream(image, written);

        Intent send = share(R.id.second_option);
        assertEquals("image/jpeg", send.getType());
        assertEquals(image, send.getParcelableExtra(Intent.EXTRA_STREAM));
        byte[] jpeg = written.toByteArray();
        // 0xFF 0xD8 is the JPEG start-of-image marker.
        assertTrue(jpeg.length > 2 && jpeg[0] == (byte) 0xFF && jpeg[1] == (byte) 0xD8);
    }

    @Test
    public void imageShareBeforeAndroid10GrantsAContentUri() {
        // A device on Android 9, where the image is saved as a file
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static final field seen by later tests, so it is set by reflection here and
        // put back in the finally block.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        // As on a device, the public folders lie in the external storage
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        try {
            Intent send = share(R.id.second_option);
            Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("content", image.getScheme());
            // The authority must be the package name plus .fileprovider, and the intent must grant
            // the receiver read access to it.
            assertEquals(main.getPackageName() + ".fileprovider", image.getAuthority());
            assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
