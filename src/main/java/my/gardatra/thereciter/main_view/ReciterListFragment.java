/*
 * Shows one reciter's surahs, or only the favourites when the "favourite" argument is non-zero, in
 * a RecyclerView whose rows can open a surah, toggle its favourite flag or request a download. The
 * fragment owns a SuraListPresenter for its lifetime. Search text goes to the presenter, which
 * queries the repository and hands the result back through updateSuraList into the adapter.
 * onResume reloads the list and registers on the EventBus and onPause unregisters, so events
 * arrive only while the fragment is resumed. The SettingsListener activity receives surah
 * selections and download requests. The highlighted row comes from row clicks, and the playing
 * state and bottom margin come from SurahSelectedEvent.
 */
package my.gardatra.thereciter.main_view;

import res.Colors;
import res.Dimens;
import res.DrawableIds;
import res.LayoutIds;
import res.StringRes;
import res.ViewIds;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.download.audio.AudioDownloadManager;
import app.model.Order;
import app.quran.data.RealmHelper;
import app.settings.PreferenceStore;
import app.ui.AppSettings;
import app.ui.binding.IndexListBinding;
import ui.InputUtils;
import app.settings.SettingsListener;
import events.SurahSelectedEvent;
import events.ProgressEvent;
import my.gardatra.thereciter.config.AppConfig;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists the surahs of the selected reciter (or the favourites) with search, favourite and download controls.
 */

public class ReciterListFragment extends Fragment implements TextWatcher {

    /**
     * 0 loads the selected reciter's full list; any other value loads the favourites and limits
     * search to them. It is read from the arguments in onCreate, before setupRecyclerView passes
     * it to the adapter.
     */
    private int favouriteMode = 0;
    public static final String TAG = "b";
    /**
     * Language code from AppSettings; "ar" makes onCreateViewHolder inflate the Arabic row layout.
     * It is set in onCreate and set again by each SuraAdapter constructor.
     */
    String language;
    /**
     * Created in onCreateView; setupListeners, setupRecyclerView, onResume and the event handlers
     * all use it, so none of them may run before onCreateView.
     */
    private IndexListBinding binding;
    /**
     * The host activity, cast in onAttach; it receives the loading request, the chosen surah
     * number and download requests.
     */
    private SettingsListener listener;
    private SuraListPresenter presenter;

    /**
     * These static accessors let the inner adapter and the scroll listener reach the enclosing
     * fragment's binding, listener and player hand-off.
     */
    static IndexListBinding getBinding(ReciterListFragment fragment) {
        return fragment.binding;
    }
    static SettingsListener getListener(ReciterListFragment fragment) { return fragment.listener; }
    static void openSurahFromList(ReciterListFragment fragment, int surahIndex){
        fragment.openSurahInPlayer(surahIndex);
    }

    /**
     * Binds Order rows, keeps the highlighted row and the playing state, and implements
     * SectionIndexer with thirty fixed sections labelled 1 to 30.
     */
    public class SuraAdapter extends RecyclerView.Adapter implements SectionIndexer {
        /**
         * Holds the rows; replaceSuras copies new results into this same list object rather than
         * swapping it.
         */
        List suras;
        /**
         * A value of -1 highlights no row. bindSura compares selectedPosition with each row's surah
         * number minus one, its position in the full list, so the highlight follows the surah.
         */
        long selectedPosition = -1, pendingPosition = -1;
        int lastIndex = 0;
        boolean isPlaying = false;

        private int favouriteMode;

        class SuraViewHolder extends RecyclerView.ViewHolder {
            TextView numberText;
            TextView nameText;
            TextView englishNameText;
            ImageView favouriteButton;
            ImageView downloadButton;
            ImageView playingIcon;
            ProgressBar progressBar;
            ConstraintLayout rowBackground;

            /**
             * Looks up each child view once per holder, so every later bind only sets values on
             * them.
             */
            SuraViewHolder(View itemView) {
                super(itemView);
                numberText = (TextView) itemView.findViewById(ViewIds.suraNumber);
                nameText = (TextView) itemView.findViewById(ViewIds.suraName);
                englishNameText = (TextView) itemView.findViewById(ViewIds.suraEnglishName);
                favouriteButton = (ImageView) itemView.findViewById(ViewIds.favouriteButton);
                downloadButton = (ImageView) itemView.findViewById(ViewIds.downloadButton);
                playingIcon = (ImageView) itemView.findViewById(ViewIds.playingIcon);
                progressBar = (ProgressBar) itemView.findViewById(ViewIds.downloadProgress);
                rowBackground =(ConstraintLayout) itemView.findViewById(ViewIds.suraRow);
            }

        }

        /**
         * Empties and refills the existing list, then rebinds all rows; the list passed in is not
         * kept, so later changes to it do not reach the adapter.
         */
        void replaceSuras(List suras) {
            this.suras.clear();
            this.suras.addAll(suras);
            notifyDataSetChanged();
        }

        /**
         * Sets visible to false for the Order whose index equals the row's serial, in an async
         * Realm transaction. The Realm opened here is closed in the success callback and in the
         * error callback. On success the row is rebound, and bindSura then shows the download
         * button or nothing instead of the progress bar.
         */
        public void unmarkSura(long pos) {
            pendingPosition = pos;
            final Long index = ((Order) suras.get((int) pos)).getSerial(); // getting the suraIndex
            Realm realm = Realm.getDefaultInstance();
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // findFirst gives null when no Order has this index; nothing is written then,
                    // and the transaction still completes as a success.
                    Order order = realm.where(Order.class).equalTo("index", index).findFirst();
                    if (order != null)
                        order.setVisible(false);
                }
            }, () -> onMarkReadSuccess(realm, pos), err -> onMarkReadError(realm, err));
        }

        private void onMarkReadSuccess(Realm realm, long pos) {
            realm.close();
            notifyItemChanged((int) pos);
        }

        private static void onMarkReadError(Realm realm, Throwable err) {
            realm.close();
            err.printStackTrace();
        }

        /**
         * Same flow as unmarkSura but sets visible to true, so after the rebind bindSura shows the
         * progress bar in online mode and hides the download button.
         */
        public void markSura(long pos) {
            pendingPosition = pos;
            final Long index = ((Order) suras.get((int) pos)).getSerial();
            Realm realm = Realm.getDefaultInstance();
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    Order t = realm.where(Order.class).equalTo("index", index).findFirst();
                    if (t != null)
                        t.setVisible(true);
                }
            }, () -> onMarkUnreadSuccess(realm, pos), err -> onMarkUnreadError(realm, err));
        }

        private void onMarkUnreadSuccess(Realm realm, long pos) {
            realm.close();
            notifyItemChanged((int) pos);
        }

        private static void onMarkUnreadError(Realm realm, Throwable err) {
            realm.close();
            err.printStackTrace();
        }

        /**
         * Commits synchronously on the Realm from RealmHelper, so the rebind that onFavouriteClick
         * requests right after it sees the new flag.
         */
        private void setFavourite(boolean favourite, Order order) {
            Realm realm = RealmHelper.INSTANCE.getRealm();
            realm.beginTransaction();
            order.setFavourite(favourite);
            realm.commitTransaction();
        }

        /**
         * Rebinds every row so the highlighted one switches between the playing and the paused
         * indicator.
         */
        public void setPlaying(boolean playing){
            this.isPlaying = playing;
            notifyDataSetChanged();
        }

        /**
         * Refreshes only the row at this position; unlike onRowClick it does not rebind the rest
         * of the list.
         */
        public void setSelectedPosition(long selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyItemChanged((int) selectedPosition);
        }

        @Override
        public int getItemCount() {
            return suras.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindSura((ReciterListFragment.SuraAdapter.SuraViewHolder) holder,position);
        }

        /**
         * Handles every full bind, and through bindSuraPayload every payload bind as well. Name,
         * English name and number all come from the Order's address, and each visual property is
         * set on every call.
         */
        public void bindSura(SuraViewHolder holder, int pos) {
            final Order order = (Order) suras.get(pos);
            holder.nameText.setText(order.getAddress().getCountry());
            holder.nameText.setTypeface(Typeface.createFromAsset(holder.itemView.getContext().getAssets(), "fonts/QCF-BSML.TTF"));

            // show download only in non-offline mode
            if (getString(StringRes.onlineMode).equalsIgnoreCase("true")) {

                // The button is shown only while the track's audio is not yet on the device; the
                // online-mode block near the end of this method sets the final state.
                if(!AudioDownloadManager.Companion.isTrackDownloaded(order, requireContext()))
                    holder.downloadButton.setVisibility(View.VISIBLE);
                else
                    holder.downloadButton.setVisibility(View.GONE);

            } else {
                holder.downloadButton.setVisibility(View.GONE);
            }

            holder.englishNameText.setText(order.getAddress().getState());
            holder.numberText.setText(String.valueOf(order.getAddress().getModified()));

            if (order.isFavourite())
                holder.favouriteButton.setImageResource(DrawableIds.favouriteFilled);
            else
                holder.favouriteButton.setImageResource(DrawableIds.favouriteOutline);

            // The lambdas capture this bind's pos and order; each bind replaces them, so a
            // recycled holder acts on its current row.
            holder.favouriteButton.setOnClickListener(v -> onFavouriteClick(order, pos, v));
            holder.downloadButton.setOnClickListener(v-> onSelectClick(pos, order,  v));

            // Every branch sets each property, because holders are recycled and would otherwise
            // keep the previous row's state. A row click stores the clicked surah number minus one.
            if (selectedPosition == order.getAddress().getModified() - 1) {
                // The icon takes the place of the number. For example, with selectedPosition 1,
                // the row whose number is 2 shows the playing or paused indicator and hides its
                // number.
                if (isPlaying)
                    holder.playingIcon.setImageResource(DrawableIds.playingIndicator);
                else
                    holder.playingIcon.setImageResource(DrawableIds.pausedIndicator);
                holder.numberText.setVisibility(View.GONE);
                holder.rowBackground.setBackgroundColor(ResourcesCompat.getColor(getResources(), Colors.selectedRowBackground, null));
                holder.rowBackground.setElevation(8);
            } else {
                holder.numberText.setVisibility(View.VISIBLE);
                holder.playingIcon.setImageResource(DrawableIds.suraNumberFrame);
                holder.rowBackground.setBackgroundColor(ResourcesCompat.getColor(getResources(), Colors.rowBackground, null));
                holder.rowBackground.setElevation(0);
            }

            // if the audio is not in offline mode

            if (getString(StringRes.onlineMode).equalsIgnoreCase("true")) {
                // isVisible is true after markSura, and such a row shows a progress bar instead of
                // the download button. This block runs after the first download check and
                // overrides it.
                if(order.isVisible()){
                    holder.downloadButton.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.VISIBLE);
                } else {
                    holder.progressBar.setVisibility(View.GONE);
                    if (!AudioDownloadManager.Companion.isTrackDownloaded(order, requireContext()))
                        holder.downloadButton.setVisibility(View.VISIBLE);
                    else
                        holder.downloadButton.setVisibility(View.GONE);
                }

            } else {
                holder.downloadButton.setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener(v -> onRowClick(pos, v));
        }

        /**
         * The player is reset before the new surah opens. The surah number comes from
         * getModified(); the highlight goes to the clicked row, also in the favourites or a filtered
         * list. Every row is rebound, so the row highlighted before is cleared.
         */
        private void onRowClick(int position, View v) {
            AppConfig.getInstance().getPlayer().stopChecker();
            int surahIndex = ((Order) suras.get(position)).getAddress().getModified().intValue();
            selectedPosition = surahIndex - 1;
            openSurahFromList(ReciterListFragment.this, surahIndex);
            notifyDataSetChanged();
        }

        /**
         * Rebinds the row, then passes the Order to the host activity as a download request.
         */
        private void onSelectClick(int pos, Order order, View v) {
            notifyItemChanged(pos);
            getListener(ReciterListFragment.this).onDownloadRequested(order);
        }

        /**
         * Flips the stored flag, for example from favourite to not favourite, then rebinds so the
         * outline icon replaces the filled one.
         */
        private void onFavouriteClick(Order order, int pos, View v) {
            setFavourite(!order.isFavourite(), order);
            notifyItemChanged(pos);
        }

        @Override
        public SuraViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // "ar" gives the Arabic row layout and any other value the default one; language must
            // be non-null here.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(language.equals("ar") ?
                                    LayoutIds.suraItemArabic :
                                    LayoutIds.suraItem,
                            parent, false);
            return new ReciterListFragment.SuraAdapter.SuraViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
            bindSuraPayload((ReciterListFragment.SuraAdapter.SuraViewHolder) holder, position, payloads);
        }

        /**
         * The super call is RecyclerView.Adapter's default, which forwards to the two-argument
         * onBindViewHolder and so to bindSura. Every payload bind is therefore a full rebind, and
         * the payload is only read.
         */
        public void bindSuraPayload(SuraViewHolder holder, int pos, List payloads) {
            super.onBindViewHolder(holder, pos, payloads);
            if (!payloads.isEmpty()) {
                ArrayList payload = (ArrayList) payloads.get(0);
                payload.size();
            }
        }

        /**
         * Needs an attached context, since it reads the language through requireContext. Section i
         * gets the label i+1 and the section number i+1, for i from 0 to 29.
         */
        SuraAdapter(List suras, int favouriteValue) {
            ReciterListFragment.this.language = AppSettings.getInstance(requireContext()).getLanguage();

            this.favouriteMode = favouriteValue;
            this.suras = suras;

            sections = new String[30];
            sectionIndices = new int[30];

            for (int i = 0; i < 30; i++) {
                sections[i] = Integer.toString(i + 1);
                sectionIndices[i] = i + 1;
            }
        }

        private String[] sections;
        private final int[] sectionIndices;
        /**
         * Adapter position where each of the thirty sections begins; for example section 2 starts
         * at position 1 and section 29 at position 77.
         */
        private final int[] sectionStarts = {
                0, 1, 1, 2, 3, 3, 4, 5, 6, 7, 8, 10, 11, 14, 16, 17, 20, 22, 24, 26, 28, 32, 35, 38, 40, 45, 50, 57, 66, 77
        };

        /**
         * sectionIndex must be 0 to 29, otherwise the array access throws.
         */
        @Override
        public int getPositionForSection(int sectionIndex) {
            return sectionStarts[sectionIndex];
        }

        /**
         * Returns position + 1, for example 5 for position 4; position must be below 30 because
         * the array has thirty entries.
         */
        @Override
        public int getSectionForPosition(int position) {
            return sectionIndices[position];
        }

        @Override
        public Object[] getSections() {
            return sections;
        }
    }

    /**
     * The adapter starts empty and onResume fills it. Change animations are turned off, so each
     * notifyItemChanged rebinds the row without a cross-fade.
     */
    private void setupRecyclerView() {
        suraAdapter = new SuraAdapter(new ArrayList(0), favouriteMode);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        binding.recyclerList.setLayoutManager(llm);
        binding.recyclerList.setItemAnimator(new DefaultItemAnimator());
        ((SimpleItemAnimator) binding.recyclerList.getItemAnimator()).setSupportsChangeAnimations(false);
        binding.recyclerList.setAdapter(suraAdapter);
        binding.recyclerList.setIndexBarTransparentValue(0f);
        // hide the keyboard as soon as the user starts dragging the list
        binding.recyclerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                super.onScrollStateChanged(rv, newState);
                if (rv.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
                    getBinding(ReciterListFragment.this).searchField.clearFocus();
                    InputUtils.hideKeyboard(requireActivity());
                }
            }
        });
    }

    /**
     * Each edit of the search field reaches onTextChanged. The clear button empties the field,
     * which takes that same path and restores the unfiltered list.
     */
    private void setupListeners() {
        binding.searchField.addTextChangedListener(this);
        binding.clearButton.setOnClickListener(v -> clearSearch(v));
    }

    private void clearSearch(View v) {
        binding.searchField.setText("");
    }

    /**
     * Tells the host to show its loading state, then passes the surah number, for example 2 when
     * the row numbered 2 was clicked.
     */
    private void openSurahInPlayer(int surahNumber) {
        Log.e("openSurahInPlayer", "openSurahInPlayer"+surahNumber);
        listener.showLoading();
        listener.onSuraSelected(surahNumber);
    }

    /**
     * Changes the bottom margin on the list's current layout params object, then rebinds all rows.
     */
    private void updateBottomMargin(int margin) {
        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) binding.recyclerList.getLayoutParams();
        params.bottomMargin = margin;
        binding.recyclerList.getAdapter().notifyDataSetChanged();
    }

    /**
     * Pairs with the register call in onResume. greenrobot EventBus rejects a subscriber that is
     * already registered, so the two calls must stay balanced.
     */
    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Both setText calls go through onTextChanged, so the presenter pushes the unfiltered list for
     * the empty query. The replaceSuras below then loads the list directly from the presenter,
     * chosen by favouriteMode. Registration comes last, so the sticky event finds the list already
     * loaded.
     */
    @Override
    public void onResume() {
        super.onResume();
        binding.searchField.setText("");
        binding.searchField.setText(binding.searchField.getText().toString());
        binding.searchField.clearFocus();
        if (favouriteMode == 0)
            suraAdapter.replaceSuras(presenter.getSurasFor(PreferenceStore.INSTANCE.getString("selected_reciter", "")));
        else
            suraAdapter.replaceSuras(presenter.getFavouriteSuras());
        suraAdapter.notifyDataSetChanged();
        EventBus.getDefault().register(this);
    }

    /**
     * Target of SuraListPresenter.filterSuras, which calls it with each new result.
     */
    public void updateSuraList(List suras) {
        suraAdapter.replaceSuras(suras);
    }

    protected ReciterListFragment.SuraAdapter suraAdapter;

    /**
     * Fails at once with a ClassCastException naming the activity if it does not implement
     * SettingsListener.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (SettingsListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity + " must implement SettingsListener");
        }
    }

    /**
     * getArguments() must be set, since it is read without a null check; a missing "favourite" key
     * gives 0.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is attached here and detached in onDestroy, so it outlives any recreation
        // of the view.
        presenter = new SuraListPresenter();
        presenter.attach(this);
        favouriteMode = getArguments().getInt("favourite", 0);
        language = AppSettings.getInstance(getContext()).getLanguage();
    }

    /**
     * Because this subscription is sticky, the last SurahSelectedEvent arrives as soon as onResume
     * registers. The margin is the bar height plus 8 while playing, otherwise 8. For example, a 56
     * px bar gives 64 px.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPlayPauseEvent(SurahSelectedEvent event) {
        Log.d(TAG, "onPlayPauseEvent: PlayerEvent..." + event.isPlaying());
        int margin = event.isPlaying() ? ((int) getResources().getDimension(Dimens.playerBarHeight) + 8) : 8;
        updateBottomMargin(margin);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressUpdated(ProgressEvent progressEvent) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // binding is created before setupListeners and setupRecyclerView because both use it.
        binding = IndexListBinding.inflate(getLayoutInflater(), container, false);
        AppSettings.applyLocale(getContext());
        setupListeners();
        setupRecyclerView();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Runs on each change of the search text, including programmatic setText. The presenter
     * re-queries and replaces the adapter's rows, and the clear button shows only while text
     * remains.
     */
    @Override
    public void onTextChanged(CharSequence s, int arg1, int before, int count) {
        presenter.filterSuras(s.toString(), favouriteMode);
        binding.clearButton.setVisibility(!binding.searchField.getText().toString().isEmpty() ? View.VISIBLE : View.GONE);
    }
}
