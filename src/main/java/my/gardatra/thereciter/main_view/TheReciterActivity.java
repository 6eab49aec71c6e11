/*
 * Runs the main screen, with a two-page sura list and a sliding player panel. Clicks, seek bar
 * drags and dialog choices are forwarded to PlayerManager, which onCreate obtains through
 * setupViews and loadSelectedReciter. Playback changes come back as EventBus events
 * (onPlayerPrepared, onProgressUpdated, onVerseTextChanged, onPlayerPaused, onPlayerFinished),
 * which update the panel, seek bar and sura list. The class is registered for these events only
 * between onStart and onStop. Shared state includes currentVerse, playbackSettings with
 * pendingReciterChange, and the static language, currentSurahName and currentDuration, which
 * outlive any one activity object. onCreate sets language before setupViews reads it and creates
 * the presenter before loadSelectedReciter uses it.
 */
package my.gardatra.thereciter.main_view;

import app.callback.ReciterSheet;
import app.callback.SettingsSheet;
import app.callback.SpeedSheet;
import app.download.audio.AudioDownloadManager;
import app.download.audio.DownloadListener;
import app.model.Address;
import app.model.Document;
import app.model.Invoice;
import app.model.Order;
import app.quran.data.QuranQueries;
import app.settings.PreferenceStore;
import app.ui.AppSettings;
import app.ui.Language;
import app.ui.UiUtils;
import app.ui.binding.MainLayoutBinding;
import loading.LoadingDialog;
import my.gardatra.thereciter.player.manager.PlayerCallback;
import app.settings.PlaybackSettings;
import app.settings.SettingsListener;
import res.DrawableIds;
import res.StringRes;
import res.ViewIds;

import app.playback.PlaybackSpeed;
import audio.TimeFormatter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import reciter.dialogs.RepeatDialog;
import reciter.dialogs.ShareDialog;
import reciter.dialogs.TimerDialog;

import com.google.android.material.tabs.TabLayout;

import java.text.NumberFormat;
import java.util.Locale;

import my.gardatra.thereciter.config.AppConfig;
import my.gardatra.thereciter.player.manager.PlayerManager;
import my.gardatra.thereciter.player.manager.PlayerService;
import my.gardatra.thereciter.player.view.SlidingUpPanel;
import my.gardatra.thereciter.settings_view.SettingsActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/** Main activity for playing Quran recitations. */
public class TheReciterActivity extends AppCompatActivity
        implements View.OnClickListener,
                SettingsListener,
                SlidingUpPanel.PanelSlideListener,
                SeekBar.OnSeekBarChangeListener,
                FragmentManager.OnBackStackChangedListener,
                PlayerCallback {
    /**
     * Tag for the download error log in onDownloadRequested.
     */
    private static final String logTag = "TheReciterActivity";
    /** The activity on screen, for the timer sheet, which reaches it without a reference. */
    private static TheReciterActivity instance;
    /**
     * Set in onCreate from AppSettings before any view setup. The value "ar" selects the Arabic
     * fonts and the Arabic surah-name field.
     */
    public static String language;
    /**
     * Written by onPlayerPrepared and onResume, then reused by onPlayerPaused to restore the three
     * name labels without a new lookup.
     */
    public static String currentSurahName;
    /**
     * Duration carried by the last PlayingEvent. It is the base for turning seek bar percentages
     * into player positions in onProgressChanged and onStopTrackingTouch.
     */
    private static int currentDuration;

    /**
     * Current track from the player, filled lazily in several places. It stays null until a track
     * has been chosen.
     */
    Order currentVerse;

    /**
     * Kept by the panel callbacks and reset in onDestroy. onCreate reads it to pick how to reopen
     * the panel.
     */
    private boolean panelExpanded;
    private FragmentManager fragmentManager;
    private PlayerManager playerManager;
    /**
     * True only while a finger is on the progress seek bar, so onProgressUpdated does not move the
     * thumb under the user.
     */
    private boolean userSeeking;
    /**
     * Verse found for a track and time by getVerseByTrackAndTime. Its quantity is used as the
     * verse number.
     */
    private Invoice currentPosition;
    public ReciterPagerAdapter pagerAdapter;
    private SuraListPresenter reciterRepo;
    private SpeedSheet playerSpeedDialog = null;
    private ReciterSheet reciterDialog = null;
    private SettingsSheet playerSettingsDialog = null;
    private RepeatDialog repeatDialog = null;
    /**
     * True after the settings sheet submits a range, and cleared by onSuraSelected or when
     * onVerseTextChanged sees the range end. It decides whether a reciter choice remaps the range
     * (updateReciter) or just restores playback.
     */
    private boolean pendingReciterChange = false;
    /**
     * Last count chosen in the repeat dialog. It is handed back as the starting value when the
     * dialog is reopened.
     */
    private int repeatCount = 0;
    private Document selectedReciter;
    private LoadingDialog loadingDialog;
    private AudioDownloadManager downloadManager;
    private MainLayoutBinding binding;

    /**
     * Null until showPlayerSettingsDialog builds it through initPlaybackSettings or
     * onPlayConfigChanged stores a submitted one.
     */
    private PlaybackSettings playbackSettings = null;
    /**
     * Together with currentVerseKey, marks the end verse and end track of the last submitted
     * range. onVerseTextChanged compares incoming events against both values.
     */
    private int currentVerseIndex = 0;
    private long currentVerseKey = 0;
    /**
     * Sura index from onSuraSelected, read by hideLoadingRunnable about 100 ms later.
     */
    int pendingIndex;
    /**
     * Replaced on each sura selection and each next or previous tap. Only the latest one is
     * referenced.
     */
    Handler handler;

    /**
     * Delayed step of onSuraSelected. If the chosen index equals the current track's getModified
     * value, the tap toggles play and pause; otherwise, or with no current track, that sura is
     * selected.
     */
    Runnable hideLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            currentVerse = AppConfig.getInstance().getPlayer().getCurrentSurah();
            if (currentVerse != null) {
                if (currentVerse.getAddress().getModified() == pendingIndex) {
                    togglePlayback();
                } else {
                    playerManager.selectSurah(getApplicationContext(), pendingIndex);
                }
            } else {
                playerManager.selectSurah(getApplicationContext(), pendingIndex);
            }

            // Removes the overlay that onSuraSelected showed.
            binding.content.loadingView.setVisibility(View.GONE);
            // Drops any other pending post of this runnable on the same handler.
            handler.removeCallbacks(hideLoadingRunnable);
        }
    };

    /**
     * Maps the media player's current position to a verse of the current track. It then opens the
     * share sheet with the track's zip value and that verse number.
     */
    private void showShareDialog() {
        if (currentVerse == null) currentVerse = AppConfig.getInstance().getPlayer().getCurrentSurah();

        currentPosition =
                QuranQueries.INSTANCE.getVerseByTrackAndTime(
                        currentVerse.getSerial(), PlayerService.mediaPlayer.getCurrentPosition());
        ShareDialog.newInstance(currentVerse.getAddress().getZip(), currentPosition.getQuantity())
                .show(getSupportFragmentManager(), ShareDialog.TAG);
    }

    /**
     * The divider is hidden in every panel state except hidden (see the panel callbacks below).
     */
    private void hideDivider(boolean hide) {
        binding.content.divider.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    /**
     * Expanded becomes collapsed. Any other state, including anchored or hidden, becomes expanded.
     */
    private void togglePanel() {
        binding.slidingPanel.setPanelState(
                binding.slidingPanel.getPanelState() == SlidingUpPanel.PanelState.EXPANDED
                        ? SlidingUpPanel.PanelState.COLLAPSED
                        : SlidingUpPanel.PanelState.EXPANDED);
    }

    /**
     * Keeps the other fields of playbackSettings and replaces only the start and end tracks. The
     * start verse becomes the verse now playing, and then the range is resubmitted and playback
     * resumed. When playbackSettings is null, it only refreshes currentVerse and currentPosition.
     */
    private void updatePlaybackSettings(Order start, Order end) {
        currentVerse = AppConfig.getInstance().getPlayer().getCurrentSurah();
        currentPosition =
                QuranQueries.INSTANCE.getVerseByTrackAndTime(
                        currentVerse.getSerial(), PlayerService.mediaPlayer.getCurrentPosition());

        PlaybackSettings settings = playbackSettings;

        if (settings != null) {
            settings.setStartTrack(start);
            settings.setEndTrack(end);
            settings.setStartVerse(currentPosition.getQuantity());

            if (playerManager != null) {
                playerManager.submitAyahRepeat(playbackSettings);
                playerManager.resumePlayback(this);
            }
        }
    }

    /**
     * Uses float string conversion, so 1.5 shows as "1.5x" and 1.0 shows as "1.0x".
     */
    private void setSpeedLabel(float value) {
        binding.player.controls.speedText.setText(value + "x");
    }

    /**
     * Looks up the same sura numbers in the new reciter's catalog. For example, a range from sura
     * 2 to sura 3 becomes that reciter's tracks 2 and 3, then passes through
     * updatePlaybackSettings.
     */
    private void updateReciter(Document reciter) {
        if (playbackSettings != null) {
            Order newStart =
                    reciterRepo.getSuraById(
                            playbackSettings.getStartTrack().getAddress().getModified(),
                            reciter.getOid().toString());
            Order newEnd =
                    reciterRepo.getSuraById(
                            playbackSettings.getEndTrack().getAddress().getModified(),
                            reciter.getOid().toString());
            updatePlaybackSettings(newStart, newEnd);
        }
    }

    /**
     * Expects the first fragment in the manager to be a ReciterListFragment. A null adapter is
     * skipped.
     */
    private void setPlayingState(boolean isPlaying) {
        Fragment fragment = fragmentManager.getFragments().get(0);
        ReciterListFragment.SuraAdapter adapter =
                ((ReciterListFragment) fragment).suraAdapter;
        if (adapter != null) adapter.setPlaying(isPlaying);
    }

    /**
     * With a non-empty back stack, the top entry's name becomes the title and the back button
     * shows. Otherwise the home title is used.
     */
    private void updatePageIndicator() {
        int pageCount = fragmentManager.getBackStackEntryCount();
        if (pageCount > 0) {
            binding.content.titleText.setText(fragmentManager.getBackStackEntryAt(pageCount - 1).getName());
            binding.content.backButton.setVisibility(View.VISIBLE);
        } else {
            binding.content.backButton.setVisibility(View.GONE);
            binding.content.titleText.setText(StringRes.homeTitle);
        }
    }

    /**
     * Tag 0 holds the caption used for Arabic and tag 1 the one used otherwise. The same name goes
     * to both the list header and the player card.
     */
    private void showReciterName(Document reciter) {
        boolean isArabic =
                AppSettings.getInstance(this).getLanguage().equalsIgnoreCase(Language.ARABIC.getCode());
        String name = reciter.getTags().get(isArabic ? 0 : 1).getCaption();
        binding.content.reciterName.setText(name);
        binding.player.controls.reciterName.setText(name);
    }

    private void togglePlayback() {
        // The expanded play button's state is the source of truth. Both buttons and the list
        // adapter are flipped to match before the player is told.
        boolean isPlaying = binding.player.controls.playButton.isPlaying();

        if (isPlaying) {
            binding.player.controls.playButton.setPlaying(false);
            setPlayingState(false);
            binding.player.miniPlayer.playButton.setPlaying(false);
            setPlayingState(false);
            playerManager.pausePlayback(this);
        } else {
            binding.player.controls.playButton.setPlaying(true);
            setPlayingState(true);
            binding.player.miniPlayer.playButton.setPlaying(true);
            setPlayingState(true);

            playerManager.startPlayback(this);
        }
    }

    /** Expand sliding up panel. */
    private void showExpandedPanel() {
        // The mini player is hidden because the expanded panel carries the full controls.
        binding.player.miniPlayer.getRoot().setVisibility(View.GONE);
        binding.slidingPanel.setPanelState(SlidingUpPanel.PanelState.EXPANDED);
    }

    /**
     * Checks connectivity first. It then resolves the track's sura number in the selected
     * reciter's catalog and hands the result to the download manager that onDownloadRequested just
     * created. A null track shows the unavailable message instead.
     */
    private void downloadVerse(Order track) {
        UiUtils instance = UiUtils.instance;

        if (instance.hasInternetConnection(this)) {
            if (track != null) {
                showLoading();
                Address location = track.getAddress();
                Order selected =
                        reciterRepo.getSuraById(
                                location.getModified(), selectedReciter.getOid().toString());
                hideLoading();

                // When the lookup finds nothing, no download starts and no message is shown.
                if (selected != null) downloadManager.downloadTrack(selected);
            } else {
                int[] text = {StringRes.trackUnavailable};
                hideLoading();
                instance.showStyledSnackbar(
                        this, binding.getRoot(), getString(text[0]));
            }
        } else {
            int[] text = {StringRes.noInternet};
            instance.showStyledSnackbar(this, binding.getRoot(), getString(text[0]));
        }
    }

    /**
     * Builds an activity object directly rather than through the system. It is not the object
     * getInstance returns.
     */
    public static TheReciterActivity createInstance() {
        return new TheReciterActivity();
    }

    /**
     * Null before the first onCreate and after onDestroy of the activity it holds.
     */
    public static TheReciterActivity getInstance() {
        return instance;
    }

    /** Stops the sleep timer, as when it has run out. */
    public void stopTimer() {
        // Does nothing when no player manager has been obtained.
        if (playerManager != null) playerManager.cancelTimer();
    }

    /**
     * Picks the caption by the same tag rule as showReciterName.
     */
    private String getReciterName(Document reciter) {
        boolean isArabic =
                AppSettings.getInstance(this).getLanguage().equalsIgnoreCase(Language.ARABIC.getCode());
        return reciter.getTags().get(isArabic ? 0 : 1).getCaption();
    }

    /** Initialize playback settings. */
    private void initPlaybackSettings() {
        // Runs only when both the manager and the media player exist; otherwise playbackSettings
        // stays null. The result is a by-verse range over the current track alone, from the verse
        // now playing to the track's size. It uses speed 1x and counts of 1.
        if (playerManager != null && PlayerService.mediaPlayer != null) {
            Order current =
                    AppConfig.getInstance().getPlayer().getCurrentSurah();
            Invoice position =
                    QuranQueries.INSTANCE.getVerseByTrackAndTime(
                            current.getSerial(), PlayerService.mediaPlayer.getCurrentPosition());

            playbackSettings =
                    new PlaybackSettings(
                            app.mode.PlaybackMode.BY_VERSE,
                            false,
                            null,
                            null,
                            null,
                            PlaybackSpeed.SPEED_1X,
                            selectedReciter,
                            current,
                            current,
                            position.getQuantity(),
                            (int) current.getAddress().getSize(),
                            1,
                            1);
        }
    }

    private void showSpeedDialog() {
        // The sheet's callback must return a Kotlin Unit, so each lambda here returns null after
        // delegating.
        playerSpeedDialog =
                SpeedSheet.factory.create(
                        speed -> {
                            onSpeedSelected((PlaybackSpeed) speed);
                            return null;
                        });
        playerSpeedDialog.show(getSupportFragmentManager(), "Player Speed Dialog");
    }

    private void showReciterDialog() {
        // The saved reciter id is passed so the sheet knows the current choice. An empty string
        // means none is stored.
        String selectedReciterCaption =
                PreferenceStore.INSTANCE.getString("selected_reciter", "");
        reciterDialog =
                ReciterSheet.factory.create(
                        selectedReciterCaption,
                        reciter -> {
                            onReciterSelected(reciter);
                            return null;
                        });
        reciterDialog.show(getSupportFragmentManager(), "show Reciter Dialog");
    }

    private void showPlayerSettingsDialog() {
        // If initPlaybackSettings could not build settings, the sheet receives null. Passing this
        // as the listener makes the sheet call onSettingsChanged.
        if (playbackSettings == null) initPlaybackSettings();
        playerSettingsDialog =
                SettingsSheet.Companion.newInstance(
                        "",
                        playbackSettings,
                        settings -> {
                            onPlayConfigChanged(settings);
                            return null;
                        },
                        reciter -> {
                            onReciterSelectedForSettings(reciter);
                            return null;
                        },
                        this);
        playerSettingsDialog.show(getSupportFragmentManager(), "show Player Setting Dialog");
    }

    /**
     * A string resource flag picks the mode. When enabled, the saved id is resolved, and an empty
     * or unknown id falls back to selectDefaultReciter. When disabled, the default reciter is
     * forced, stored and shown as a plain name with the selectors hidden.
     */
    private void loadSelectedReciter() {
        PreferenceStore prefs = PreferenceStore.INSTANCE;
        String saved = prefs.getString("selected_reciter", "");

        if (getString(StringRes.reciterSelectionEnabled).equalsIgnoreCase("true")) {
            binding.content.reciterSelector.setVisibility(View.VISIBLE);
            binding.player.controls.reciterSelector.setVisibility(View.VISIBLE);

            if (!saved.isEmpty()) {
                Document found = reciterRepo.getReciter(saved);
                if (found != null) {
                    selectedReciter = found;
                    showReciterName(found);
                } else {
                    selectDefaultReciter();
                }
            } else {
                selectDefaultReciter();
            }
        } else {
            Document defaultReciter = reciterRepo.getDefaultReciter();
            selectedReciter = defaultReciter;
            prefs.putString("selected_reciter", defaultReciter.getOid().toString());

            binding.content.reciterSelector.setVisibility(View.GONE);
            binding.player.controls.reciterSelector.setVisibility(View.GONE);
            binding.content.singleReciterName.setVisibility(View.VISIBLE);
            binding.content.singleReciterName.setText(getReciterName(defaultReciter));
        }

        // The player manager is first obtained here during onCreate, and this activity is
        // registered as its listener. Both branches above reach this line.
        playerManager = AppConfig.getInstance().getPlayerManager(this);
        if (playerManager != null) playerManager.registerPlayerListener(this);
    }

    private void setupViewPager() {
        // The back stack listener keeps the title and back button in step through
        // updatePageIndicator.
        fragmentManager = getSupportFragmentManager();
        fragmentManager.addOnBackStackChangedListener(this);

        pagerAdapter = new ReciterPagerAdapter(fragmentManager);
        binding.content.viewPager.setAdapter(pagerAdapter);
        // These two listeners link the pager and tabs in both directions, so a swipe selects the
        // tab and a tab tap turns the page.
        binding.content.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(binding.content.tabLayout));
        binding.content.tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(binding.content.viewPager));
    }

    /**
     * Buttons that open sheets or screens use UiUtils.setSafeClickListener, each with 1200L. The
     * other controls route to onClick by view id.
     */
    private void setupListeners() {
        binding.content.backButton.setOnClickListener(this);
        binding.content.favouriteToggle.setOnClickListener(this);
        binding.slidingPanel.setPanelSlideListener(this);
        binding.player.miniPlayer.getRoot().setOnClickListener(this);
        binding.player.topBar.actionButton.setOnClickListener(this);

        UiUtils
                .setSafeClickListener(
                        binding.player.controls.repeatButton,
                        1200L,
                        () -> {
                            onRepeatClicked();
                            return null;
                        });
        UiUtils.setSafeClickListener(
                binding.player.controls.speedText,
                1200L,
                () -> {
                    onSpeedClicked();
                    return null;
                });
        UiUtils.setSafeClickListener(
                binding.player.shareButton,
                1200L,
                () -> {
                    onInfoClicked();
                    return null;
                });
        UiUtils.setSafeClickListener(
                binding.content.settingsButton,
                1200L,
                () -> {
                    onMenuClicked();
                    return null;
                });
        UiUtils.setSafeClickListener(
                binding.content.reciterSelector,
                1200L,
                () -> {
                    onReciterClicked();
                    return null;
                });
        UiUtils.setSafeClickListener(
                binding.player.controls.reciterSelector,
                1200L,
                () -> {
                    onReciterCardClicked();
                    return null;
                });
        UiUtils.setSafeClickListener(
                binding.content.playerSettingsButton,
                1200L,
                () -> {
                    onPlayerSettingsClicked();
                    return null;
                });
        // The sleep timer sheet, under the tag onPlayerPrepared looks it up by.
        UiUtils.setSafeClickListener(
                binding.player.timerButton,
                1200L,
                () -> {
                    new TimerDialog().show(getSupportFragmentManager(), "TimerFragment");
                    return null;
                });

        // The title bar, header button, play buttons, next, previous and volume buttons all go
        // through onClick. The two seek bars share onProgressChanged and are told apart by id.
        binding.player.titleBar.setOnClickListener(this);
        binding.player.headerButton.setOnClickListener(this);
        binding.player.controls.seekBar.setOnSeekBarChangeListener(this);
        binding.player.controls.playButton.setOnClickListener(this);
        binding.player.miniPlayer.playButton.setOnClickListener(this);
        binding.player.controls.nextButton.setOnClickListener(this);
        binding.player.controls.previousButton.setOnClickListener(this);
        binding.player.controls.volumeUpButton.setOnClickListener(this);
        binding.player.controls.volumeDownButton.setOnClickListener(this);
        binding.player.controls.volumeBar.setOnSeekBarChangeListener(this);
    }

    private void setupViews() {
        // The loading dialog is created before loadSelectedReciter or any later code calls
        // showLoading or hideLoading.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.create();

        // The surah-name font is changed only for Arabic, while the header and verse fonts are set
        // for every language.
        if (language.equals("ar")) {
            binding.player.surahName.setTypeface(
                    Typeface.createFromAsset(getAssets(), "fonts/QCF-BSML.TTF"));
            binding.player.collapsedSurahName.setTypeface(
                    Typeface.createFromAsset(getAssets(), "fonts/QCF-BSML.TTF"));
        }

        binding.player.headerTitle.setTypeface(
                Typeface.createFromAsset(getAssets(), "fonts/DroidKufi-Bold.ttf"));
        binding.player.verseText.setTypeface(
                Typeface.createFromAsset(getAssets(), "fonts/UthmanicHafs_V22.ttf"));

        // The seek bar works in percent, from 0 to 100. onProgressUpdated and the seek handlers
        // convert between percent and time with currentDuration.
        binding.player.controls.seekBar.setProgress(0);
        binding.player.controls.seekBar.setMax(100);

        PreferenceStore prefs = PreferenceStore.INSTANCE;
        // Shows the speed stored under "player_speed" before any playback starts.
        setSpeedLabel(prefs.getSpeed("player_speed"));

        loadSelectedReciter();
    }

    /**
     * Updates the label and the player, then dismisses the sheet. It returns null to satisfy the
     * Kotlin Unit callback type.
     */
    private kotlin.Unit onSpeedSelected(PlaybackSpeed speed) {
        Log.e("PlayerSpeedDialog", "PlayerSpeedDialog-> " + speed.getValue());
        setSpeedLabel(speed.getValue());
        playerManager.setSpeed(this, speed.getValue());
        playerSpeedDialog.dismiss();
        return null;
    }

    /**
     * Saves the reciter in the activity and AppConfig. With a submitted range pending, the range
     * is remapped to the new reciter; otherwise playback is restored and the list is refilled with
     * that reciter's suras.
     */
    private kotlin.Unit onReciterSelected(Document reciter) {
        showReciterName(reciter);
        selectedReciter = reciter;
        AppConfig.getInstance().selectReciter(reciter.getOid());

        if (pendingReciterChange) {
            updateReciter(reciter);
        } else {
            if (playerManager != null) {
                playerManager.restorePlayback(this);
                Fragment fragment = fragmentManager.getFragments().get(0);
                ReciterListFragment listFragment = (ReciterListFragment) fragment;

                // This check only guards a null first fragment. A non-list fragment fails at the
                // cast above.
                if (listFragment != null) {
                    listFragment.suraAdapter.replaceSuras(
                            reciterRepo.getSurasFor(reciter.getOid().toString()));
                }
            }
        }
        reciterDialog.dismiss();
        return null;
    }

    private kotlin.Unit onPlayConfigChanged(PlaybackSettings settings) {
        // Remembers where the range ends so onVerseTextChanged can pause after it.
        // pendingReciterChange tells a later reciter change to remap the range.
        currentVerseIndex = settings.getEndVerse();
        currentVerseKey = settings.getEndTrack().getAddress().getModified();
        playbackSettings = settings;
        pendingReciterChange = true;

        // The ayah repeat and surah repeat are both submitted before playWithConfig starts
        // playback with the same settings.
        playerManager.submitAyahRepeat(settings);
        playerManager.submitSurahRepeat(this, settings);
        playerManager.playWithConfig(this, settings);
        setSpeedLabel(playbackSettings.getSpeed().getValue());
        playerSettingsDialog.dismiss();

        // Sura numbers are 1-based and adapter positions 0-based, so start sura 5 highlights row
        // 4.
        if (settings.getStartTrack().getAddress() != null) {
            Fragment fragment = fragmentManager.getFragments().get(0);
            ((ReciterListFragment) fragment).suraAdapter.setSelectedPosition(
                    settings.getStartTrack().getAddress().getModified() - 1);
        }
        return null;
    }

    /**
     * Unlike onReciterSelected, it leaves the range and the list untouched and dismisses no sheet.
     */
    private kotlin.Unit onReciterSelectedForSettings(Document reciter) {
        selectedReciter = reciter;
        AppConfig.getInstance().selectReciter(reciter.getOid());
        if (playerManager != null) playerManager.restorePlayback(this);
        showReciterName(reciter);
        return null;
    }

    /**
     * Each small wrapper here adapts a click to the Unit-returning lambda that UiUtils expects.
     */
    private kotlin.Unit onPlayerSettingsClicked() {
        showPlayerSettingsDialog();
        return null;
    }

    private kotlin.Unit onRepeatClicked() {
        showRepeatDialog();
        return null;
    }

    private kotlin.Unit onSpeedClicked() {
        showSpeedDialog();
        return null;
    }

    private kotlin.Unit onInfoClicked() {
        showShareDialog();
        return null;
    }

    private kotlin.Unit onMenuClicked() {
        openSettings();
        return null;
    }

    private kotlin.Unit onReciterClicked() {
        showReciterDialog();
        return null;
    }

    /**
     * The list header selector and the player card selector open the same reciter sheet.
     */
    private kotlin.Unit onReciterCardClicked() {
        showReciterDialog();
        return null;
    }

    /**
     * Runs 100 ms after playNext. It re-enables the next button that onClick disabled, so taps in
     * between are ignored.
     */
    private void finishLoadingNext() {
        binding.content.loadingView.setVisibility(View.GONE);

        Fragment fragment = fragmentManager.getFragments().get(0);
        ((ReciterListFragment) fragment).suraAdapter.notifyDataSetChanged();

        binding.player.controls.nextButton.setEnabled(true);
    }

    /**
     * Same as finishLoadingNext, for the previous button.
     */
    private void finishLoadingPrevious() {
        binding.content.loadingView.setVisibility(View.GONE);

        Fragment fragment = fragmentManager.getFragments().get(0);
        ((ReciterListFragment) fragment).suraAdapter.notifyDataSetChanged();

        binding.player.controls.previousButton.setEnabled(true);
    }

    /**
     * Recomputes the verse at the player's current position and re-arms the repeat on that verse
     * number, keeping the surah repeat mode unchanged.
     */
    private void repeatCurrentVerse() {
        currentVerse = AppConfig.getInstance().getPlayer().getCurrentSurah();
        currentPosition =
                QuranQueries.INSTANCE.getVerseByTrackAndTime(
                        currentVerse.getSerial(), PlayerService.mediaPlayer.getCurrentPosition());

        playerManager.setRepeatConfig(
                this,
                playerManager.getSurahRepeat(),
                "repeat",
                currentPosition.getQuantity());
    }

    /**
     * Stores the count for the next opening of the repeat dialog.
     */
    private kotlin.Unit setRepeatCount(Integer count) {
        repeatCount = count;
        return null;
    }

    /**
     * Sends the user to the home screen, so the activity goes to the background instead of
     * finishing.
     */
    private void goToHomeScreen() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Seeks the player to the given position, restarting the ayah repeat when it is active.
     *
     * @param progress position to seek to.
     */
    private void seekToPosition(int progress) {
        if (playerManager != null) {
            // Only the ayah-repeat mode gets special handling. Any other mode just seeks.
            ReplayDecision repeat = playerManager.getSurahRepeat();

            if (repeat.getAction() == ReplayDecision.ReplayMode.REPEAT_AYAH) {
                // The checker is stopped before the seek. 200 ms later the repeat is rebuilt
                // around the verse the seek landed in.
                playerManager.stopChecker();
                AppConfig.getInstance().getPlayer().seekTo(this, progress);

                new Handler(Looper.getMainLooper())
                        .postDelayed(() -> repeatCurrentVerse(), 200);
            } else {
                AppConfig.getInstance().getPlayer().seekTo(this, progress);
            }
        }
    }

    /**
     * The count lambda saves the value chosen in the dialog into repeatCount.
     */
    private void showRepeatDialog() {
        repeatDialog =
                RepeatDialog.Companion.newInstance(
                        repeatCount,
                        count -> {
                            setRepeatCount((Integer) count);
                            return null;
                        });
        repeatDialog.show(getSupportFragmentManager(), "RepeatDialog");
    }

    private void openSettings() {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    /** Hide sliding panel and post a panel visibility event. */
    public void hidePanelAndNotify() {
        binding.slidingPanel.setPanelState(SlidingUpPanel.PanelState.HIDDEN);
        // The event is sticky, so a subscriber that registers later still receives the latest
        // visibility.
        EventBus.getDefault().postSticky(new events.PanelVisibilityEvent(false));
    }

    public void hidePanel() {
        // Hides the panel without posting an event. onCreate uses this before any track is known.
        binding.slidingPanel.setPanelState(SlidingUpPanel.PanelState.HIDDEN);
    }

    @Override
    public void onDownloadRequested(Order model) {
        // The list fragment is captured once, so the listener below marks rows in this fragment
        // even if the pages change later.
        Fragment fragment = fragmentManager.getFragments().get(0);
        ReciterListFragment listFragment = (ReciterListFragment) fragment;

        // A new download manager and listener are built for each request. Progress marks the
        // sura's row, completion unmarks it (1-based sura to 0-based row), and showMessage shows
        // or hides the loading dialog.
        downloadManager =
                new AudioDownloadManager(
                        this,
                        new DownloadListener() {
                            @Override
                            public void showError(String error) {
                                Log.e(logTag, "downloadError->" + error);
                            }

                            @Override
                            public void onProgress(int progress, Order quran) {
                                if (quran != null) {
                                    if (listFragment.suraAdapter != null) {
                                        listFragment.suraAdapter.markSura(
                                                quran.getAddress().getModified() - 1);
                                    }
                                }
                            }

                            @Override
                            public void onTrackCompleted(Order quran, String savePath) {
                                if (quran != null) {
                                    if (listFragment.suraAdapter != null) {
                                        listFragment.suraAdapter.unmarkSura(
                                                quran.getAddress().getModified() - 1);
                                    }
                                }
                            }

                            @Override
                            public void showMessage(String path, boolean isDownloading) {
                                if (isDownloading) showLoading();
                                else hideLoading();
                            }
                        });

        downloadVerse(model);
    }

    /**
     * Slide offsets are ignored; only the final states below change the views.
     */
    @Override
    public void onPanelSlide(View panel, float offset) {}

    @Override
    public void hideLoading() {
        // Safe to call before setupViews, since a null dialog is skipped.
        if (loadingDialog != null) loadingDialog.hide();
    }

    @Override
    public void onCurrentSuraChanged(Long songLevel) {
        Log.e("", "currentPlaySuraIndex" + songLevel);

        Fragment fragment = fragmentManager.getFragments().get(0);
        ReciterListFragment.SuraAdapter adapter =
                ((ReciterListFragment) fragment).suraAdapter;
        if (adapter != null) adapter.setSelectedPosition(songLevel - 1);
    }

    @Override
    public void onSuraSelected(int index) {
        if (playerManager != null) playerManager.stopChecker();
        pendingReciterChange = false;
        pendingIndex = index;
        handler = new Handler();
        binding.content.loadingView.setVisibility(View.VISIBLE);
        handler.postDelayed(hideLoadingRunnable, 100);
    }

    @Override
    public void refreshSuraList() {
        Fragment fragment = fragmentManager.getFragments().get(0);
        ((ReciterListFragment) fragment).suraAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onDialogDismissed(events.DialogDismissedEvent event) {
        float value = PreferenceStore.INSTANCE.getSpeed("player_speed");
        setSpeedLabel(value);
    }

    @Subscribe
    public void onPlayerPaused(events.PausedEvent event) {
        binding.player.surahName.setText(currentSurahName);
        binding.player.collapsedSurahName.setText(currentSurahName);
        binding.player.miniPlayer.playButton.setPlaying(false);
        binding.player.controls.playButton.setPlaying(false);
        setPlayingState(false);
        binding.player.miniPlayer.surahName.setText(currentSurahName);
    }

    @Subscribe
    public void onPlayerPrepared(events.PlayingEvent event) {
        TimerDialog dialog =
                (TimerDialog) getSupportFragmentManager().findFragmentByTag("TimerFragment");

        if (dialog != null && dialog.isVisible()) onBackPressed();

        currentSurahName =
                language.equals("ar")
                        ? QuranQueries.INSTANCE
                                .getTrackByIndex(event.track.getSerial())
                                .getAddress()
                                .getCountry()
                        : QuranQueries.INSTANCE
                                .getTrackByIndex(event.track.getSerial())
                                .getAddress()
                                .getState();

        Log.d("TAG", "onPlayerPrepared: Name" + currentSurahName);
        binding.player.surahName.setText(currentSurahName);
        binding.player.collapsedSurahName.setText(currentSurahName);
        binding.player.miniPlayer.playButton.setPlaying(true);
        binding.player.controls.playButton.setPlaying(true);
        setPlayingState(true);

        // Stored so seek bar percentages can be turned back into positions.
        currentDuration = event.duration;
        // A collapsed panel stays collapsed, while a hidden or anchored panel is expanded when a
        // track starts.
        if (binding.slidingPanel.getPanelState() != SlidingUpPanel.PanelState.COLLAPSED)
            binding.slidingPanel.setPanelState(SlidingUpPanel.PanelState.EXPANDED);
    }

    @Subscribe
    public void onProgressUpdated(events.ProgressEvent event) {
        // Skipped when the duration is 0 and while the user drags the seek bar. The thumb is set
        // in percent and both time labels are formatted.
        if (event.getDuration() != 0L && !userSeeking) {
            int progressPercent = TimeFormatter.toPercent(event.getPosition(), event.getDuration());
            binding.player.controls.seekBar.setProgress(progressPercent);
            binding.player.controls.currentTimeText.setText(TimeFormatter.format(event.getPosition()));
            binding.player.controls.durationText.setText(TimeFormatter.format(event.getDuration()));
        }
    }

    @Subscribe
    public void onVerseTextChanged(events.VerseProgressEvent event) {
        // The verse text, its label and its translation come straight from the event.
        binding.player.verseText.setText(event.getText());
        binding.player.verseNumber.setText(event.getVerseLabel());
        binding.player.translationText.setText(event.getTranslation());

        // Pauses once playback reaches the verse after the range end on the end track. For
        // example, with end verse 7 on track 2, the event for verse 8 on track 2 toggles playback
        // and clears the markers.
        if (pendingReciterChange
                && currentVerseIndex + 1 == event.getVerseIndex()
                && currentVerseKey == event.getTrackIndex()) {
            togglePlayback();
            pendingReciterChange = false;
            currentVerseIndex = 0;
            currentVerseKey = 0;
        }
    }

    @Subscribe
    public void onPlayerFinished(events.StoppedEvent event) {
        // A finished player hides the panel and tells other subscribers through the sticky event.
        hidePanelAndNotify();
    }

    @Override
    public void onBackStackChanged() {
        updatePageIndicator();
    }

    @Override
    public void onSettingsChanged() {
        // The player settings sheet is about to start its range; the dialog shows until playback
        // has started (hideLoading).
        showLoading();
    }

    @Override
    public void showLoading() {
        // The dialog is shown only when reciter selection is enabled, and it is skipped before
        // setupViews has created it.
        if (getString(StringRes.reciterSelectionEnabled).equalsIgnoreCase("true")) {
            if (loadingDialog != null) loadingDialog.show();
        }
    }

    /** Select the default reciter in the UI. */
    public void selectDefaultReciter() {
        // Stores the default reciter's id, shows its name and selects it in AppConfig. It then
        // gets the player manager and restores playback, before selectedReciter is set.
        Document defaultReciter = reciterRepo.getDefaultReciter();

        PreferenceStore.INSTANCE.putString(
                "selected_reciter", defaultReciter.getOid().toString());
        showReciterName(defaultReciter);

        AppConfig.getInstance().selectReciter(defaultReciter.getOid());

        playerManager = AppConfig.getInstance().getPlayerManager(this);
        if (playerManager != null) playerManager.restorePlayback(this);

        selectedReciter = defaultReciter;
    }

    public void collapsePanel() {
        binding.slidingPanel.setPanelState(SlidingUpPanel.PanelState.COLLAPSED);
    }

    public void expandPanel() {
        binding.slidingPanel.setPanelState(SlidingUpPanel.PanelState.EXPANDED);
    }

    @Override
    public void onBackPressed() {
        // With pages on the back stack, back pops the top one. On the root page it goes to the
        // home screen instead of finishing.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            getFragmentManager().beginTransaction().remove(new android.app.Fragment()).commit();
            super.onBackPressed();
        } else {
            goToHomeScreen();
        }
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onClick(View view) {
        // Dispatches by view id. Ids with no branch here do nothing.
        int viewId = view.getId();

        if (viewId == ViewIds.settingsButton) {
            openSettings();
        } else if (viewId == ViewIds.favouriteToggle) {
            // Flips between page 0, all suras, and page 1, favourites, without animation, and
            // swaps the toggle icon to match.
            int currentItem = binding.content.viewPager.getCurrentItem();

            if (currentItem == 0) {
                binding.content.viewPager.setCurrentItem(1, false);
                binding.content.favouriteToggle.setImageDrawable(
                        ResourcesCompat.getDrawable(getResources(), DrawableIds.favouritesTabIcon, null));
            } else {
                binding.content.viewPager.setCurrentItem(0, false);
                binding.content.favouriteToggle.setImageDrawable(
                        ResourcesCompat.getDrawable(getResources(), DrawableIds.allTabIcon, null));
            }
        } else if (viewId == ViewIds.backButton) {
            onBackPressed();
        } else if (viewId == ViewIds.panelToggle) {
            togglePanel();
        } else if (viewId == ViewIds.expandButton) {
            expandPanel();
        } else if (viewId == ViewIds.collapseButton) {
            collapsePanel();
        } else if (viewId == ViewIds.miniPlayer) {
            showExpandedPanel();
        } else if (viewId == ViewIds.playPauseButton) {
            togglePlayback();
        } else if (viewId == ViewIds.nextButton) {
            // Shows the overlay and disables the button before playNext. finishLoadingNext undoes
            // both 100 ms later.
            binding.content.loadingView.setVisibility(View.VISIBLE);
            binding.player.controls.nextButton.setEnabled(false);
            handler = new Handler();
            playerManager.playNext(this);

            handler.postDelayed(() -> finishLoadingNext(), 100);
        } else if (viewId == ViewIds.previousButton) {
            binding.content.loadingView.setVisibility(View.VISIBLE);
            binding.player.controls.previousButton.setEnabled(false);
            handler = new Handler();
            playerManager.playPrevious(this);

            handler.postDelayed(() -> finishLoadingPrevious(), 100);
        } else if (viewId == ViewIds.volumeUpButton) {
            // Volume moves in steps of 10. The guard stops at 0 or below and at 100 or above, and
            // SeekBar clamps any overshoot to its range.
            if (binding.player.controls.volumeBar.getProgress() >= 100) return;
            binding.player.controls.volumeBar.setProgress(binding.player.controls.volumeBar.getProgress() + 10, true);
        } else if (viewId == ViewIds.volumeDownButton) {
            if (binding.player.controls.volumeBar.getProgress() <= 0) return;
            binding.player.controls.volumeBar.setProgress(binding.player.controls.volumeBar.getProgress() - 10, true);
        }
    }

    /**
     * Both pages are ReciterListFragment instances. The "favourite" argument is 0 for all suras
     * and 1 for favourites.
     */
    public static class ReciterPagerAdapter extends FragmentStatePagerAdapter {
        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild its pages whenever notifyDataSetChanged is
            // called.
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            ReciterListFragment fragment = new ReciterListFragment();
            Bundle args = new Bundle();

            if (position == 1) args.putInt("favourite", 1);
            else args.putInt("favourite", 0);

            fragment.setArguments(args);
            return fragment;
        }

        public ReciterPagerAdapter(FragmentManager manager) {
            // Only the page on screen is moved to the resumed state.
            super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // Sheets the system restored were not made by their factories: they get this activity's
        // callbacks again.
        reciterDialog = (ReciterSheet) getSupportFragmentManager().findFragmentByTag("show Reciter Dialog");
        if (reciterDialog != null) reciterDialog.setOnReciterChoose(reciter -> onReciterSelected((Document) reciter));
        repeatDialog = (RepeatDialog) getSupportFragmentManager().findFragmentByTag("RepeatDialog");
        if (repeatDialog != null) repeatDialog.setOnRepeatChoose(count -> setRepeatCount((Integer) count));
        playerSpeedDialog = (SpeedSheet) getSupportFragmentManager().findFragmentByTag("Player Speed Dialog");
        if (playerSpeedDialog != null) playerSpeedDialog.setOnSpeedClicked(speed -> onSpeedSelected((PlaybackSpeed) speed));
        // This must run before setContentView, because Android rejects window features requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        language = AppSettings.getInstance(this).getLanguage();

        AppSettings.applyLocale(this);
        binding = MainLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The presenter must exist before setupViews, since loadSelectedReciter queries it for
        // reciters.
        reciterRepo = new SuraListPresenter();
        setupViews();
        setupListeners();
        hidePanel();
        setupViewPager();

        // Any exception from the current-surah check is printed, and the panel stays hidden.
        try {
            if (playerManager.getCurrentSurah() != null) {
                if (panelExpanded)
                    binding.slidingPanel.setPanelState(SlidingUpPanel.PanelState.EXPANDED);
                else showExpandedPanel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points here, so a newer activity created
        // first keeps its own.
        if (instance == this) instance = null;
        currentVerse = null;
        pendingIndex = 0;
        panelExpanded = false;
    }

    @Override
    public void onPanelAnchored(View panel) {
        // The divider is hidden while the panel is anchored.
        hideDivider(true);
    }

    @Override
    public void onPanelCollapsed(View panel) {
        // In the collapsed state only the collapsed bar and name show, and the extra controls
        // become invisible but keep their layout space.
        panelExpanded = false;
        binding.player.expandedBar.setVisibility(View.GONE);
        binding.player.collapsedSurahName.setVisibility(View.VISIBLE);
        binding.player.collapsedBar.setVisibility(View.VISIBLE);
        binding.player.miniPlayer.getRoot().setVisibility(View.GONE);
        binding.player.controls.extraControls.setVisibility(View.INVISIBLE);
        hideDivider(true);
    }

    @Override
    public void onPanelExpanded(View panel) {
        // The expanded bar and extra controls show, and the collapsed bar, collapsed name and mini
        // player are hidden.
        panelExpanded = true;
        binding.player.collapsedSurahName.setVisibility(View.GONE);
        binding.player.collapsedBar.setVisibility(View.GONE);
        binding.player.expandedBar.setVisibility(View.VISIBLE);
        binding.player.miniPlayer.getRoot().setVisibility(View.GONE);
        binding.player.controls.extraControls.setVisibility(View.VISIBLE);
        hideDivider(true);
    }

    @Override
    public void onPanelHidden(View panel) {
        // The hidden state is the only panel state that shows the divider.
        hideDivider(false);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int seekBarId = seekBar.getId();

        if (seekBarId == ViewIds.seekBar) {
            if (fromUser) {
                int seekPosition = TimeFormatter.fromPercent(progress, currentDuration);
                binding.player.controls.currentTimeText.setText(TimeFormatter.format(seekPosition));

                if (currentVerse == null)
                    currentVerse = AppConfig.getInstance().getPlayer().getCurrentSurah();

                currentPosition =
                        QuranQueries.INSTANCE.getVerseByTrackAndTime(
                                currentVerse.getSerial(), seekPosition);

                if (currentPosition != null) {
                    NumberFormat format = NumberFormat.getInstance(new Locale("ar"));
                    // The verse text shown in the preview comes from getMemo.
                    String arabicText = "".concat(currentPosition.getMemo());
                    // the formatted number is not used
                    format.format((int) currentPosition.getQuantity());

                    binding.player.verseText.setText(arabicText);
                    // A nonzero verse number shows as "Aya 12" with English digits, and zero shows
                    // an empty label.
                    binding.player.verseNumber.setText(
                            String.format(
                                    Locale.ENGLISH,
                                    currentPosition.getQuantity() != 0L ? "Aya %d" : "",
                                    currentPosition.getQuantity()));
                    binding.player.translationText.setText(currentPosition.getTranslation());
                }
            }
        } else if (seekBarId == ViewIds.volumeBar) {
            // Maps progress to a logarithmic volume. Progress 0 gives 0, 50 gives about 0.15 and
            // 90 gives 0.5. At 100, log(0) is negative infinity, so Math.min caps the volume at
            // 1.0.
            float volume = (float) Math.min(1.0, 1.0 - Math.log(100.0F - seekBar.getProgress()) / Math.log(100.0));
            PlayerService.mediaPlayer.setVolume(volume, volume);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes the surah name on all three labels in case the track changed while the
        // activity was in the background.
        currentVerse = AppConfig.getInstance().getPlayer().getCurrentSurah();
        if (currentVerse != null) {
            currentSurahName =
                    language.equals("ar")
                            ? currentVerse.getAddress().getCountry()
                            : currentVerse.getAddress().getState();
            binding.player.surahName.setText(currentSurahName);
            binding.player.collapsedSurahName.setText(currentSurahName);
            binding.player.miniPlayer.surahName.setText(currentSurahName);
        }

        // One preference controls both the translation and the verse number label.
        boolean shouldShowTranslation =
                PreferenceStore.INSTANCE.getBoolean("show_translation");
        if (shouldShowTranslation) {
            binding.player.translationText.setVisibility(View.VISIBLE);
            binding.player.verseNumber.setVisibility(View.VISIBLE);
        } else {
            binding.player.translationText.setVisibility(View.GONE);
            binding.player.verseNumber.setVisibility(View.GONE);
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        MediaPlayer player = PlayerService.mediaPlayer;
        // A missing media player counts as not playing, so both play buttons show paused.
        boolean isPlaying = player != null && player.isPlaying();
        binding.player.miniPlayer.playButton.setPlaying(isPlaying);
        binding.player.controls.playButton.setPlaying(isPlaying);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only while the activity is started; onStop unregisters it, so player events
        // reach only a visible screen.
        EventBus.getDefault().register(this);
        updatePageIndicator();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Only the progress seek bar pauses automatic progress updates; the volume bar does not.
        if (seekBar.getId() == ViewIds.seekBar) {
            userSeeking = true;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The seek happens once, on release. The final percent is converted to a position with
        // currentDuration, so 50 on a 200000 duration gives half of it.
        if (seekBar.getId() == ViewIds.seekBar) {
            userSeeking = false;
            Log.e("", "onStopTrackingTouch" + seekBar.getProgress());
            seekToPosition(TimeFormatter.fromPercent(seekBar.getProgress(), currentDuration));
            return;
        }
    }
}
