/*
 * Lets the user choose a range of verses of the surah now in the player and share it as a rendered
 * JPEG, as plain text, or as text with its marks stripped. newInstance puts the surah name and the
 * starting verse in the fragment's arguments. onCreateView reads them, loads the surah's verses,
 * sets the two pickers and then wires the listeners. The share button runs shareSelected, which
 * builds one string from the chosen verses, the surah name, optional translations and a footer,
 * then sends it by the checked radio option to renderTextToBitmap and saveImage, or to shareText.
 */
package reciter.dialogs;

import res.Colors;
import res.StringRes;
import res.Themes;

import app.model.Invoice;
import app.model.Order;
import app.settings.PreferenceStore;
import app.ui.AppSettings;
import app.ui.binding.OptionsPanelBinding;

import my.gardatra.thereciter.config.AppConfig;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.Normalizer;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ShareDialog extends BottomSheetDialogFragment {
    public static final String TAG = "s";
    /**
     * Bundle keys that newInstance writes and that setupViews and shareSelected read back from the
     * arguments.
     */
    private static String verseIndexKey = "verse.index.key";
    private static String surahNameKey = "surah.name.key";
    /**
     * Taken from the current order's address and passed to the repository to load that surah's
     * verses.
     */
    long surahId;
    private boolean shareTranslation;
    /**
     * The current surah's verses in order; shareSelected indexes this list by verse number minus
     * one.
     */
    private List verses;
    private OptionsPanelBinding binding;

    private void bindListeners() {
        binding.labelView.setOnClickListener(this::onShareClick);
        binding.titleView.setOnClickListener(this::onDismissClick);
        binding.choiceGroup.setOnCheckedChangeListener(ShareDialog::onFormatChanged);
        binding.enableSwitch.setOnCheckedChangeListener(this::onShareTranslationChanged);
        binding.confirmButton.setOnClickListener(this::onCloseClick);
    }

    /**
     * Expects a current surah in the player manager and arguments set by newInstance. The start
     * picker runs from 1 to totalVerses - 1, and the end picker from the start value to
     * totalVerses.
     */
    private void setupViews() {
        shareTranslation = PreferenceStore.INSTANCE.getBoolean("share_translation");

        binding.enableSwitch.setChecked(shareTranslation);

        Order currentOrder = AppConfig.getInstance().getPlayerManager().getCurrentSurah();
        surahId = currentOrder.getAddress().getModified();
        verses = AppConfig.getInstance().getReciterRepo().getVersesOfSura(surahId);
        int totalVerses = (int) currentOrder.getAddress().getSize();

        int startIndex = getArguments().getInt(verseIndexKey);

        binding.hourPicker.setMinValue(1);
        binding.hourPicker.setMaxValue(totalVerses - 1);
        binding.hourPicker.setValue(startIndex);
        binding.hourPicker.setOnValueChangedListener(this::onStartVerseChanged);

        binding.minutePicker.setMinValue(binding.hourPicker.getValue());
        binding.minutePicker.setMaxValue(totalVerses);
    }

    private void onShareClick(View v) {
        shareSelected();
    }

    private void onDismissClick(View v) {
        dismiss();
    }

    /**
     * Does nothing because the format is read from the radio buttons only when sharing.
     */
    private static void onFormatChanged(RadioGroup group, int checkedId) {
    }

    /**
     * Keeps the field and the saved preference in step, so the switch reopens in the same state
     * next time.
     */
    private void onShareTranslationChanged(CompoundButton buttonView, boolean isChecked) {
        shareTranslation = isChecked;
        PreferenceStore.INSTANCE.putBoolean("share_translation", isChecked);
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    private void onStartVerseChanged(NumberPicker picker, int oldVal, int newVal) {
        // The end picker's minimum follows the start, up or down; a value below it moves up to it.
        binding.minutePicker.setMinValue(newVal);
    }

    public static ShareDialog newInstance(String surahName, int startingVerse) {
        ShareDialog dialog = new ShareDialog();
        Bundle args = new Bundle();
        args.putString(surahNameKey, surahName);
        args.putInt(verseIndexKey, startingVerse);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * On Android 10 and above the JPEG goes through MediaStore into Pictures. Older versions write
     * the file directly into the public Pictures directory and share it as a content URI of the
     * app's FileProvider. An IOException is only logged.
     */
    private void saveImage(Bitmap bitmap) {
        try {

            // The name is the prefix string plus Date.toString of the current time, so it contains
            // spaces and colons.
            String fileName = getString(StringRes.shareImagePrefix) + Calendar.getInstance().getTime() + ".jpg";
            OutputStream out;
            Uri imageUri;
            // For Android 10+ (Q)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "examplereciter".toUpperCase());

                ContentResolver resolver = requireContext().getContentResolver();
                imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                out = resolver.openOutputStream(imageUri);

            } else {
                // For Android 9 and below
                String imagesDir = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES).toString() + File.separator + "examplereciter".toUpperCase();
                // mkdirs returns false when the folder already exists, and its result goes
                // unchecked; a folder that really is missing surfaces as an IOException when the
                // stream opens, and that exception is caught below.
                new File(imagesDir).mkdirs();

                File file = new File(imagesDir, fileName);
                // The authority is the package name plus .fileprovider and must match the provider
                // the app declares, or getUriForFile throws IllegalArgumentException.
                imageUri = FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".fileprovider", file);
                out = new FileOutputStream(file);
            }

            Log.d(TAG, "SaveImage: URI: " + imageUri);

            // Quality 100 is the top JPEG setting; the bitmap is recycled right after, so the
            // caller must not draw it again.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            bitmap.recycle();

            out.close();
            // The share starts only after the stream is closed, so the receiving app gets the
            // whole file.
            shareImageUri(imageUri);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends straight to the system with no chooser, granting the receiving app read access to the
     * URI.
     */
    private void shareImageUri(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("image/jpeg");
        startActivity(intent);
    }

    /**
     * With shouldReadable set, NFKD splits letters from their combining marks, the \p{M} pass
     * removes those marks, and any single ASCII digit with a space on each side becomes a period
     * and a space; for example "a 5 b" turns into "a. b".
     */
    private void shareText(String text, boolean shouldReadable) {
        if (shouldReadable) {
            text = Normalizer.normalize(text, Normalizer.Form.NFKD);
            text = text.replaceAll("\\p{M}", "");
            text = text.replaceAll(" \\p{Digit} ", ". ");
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(intent, getString(StringRes.shareChooserTitle)));
    }

    /**
     * The width is twice the screen width, and text wraps at that width minus padding on both
     * sides. The height is the greater of half the screen height and the text height, plus one
     * padding. On a 1080 by 2400 screen at density 3 with 36 dp padding: padding is 108 px, the
     * wrap width is 2160 - 216 = 1944 px, and a 900 px text block gives a height of max(1200, 900)
     * + 108 = 1308 px.
     */
    public Bitmap renderTextToBitmap(String text, int padding_dp) {
        int imageWidth = requireContext().getResources().getDisplayMetrics().widthPixels * 2;
        int imageHeight = requireContext().getResources().getDisplayMetrics().heightPixels;
        float density = requireContext().getResources().getDisplayMetrics().density;
        int paddingPx = (int) (padding_dp * density);

        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setFilterBitmap(true);
        textPaint.setColor(Color.BLACK);
        // The size is 18 dp scaled by density alone, so the user's font scale setting does not
        // change it.
        textPaint.setTextSize(18 * density);
        Typeface tf = Typeface.createFromAsset(requireContext().getAssets(), "fonts/UthmanicHafs1Ver09.otf");
        textPaint.setTypeface(tf);

        Layout.Alignment textAlignment = Layout.Alignment.ALIGN_NORMAL;

        StaticLayout.Builder sl = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, imageWidth - paddingPx * 2)
                .setAlignment(textAlignment)
                .setLineSpacing(0.0f, 1.25f)
                .setIncludePad(false);
        StaticLayout textLayout = sl.build();

        int requiredHeight = Math.max(imageHeight / 2, textLayout.getHeight()) + paddingPx;
        Bitmap bitmap = Bitmap.createBitmap(imageWidth, requiredHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int backgroundColor = ResourcesCompat.getColor(getResources(), Colors.shareImageBackground, null);
        canvas.drawColor(backgroundColor);

        // Translating by the padding offsets the text from the top-left corner; restore undoes the
        // translation on the canvas.
        canvas.save();
        canvas.translate(paddingPx, paddingPx);
        textLayout.draw(canvas);
        canvas.restore();
        return bitmap;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, Themes.bottomSheetStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are set before the listeners are attached, so setting the switch and the picker
        // values here fires none of those listeners.
        binding = OptionsPanelBinding.inflate(getLayoutInflater(), container, false);
        setupViews();
        bindListeners();
        return binding.getRoot();
    }

    /**
     * Each verse adds its label, two spaces and its locale-formatted number between two U+202E
     * characters. Translations, one per line, follow the surah name only when the switch is on,
     * and the footer comes last.
     */
    public void shareSelected() {
        // Picker values are verse numbers from 1, and verse n sits at list index n - 1. For
        // example, start 2 and end 4 take subList(1, 4), which is three verses.
        List validRange = new ArrayList(verses.subList(binding.hourPicker.getValue() - 1, binding.minutePicker.getValue()));
        NumberFormat formatter = NumberFormat.getInstance(AppSettings.getLocale(requireContext()));

        String grace = getString(StringRes.shareFooter);
        String suraTitle = getArguments().getString(surahNameKey);
        String result = "";
        String translation = "";

        for (int i = 0; i < validRange.size(); i++) {
            String data = formatter.format(((Invoice) validRange.get(i)).getQuantity());
            result = result.concat(((Invoice) validRange.get(i)).getLabel() + "  \u202e" + data + "\u202e ");
            translation = translation.concat(((Invoice) validRange.get(i)).getTranslation() + "\n");
        }
        result = result.concat("\n \n" + suraTitle);
        if (shareTranslation) result = result.concat("\n\n" + translation);
        result = result.concat("\n\n" + grace + "\n");

        // secondOption renders an image, thirdOption shares the text as it is and firstOption
        // shares it with marks removed; with none checked a toast asks for a format and the dialog
        // stays open.
        if (binding.secondOption.isChecked()) {
            Bitmap bitmap = renderTextToBitmap(result, 36);
            saveImage(bitmap);
        } else if (binding.thirdOption.isChecked()) {
            shareText(result, false);
        } else if (binding.firstOption.isChecked()) {
            shareText(result, true);
        } else {
            Toast.makeText(requireActivity(), getString(StringRes.chooseShareFormat), Toast.LENGTH_SHORT).show();
            return;
        }

        dismiss();
    }
}
