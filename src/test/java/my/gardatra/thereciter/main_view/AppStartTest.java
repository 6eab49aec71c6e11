/*
 * Starts the app the way the launcher would, without naming the activity class directly. It
 * resolves the MAIN/LAUNCHER entry from the manifest, builds that activity through Robolectric and
 * drains the main looper so that the default reciter's list is loaded. The rows helper reads one
 * text view from each row that is laid out. The start test checks the reciter name and the first
 * suras, then draws the decor view into a bitmap and writes it as a PNG. GraphicsMode NATIVE is
 * needed for that drawing to produce real pixels.
 */
package my.gardatra.thereciter.main_view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.R;

/**
 * The app's start: the launcher activity from the manifest, started through the real AppConfig,
 * shows the default reciter's suras and name. It also saves target/start.png, a picture of the
 * screen (the README's start command runs this test).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    /** Starts the activity the launcher would: the one the manifest gives MAIN/LAUNCHER. */
    @SuppressWarnings("unchecked")
    static ActivityController<TheReciterActivity> launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // Only one activity in this package answers MAIN/LAUNCHER; if none did, launcher would be
        // null and the next line would throw.
        ResolveInfo launcher = context.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(context, launcher.activityInfo.name);
        // Loading the class by the manifest name means a renamed launcher activity is still the
        // one tested; it must extend Activity or asSubclass throws.
        Class<? extends Activity> activity =
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and the first layout.
        ActivityController<?> controller = Robolectric.buildActivity(activity, intent).setup();
        // Work posted during startup, such as filling the list, runs only when the main looper is
        // drained.
        shadowOf(Looper.getMainLooper()).idle();
        // The cast is unchecked; the tests rely on the launcher being TheReciterActivity.
        return (ActivityController<TheReciterActivity>) controller;
    }

    /** The text of the given view in each row the list shows, top to bottom. */
    static List<String> rows(RecyclerView list, int viewId) {
        // Drains pending work first so that the rows reflect the latest adapter update.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        // Only attached children are read, so the result covers the visible rows, not all 114
        // items.
        for (int i = 0; i < list.getChildCount(); i++)
            texts.add(((TextView) list.getChildAt(i).findViewById(viewId)).getText().toString());
        return texts;
    }

    @Test
    public void startShowsTheDefaultReciterAndItsSuras() throws Exception {
        TheReciterActivity activity = launch().get();

        TextView reciterName = activity.findViewById(R.id.reciterName);
        assertEquals("First Reciter", reciterName.getText().toString());
        RecyclerView allSuras = activity.findViewById(R.id.recyclerList);
        // The adapter holds all 114 suras even though only the visible rows are laid out.
        assertEquals(114, allSuras.getAdapter().getItemCount());
        assertEquals("Al-Faatiha", rows(allSuras, R.id.suraEnglishName).get(0));
        assertEquals("Al-Baqara", rows(allSuras, R.id.suraEnglishName).get(1));

        View screen = activity.getWindow().getDecorView();
        // The decor view has its laid-out size here, so the bitmap matches the screen.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, and the target folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
