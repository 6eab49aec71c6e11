/*
 * Drives playback of an ordered list of surahs by sending intents to PlayerService and by reading
 * and seeking that service's shared static MediaPlayer. It keeps the current surah index, the
 * surah and verse repeat counters, and one polling Runnable on the main looper. Every 100 ms that
 * Runnable compares the player position with verse end times, then repeats a verse, moves on, or
 * pauses for a wait. Verse times come from Profile.getTotal(): each verse's value is its end, and
 * the previous verse's value is its start. Repeat and wait settings must be applied after
 * currentSurah is set, because the checkers read its verses. A sleep timer posts EventBus tick and
 * finish events and closes the player when it runs out.
 */
package my.gardatra.thereciter.player.manager;

import app.model.Invoice;
import app.model.Order;
import app.model.Profile;

import app.download.audio.AudioDownloadManager;

import app.quran.data.QuranQueries;


import app.settings.PlaybackSettings;

import app.settings.SettingsListener;

import events.PauseEvent;
import events.SurahSelectedEvent;
import events.TimerFinishedEvent;
import events.TimerTickEvent;

import audio.AudioRequest;
import audio.TimeFormatter;

import org.greenrobot.eventbus.EventBus;

import app.option.AmountType;
import app.option.GroupingOption;

import my.gardatra.thereciter.config.AppConfig;

import my.gardatra.thereciter.main_view.ReplayDecision;

import res.StringRes;

import app.ui.CountdownTimer;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.util.List;
import java.util.Random;

public class PlayerManager {
    /**
     * Indexed by surahIndex; replacing it through setSurahs leaves surahIndex and currentSurah as
     * they were.
     */
    private List<Order> surahs;
    private Order currentSurah;
    private boolean shuffle;
    /**
     * -1 means nothing is selected yet, so the first advanceSurah in order mode picks index 0.
     */
    private int surahIndex = -1;
    private Handler handler;
    private Runnable checker;
    /**
     * Package-private; only created by startSleepTimer and driven by the pause, resume and cancel
     * timer methods.
     */
    CountdownTimer playTimer;
    private PlaybackSettings playConfig;
    /**
     * Both repeat decisions start as CONTINUE, so a finished surah moves on to the next until a
     * repeat is configured.
     */
    private ReplayDecision surahRepeat = ReplayDecision.continueAction();
    private ReplayDecision ayahRepeat = ReplayDecision.continueAction();
    /**
     * Null when the one-argument constructor is used; onSurahComplete calls it before advancing,
     * so that path needs the two-argument constructor.
     */
    private PlayerCallback playbackListener;
    
    /**
     * Holds the sleep-timer duration set by startSleepTimer; it is cleared by cancelTimer and sent
     * in each PauseEvent.
     */
    private long pausedPosition = 0;
    private int surahRepeatCount = 0;
    private int verseRepeatCount = 0;
    /**
     * Zero-based index of the verse the verse checker is watching; -1 means none.
     */
    private int verseIndex = -1;
    /**
     * Zero-based index of the verse whose end the wait checker is watching; the delay calculations
     * move it forward.
     */
    private int waitVerseIndex = -1;
    /**
     * Set by restorePlayback and used once by the next startPlayback, which clears it along with
     * pendingResume.
     */
    private Invoice resumeState;
    private boolean pendingResume = false;
    /**
     * One-based start verse used by startPlaybackChecker when repeat is off in the settings.
     */
    private int repeatAmount = 0;


    /**
     * Without a listener, any path through onSurahComplete needs the other constructor.
     */
    public PlayerManager(List<Order> surahs) {

        this.surahs = surahs;
    }


    public PlayerManager(List<Order> surahs, PlayerCallback playbackListener) {

        this.surahs = surahs;
        this.playbackListener = playbackListener;
    }

    /**
     * Only the list is replaced; the index and current surah are not reset, so the next advance
     * counts from the old index.
     */
    public void setSurahs(List<Order> newSurahs) {
        surahs = newSurahs;
    }

    public Order getCurrentSurah() {
        return currentSurah;
    }

    /**
     * Null when no surah has been chosen; every verse-time helper treats that as "no verses".
     */
    private List<Profile> getVerses() {
        return (currentSurah != null) ? currentSurah.getLines() : null;
    }

    /**
     * Gives the start time of a verse as the end of the one before it; for ends 4000 and 9000,
     * index 1 starts at 4000 and index 0 at 0.
     */
    private long getPreviousVerseTime(int index) {
        List<Profile> verses = getVerses();
        if (verses == null) {
            return 0;
        } else {
            if (index == 0) {
                return 0;
            } else {
                return verses.get(index - 1).getTotal();
            }
        }
    }

    /**
     * Turns the length of the verse at waitVerseIndex into a pause length and moves
     * waitVerseIndex on by one. The index only moves while another verse remains; otherwise the
     * base is 0 and the delay is 0.
     */
    private int calculateNextDelay(GroupingOption option) {
        int repeatRange = 0;
        List<Profile> verses = getVerses();
        if (verses != null && !verses.isEmpty() && (waitVerseIndex + 1 < verses.size())) {
            repeatRange = (int) (verses.get(waitVerseIndex).getTotal() - getPreviousVerseTime(waitVerseIndex));
            waitVerseIndex++;
        }
        int endRange;

        // Types are compared by enum name. Any type not listed falls back to the full verse
        // length. With a verse from 4000 to 9000 (5000 ms), quarter gives 1250, half 2500, verse
        // 5000 and verse-and-half 7500.
        if (option.getAmountType().name().equals(AmountType.AMOUNT_QUARTER_VERSE.name())) {
            endRange = repeatRange / 4;
        } else if (option.getAmountType().name().equals(AmountType.AMOUNT_HALF_VERSE.name())) {
            endRange = repeatRange / 2;
        } else if (option.getAmountType().name().equals(AmountType.AMOUNT_VERSE.name())) {
            endRange = repeatRange;
        } else if (option.getAmountType().name().equals(AmountType.AMOUNT_VERSE_AND_HALF.name())) {
            endRange = repeatRange + (repeatRange / 2);
        } else {
            endRange = repeatRange;
        }
        return endRange;
    }


    /**
     * Same scaling as calculateNextDelay, but the base is the length of the verse at
     * verseIndex. It still advances waitVerseIndex.
     */
    private int calculateRepeatDelay(GroupingOption option) {
        int repeatRange = 0;
        List<Profile> verses = getVerses();
        // The guard tests waitVerseIndex, not verseIndex, so on the last wait index the base stays
        // 0 even when verseIndex is valid.
        if (verses != null && !verses.isEmpty() && (waitVerseIndex + 1 < verses.size())) {
            repeatRange = (int) (verses.get(verseIndex).getTotal() - getPreviousVerseTime(verseIndex));
            waitVerseIndex++;
        }
        int endRange;

        if (option.getAmountType().name().equals(AmountType.AMOUNT_QUARTER_VERSE.name())) {
            endRange = repeatRange / 4;
        } else if (option.getAmountType().name().equals(AmountType.AMOUNT_HALF_VERSE.name())) {
            endRange = repeatRange / 2;
        } else if (option.getAmountType().name().equals(AmountType.AMOUNT_VERSE.name())) {
            endRange = repeatRange;
        } else if (option.getAmountType().name().equals(AmountType.AMOUNT_VERSE_AND_HALF.name())) {
            endRange = repeatRange + (repeatRange / 2);
        } else {
            endRange = repeatRange;
        }

        return endRange;
    }

    // verse checker
    private void startVerseChecker(Context context) {
        // One handler is created lazily and shared by both checkers, so stopChecker can remove
        // whichever Runnable is in checker.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }

        // This only builds the Runnable; startChecker posts it, and each run posts itself again.
        checker = new Runnable() {
            @Override
            public void run() {

                List<Profile> verses = getVerses();

                // This branch runs when surahRepeat holds REPEAT_AYAH, which setRepeatConfig sets.
                // applyRepeat leaves surahRepeat alone, so its REPEAT_AYAH is handled by the else
                // branch, which reads ayahRepeat.
                if (PlayerService.mediaPlayer != null && playConfig != null && verses != null
                        && verseIndex >= 0 && surahRepeat.getAction() == ReplayDecision.ReplayMode.REPEAT_AYAH) {
                    int currentTime = PlayerService.mediaPlayer.getCurrentPosition();
                    long verseEnd = verses.get(verseIndex).getTotal();
                    long verseStart = getPreviousVerseTime(verseIndex);
                    // A position within 50 ms of the verse end counts as the end, because the 100
                    // ms poll may never land exactly on it.
                    // While paused (a wait after the verse) the end is not acted on again.
                    if (currentTime >= verseEnd - 50 && PlayerService.mediaPlayer.isPlaying()) {
                        if (!playConfig.isRepeatEnabled()) {
                            Log.e("initializeVerseChecker", "No repeat config, just move to next verse");
                            playNextVerse(context);
                        } else {
                            Log.e("", "Repeat current verse" + verseRepeatCount);
                            Log.e("", "Repeat current verse" + ayahRepeat.getCount());
                            // Seeks back while the count is below getCount() - 1, or without limit
                            // while isComplete() is true. With a count of 3, the counter goes 0,
                            // 1, so there are two seeks back and three plays in all.
                            if (ayahRepeat.isComplete() || verseRepeatCount < ayahRepeat.getCount() - 1) {
                                Log.e("", "Repeat current verse");
                                verseRepeatCount++;
                                seekTo(context, (int) verseStart);
                            } else {

                                verseRepeatCount = 0;
                                if (playConfig != null) {
                                    if (playConfig.getWaitOption() == null) {
                                        playNextVerse(context);
                                    } else {
                                        // A wait option with id 1 moves on at once, as a missing
                                        // one does; any other id pauses first.
                                        if (playConfig.getWaitOption().getId() == 1) {
                                            playNextVerse(context);
                                        } else {
                                            // The delay must be computed before pausing. The
                                            // delayed task sends a fresh play intent and then
                                            // moves to the next verse.
                                            int delay = calculateRepeatDelay(
                                                    playConfig.getWaitOption());
                                            pausePlayback(context);
                                            Handler handler1 = new Handler(Looper.getMainLooper());
                                            handler1.postDelayed(() -> {
                                                startPlayback(context);
                                                playNextVerse(context);
                                            }, delay);
                                        }
                                    }
                                } else {
                                    playNextVerse(context);
                                }
                            }
                        }
                    }

                } else {
                    // Returning here skips the repost at the end, so polling stops until
                    // startChecker posts again.
                    if (PlayerService.mediaPlayer == null
                            || ayahRepeat.getAction() != ReplayDecision.ReplayMode.REPEAT_AYAH
                            || verses == null || verseIndex < 0)
                        return;

                    int currentTime = PlayerService.mediaPlayer.getCurrentPosition();
                    long verseEnd = verses.get(verseIndex).getTotal();
                    long verseStart = getPreviousVerseTime(verseIndex);
                    if (currentTime >= verseEnd - 50 && PlayerService.mediaPlayer.isPlaying()) {
                        // Unlike the first branch, this compares with getCount() itself. A count
                        // of 3 gives three seeks back and four plays.
                        if (ayahRepeat.isComplete() || verseRepeatCount < ayahRepeat.getCount()) {
                            verseRepeatCount++;
                            seekTo(context, (int) verseStart);
                        } else {
                            verseRepeatCount = 0;
                            if (playConfig != null) {
                                if (playConfig.getWaitOption() == null) {
                                    playNextVerse(context);
                                } else {
                                    if (playConfig.getWaitOption().getId() == 1) {
                                        playNextVerse(context);
                                    } else {
                                        int delay = calculateRepeatDelay(
                                                playConfig.getWaitOption());
                                        pausePlayback(context);
                                        Handler handler1 = new Handler(Looper.getMainLooper());
                                        handler1.postDelayed(() -> {
                                            startPlayback(context);
                                            playNextVerse(context);
                                        }, delay);
                                    }
                                }
                            } else {
                                playNextVerse(context);
                            }
                        }
                    }
                }


                // Each pass reschedules itself, so removeCallbacks in stopChecker is what ends the
                // loop.
                handler.postDelayed(this, 100);
            }
        };
    }

    // Pauses at the end of each verse and resumes after a delay taken from the wait option
    private void startWaitingChecker(Context context) {
        Log.e("initializeVerseWaitingChecker", "initializeVerseWaitingChecker");

        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }

        checker = new Runnable() {
            @Override
            public void run() {

                List<Profile> verses = getVerses();

                // No repost on this return, so the wait loop ends when the player or the verses
                // are missing.
                if (PlayerService.mediaPlayer == null || verses == null)
                    return;


                // Polling continues only inside this block, so a null wait option stops the loop
                // after one pass.
                if (waitVerseIndex >= 0 && playConfig.getWaitOption() != null) {
                    int currentTime = PlayerService.mediaPlayer.getCurrentPosition();
                    long verseEnd = verses.get(waitVerseIndex).getTotal();
                    // There is no isPlaying test here. calculateNextDelay moves waitVerseIndex on,
                    // and that is what moves the target to the next verse end.
                    if (currentTime >= verseEnd - 50) {

                        int delay = calculateNextDelay(playConfig.getWaitOption());
                        pausePlayback(context);
                        Handler handler1 = new Handler(Looper.getMainLooper());
                        // Only playback resumes after the delay; the verse index is not moved,
                        // because the recording simply continues into the next verse.
                        handler1.postDelayed(() -> startPlayback(context), delay);

                    }

                    handler.postDelayed(this, 100);
                }
            }
        };
    }

    private void startPlaybackChecker(Context context, String type) {
        List<Profile> verses = getVerses();
        if (verses != null && !verses.isEmpty()) {
            // With repeat enabled, the start verse comes from the settings. Otherwise repeatAmount
            // is used as the starting verse. Both count verses from 1; the index counts from 0.
            verseIndex = ((playConfig != null && playConfig.isRepeatEnabled()) ? playConfig.getStartVerse() : repeatAmount) - 1;
            verseRepeatCount = 0;
            // startChecker resets the repeat counter and waitVerseIndex, so those assignments must
            // come after it.
            startChecker(context, type);
            // Set after startChecker's reset. Only the "wait" type takes its wait index from the
            // start verse, counted from 0; other types share the verse index.
            waitVerseIndex = (playConfig != null && type.equals("wait")) ? playConfig.getStartVerse() - 1 : verseIndex;
        }
    }

    // ✅ Start or restart the checker
    private void startChecker(Context context, String type) {
        // Stopping first ensures only one checker Runnable is ever queued on the shared handler.
        stopChecker();
        if (type.equals("wait")) {
            startWaitingChecker(context);
        } else {
            startVerseChecker(context);
        }
        handler.post(checker);
    }

    // ✅ Stop the verse checker
    public void stopChecker() {
        Log.e("stopVerseChecker", "stopVerseChecker");
        if (handler != null && checker != null) {
            handler.removeCallbacks(checker);
        }
        verseRepeatCount = 0;
        // This resets waitVerseIndex to 0, not -1; startPlaybackChecker sets it again after this.
        waitVerseIndex = 0;
    }

    /**
     * Returns a request for the same surah, for the next one, or null. Any mode other than
     * REPEAT_SURAH and CONTINUE returns null without advancing. With a surah count of 2, the first
     * end repeats (counter 0 < 1), and the second end resets the counter and advances, giving two
     * plays.
     */
    AudioRequest onSurahComplete(Context context) {
        Log.e("onCompleteRequest", "onCompleteRequest->" + surahRepeat.getAction());
        switch (surahRepeat.getAction()) {
            case REPEAT_SURAH:
                if (surahRepeat.isComplete() || surahRepeatCount < surahRepeat.getCount() - 1) {
                    // Play the same surah again
                    surahRepeatCount++;
                    return buildAudioRequest(context);
                } else {
                    // Done repeating → go to next surah
                    surahRepeatCount = 0;
                }
                break;
            case CONTINUE:
                break;
            default:
                return null;
        }

        playbackListener.refreshSuraList();
        return advanceSurah(context);
    }

    /**
     * Next, previous, play, pause, seek, speed and close all go to PlayerService as intents with a
     * named action.
     */
    public void playNext(Context context) {
        Intent intent = TimeFormatter.buildIntent(context, "music.player.next");
        context.startService(intent);

    }

    public void playPrevious(Context context) {
        Intent intent = TimeFormatter.buildIntent(context, "music.player.previous");
        context.startService(intent);
    }

    /**
     * The request is built from currentSurah and is null if that surah or its address is missing.
     */
    public void startPlayback(Context context) {
        Intent intent = TimeFormatter.buildIntent(context, "music.player.Playing");
        context.startService(intent.putExtra("audioRequest", buildAudioRequest(context)));
        // Resume the timer
        if (playTimer != null) {
            resumeTimer();
        }
        // Resume from the saved verse if needed
        if (pendingResume && resumeState != null) {
            // The saved verse is applied only on the first start after restorePlayback, because
            // scheduleResumeSeek clears the state.
            scheduleResumeSeek(context);
        }

    }

    private AudioRequest pickRandomSurah(Context context) {
        // Picks an index from 0 to size - 1.
        surahIndex = new Random().nextInt(surahs.size());
        currentSurah = surahs.get(surahIndex);
        return buildAudioRequest(context);
    }

    AudioRequest advanceSurah(Context context) {
        // In shuffle mode next and previous both pick at random and never return null.
        if (shuffle) {
            return pickRandomSurah(context);
        } else if (surahIndex + 1 < surahs.size()) {
            currentSurah = surahs.get(++surahIndex);
            return buildAudioRequest(context);
        }
        return null;
    }

    AudioRequest previousSurah(Context context) {
        if (shuffle) {
            return pickRandomSurah(context);
        } else if (surahIndex - 1 >= 0) {
            currentSurah = surahs.get(--surahIndex);
            return buildAudioRequest(context);
        }
        return null;
    }

    public void playNextVerse(Context context) {
        List<Profile> verses = getVerses();
        if (verses == null || verses.isEmpty()) return;
        verseRepeatCount = 0;
        if (verseIndex + 1 < verses.size()) {
            verseIndex++;
            // While audio is playing the seek goes straight to the shared player; otherwise it
            // goes through the service intent.
            if (PlayerService.mediaPlayer != null && PlayerService.mediaPlayer.isPlaying()) {
                PlayerService.mediaPlayer.seekTo((int) getPreviousVerseTime(verseIndex));

            } else {
                seekTo(context, (int) getPreviousVerseTime(verseIndex));
            }


        } else {
            if (playConfig != null && playConfig.isRepeatEnabled()) {
                // At the last verse with repeat on, the surah restarts from the configured start
                // verse through playWithConfig until the count is used up. After that, surahRepeat
                // drops back to CONTINUE so onSurahComplete advances.
                if (surahRepeat.isComplete() || surahRepeatCount < surahRepeat.getCount() - 1) {
                    playWithConfig(context, playConfig);
                    surahRepeatCount++;
                    return;
                } else {
                    surahRepeat = ReplayDecision.continueAction();
                    surahRepeatCount = 0;
                }

            } else {
                surahRepeat = ReplayDecision.continueAction();
            }

            // The next sura's request goes to the service like any other; none left ends playback.
            verseIndex = 0;
            if (onSurahComplete(context) != null) startPlayback(context);
            else closePlayer(context);
        }

    }

    /**
     * The PauseEvent carries pausedPosition, which is the sleep-timer duration; the timer is
     * paused along with playback.
     */
    public void pausePlayback(Context context) {
        Intent intent = TimeFormatter.buildIntent(context, "music.player.Paused");
        context.startService(intent);
        Log.d("Pos", "pauseTrack: "+getPausedPosition());

        EventBus.getDefault().post( new PauseEvent(getPausedPosition()));
        pauseTimer();

    }

    public void selectSurah(Context context, int serial) {
        // Serials count from 1 and the index from 0. Choosing the playing surah again only
        // restarts playback.
        if (surahIndex == serial - 1) {
            startPlayback(context);
            return;
        }
        
        surahIndex = serial - 1;
        
        // An out-of-range serial leaves surahIndex at serial - 1 while currentSurah keeps the old
        // surah, and nothing plays.
        try {
            currentSurah = surahs.get(surahIndex);
            startPlayback(context);
            EventBus.getDefault().postSticky(new SurahSelectedEvent(true));
        } catch (IndexOutOfBoundsException e) {
        }
    }

    public void seekTo(Context context, int seekTime) {
        Intent intent = TimeFormatter.buildIntent(context, "music.player.SEEK");
        intent.putExtra("seekTo", seekTime);
        context.startService(intent);
    }


    /**
     * Acts only when repeat is enabled and the surah count is above 0. A REPEAT_SURAH decision
     * never starts a checker, so the "repeat" type has no effect here.
     */
    public void submitSurahRepeat(Context context, PlaybackSettings settings) {
        if (settings.isRepeatEnabled()) {
            if (settings.getSurahRepeat() != null) {
                if (settings.getSurahRepeat().getCount() > 0) {
                    applyRepeat(context, new ReplayDecision(ReplayDecision.ReplayMode.REPEAT_SURAH, settings.getSurahRepeat().getCount()), "repeat");
                }
            }

        }
    }

    public void startSleepTimer(Context context, int mins) {
        // A missing player does not block the timer; only an existing player that is not playing
        // does.
        if (PlayerService.mediaPlayer != null && !PlayerService.mediaPlayer.isPlaying())
            return;

        if (playTimer != null) {
            playTimer.cancel();
        }

        // The duration is mins * 1000 ms; 5 gives 5000 ms.
        pausedPosition = mins * 1000L;

        playTimer = new CountdownTimer();
        playTimer.setDuration(pausedPosition);
        playTimer.setInterval(1000);
        playTimer.setListener(new CountdownTimer.Listener() {
            @Override
            public void onFinish() {
                Toast.makeText(context, context.getResources().getString(StringRes.sleep_timer_finished), Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new TimerFinishedEvent());
                // When the timer finishes it shows a message, posts the finish event and sends the
                // close intent.
                closePlayer(context);
            }

            @Override
            public void onTick(long timeRemaining) {

                EventBus.getDefault().post(new TimerTickEvent(timeRemaining));

            }
        });

        playTimer.start();
    }

    public void registerPlayerListener(SettingsListener listener) {
        PlayerService.setListener(listener);
    }


    /**
     * Static, so it can close the service without a manager instance.
     */
    public static void closePlayer(Context context) {

        context.startService(TimeFormatter.buildIntent(context, "music.player.close"));
    }

    /**
     * Clears the service's shared player and paused flag, so the next play intent has to build a
     * new player.
     */
    public void releasePlayer() {
        if (PlayerService.mediaPlayer != null) {
            PlayerService.mediaPlayer.release();
            PlayerService.mediaPlayer = null;
            PlayerService.setPaused(false);
        }
    }

    /**
     * Applies the speed to the current player at once and also sends it to the service, which may
     * apply it to later players.
     */
    public void setSpeed(Context context, float value) {
        MediaPlayer mediaPlayer = PlayerService.mediaPlayer;

        if (mediaPlayer != null) {
            PlaybackParams params = mediaPlayer.getPlaybackParams();
            params.setSpeed(value);
            mediaPlayer.setPlaybackParams(params);
        }


        Intent intent = TimeFormatter.buildIntent(context, "music.player.SPEED");
        intent.putExtra("speed", value);
        context.startService(intent);
    }

    /**
     * Stores the settings that the checkers, playNextVerse and resumePlayback read later.
     */
    public void submitAyahRepeat(PlaybackSettings value) {
        playConfig = value;
    }

    public void setRepeatConfig(Context context, ReplayDecision decision, String type, int repeatAmount) {

        // A count of 0 stops polling, but the decision is still stored below.
        if (decision.getCount() == 0) {
            stopChecker();
        }

        // REPEAT_AYAH goes into both fields, so the verse checker takes its first branch with the
        // getCount() - 1 rule.
        if (decision.getAction() == ReplayDecision.ReplayMode.REPEAT_AYAH) {


            surahRepeat = decision;

            ayahRepeat = decision;
            verseRepeatCount = 0;
            this.repeatAmount = repeatAmount;
            startPlaybackChecker(context, type);

        }

        // Surah-level decisions reset the surah counter so the new count starts fresh.
        if (decision.getAction() == ReplayDecision.ReplayMode.REPEAT_SURAH ||
                decision.getAction() == ReplayDecision.ReplayMode.CONTINUE) {
            surahRepeat = decision;
            surahRepeatCount = 0;
        }
    }

    public void playWithConfig(Context context, PlaybackSettings settings) {
        Log.e("playWithConfig", "playWithConfig->" + settings.getWaitOption());

        // The old player is released first so the play intent sent by startPlayback builds a new
        // one for this surah.
        releasePlayer();
        // Found by indexOf, so the settings' surah must equal an entry in the list; -1 does
        // nothing.
        surahIndex = surahs.indexOf(settings.getSurah());
        if (surahIndex != -1) {
            currentSurah = surahs.get(surahIndex);
            startPlayback(context);

            if (settings.getStartVerse() > 0) {
                if (currentSurah.getLines() != null && !currentSurah.getLines().isEmpty()) {

                    int position = 0;
                    for (Profile line : currentSurah.getLines()) {
                        // Finds the verse numbered one below the start verse and takes its end
                        // time, which is where the start verse begins. A start verse of 3 seeks to
                        // the end of verse 2; with no match it stays 0.
                        if (line.getDetail().getNumber() == settings.getStartVerse() - 1) {
                           position = (int) line.getTotal();
                            break;
                        }
                    }
                    // The seek is handed to the service as pending, to be applied once the new
                    // player is ready.
                    PlayerService.setPendingSeek(true, position);
                    Handler handler1 = new Handler(Looper.getMainLooper());
                    // Repeat or wait checking is started 2 s later, after playback has begun.
                    handler1.postDelayed(() -> {
                        applyAyahRepeat(settings, context);
                    }, 2000);
                }
            }

            EventBus.getDefault().postSticky(new SurahSelectedEvent(true));
        }
    }


    /**
     * Unlike setRepeatConfig, REPEAT_AYAH here changes only ayahRepeat and keeps the stored
     * repeatAmount.
     */
    private void applyRepeat(Context context, ReplayDecision decision, String type) {

        if (decision.getAction() == ReplayDecision.ReplayMode.REPEAT_AYAH) {
            ayahRepeat = decision;
            verseRepeatCount = 0;
            startPlaybackChecker(context, type);
        }

        if (decision.getAction() == ReplayDecision.ReplayMode.REPEAT_SURAH ||
                decision.getAction() == ReplayDecision.ReplayMode.CONTINUE) {
            surahRepeat = decision;
            surahRepeatCount = 0;
        }
    }


    public void setPausedPosition(long pausedPosition) {
        this.pausedPosition = pausedPosition;
    }

    /**
     * Records the verse at the current position, rebuilds the player for the same surah, and
     * restarts it unless it was paused. When paused, the saved verse waits for the next
     * startPlayback.
     */
    public void restorePlayback(Context context) {
        int ref = surahIndex;
        boolean isPaused = PlayerService.isPaused();

        if (PlayerService.mediaPlayer != null) {
            // The surah is read through the AppConfig singleton's manager, not this instance's
            // field.
            Order order = AppConfig.getInstance().getPlayerManager().getCurrentSurah();
            resumeState = QuranQueries.INSTANCE
                    .getVerseByTrackAndTime(order.getSerial(), PlayerService.mediaPlayer.getCurrentPosition());
            pendingResume = true;


            PlayerService.mediaPlayer.release();
            PlayerService.mediaPlayer = null;
            surahIndex = ref;
            currentSurah = surahs.get(ref);
            PlayerService.setPaused(false);
            if (!isPaused) {

                startPlayback(context);
            }

        }
    }

    /**
     * Rebuilds playback from the stored settings only when a player exists and was not paused; the
     * paused flag is cleared either way.
     */
    public void resumePlayback(Context context) {
        boolean isPaused = PlayerService.isPaused();

        if (PlayerService.mediaPlayer != null) {
            PlayerService.setPaused(false);
            if (!isPaused) {
                playWithConfig(context, playConfig);
            }
        }
    }

    /**
     * Uses the same lookup as playWithConfig: the previous verse's end time is the start of the
     * saved verse. The state is cleared right away, before the delayed seek runs 2 s later.
     */
    private void scheduleResumeSeek(Context context) {
        int position = 0;
        for (Profile line : currentSurah.getLines()) {
            if (line.getDetail().getNumber() == resumeState.getQuantity() - 1) {
                position = (int) line.getTotal();
                break;
            }
        }

        int finalPosition = position;

        Handler handler = new Handler(Looper.getMainLooper());

        handler.postDelayed(() -> {
            seekAfterDelay(context, finalPosition);
        }, 2000);

        pendingResume = false;
        resumeState = null;
    }

    private void seekAfterDelay(Context context, int pos) {
        seekTo(context, pos);
    }

    private void applyAyahRepeat(PlaybackSettings settings, Context context) {
        if (settings.isRepeatEnabled()) {
            if (settings.getAyahRepeat() != null) {
                if (settings.getAyahRepeat().getCount() > 0) {
                    applyRepeat(context
                            , new ReplayDecision(ReplayDecision.ReplayMode.REPEAT_AYAH, settings.getAyahRepeat().getCount()), "repeat");

                }
            }
        } else if (settings.getWaitOption() != null) {
            if (settings.getWaitOption().getId() != 1) {
                startPlaybackChecker(context, "wait");
            }
        }
    }

    private AudioRequest buildAudioRequest(Context context){
        // Download mode is a string resource compared with "true"; a downloaded track then plays
        // from its local file path.
        Boolean downloadMode = context.getString(StringRes.download_mode)
                .equalsIgnoreCase("true");
        
        boolean localMode = false;
        String localPath = "";
        
        if (downloadMode) {
            AudioDownloadManager.Companion downloadManager = AudioDownloadManager.Companion;
            if (downloadManager.isTrackDownloaded(currentSurah, context)) {
                localMode = true;
                localPath = downloadManager.buildFilePath(currentSurah, context);
            }
        }

        AudioRequest request = null;
        // A missing surah or address makes this return null instead of throwing.
        try {
            request = new AudioRequest(
                    currentSurah.getAddress().getZip(),
                    currentSurah.getAddress().getState(),
                    currentSurah.getAddress().getModified(),
                    currentSurah.getSerial(),
                    downloadMode,
                    currentSurah.getTitle(),
                    localMode,
                    localPath
            );
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return request;
    }

    public void pauseTimer() {
        if (playTimer != null) {
            playTimer.pause();
        }
    }

    public void resumeTimer() {
        if (playTimer != null) {
            playTimer.resume();
        }
    }

    /**
     * Cancelling also resets pausedPosition to 0, so later PauseEvents carry 0 until a new timer
     * starts.
     */
    public void cancelTimer() {
        if (playTimer != null) {
            playTimer.cancel();
            setPausedPosition(0);
            Log.d("PlayerManager", "cancelTimer: Timer cancelled...");
        }
    }

    public long getPausedPosition() {
        return pausedPosition;
    }

    public ReplayDecision getSurahRepeat() {
        return surahRepeat;
    }
}
