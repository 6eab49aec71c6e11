/*
 * Sits between ReciterListFragment and the QuranQueries repository taken from AppConfig. attach
 * stores the view and the repository, and detach clears both. The lookup methods call
 * ensureRepository to fetch it again when it is null, while filterSuras and getFavouriteSuras use
 * it directly and so need attach to have run. filterSuras pushes its result to the fragment
 * through updateSuraList; the other methods return their results to the caller.
 */
package my.gardatra.thereciter.main_view;

import app.model.Document;
import app.model.Invoice;
import app.model.Order;
import app.quran.data.QuranQueries;
import app.settings.PreferenceStore;
import ui.InputUtils;

import android.util.Log;

import java.util.List;

public class SuraListPresenter {
    private QuranQueries repository;
    private ReciterListFragment view;

    /**
     * Read again by filterSuras and getFavouriteSuras, so both follow a reciter chosen after the
     * presenter was built; getSurasFor takes the reciter as a parameter.
     */
    private String selectedReciter =  PreferenceStore.INSTANCE.getString("selected_reciter", "");

    /**
     * Fetches the repository lazily, so the lookup methods keep working after detach has cleared
     * it.
     */
    private void ensureRepository() {
        if (repository == null) {
            repository = my.gardatra.thereciter.config.AppConfig.getInstance().getRepository();
        }
    }

    void attach(ReciterListFragment view) {
        this.view = view;
        this.repository = my.gardatra.thereciter.config.AppConfig.getInstance().getRepository();
    }

    /**
     * Reads the reciter from preferences on each call and needs an attached view. An empty
     * normalized query, for example after the field is cleared, pushes the full or favourite list;
     * otherwise the repository's search runs for that reciter. favouriteMode 0 selects all tracks,
     * and any other value selects the favourites.
     */
    public void filterSuras(String query, int favouriteMode) {
        Log.e("filterSuraList", "filterSuraList"+favouriteMode);
        String queryNormalized = InputUtils.normalize(query);
        selectedReciter = PreferenceStore.INSTANCE.getString("selected_reciter", "");
        List all;
        if (favouriteMode == 0)
            all = repository.getTracksByReciter(selectedReciter);
            else
                all = repository.getFavouriteTracksByReciter(selectedReciter);
            if (queryNormalized.isEmpty()) {
                view.updateSuraList(all);
                return;
        }
        List filtered;
        if (favouriteMode == 0)
            filtered = repository.searchTracks(queryNormalized,selectedReciter);
        else
            filtered = repository.searchFavouriteTracks(queryNormalized,selectedReciter);

        view.updateSuraList(filtered);
    }

    public List getReciters() {
        ensureRepository();
        return repository.getAllReciters();
    }

    public Document getDefaultReciter() {
        ensureRepository();
        return repository.getFirstReciter();
    }

    public Document getReciter(String reciterId) {
        ensureRepository();
        return repository.getReciterByIndex(reciterId);
    }

    public Order getSuraByIndex(int index,String reciters) {
        ensureRepository();
        return repository.getTrackByPageAndReciter(index,reciters);
    }

    public Order getSuraById(long suraIndex,String reciters) {
        ensureRepository();
        return repository.getTrackByReciterAndSura(reciters,suraIndex);
    }

    public List getAyahsForSura(int surah) {
        ensureRepository();
        return repository.getVersesByPageSortedBySura(surah);
    }

    public Invoice getAyahRange(int surah, long ayah) {
        ensureRepository();
        return repository.getVerseByPageAndNumber(surah, ayah);
    }

    public List<Invoice> getDownloadedSuras(int surah) {
        ensureRepository();
        return repository.getVersesByPage(surah);
    }

    public int[] getSectionStarts(int page) {
        ensureRepository();
        return repository.getVerseNumbersOnPage(page);
    }

    public Invoice getAyahProgress(long surah, long path) {
        ensureRepository();
        return repository.getVerseBySuraAndNumber(surah, path);
    }

    /**
     * Unlike getSurasFor, this skips ensureRepository and relies on attach having set the
     * repository.
     */
    List getFavouriteSuras() {
        selectedReciter = PreferenceStore.INSTANCE.getString("selected_reciter", "");
        return  repository.getFavouriteTracksByReciter(selectedReciter);
    }

    public List getSurasFor(String reciter) {
        ensureRepository();
        return  repository.getTracksByReciter(reciter);
    }

    /**
     * Called from the fragment's onDestroy; after this, filterSuras has no view to update.
     */
    void detach() {
        view = null;
        repository = null;
    }
}
