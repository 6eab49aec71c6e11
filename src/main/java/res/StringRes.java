/*
 * Copies R.string ids into constants so messages, labels, links and settings keys are named here
 * instead of through R. Each value is a resource id, so the text must be fetched with getString,
 * which also gives the translated variant for the current locale. The private constructor keeps
 * the class from being instantiated.
 */
package res;

import app.R;

/** String resources: the values of {@code R.string} under the names the code uses. */
public final class StringRes {
    public static final int aboutLink = R.string.aboutLink;
    public static final int assetFile = R.string.assetFile;
    public static final int chooseShareFormat = R.string.chooseShareFormat;
    public static final int close = R.string.close;
    public static final int contactUrl = R.string.contactUrl;
    public static final int databaseName = R.string.databaseName;
    public static final int download_mode = R.string.download_mode;
    public static final int endPageRequired = R.string.endPageRequired;
    public static final int endSuraRequired = R.string.endSuraRequired;
    public static final int endVerseRequired = R.string.endVerseRequired;
    public static final int englishTranslation = R.string.englishTranslation;
    public static final int feedbackUrl = R.string.feedbackUrl;
    public static final int groupingHalfVerse = R.string.groupingHalfVerse;
    public static final int groupingQuarterVerse = R.string.groupingQuarterVerse;
    public static final int groupingVerse = R.string.groupingVerse;
    public static final int groupingVerseAndHalf = R.string.groupingVerseAndHalf;
    public static final int groupingWithout = R.string.groupingWithout;
    public static final int homeTitle = R.string.homeTitle;
    public static final int invalidVerseRange = R.string.invalidVerseRange;
    public static final int maxRepeat = R.string.maxRepeat;
    public static final int minute = R.string.minute;
    public static final int minutes = R.string.minutes;
    public static final int next = R.string.next;
    /**
     * DownloadJobTest looks for this text anywhere on screen after the download button is tapped
     * with no network.
     */
    public static final int noInternet = R.string.noInternet;
    public static final int noRepeat = R.string.noRepeat;
    public static final int noRepeatLabel = R.string.noRepeatLabel;
    public static final int notification_channel_name = R.string.notification_channel_name;
    public static final int onlineMode = R.string.onlineMode;
    public static final int pageOutOfRange = R.string.pageOutOfRange;
    public static final int pause = R.string.pause;
    public static final int play = R.string.play;
    public static final int playStoreNotFound = R.string.playStoreNotFound;
    public static final int previous = R.string.previous;
    public static final int privacyPolicyLink = R.string.privacyPolicyLink;
    public static final int reciterSelectionEnabled = R.string.reciterSelectionEnabled;
    public static final int repeatCountSuffix = R.string.repeatCountSuffix;
    public static final int second = R.string.second;
    public static final int seconds = R.string.seconds;
    public static final int shareChooserTitle = R.string.shareChooserTitle;
    public static final int shareFooter = R.string.shareFooter;
    public static final int shareImagePrefix = R.string.shareImagePrefix;
    public static final int shareText = R.string.shareText;
    public static final int sleep_timer_finished = R.string.sleep_timer_finished;
    public static final int startPageRequired = R.string.startPageRequired;
    public static final int startSuraRequired = R.string.startSuraRequired;
    public static final int startVerseRequired = R.string.startVerseRequired;
    public static final int supportUrl = R.string.supportUrl;
    public static final int termsLink = R.string.termsLink;
    public static final int timerStarted = R.string.timerStarted;
    public static final int timerStopped = R.string.timerStopped;
    public static final int timesSuffix = R.string.timesSuffix;
    public static final int title_prefix = R.string.title_prefix;
    public static final int trackUnavailable = R.string.trackUnavailable;
    /**
     * SettingsSheetTest expects this text in the toast shown when the typed verse lies beyond the
     * sura's last one.
     */
    public static final int verseOutOfRange = R.string.verseOutOfRange;
    public static final int websiteUrl = R.string.websiteUrl;

    private StringRes() {}
}
