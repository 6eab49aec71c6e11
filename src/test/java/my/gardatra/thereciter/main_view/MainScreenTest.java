/*
 * Drives the main screen's two list pages, each found as the ReciterListFragment whose "favourite"
 * argument is 0 or 1. Search, the clear button, the index bar and the favourite star are driven by
 * setting text or clicking views, then reading the laid-out rows. Two tests recreate the activity
 * to check that the reciter choice, and a reciter sheet left open, carry over to the new instance.
 * The last test uses MainScreen and the player shadow to play a search result.
 */
package my.gardatra.thereciter.main_view;

import static my.gardatra.thereciter.main_view.AppStartTest.launch;
import static my.gardatra.thereciter.main_view.AppStartTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import java.util.Arrays;
import java.util.List;

import app.R;
import app.callback.MainScreen;
import app.model.Order;
import my.gardatra.thereciter.player.manager.SpeedMediaPlayerShadow;

/** The main screen's list: search, the clear button, favourites, and the reciter kept across a restart. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /** A screen that plays, closed after its test. */
    private MainScreen screen;

    /**
     * Only the playback test creates a MainScreen; the other tests leave it null and there is
     * nothing to close.
     */
    @After
    public void close() {
        if (screen != null) screen.close();
    }

    /** The page of the view pager: 0 lists every sura, 1 the favourites. */
    private static ReciterListFragment page(TheReciterActivity activity, int favourite) {
        // Pages are told apart by their "favourite" argument, not by their position in the
        // fragment manager.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (fragment instanceof ReciterListFragment && fragment.getArguments().getInt("favourite") == favourite)
                return (ReciterListFragment) fragment;
        // A missing page fails the test here rather than with a null pointer later.
        throw new AssertionError("no page " + favourite);
    }

    private static RecyclerView list(TheReciterActivity activity, int favourite) {
        return page(activity, favourite).getView().findViewById(R.id.recyclerList);
    }

    /**
     * Setting the text triggers the filter; rows then drains the looper and reads what is shown.
     */
    private static List<String> search(View page, String text) {
        ((EditText) page.findViewById(R.id.searchField)).setText(text);
        return rows(page.findViewById(R.id.recyclerList), R.id.suraEnglishName);
    }

    /** Touches the index bar at the end edge, at the middle of the given section's share of its height. */
    private static void touchIndex(RecyclerView list, int section) {
        // Each section gets an equal share of the list's height, and the touch lands at the middle
        // of it. With N sections, section 29 is touched at height × 29.5 / N, 5 px in from the end
        // edge where the bar is.
        float y = list.getHeight() * (section + 0.5f) / ((SectionIndexer) list.getAdapter()).getSections().length;
        // A down and an up at the same point make one tap on the bar.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, list.getWidth() - 5, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void touchingTheIndexBarBringsTheSectionToTheTop() throws Exception {
        RecyclerView all = list(launch().get(), 0);
        LinearLayoutManager layout = (LinearLayoutManager) all.getLayoutManager();

        touchIndex(all, 29);
        // The index bar scrolls the list so that the section's first position is the top,
        // completely visible row.
        assertEquals(((SectionIndexer) all.getAdapter()).getPositionForSection(29), layout.findFirstCompletelyVisibleItemPosition());
        touchIndex(all, 0);
        // Touching section 0 scrolls back, so the first row is again sura 1.
        assertEquals("Al-Faatiha", rows(all, R.id.suraEnglishName).get(0));
    }

    @Test
    public void searchFindsSurasByNameAndNumber() throws Exception {
        View all = page(launch().get(), 0).getView();

        // A match on the English meaning, on the Arabic name with diacritics, or on the number
        // each yields exactly one sura.
        assertEquals(Arrays.asList("Al-Baqara"), search(all, "the cow"));
        assertEquals(Arrays.asList("Aal-i-Imraan"), search(all, "آلِ عمران"));
        assertEquals(Arrays.asList("Al-Ikhlaas"), search(all, "112"));
        assertEquals(Arrays.asList(), search(all, "no such sura"));
    }

    @Test
    public void clearButtonEmptiesTheSearch() throws Exception {
        View all = page(launch().get(), 0).getView();
        search(all, "112");
        View clear = all.findViewById(R.id.clearButton);
        // The clear button is shown only while the field holds text.
        assertEquals(View.VISIBLE, clear.getVisibility());

        clear.performClick();

        assertEquals("", ((EditText) all.findViewById(R.id.searchField)).getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
        // Clearing the text hides the button again and restores the full list of 114.
        assertEquals(114, ((RecyclerView) all.findViewById(R.id.recyclerList)).getAdapter().getItemCount());
    }

    @Test
    public void starredSurasAreTheFavouritesPage() throws Exception {
        TheReciterActivity activity = launch().get();
        RecyclerView all = list(activity, 0);
        // Row 1 is tapped once, so it ends up starred; row 2 is tapped twice, so it is starred and
        // then unstarred. Only Al-Baqara stays a favourite.
        all.getChildAt(1).findViewById(R.id.favouriteButton).performClick();
        all.getChildAt(2).findViewById(R.id.favouriteButton).performClick();
        all.getChildAt(2).findViewById(R.id.favouriteButton).performClick();

        // The toggle switches to the favourites page; the looper is drained so that the page's
        // list is loaded.
        activity.findViewById(R.id.favouriteToggle).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("Al-Baqara"), rows(list(activity, 1), R.id.suraEnglishName));
    }

    @Test
    public void chosenReciterIsRestoredWhenTheActivityIsRecreated() throws Exception {
        ActivityController<TheReciterActivity> controller = launch();
        // The selector opens the reciter dialog under the tag "show Reciter Dialog".
        controller.get().findViewById(R.id.reciterSelector).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView reciters = controller.get().getSupportFragmentManager()
                .findFragmentByTag("show Reciter Dialog").getView().findViewById(R.id.recycler_view);
        // Child 1 is the second reciter in the dialog's list.
        reciters.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // recreate() destroys the activity and builds a new one from its saved state.
        TheReciterActivity recreated = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Second Reciter", ((TextView) recreated.findViewById(R.id.reciterName)).getText().toString());
        // The list holds the second reciter's recordings of the suras.
        Order first = (Order) page(recreated, 0).suraAdapter.suras.get(0);
        // Checking the reciter of a list item shows that the list itself was reloaded, not only
        // the name label.
        assertEquals("Second Reciter", first.getReciter().getTags().get(1).getCaption());
    }

    @Test
    public void reciterSheetOpenWhenTheActivityIsRecreatedReportsToTheNewOne() throws Exception {
        ActivityController<TheReciterActivity> controller = launch();
        controller.get().findViewById(R.id.reciterSelector).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The sheet is restored with the new activity, and a choice made in it must update that
        // new activity.
        TheReciterActivity recreated = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView reciters = recreated.getSupportFragmentManager()
                .findFragmentByTag("show Reciter Dialog").getView().findViewById(R.id.recycler_view);
        reciters.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Second Reciter", ((TextView) recreated.findViewById(R.id.reciterName)).getText().toString());
    }

    @Test
    @Config(shadows = SpeedMediaPlayerShadow.class)
    public void playingSearchResultStaysHighlighted() {
        // MainScreen supplies the activity and the service, and run advances the time so that
        // playback can start.
        screen = new MainScreen();
        View all = page(screen.activity, 0).getView();
        search(all, "112");
        RecyclerView list = all.findViewById(R.id.recyclerList);
        // Tapping the single search result starts that sura playing.
        list.getChildAt(0).performClick();
        screen.run(Duration.ofMillis(200));

        // The playing row shows its indicator in place of its number
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.suraNumber).getVisibility());
    }
}
