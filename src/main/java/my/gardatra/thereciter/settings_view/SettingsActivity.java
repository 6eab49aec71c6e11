/*
 * Builds the settings screen, which reads stored preferences into its widgets and writes user
 * changes back. onCreate inflates the binding, fills the widgets, attaches listeners, then records
 * the package name that openPlayStore later reads. Plain clicks go through onClick, which
 * dispatches on the view id to the language popups, link opening, the Play Store or finishing the
 * screen. Switch toggles write booleans to PreferenceStore. Choosing a different app language
 * stores it and restarts the main activity in a fresh task.
 */
package my.gardatra.thereciter.settings_view;

import res.ViewIds;
import res.MenuRes;
import res.StringRes;

import dialogs.Translation;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import app.settings.PreferenceStore;
import app.ui.AppSettings;
import app.ui.Language;
import app.ui.UiUtils;
import app.ui.binding.SettingsPanelBinding;

import kotlin.Unit;

import java.util.Locale;

import my.gardatra.thereciter.main_view.TheReciterActivity;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String logTag = "SettingsActivity";

    /**
     * Static, so it is shared by every instance and reassigned on each onCreate; openPlayStore
     * builds its market URI from it.
     */
    public static String packageName;
    public static String playStoreUrl;

    private SettingsPanelBinding binding;
    /**
     * Holds the code of the current app language; both onCreate and populateSettings recompute it.
     */
    private String languageCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = SettingsPanelBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Filling the switches before setupClickListeners attaches the checked-change listeners
        // means setChecked here does not fire them, so restoring state does not write the same
        // values back.
        populateSettings();
        setupClickListeners();

        packageName = getPackageName();
        playStoreUrl = "https://play.google.com/store/apps/details?id=" + packageName;

        languageCode = AppSettings.getLanguage(this).getCode();


    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {

        // Each branch compares the clicked view's id against a ViewIds constant; ids that match
        // none are ignored.
        int id = view.getId();

        if (id == ViewIds.appLanguageButton) {
            // Option 1 means the app-language popup and option 2 the translation-language popup;
            // showPopupMenu and onPopupItemSelected both branch on this number.
            showPopupMenu(1);
        } else if (id == ViewIds.translationLanguageButton) {
            showPopupMenu(2);

        } else if (id == ViewIds.backButton) {
            this.finish();
        }
        else if (id == ViewIds.aboutButton) {
            // The true flag makes openLink read the link as a plain string resource rather than
            // searching a string array.
            openLink(StringRes.aboutLink, true);
        } else if (id == ViewIds.rateButton) {
            openPlayStore();
        } else if (id == ViewIds.privacyPolicyButton) {
            openLink(StringRes.privacyPolicyLink, true);
        } else if (id == ViewIds.websiteButton) {
            openUrl(getString(StringRes.websiteUrl));
        } else if (id == ViewIds.contactButton) {
            openUrl(getString(StringRes.contactUrl));
        } else if (id == ViewIds.feedbackButton) {
            openUrl(getString(StringRes.feedbackUrl));
        } else if (id == ViewIds.supportButton) {
            openUrl(getString(StringRes.supportUrl));
        } else if (id == ViewIds.termsButton) {
            openLink(StringRes.termsLink, true);
        }
    }


    private void showPopupMenu(int option) {

        PopupMenu popup;
        // The popup is anchored to a different view for each option, so it appears next to the row
        // that opened it.
        int viewId = option == 1 ? ViewIds.appLanguageAnchor : ViewIds.translationLanguageAnchor;
        popup = new PopupMenu(this, findViewById(viewId));

        // Inflate our menu resource into the PopupMenu's Menu
        popup.getMenuInflater().inflate(MenuRes.languageMenu, popup.getMenu());
        // The same menu resource serves both options; the option captured in the lambda below
        // tells onPopupItemSelected which setting to change.
        popup.setGravity(Gravity.START);
        // The first item is only shown in the app-language menu
        popup.getMenu().getItem(0).setVisible(option == 1);
        // Set a listener so we are notified if a menu item is clicked.
        popup.setOnMenuItemClickListener(item -> onPopupItemSelected(option, item));
        // Finally show the popup (show the menu)
        popup.show();

    }


    /**
     * Returns the part after "|" from the first array entry whose part before "|" equals
     * "alghamidy", ignoring case, or "" if no entry matches. For example, the entry "Alghamidy|x"
     * yields "x". Each entry is expected to contain a "|", because index 1 is read for every entry
     * before the name is checked.
     */
    private String getLinkFromArray(int resArray) {

        String link = "";
        String anotherName;

        for (String s : getResources().getStringArray(resArray)) {
            String[] tempArray = s.split("\\|");
            Log.d(logTag, "getLink: " + tempArray[0] + ", " + tempArray[1]);
            anotherName = tempArray[0];

            if (anotherName.equalsIgnoreCase("alghamidy")) {
                link = tempArray[1];
                break;
            }
        }

        Log.d(logTag, "getLink: " + link);
        return link;
    }


    // ---------------------------------------------------------
    // Event Listener
    // ---------------------------------------------------------

    private void setupClickListeners() {

        binding.languageItem.setOnClickListener(this);
        binding.themeItem.setOnClickListener(this);
        binding.translationItem.setOnClickListener(this);

        binding.notificationItem.setOnClickListener(this);
        binding.icon.setOnClickListener(this);   // the back arrow (id backButton)

        // click listeners throttled to 1200 ms
        UiUtils.setSafeClickListener(binding.shareItem, 1200L, this::shareApp);         // share app
        // The throttle keeps repeated taps within the interval from opening several dialogs or
        // choosers.
        UiUtils.setSafeClickListener(binding.translationDialogItem, 1200L, this::showTranslationDialog);

        binding.sessionTimerItem.setOnClickListener(this);

        binding.aboutText.setOnClickListener(this);
        binding.rateText.setOnClickListener(this);
        binding.privacyPolicyText.setOnClickListener(this);
        binding.websiteText.setOnClickListener(this);
        binding.contactText.setOnClickListener(this);

        // data saver
        binding.switchMobileData.setOnCheckedChangeListener(SettingsActivity::onMobileDataToggled);

        binding.switchKeepScreenOn.setOnCheckedChangeListener(SettingsActivity::onKeepScreenOnToggled);

        // Display translation
        binding.switchShowTranslation.setOnCheckedChangeListener(SettingsActivity::onShowTranslationToggled);
    }

    /**
     * Returning true marks the item as handled; only the Arabic and English items are handled
     * here.
     */
    private boolean onPopupItemSelected(int option, MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == ViewIds.menuArabic) {
            // Nothing is saved or restarted when the chosen language is already active.
            if (AppSettings.getLanguage(this) != Language.ARABIC) {
                // Saves the language and starts the main activity in a cleared task, and only then
                // applies and refreshes the Arabic locale.
                saveLanguageAndRestart(Language.ARABIC);
                AppSettings.applyArabicLocale(this);
                AppSettings.refreshLocale(this);
            }
            return true;
        } else if (itemId == ViewIds.menuEnglish) {
            // From the translation popup, English changes only the stored translation language,
            // not the app locale.
            if (option == 2) {
                PreferenceStore.INSTANCE.putString("translation_language", getString(StringRes.englishTranslation));
            } else {
                if (AppSettings.getLanguage(this) != Language.ENGLISH) {
                    saveLanguageAndRestart(Language.ENGLISH);
                    AppSettings.applyEnglishLocale(this);
                    AppSettings.refreshLocale(this);
                }

            }
            return true;
        }
        return false;
    }

    /**
     * Returns a Kotlin Unit so it fits the no-argument callback taken by setSafeClickListener;
     * null is returned in place of the Unit instance.
     */
    private Unit shareApp() {
        shareAppText();
        return null;
    }

    private Unit showTranslationDialog() {
        Translation.newInstance().show(getSupportFragmentManager(), Translation.TAG);
        return null;
    }

    private static void onMobileDataToggled(CompoundButton compoundButton, boolean b) {
        PreferenceStore.INSTANCE.putBoolean("mobile_data", b);
    }

    private static void onKeepScreenOnToggled(CompoundButton compoundButton, boolean b) {
        PreferenceStore.INSTANCE.putBoolean("keep_screen_on", b);
    }

    private static void onShowTranslationToggled(CompoundButton compoundButton, boolean b) {
        PreferenceStore.INSTANCE.putBoolean("show_translation", b);
    }

    /**
     * A null or empty url raises IllegalArgumentException before any intent is started.
     */
    private void openUrl(String url) {
        Uri uri;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("provided url is empty!");
        } else {
            uri = Uri.parse(url);
        }

        intent.setData(uri);

        startActivity(intent);
    }

    private void openLink(int resId, boolean isRes) {
        // Every call in this class passes true, so the link is read from a string resource; false
        // would search a string array with getLinkFromArray.
        String link = isRes ? getString(resId) : getLinkFromArray(resId);
        Uri uri = Uri.parse(link);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    private void openPlayStore() {
        // Uses the market: scheme, so the link opens only if an installed app can handle it.
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no activity can handle the market URI, a short toast is shown instead of
            // letting the exception escape.
            Toast.makeText(this, getResources().getString(StringRes.playStoreNotFound), Toast.LENGTH_SHORT).show();
        }
    }


    private void populateSettings() {

        // Language
        binding.textLanguage.setText(AppSettings.getLanguage(this).getDisplayName());

        // data saver
        binding.switchMobileData.setChecked(PreferenceStore.INSTANCE.getBoolean("mobile_data"));

        binding.switchKeepScreenOn.setChecked(PreferenceStore.INSTANCE.getBoolean("keep_screen_on"));

        // Display translation
        binding.switchShowTranslation.setChecked(PreferenceStore.INSTANCE.getBoolean("show_translation"));

        // lang code
        languageCode = AppSettings.getLanguage(this).getCode();
        // text gravities
        int gravity = languageCode.equals("ar") ? Gravity.END | Gravity.CENTER_VERTICAL : Gravity.START | Gravity.CENTER_VERTICAL;
        binding.languageTitle.setGravity(gravity);
        binding.translationTitle.setGravity(gravity);
        binding.aboutText.setGravity(gravity);
        binding.rateText.setGravity(gravity);
        binding.privacyPolicyText.setGravity(gravity);

        binding.websiteText.setGravity(gravity);
        binding.contactText.setGravity(gravity);
        // Session Timer
        binding.sessionTimerLayout.setVisibility(View.GONE);
    }


    private void saveLanguageAndRestart(Language language) {
        SharedPreferences prefs = this.getSharedPreferences("language.prefs", Context.MODE_PRIVATE);
        // Stores the enum constant's name, such as "ENGLISH", under "language" in the
        // "language.prefs" file; apply() writes it asynchronously.
        prefs.edit().putString("language", language.name()).apply();

        Intent intent = new Intent(this, TheReciterActivity.class);
        // NEW_TASK together with CLEAR_TASK discards the existing task, this screen included, so
        // the main activity starts afresh under the new language.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }


    private void shareAppText() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The "%s" format passes the share text through unchanged.
        intent.putExtra(Intent.EXTRA_TEXT, String.format(Locale.getDefault(), "%s", getString(StringRes.shareText)));

        startActivity(Intent.createChooser(intent, getString(StringRes.shareChooserTitle)));
    }


}
