/*
 * Immutable pairing of a replay mode with a repeat count; continueAction builds count 0, and
 * repeatAyah and repeatSurah keep the given count.
 */
package my.gardatra.thereciter.main_view;

public class ReplayDecision {

    public enum ReplayMode {
        CONTINUE,
        REPEAT_SURAH,
        REPEAT_AYAH
    }

    private final ReplayMode action;
    private final int count;


    public static ReplayDecision continueAction() {
        return new ReplayDecision(ReplayMode.CONTINUE, 0);
    }

    public static ReplayDecision repeatAyah(int times) {
        return new ReplayDecision(ReplayMode.REPEAT_AYAH, times);
    }

    public static ReplayDecision repeatSurah(int times) {
        return new ReplayDecision(ReplayMode.REPEAT_SURAH, times);
    }

    public int getCount() {
        return count;
    }

    public ReplayMode getAction(){
        return action;
    }



    /**
     * True when count is 0, as for continueAction(); negative counts are not complete.
     */
    public boolean isComplete() {
        return count == 0;
    }

    public ReplayDecision(ReplayMode action, int count) {
        this.action = action;
        this.count = count;
    }
}
