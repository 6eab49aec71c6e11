/*
 * Bottom sheet for a sleep timer. Two wheel lists pick minutes and seconds, and start hands the
 * total in seconds to the player manager. The dialog subscribes to pause, tick and finish events
 * on EventBus between onAttach and onDetach, and updates a remaining-time row from them.
 * remainingSeconds is static, so the last known time carries over to the next instance and decides
 * whether the row shows when the sheet opens. The picked time is also saved to preferences as an
 * mm:ss string and shown as the saved value next time.
 */
package reciter.dialogs;

import res.Colors;
import res.StringRes;
import res.Themes;
import res.ViewIds;

import app.settings.PreferenceStore;
import app.ui.binding.MainLayoutBinding2;

import events.PauseEvent;
import events.TimerFinishedEvent;
import events.TimerTickEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import my.gardatra.thereciter.config.AppConfig;
import my.gardatra.thereciter.main_view.TheReciterActivity;
import my.gardatra.thereciter.player.manager.PlayerManager;
import my.gardatra.thereciter.player.manager.PlayerService;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.Locale;

public class TimerDialog extends BottomSheetDialogFragment implements View.OnClickListener {
    /**
     * For a moment holds the milliseconds from a tick event, then whole seconds after the division
     * in onTimerTickAction; stop and finish set it to 0.
     */
    static long remainingSeconds = 0;

    private BottomSheetBehavior behavior;
    private MainLayoutBinding2 binding;
    private Context context;
    private PlayerManager player;
    /**
     * Set from the wheel listeners as decimal strings, starting at "0" to match the initial wheel
     * positions; start parses them and pads them.
     */
    String minutes = "0";
    String seconds = "0";

    /**
     * The second branch decides the row: it shows only when time remains and the player is absent
     * or not playing, with the time as mm:ss; 125 seconds, for example, shows 02:05.
     */
    private void updateTimerView() {
        if (PlayerService.mediaPlayer != null)
            binding.detailRow.setVisibility(PlayerService.mediaPlayer.isPlaying() ? View.VISIBLE : View.GONE);

        if (remainingSeconds > 0 && (PlayerService.mediaPlayer == null || !PlayerService.mediaPlayer.isPlaying())) {
            binding.detailRow.setVisibility(View.VISIBLE);
            binding.infoText.setText(String.format(Locale.getDefault(), " %02d:%02d ", remainingSeconds / 60, remainingSeconds % 60));
        } else {
            binding.detailRow.setVisibility(View.GONE);
        }

        binding.primaryButton.setOnClickListener(this::onCloseClick);
        binding.primaryButton.setOnClickListener(this::onStopClick);
    }

    private void initialize(View view) {
        context = getActivity();
        player = AppConfig.getInstance().getPlayerManager();
        updateTimerView();
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    /**
     * Clears the static count before dismissing, so a later dialog's updateTimerView hides the
     * row.
     */
    private void onStopClick(View v) {
        remainingSeconds = 0;
        player.cancelTimer();
        binding.detailRow.setVisibility(View.GONE);
        dismiss();
    }

    private void onMinutesChanged(int selected) {
        minutes = selected + "";
    }

    private void onSecondsChanged(int selected) {
        seconds = selected + "";
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration is paired with the unregister call in onDetach.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, Themes.bottomSheetStyle);
    }

    /**
     * All five views send their clicks to onClick, which tells them apart by id.
     */
    public void bindClicks() {
        binding.actionButton.setOnClickListener(this);
        binding.titleText.setOnClickListener(this);
        binding.subtitleText.setOnClickListener(this);
        binding.extraText.setOnClickListener(this);
        binding.statusText.setOnClickListener(this);
    }

    /**
     * showPickerButton only swaps the visible layouts and returns without dismissing, and unknown
     * ids also return; start, close or cancel, and stop all end in dismiss.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == ViewIds.showPickerButton) {
            binding.summaryRow.setVisibility(View.VISIBLE);
            binding.footerLayout.setVisibility(View.GONE);
            return;
        }

        if (id == ViewIds.startTimerButton) {
            // For example 2 minutes and 30 seconds give 150; a total of 0 starts and saves
            // nothing, though the dialog still dismisses.
            int totalTime = Integer.parseInt(minutes) * 60 + Integer.parseInt(seconds);
            if (totalTime > 0) {
                Toast.makeText(context, getString(StringRes.timerStarted), Toast.LENGTH_SHORT).show();
                player.startSleepTimer(getContext(), totalTime);
                // Saved through padTwoDigits, so 2 and 5 become 02:05; minutes above 99 keep all
                // three digits.
                PreferenceStore.INSTANCE.putString("countdown_timer", padTwoDigits(minutes) + ":" + padTwoDigits(seconds));
            }
        } else if (id == ViewIds.closeButton || id == ViewIds.cancelButton) {
            getParentFragmentManager().beginTransaction().remove(this).commit();
        } else if (id == ViewIds.stopTimerButton) {
            // Clearing the saved string makes the next dialog fall back to 00:00 when it opens.
            PreferenceStore.INSTANCE.resetString("countdown_timer");
            remainingSeconds = 0;
            player.cancelTimer();
            Toast.makeText(context, getString(StringRes.timerStopped), Toast.LENGTH_SHORT).show();
        } else {
            return;
        }

        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = MainLayoutBinding2.inflate(getLayoutInflater(), container, false);
        behavior = BottomSheetBehavior.from(binding.scrollView);
        initialize(binding.getRoot());
        bindClicks();
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        ArrayList<String> data1 = new ArrayList<>();
        ArrayList<String> data2 = new ArrayList<>();

        binding.leftLoopView.setCenterTextColor(getResources().getColor(Colors.pickerCenterText));
        binding.rightLoopView.setCenterTextColor(getResources().getColor(Colors.pickerCenterText));

        String savedTimer = PreferenceStore.INSTANCE.getString("countdown_timer", "00:00");
        // An empty saved string falls back to 00:00, the same as a missing one.
        binding.valueText.setText(savedTimer.isEmpty() ? "00:00" : savedTimer);

        // Minutes run from 0 to 200 and seconds from 0 to 60, both inclusive; a label's position
        // equals the number it shows, and only 1 takes the singular unit.
        for (int i = 0; i <= 200; i++)
            data1.add(i + " " + getResources().getString(i == 1 ? StringRes.minute : StringRes.minutes));

        for (int i = 0; i <= 60; i++)
            data2.add(i + " " + getResources().getString(i == 1 ? StringRes.second : StringRes.seconds));

        binding.leftLoopView.setListener(this::onMinutesChanged);
        binding.rightLoopView.setListener(this::onSecondsChanged);

        binding.leftLoopView.setItems(data1);
        binding.rightLoopView.setItems(data2);

        binding.leftLoopView.setInitPosition(0);
        binding.rightLoopView.setInitPosition(0);

        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Collapsing closes the sheet; the peek height is set to 0 before the dismiss.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    behavior.setPeekHeight(0);
                    dismiss();
                }
            }
        });

        return binding.getRoot();
    }

    /**
     * Works on the decimal string: values below 10 get a leading 0, so 7 becomes 07; the input
     * must parse as an int.
     */
    public String padTwoDigits(String input) {
        return Integer.parseInt(input) < 10 ? "0" + input : input;
    }

    @Subscribe
    public void onPlayerPauseAction(PauseEvent event) {
        // Shows the event's position in milliseconds as mm:ss; for example 65000 ms shows 01:05.
        long paused = event.getPosition() / 1000;
        binding.infoText.setText(String.format(Locale.getDefault(), " %02d:%02d ", paused / 60, paused % 60));
    }

    @Subscribe
    public void onTimerStopAction(TimerFinishedEvent event) {
        binding.detailRow.setVisibility(View.GONE);
        remainingSeconds = 0;
        TheReciterActivity.getInstance().stopTimer();
    }

    @Subscribe
    public void onTimerTickAction(TimerTickEvent event) {
        binding.detailRow.setVisibility(View.VISIBLE);
        remainingSeconds = event.getRemaining();

        Log.d("TimeRemaining", "onTimerTickAction: " + remainingSeconds);

        if (remainingSeconds > 0) {
            remainingSeconds /= 1000;
            int mins = (int) remainingSeconds / 60;
            int secs = (int) remainingSeconds % 60;

            binding.infoText.setText(String.format(Locale.getDefault(), " %02d:%02d ", mins, secs));
            Log.d("TimeRemaining", "onTimerTickAction: " + mins + ":" + secs);
            Log.d("TimeRemaining", "onTimerTickAction: " + remainingSeconds);
        }
    }
}
