/*
 * A bottom sheet that collects playback settings for a recitation player and hands them back as
 * one PlaybackSettings value. The user picks a reciter, a start and end range either by sura and
 * verse or by page and verse, two repeat amounts, a grouping option and a speed. Choices land in
 * the sheet's private fields as they are made, while the text fields and captions mirror them.
 * Submitting validates the fields for the current mode and then calls onSettingDone. The callbacks
 * and initial settings sit in the companion object, so newInstance must run before the sheet is
 * shown.
 */
package app.callback

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListPopupWindow
import android.widget.Toast
import app.adapter.BookmarkListAdapter
import app.adapter.ChapterListAdapter
import app.adapter.NumberListAdapter
import app.adapter.SelectionListAdapter
import app.mode.PlaybackMode
import app.model.Address
import app.model.Document
import app.model.Invoice
import app.model.Order
import app.option.AmountType
import app.option.GroupingOption
import app.option.ListKind
import app.option.NumberOption
import app.playback.PlaybackSpeed
import app.settings.PreferenceStore
import app.quran.data.QuranQueries
import res.StringRes
import res.ViewIds
import app.settings.PlaybackSettings
import app.settings.SettingsListener
import app.sheet.SheetIds
import app.ui.AppSettings
import app.ui.Language
import app.ui.binding.SettingsFormBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.slider.Slider
import kotlin.math.abs
import my.gardatra.thereciter.config.AppConfig
import my.gardatra.thereciter.main_view.SuraListPresenter
import my.gardatra.thereciter.player.manager.PlayerCallback
import my.gardatra.thereciter.player.manager.PlayerManager
import my.gardatra.thereciter.player.manager.PlayerService

/**
 * The fields below are the working copy of the settings. Listeners and pickers write them as the
 * user edits, and submitSettings and the row8 play handler read them back into a PlaybackSettings.
 */
class SettingsSheet : BottomSheetDialogFragment() {

    private lateinit var binding: SettingsFormBinding

    /**
     * Replaced each time the reciter picker opens. The selection callback dismisses it through
     * this reference.
     */
    private lateinit var reciterDialog: ReciterSheet

    /**
     * Replaced each time a sura picker opens. The picked chapter goes to showSura.
     */
    private lateinit var chooseSuraDialog: SuraSheet

    /**
     * Created in setupView. Every lookup of suras, ayahs and pages goes through it, and each
     * lookup is skipped while it is null.
     */
    private var dataSource: SuraListPresenter? = null

    /**
     * Set in setupView when the stored reciter key resolves, and later by the reciter picker or
     * applySettings. Its oid is the id used for sura lookups. Reading it before any of these have
     * set it throws.
     */
    private lateinit var selectedReciter: Document

    /**
     * In verse mode these are set by showSura. In page mode submitSettings and
     * refreshSelectedVerses resolve them from startPage and endPage.
     */
    private var startSura: Order? = null
    private var endSura: Order? = null

    /**
     * The chosen verse numbers, written by setVerseIndex, loadPage, showSura and the edit-field
     * listeners.
     */
    private var startVerse: Int = 1
    private var endVerse: Int = 1

    private var playbackSpeed: PlaybackSpeed = PlaybackSpeed.SPEED_1X
    private var mode: PlaybackMode = PlaybackMode.BY_VERSE

    /**
     * Page numbers for page mode. Zero means no page has been loaded, and the page-verse pickers
     * refuse to open until it is above zero.
     */
    private var startPage: Int = 0
    private var endPage: Int = 0

    /**
     * Becomes true only when a repeat amount is picked, and is passed on unchanged in the
     * submitted settings.
     */
    private var selectionChanged: Boolean = false

    /**
     * Amounts chosen in the two repeat pickers. A null amount is shown with the no-repeat label.
     */
    private var startAmount: NumberOption? = null
    private var endAmount: NumberOption? = null
    private var groupingChoice: GroupingOption? = null

    /**
     * Kept so the grouping popup's adapter stays referenced after showGroupingPicker returns.
     */
    private var groupingAdapter: SelectionListAdapter? = null

    /**
     * Filled only by the row8 handler when a player is running. The verse found from the playback
     * position becomes the new startVerse.
     */
    private var currentVerse: Invoice? = null
    private var currentChapter: Order? = null

    /**
     * Obtained from AppConfig in setupView with a callback that adds nothing. Only the row8
     * handler uses it to start playback directly.
     */
    private var playerManager: PlayerManager? = null

    /**
     * Addresses of the first and last ayah on the loaded pages, or of the ayah picked in the page
     * picker. applyNumber passes them on in page mode so verse captions can be looked up by sura.
     */
    private var startPageVerse: Address? = null
    private var endPageVerse: Address? = null

    /**
     * setupView runs before setupListeners. The initial field writes and radio changes made while
     * loading settings therefore happen before any listener is attached, and do not loop back into
     * the handlers.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SettingsFormBinding.inflate(layoutInflater)
        setupView()
        setupListeners()
        return binding.root
    }

    /**
     * Copies a saved PlaybackSettings into the fields and the form. updateModeUi runs first, so
     * the field and caption texts written after it are the ones left on screen.
     */
    private fun applySettings(settings: PlaybackSettings) {

        mode = settings.mode
        endAmount = settings.endAmount
        startAmount = settings.startAmount
        playbackSpeed = settings.playbackSpeed

        selectedReciter = settings.selectedReciter
        startSura = settings.startSura
        endSura = settings.endSura
        startVerse = settings.startVerse
        endVerse = settings.endVerse
        startPage = settings.startPage
        endPage = settings.endPage

        updateModeUi()
        showSpeedText(settings.playbackSpeed.value)

        // Captions show the text of the start and end verses. A missing sura falls back to id 1,
        // and if the lookup returns null the caption keeps its old text.
        dataSource?.getAyahProgress(
            settings.startVerse.toLong(),
            settings.startSura?.address?.modified ?: 1
        )?.let {
            binding.caption6.text = formatVerseText(it)
        }

        dataSource?.getAyahProgress(
            settings.endVerse.toLong(),
            settings.endSura?.address?.modified ?: 1
        )?.let {
            binding.caption3.text = formatVerseText(it)
        }

        // Verse mode fills the sura names and verse numbers. Page mode fills the sura captions,
        // page numbers and page-verse numbers, and the page-verse numbers are read from the fields
        // after updateModeUi's loadPage call has set them.
        when (settings.mode) {
            PlaybackMode.BY_VERSE -> {
                binding.amountField.text = settings.startSura?.address?.zip
                binding.phoneField.text = settings.endSura?.address?.zip
                binding.edStartSuraVersesNumber.setText(settings.startVerse.toString())
                binding.edEndSuraVersesNumber.setText(settings.endVerse.toString())
            }

            PlaybackMode.BY_PAGE -> {
                binding.caption5.text = settings.startSura?.address?.zip.toString()
                binding.caption2.text = settings.endSura?.address?.zip.toString()

                binding.noteField.setText(settings.startPage.toString())
                binding.nameField.setText(settings.endPage.toString())
                binding.edStartPageVerseNumber.setText(startVerse.toString())
                binding.edEndPageVerseNumber.setText(endVerse.toString())
            }
        }
        // A positive amount shows as the number followed by the repeat suffix, and null shows the
        // no-repeat label. An amount of 0 matches neither case, so the text is left as it was.
        settings.startAmount?.let {
            if (it.value > 0)
                binding.discountField.text = " ${it.value}  ${getString(StringRes.repeatCountSuffix)}"
        } ?: run {
            binding.discountField.text = getString(StringRes.noRepeatLabel)
        }

        settings.endAmount?.let {
            if (it.value > 0)
                binding.quantityField.text = " ${it.value}  ${getString(StringRes.repeatCountSuffix)}"
        } ?: run {
            binding.quantityField.text = getString(StringRes.noRepeatLabel)
        }

        // Only the label is shown here. A null grouping leaves the caption as it is.
        settings.groupingChoice?.let {
            binding.caption7.text = it.label
        }
    }

    /**
     * Used when no initial settings exist: sura 1 for the selected reciter, covering all its
     * verses. For example, a sura whose address size is 7 gives startVerse 1 and endVerse 7. A
     * missing sura leaves endVerse at 1, and selectedReciter must already be set.
     */
    private fun applyDefaultSelection() {

        startSura = dataSource?.getSuraById(1L, selectedReciter.oid.toString())
        startPage = 1
        startVerse = 1
        endVerse = (startSura?.address?.size ?: 1).toInt()

        updateModeUi()
    }

    /**
     * Opens a popup of the amount options under row7, with the current start amount marked.
     * Picking one stores it, shows its label, flags selectionChanged and closes the popup.
     */
    private fun showStartAmountPicker() {
        val popup = ListPopupWindow(requireContext())
        popup.anchorView = binding.row7

        popup.setAdapter(BookmarkListAdapter(
            requireActivity(),
            buildAmountOptions(),
            startAmount
        ) { selected ->
            selectionChanged = true
            startAmount = selected
            binding.discountField.text = selected.label
            popup.dismiss()
        })

        popup.show()
    }


    /**
     * Mirrors showStartAmountPicker for the end amount, anchored under row13.
     */
    private fun showEndAmountPicker() {
        val popup = ListPopupWindow(requireContext())
        popup.anchorView = binding.row13

        popup.setAdapter(BookmarkListAdapter(
            requireActivity(),
            buildAmountOptions(),
            endAmount
        ) { selected ->
            selectionChanged = true
            endAmount = selected
            binding.quantityField.text = selected.label
            popup.dismiss()
        })

        popup.show()
    }


    /**
     * Opens the reciter sheet preselected with the stored reciter key. On a pick it updates the
     * labels and the field, forwards the reciter to onReciterChoose, and re-fetches the chosen
     * suras so they carry the new reciter's id. It then closes the sheet.
     */
    private fun showReciterPicker() {
        val key = PreferenceStore.INSTANCE.getString(PREF_SELECTED_RECITER_KEY, "")
        reciterDialog = ReciterSheet.factory.create(key) { reciter ->
            updateReciterName(reciter)

            selectedReciter = reciter
            onReciterChoose.invoke(reciter)

            refreshSelectedVerses()

            reciterDialog.dismiss()
        }
        reciterDialog.show(requireActivity().supportFragmentManager, TAG)
    }


    /**
     * Order matters: the presenter and reciter must exist before applyDefaultSelection or
     * applySettings look up suras. The speed caption first shows the stored preference and is
     * overwritten if the initial settings carry their own speed.
     */
    private fun setupView() {
        dataSource = SuraListPresenter()
        val key = PreferenceStore.INSTANCE.getString(PREF_SELECTED_RECITER_KEY, "")
        dataSource?.getReciter(key)?.let {
            selectedReciter = it
            updateReciterName(it)
        }

        showSpeedText(PreferenceStore.INSTANCE.getSpeed(PREF_PLAYER_SPEED_KEY))

        if (initialSettings == null) {
            applyDefaultSelection()
        } else {
            applySettings(initialSettings!!)
        }

        setupSpeedSlider()
        playerManager = AppConfig.getInstance().getPlayerManager(EmptyCallback())
    }


    /**
     * Checks the four page-mode fields in order: start page, start verse, end page, end verse. The
     * first empty one gets an inline error and a toast. When all four are filled, submitSettings
     * runs and the method returns before the toast.
     */
    private fun validatePageInput() {
        binding.noteField.error = null
        binding.edStartPageVerseNumber.error = null
        binding.nameField.error = null
        binding.edEndPageVerseNumber.error = null

        val errorMessageId: Int = when {
            binding.noteField.text.isNullOrEmpty() -> {
                binding.noteField.error = getString(StringRes.startPageRequired)
                StringRes.startPageRequired
            }

            else -> {
                // The page numbers are parsed here as each check passes. The verse numbers are not
                // read from the fields; their values come from the listeners that already stored
                // startVerse and endVerse.
                startPage = binding.noteField.text.toString().toInt()
                when {
                    binding.edStartPageVerseNumber.text.isNullOrEmpty() -> {
                        binding.edStartPageVerseNumber.error = getString(StringRes.startVerseRequired)
                        StringRes.startVerseRequired
                    }

                    binding.nameField.text.isNullOrEmpty() -> {
                        binding.nameField.error = getString(StringRes.endPageRequired)
                        StringRes.endPageRequired
                    }

                    else -> {
                        endPage = binding.nameField.text.toString().toInt()
                        when {
                            binding.edEndPageVerseNumber.text.isNullOrEmpty() -> {
                                binding.edEndPageVerseNumber.error = getString(StringRes.endVerseRequired)
                                StringRes.endVerseRequired
                            }

                            else -> {
                                submitSettings()
                                return
                            }
                        }
                    }
                }
            }
        }

        // Reached only on a failed check. errorMessageId names the string for the first empty
        // field.
        Toast.makeText(context, getString(errorMessageId), Toast.LENGTH_SHORT).show()
    }

    /**
     * True when pageNo appears among the values of availablePages. In applyNumber's page path
     * these come from getSectionStarts; for example, pageNo 3 passes against [1, 3, 5] and fails
     * against [1, 2].
     */
    private fun isPageInSura(pageNo: Int, availablePages: IntArray): Boolean {
        return availablePages.contains(pageNo)
    }

    /**
     * Clears old errors, then requires both suras and both verse fields, in that order, before
     * submitting. Only the presence of verse text is checked here; range checks happen when a
     * number is entered.
     */
    private fun validateVerseInput() {
        binding.amountField.error = null
        binding.phoneField.error = null
        binding.edStartSuraVersesNumber.error = null
        binding.edEndSuraVersesNumber.error = null
        Log.e(TAG, "byVerseDataValidation-> ${startSura?.address?.zip}")


        // The first failing condition wins. For example, with no start sura chosen, only the
        // start-sura error is shown, even if the end sura is also missing.
        val errorMessageId: Int = when {

            startSura == null -> {
                binding.amountField.error = getString(StringRes.startSuraRequired)
                StringRes.startSuraRequired
            }

            endSura == null -> {
                binding.phoneField.error = getString(StringRes.endSuraRequired)
                StringRes.endSuraRequired
            }

            binding.edStartSuraVersesNumber.text.isNullOrEmpty() -> {
                binding.edStartSuraVersesNumber.error = getString(StringRes.startVerseRequired)
                StringRes.startVerseRequired
            }

            binding.edEndSuraVersesNumber.text.isNullOrEmpty() -> {
                binding.edEndSuraVersesNumber.error = getString(StringRes.endVerseRequired)
                StringRes.endVerseRequired
            }

            else -> {
                submitSettings()
                return
            }
        }

        Toast.makeText(context, getString(errorMessageId), Toast.LENGTH_SHORT).show()
    }


    /**
     * The listener is told first. In page mode the start and end suras are then resolved from the
     * page numbers, so the settings carry suras that match the pages. The sheet is not dismissed
     * here.
     */
    private fun submitSettings() {

        settingsListener?.onSettingsChanged()

        if (mode == PlaybackMode.BY_PAGE) {
            startSura = dataSource?.getSuraByIndex(startPage, selectedReciter.oid.toString())
            endSura = dataSource?.getSuraByIndex(endPage, selectedReciter.oid.toString())
        }

        val settings = PlaybackSettings(
            mode = mode,
            selectionChanged = selectionChanged,
            startAmount = startAmount,
            endAmount = endAmount,
            groupingChoice = groupingChoice,
            playbackSpeed = playbackSpeed,
            selectedReciter = selectedReciter,
            startSura = startSura,
            endSura = endSura,
            startVerse = startVerse,
            endVerse = endVerse,
            startPage = startPage,
            endPage = endPage
        )

        // onSettingDone is a companion lateinit set by newInstance, so this throws if the sheet
        // was created without it.
        onSettingDone.invoke(settings)

    }


    /**
     * Applies a typed verse number for one end of the range. In verse mode it must not exceed the
     * chapter's size, which defaults to 1 when the chapter is null. For example, with size 7,
     * entering 9 shows a toast and changes nothing, while entering 5 stores it and refreshes the
     * caption.
     */
    private fun applyNumber(number: Int, chapter: Order?, which: Int) {
        when (mode) {
            PlaybackMode.BY_VERSE -> {
                val total = chapter?.address?.size?.toInt() ?: 1
                if (number > total) {

                    Toast.makeText(
                        context,
                        getString(StringRes.verseOutOfRange),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    setVerseIndex(number, which)
                    updateVersesText(chapter?.address, number.toLong(), which)
                }
            }

            // In page mode the chapter argument is not used. The number is checked against the
            // start or end page with that page's stored ayah address.
            PlaybackMode.BY_PAGE -> {
                when (which) {
                    WHICH_START -> applyPageNumber(startPage, number, startPageVerse, WHICH_START)
                    WHICH_END -> applyPageNumber(endPage, number, endPageVerse, WHICH_END)
                }
            }
        }
    }

    /**
     * Built fresh on each call, so a picker's list holds its own option objects. The current
     * amount is passed to the adapter separately for marking.
     */
    private fun buildAmountOptions(): ArrayList<NumberOption> {
        return ArrayList<NumberOption>().apply {
            add(NumberOption(0, 0))
            add(NumberOption(1, 1))
            add(NumberOption(2, 2))
            add(NumberOption(3, 3))
            add(NumberOption(4, 4))
            add(NumberOption(5, 5))
            add(NumberOption(6, 10))
            add(NumberOption(7, 100))
        }
    }

    /**
     * True when both ends use the same sura id and the end verse is before the start. For example,
     * with startVerse 10 in one sura, an end of 5 is rejected and an end of 10 is accepted. When
     * both suras are null their ids also compare equal.
     */
    private fun isInvalidVerseRange(verseNo: Int): Boolean =
        startSura?.address?.modified == endSura?.address?.modified && verseNo < startVerse


    /**
     * Page-mode equivalent: the end verse may not precede the start verse when both ends are on
     * the same page.
     */
    private fun isInvalidPageRange(verseNo: Int): Boolean =
        startPage == endPage && verseNo < startVerse


    /**
     * In verse mode this lists the chapter's verses as 1..size. A chapter of size 7 gives 1 to 7,
     * and a null chapter gives an empty list. A pick writes the field, stores the verse number,
     * updates the caption and closes the popup.
     */
    private fun showNumberPicker(
        anchor: LinearLayout,
        editable: EditText,
        chapter: Order?,
        which: Int
    ) {
        when (mode) {

            PlaybackMode.BY_VERSE -> {
                val vs = chapter?.address?.size?.toInt() ?: 0
                val verseNumbers = IntArray(vs) { it + 1 }

                val popup = ListPopupWindow(requireContext())
                popup.anchorView = anchor
                popup.setAdapter(NumberListAdapter(
                    requireActivity(),
                    verseNumbers,
                    ListKind.VERSE
                ) { number ->
                    editable.setText(number.toString())
                    setVerseIndex(number, which)
                    updateVersesText(chapter?.address, number.toLong(), which)
                    popup.dismiss()
                })
                popup.show()
            }

            PlaybackMode.BY_PAGE -> {
                showPagePicker(anchor, editable, which)
            }
        }
    }

    /**
     * Lists the ayahs that the presenter returns for the start or end page. A pick stores its
     * number, shows its sura name, fills the field and closes the popup before the caption is
     * updated. If the lookup returns null, no popup appears.
     */
    private fun showPagePicker(anchor: LinearLayout, editable: EditText, which: Int) {
        val page = if (which == WHICH_START) startPage else endPage
        dataSource?.getAyahsForSura(page)?.let { mushafAyahs ->
            val popup = ListPopupWindow(requireContext())
            popup.anchorView = anchor
            popup.setAdapter(ChapterListAdapter(
                requireActivity(),
                mushafAyahs
            ) { selectedAyah ->
                Log.e(TAG, "response-> ${selectedAyah.shipping?.zip} ${selectedAyah.quantity}")
                val verseNo = selectedAyah.quantity.toString()
                setVerseIndex(selectedAyah.quantity, which)
                setPageVerseText(selectedAyah.shipping, which)
                editable.setText(verseNo)
                popup.dismiss()
                updateVersesText(selectedAyah.shipping, selectedAyah.quantity.toLong(), which)
            })
            popup.show()
        }
    }


    /**
     * Reads the memo of each line's detail and returns the second one with a leading space, so
     * chapter.lines must hold at least two entries.
     */
    private fun formatChapterName(chapter: Order): String {
        val names = chapter.lines.map { it.detail?.memo }
        return " ${names[1]}"
    }

    /**
     * A null memo appears as the text "null", since it is placed in a string template.
     */
    private fun formatVerseText(verse: Invoice): String {
        return "${verse.memo}"
    }

    /**
     * The value is set before the listener is attached, so this initial assignment does not go
     * through onSliderChanged or write the preference. Later changes are passed to the companion
     * handler, which snaps them to an enum speed.
     */
    private fun setupSpeedSlider() {
        binding.volumeSlider.value = playbackSpeed.value
        binding.volumeSlider.addOnChangeListener { slider, value, fromUser ->
            onSliderChanged(this, slider, value, fromUser)
        }
        // The bubble label shows the raw slider value followed by "x", for example "1.5x".
        binding.volumeSlider.setLabelFormatter { value ->
            "${value}x"
        }
    }

    /**
     * Five options with ids 1 to 5, each pairing a localized label with an AmountType. They are
     * rebuilt on each call, so labels follow the current resources.
     */
    private fun buildGroupingOptions(): ArrayList<GroupingOption> {
        return ArrayList<GroupingOption>().apply {
            add(
                GroupingOption(
                    1,
                    getString(StringRes.groupingWithout),
                    AmountType.WITHOUT
                )
            )
            add(
                GroupingOption(
                    2,
                    getString(StringRes.groupingQuarterVerse),
                    AmountType.AMOUNT_QUARTER_VERSE
                )
            )
            add(
                GroupingOption(
                    3,
                    getString(StringRes.groupingHalfVerse),
                    AmountType.AMOUNT_HALF_VERSE,
                )
            )
            add(
                GroupingOption(
                    4,
                    getString(StringRes.groupingVerse),
                    AmountType.AMOUNT_VERSE
                )
            )
            add(
                GroupingOption(
                    5,
                    getString(StringRes.groupingVerseAndHalf),
                    AmountType.AMOUNT_VERSE_AND_HALF
                )
            )
        }
    }


    /**
     * Hides the soft keyboard for this fragment's view. It is called after an entry is accepted
     * from the keyboard.
     */
    private fun hideKeyboard() {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    /**
     * Opens the sura picker with selectedChapter preselected. The chosen chapter goes to showSura
     * with the same WHICH_START or WHICH_END tag.
     */
    private fun showSuraDialog(
        position: Int,
        selectedChapter: Long
    ) {
        chooseSuraDialog = SuraSheet.factory.create(selectedChapter) { chapter ->
            showSura(position, chapter)
        }
        chooseSuraDialog.show(requireActivity().supportFragmentManager, TAG)
    }


    /**
     * In page mode this only refreshes the verse caption when the number appears among the page's
     * section starts; otherwise it shows a toast. It does not store the verse; the calling
     * listeners store startVerse or endVerse themselves.
     */
    private fun applyPageNumber(selectedPage: Int, number: Int, verse: Address?, which: Int) {
        // If no presenter is set, the list falls back to a single value of 1.
        val pages = dataSource?.getSectionStarts(selectedPage) ?: intArrayOf(1)

        if (isPageInSura(pageNo = number, availablePages = pages)) {
            updateVersesText(verse, number.toLong(), which)
        } else {
            Toast.makeText(
                context,
                getString(StringRes.verseOutOfRange),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Switches the radio buttons and rows to match mode, then reloads the current start selection.
     * Verse mode reapplies the start sura through showSura, which resets both ends to that whole
     * sura. Page mode reloads startPage through loadPage, which also resets the end to the same
     * page.
     */
    private fun updateModeUi() {
        when (mode) {

            PlaybackMode.BY_VERSE -> {
                binding.femaleRadio.isChecked = true
                binding.maleRadio.isChecked = false

                binding.row10.visibility = View.VISIBLE
                binding.row4.visibility = View.VISIBLE

                binding.row9.visibility = View.GONE
                binding.row3.visibility = View.GONE

                startSura?.let { showSura(WHICH_START, it) }
            }

            PlaybackMode.BY_PAGE -> {
                binding.femaleRadio.isChecked = false
                binding.maleRadio.isChecked = true

                binding.row9.visibility = View.VISIBLE
                binding.row3.visibility = View.VISIBLE

                binding.row10.visibility = View.GONE
                binding.row4.visibility = View.GONE

                loadPage(startPage, WHICH_START)
            }
        }
    }


    /**
     * Wires every control. Entry fields follow one pattern: gaining focus clears the text, and
     * leaving the field blank keeps the stored value untouched. Pressing done on a blank field
     * writes the stored value back. Non-blank input is parsed after trimming and applied.
     */
    private fun setupListeners() {
        binding.plusButton.setOnClickListener {
            dismiss()
        }

        // Radio changes only set mode and redraw. Values already chosen for the other mode stay in
        // the fields.
        binding.genderGroup.setOnCheckedChangeListener { _, checkedId ->

            when (checkedId) {
                ViewIds.radioByVerse -> {
                    mode = PlaybackMode.BY_VERSE
                    updateModeUi()
                }

                ViewIds.radioByPage -> {
                    mode = PlaybackMode.BY_PAGE
                    updateModeUi()
                }
            }
        }
        // The reciter row is clickable only when this string resource reads "true", ignoring case.
        // labelOne or labelTwo is shown to match, and both carry the same name.
        if (getString(StringRes.reciterSelectionEnabled).equals("true", ignoreCase = true)) {
            binding.row2.setOnClickListener { showReciterPicker() }
            binding.labelTwo.visibility = View.GONE
            binding.labelOne.visibility = View.VISIBLE
        } else {
            binding.labelTwo.visibility = View.VISIBLE
            binding.labelOne.visibility = View.GONE
        }
        binding.amountField.setOnClickListener {
            showSuraDialog(
                position = WHICH_START,
                selectedChapter = startSura?.address?.modified ?: 1
            )
        }

        binding.phoneField.setOnClickListener {
            showSuraDialog(
                position = WHICH_END,
                selectedChapter = endSura?.address?.modified ?: 1
            )
        }

        // caption4 and row1 both submit through onSubmit's mode-specific validation.
        binding.caption4.setOnClickListener { onSubmit() }

        binding.row1.setOnClickListener { onSubmit() }

        binding.quantityField.setOnClickListener { showEndAmountPicker() }
        binding.caption7.setOnClickListener { showGroupingPicker() }

        binding.discountField.setOnClickListener { showStartAmountPicker() }

        binding.editButton.setOnClickListener {
            if (startSura != null) {
                showNumberPicker(binding.llStartVerseNumberByVerses, binding.edStartSuraVersesNumber, startSura, WHICH_START)
            } else {
                Toast.makeText(
                    context,
                    getString(StringRes.startSuraRequired),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        // Start verse in verse mode. Unlike the end field, there is no check against the other
        // end; only the sura's size is enforced, by applyNumber.
        binding.edStartSuraVersesNumber.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (v.text.isNullOrEmpty()) {
                    v.text = startVerse.toString()
                } else {
                    applyNumber(v.text.toString().trim().toInt(), startSura, WHICH_START)
                }
                hideKeyboard()
            }
            true
        }

        // Focus gain empties the field so typing starts fresh. On focus loss a blank field is
        // ignored and a number is applied as on done.
        binding.edStartSuraVersesNumber.setOnFocusChangeListener { v, hasFocus ->

            if (hasFocus) {
                if (binding.edStartSuraVersesNumber.text.isNotEmpty()) {
                    binding.edStartSuraVersesNumber.text.clear()
                }
            }
            if (!hasFocus) {
                val editable = v as? EditText ?: return@setOnFocusChangeListener
                if (editable.text.isNullOrEmpty()) return@setOnFocusChangeListener
                applyNumber(editable.text.toString().trim().toInt(), startSura, WHICH_START)
            }
        }

        binding.minusButton.setOnClickListener {
            if (endSura != null) {
                showNumberPicker(binding.llEndVerseNumberByVerses, binding.edEndSuraVersesNumber, endSura, WHICH_END)
            } else {
                Toast.makeText(
                    context,
                    getString(StringRes.endSuraRequired),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        binding.edEndSuraVersesNumber.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (v.text.isNullOrEmpty()) {
                    v.text = endVerse.toString()
                } else {

                    // The end verse is first checked against the start. A reversed range within
                    // one sura puts the stored endVerse back and shows a toast; otherwise
                    // applyNumber enforces the sura's size.
                    if (isInvalidVerseRange(binding.edEndSuraVersesNumber.text.toString().trim().toInt())) {
                        v.text = endVerse.toString()
                        Toast.makeText(
                            requireContext(),
                            getString(StringRes.invalidVerseRange),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        applyNumber(binding.edEndSuraVersesNumber.text.toString().trim().toInt(), endSura, WHICH_END)
                    }
                }
                hideKeyboard()
            }
            true
        }
        binding.edEndSuraVersesNumber.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                if (binding.edEndSuraVersesNumber.text.isNotEmpty()) {
                    binding.edEndSuraVersesNumber.text.clear()
                }
            }
            if (!hasFocus) {
                val editable = v as? EditText ?: return@setOnFocusChangeListener
                if (editable.text.isNullOrEmpty()) return@setOnFocusChangeListener


                if (isInvalidVerseRange(binding.edEndSuraVersesNumber.text.toString().trim().toInt())) {
                    editable.setText(endVerse.toString())
                    Toast.makeText(
                        requireContext(),
                        getString(StringRes.invalidVerseRange),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    applyNumber(editable.text.toString().trim().toInt(), endSura, WHICH_END)
                }
            }
        }


        // Page-verse pickers need a loaded page. startPage stays 0 until loadPage succeeds for the
        // start side.
        binding.copyButton.setOnClickListener {
            if (startPage > 0) {
                showNumberPicker(binding.llStartVerseNumberByPage, binding.edStartPageVerseNumber, null, WHICH_START)
            } else {
                Toast.makeText(
                    context,
                    getString(StringRes.startPageRequired),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }


        // startVerse is stored from the field before applyNumber runs its page check, which only
        // affects the caption.
        binding.edStartPageVerseNumber.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (v.text.isNullOrEmpty()) {
                    v.text = startVerse.toString()
                } else {
                    // The text is trimmed before parsing, which also copes with the leading space
                    // that loadPage writes into the end page-verse field.
                    startVerse = binding.edStartPageVerseNumber.text.toString().trim().toInt()
                    applyNumber(binding.edStartPageVerseNumber.text.toString().trim().toInt(), null, WHICH_START)
                }
                hideKeyboard()
            }
            true
        }

        binding.edStartPageVerseNumber.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                if (binding.edStartPageVerseNumber.text.isNotEmpty()) {
                    binding.edStartPageVerseNumber.text.clear()
                }
            }
            if (!hasFocus) {
                val editable = v as? EditText ?: return@setOnFocusChangeListener
                if (editable.text.isNullOrEmpty()) return@setOnFocusChangeListener
                startVerse = editable.text.toString().trim().toInt()
                applyNumber(binding.edStartPageVerseNumber.text.toString().trim().toInt(), null, WHICH_START)
            }
        }

        binding.deleteButton.setOnClickListener {
            if (endPage > 0) {
                showNumberPicker(binding.llEndVerseNumberByPage, binding.edEndPageVerseNumber, null, WHICH_END)
            } else {
                Toast.makeText(
                    context,
                    getString(StringRes.endPageRequired),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        // End page verse: a reversed range on a single page restores the stored endVerse.
        // Otherwise the number is stored and applied.
        binding.edEndPageVerseNumber.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (v.text.isNullOrEmpty()) {
                    v.text = endVerse.toString()
                } else {
                    if (isInvalidPageRange(binding.edEndPageVerseNumber.text.toString().trim().toInt())) {
                        v.text = endVerse.toString()
                        Toast.makeText(
                            requireContext(),
                            getString(StringRes.invalidVerseRange),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {

                        endVerse = binding.edEndPageVerseNumber.text.toString().trim().toInt()
                        applyNumber(binding.edEndPageVerseNumber.text.toString().trim().toInt(), null, WHICH_END)
                    }
                }
                hideKeyboard()
            }
            true
        }

        binding.edEndPageVerseNumber.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                if (binding.edEndPageVerseNumber.text.isNotEmpty()) {
                    binding.edEndPageVerseNumber.text.clear()
                }
            }
            if (!hasFocus) {
                val editable = v as? EditText ?: return@setOnFocusChangeListener
                if (editable.text.isNullOrEmpty()) return@setOnFocusChangeListener


                if (isInvalidPageRange(editable.text.toString().trim().toInt())) {
                    editable.setText(endVerse.toString())
                    Toast.makeText(
                        requireContext(),
                        getString(StringRes.invalidVerseRange),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    endVerse = editable.text.toString().trim().toInt()
                    applyNumber(editable.text.toString().trim().toInt(), null, WHICH_END)
                }
            }
        }

        // Page-number fields go through loadPage, which rejects pages above 604 and fills the
        // dependent captions and verse fields. A blank field on done restores the stored page.
        binding.noteField.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (v.text.isNullOrEmpty()) {
                    v.text = startPage.toString()
                } else {
                    loadPage(binding.noteField.text.toString().toInt(), WHICH_START)
                    hideKeyboard()
                }
            }
            true
        }
        // Same focus pattern as the verse fields: cleared on focus, reloaded on leaving if not
        // blank.
        binding.noteField.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                if (binding.noteField.text.isNotEmpty()) {
                    binding.noteField.text.clear()
                }
            }
            if (!hasFocus) {
                val editable = v as? EditText ?: return@setOnFocusChangeListener
                if (editable.text.isNullOrEmpty()) return@setOnFocusChangeListener
                loadPage(binding.noteField.text.toString().toInt(), WHICH_START)
                hideKeyboard()
            }
        }
        binding.nameField.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (v.text.isNullOrEmpty()) {
                    v.text = endPage.toString()
                } else {
                    loadPage(binding.nameField.text.toString().toInt(), WHICH_END)
                    hideKeyboard()
                }
            }
            true
        }

        binding.nameField.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                if (binding.nameField.text.isNotEmpty()) {
                    binding.nameField.text.clear()
                }
            }
            if (!hasFocus) {
                val editable = v as? EditText ?: return@setOnFocusChangeListener
                if (editable.text.isNullOrEmpty()) return@setOnFocusChangeListener
                loadPage(binding.nameField.text.toString().toInt(), WHICH_END)
                hideKeyboard()
            }
        }

        // When a player is already playing, the range is restarted from the verse that is sounding
        // now and sent straight to the player manager, then the sheet closes. Otherwise this acts
        // like the submit buttons.
        binding.row8.setOnClickListener {
            val player = PlayerService.mediaPlayer

            if (player != null && player.isPlaying) {

                val config = AppConfig.getInstance()
                currentChapter = config.player.currentSurah

                if (currentChapter != null) {
                    // The current verse is looked up from the current surah's serial and the
                    // player position. If nothing is found, startVerse keeps its value; with no
                    // current surah, startVerse is set to 0.
                    currentVerse = QuranQueries.INSTANCE.getVerseByTrackAndTime(
                        currentChapter!!.serial,
                        player.currentPosition.toLong()
                    )
                    startVerse = currentVerse?.quantity ?: startVerse
                } else {
                    startVerse = 0
                }

                // Built the same way as in submitSettings, but without resolving page-mode suras
                // and without calling the listener or onSettingDone.
                val config2 = app.settings.PlaybackSettings(
                    mode = mode,
                    selectionChanged = selectionChanged,
                    startAmount = startAmount,
                    endAmount = endAmount,
                    groupingChoice = groupingChoice,
                    playbackSpeed = playbackSpeed,
                    selectedReciter = selectedReciter,
                    startSura = startSura,
                    endSura = endSura,
                    startVerse = startVerse,
                    endVerse = endVerse,
                    startPage = startPage,
                    endPage = endPage
                )
                // The ayah repeat is submitted before playback starts, and the surah repeat after
                // it.
                playerManager?.submitAyahRepeat(config2)
                playerManager?.playWithConfig(requireContext(), config2)
                playerManager?.submitSurahRepeat(requireContext(), config2)
                dismiss()

            } else {
                onSubmit()
            }
        }

    }

    /**
     * Stores the speed, shows it and saves it to preferences. Called only from the slider handler.
     */
    private fun setSpeed(selected: PlaybackSpeed) {
        playbackSpeed = selected
        showSpeedText(selected.value)
        saveSpeed(selected)
    }

    private fun showSpeedText(speed: Float) {
        binding.caption1.text = "${speed}x"
    }

    private fun saveSpeed(selected: PlaybackSpeed) {
        PreferenceStore.INSTANCE.putFloat(PREF_PLAYER_SPEED_KEY, selected.value)
    }

    /**
     * Re-fetches the chosen suras after the reciter changes, so their data matches the new
     * reciter's id. Verse mode keeps the same sura ids and leaves null suras null. Page mode
     * resolves both from the page numbers.
     */
    private fun refreshSelectedVerses() {

        if (mode == PlaybackMode.BY_VERSE) {
            startSura?.let {
                startSura = dataSource?.getSuraById(
                    it.address?.modified ?: 1, selectedReciter.oid.toString()
                )
            }
            endSura?.let {
                endSura = dataSource?.getSuraById(
                    it.address?.modified ?: 1, selectedReciter.oid.toString()
                )
            }
            return
        }

        startSura = dataSource?.getSuraByIndex(startPage, selectedReciter.oid.toString())
        endSura = dataSource?.getSuraByIndex(endPage, selectedReciter.oid.toString())
    }


    /**
     * Loads one page into the start or end side. Pages above 604 show a toast and put the stored
     * page number back into the field. Otherwise the page's ayahs give the first and last verse
     * texts, and sura names in Arabic or the other display form.
     */
    private fun loadPage(page: Int, whichPage: Int) {

        if (page>604) {
            Toast.makeText(
                context,
                getString(StringRes.pageOutOfRange),
                Toast.LENGTH_SHORT
            ).show()
            when (whichPage) {
                WHICH_START -> {
                    binding.noteField.setText(startPage.toString())
                }

                WHICH_END -> {
                    binding.nameField.setText(endPage.toString())
                }
            }
        } else {
            // The first and last entries are read directly, so the presenter's list for the page
            // is expected to hold at least one ayah.
            val mushafAyahsForPage = dataSource?.getDownloadedSuras(page)
            val pageFrom = mushafAyahsForPage?.map { it.memo }
            val firstVerse = "${pageFrom?.get(0)}"
            val lastVerse = "${pageFrom?.get(pageFrom.size - 1)} "

            val isArabic =
                AppSettings.getInstance(requireContext()).language.equals(Language.ARABIC.code, ignoreCase = true)


            // Arabic shows the address's zip text; any other language shows its state text.
            val firstSura = if (isArabic) {
                "${mushafAyahsForPage?.get(0)?.shipping?.zip}"
            } else {
                "${mushafAyahsForPage?.get(0)?.shipping?.state}"
            }
            val lastSura = if (isArabic) {
                "${mushafAyahsForPage?.get(mushafAyahsForPage.size - 1)?.shipping?.zip}"
            } else {
                "${mushafAyahsForPage?.get(mushafAyahsForPage.size - 1)?.shipping?.state}"
            }
            when (whichPage) {

                // Loading a start page also sets the end to that same page, covering its first
                // through last ayah. For example, loading page 5 whose ayahs run 10 to 17 sets
                // startVerse 10, endVerse 17 and endPage 5.
                WHICH_START -> {
                    startPage = page
                    binding.noteField.setText(page.toString())
                    binding.caption5.text = firstSura
                    binding.caption2.text = lastSura
                    binding.caption6.text = firstVerse
                    binding.caption3.text = lastVerse

                    if (mushafAyahsForPage != null) {
                        val firstAyaInPage = mushafAyahsForPage.get(0).quantity
                        val lastAyaInPage = mushafAyahsForPage.get(mushafAyahsForPage.size-1).quantity

                        binding.edStartPageVerseNumber.setText(firstAyaInPage.toString())
                        binding.edEndPageVerseNumber.setText(lastAyaInPage.toString())

                        startVerse = firstAyaInPage
                        endVerse = lastAyaInPage

                        // Both page fields now show the same page, and the stored ayah addresses
                        // let later verse edits look up captions by sura.
                        binding.nameField.setText(page.toString())

                        endPage = page

                        startPageVerse = mushafAyahsForPage.get(0).shipping
                        endPageVerse = mushafAyahsForPage.get(mushafAyahsForPage.size -1).shipping



                    }
                }


                // For the end side, the end verse moves to the page's first ayah only when the end
                // page is after the start page. The captions always show the page's first sura and
                // verse.
                WHICH_END -> {
                    endPage = page

                    if (startPage < page) {
                        mushafAyahsForPage?.let {
                            // The field gets a leading space; the listeners trim it before
                            // parsing.
                            binding.edEndPageVerseNumber.setText(" ${it.get(0).quantity}")
                            endVerse = it.get(0).quantity
                        }
                    }
                    binding.caption2.text = firstSura
                    binding.caption3.text = firstVerse
                }

            }
        }
    }

    /**
     * Shows a chosen chapter on the start or end side in verse mode, naming it in Arabic or the
     * other display form.
     */
    private fun showSura(which: Int, chapter: Order) {

        val isArabic = AppSettings.getInstance(requireContext()).language.equals(Language.ARABIC.code, ignoreCase = true)

        val sura: String = if (isArabic) {
            chapter.address?.zip.toString()
        } else {
            chapter.address?.state.toString()
        }
        val verse = formatChapterName(chapter)

        when (which) {
            // Choosing a start sura also makes it the end sura, with the range set to its whole
            // length. For example, a sura of size 7 gives fields 1 and 7, startVerse 1 and
            // endVerse 7, and the end caption shows verse 7's text. A chapter without an address
            // leaves the verses and end sura unchanged.
            WHICH_START -> {
                binding.amountField.text = sura
                binding.phoneField.text = sura
                binding.caption6.text = verse
                startSura = chapter

                chapter.address?.let {
                    binding.edStartSuraVersesNumber.setText("1")
                    binding.edEndSuraVersesNumber.setText(it.size.toString())


                    startVerse = 1
                    endVerse = it.size.toInt()


                    dataSource?.getAyahProgress(it.size, it.modified ?: 1)?.let { first ->
                        binding.caption3.text = formatVerseText(first)
                    }

                    endSura = chapter
                }
            }

            // Choosing an end sura sets its end field to the sura's size when it is the same sura
            // as the start, and to 1 otherwise. endVerse itself is not changed here.
            WHICH_END -> {
                binding.phoneField.text = sura
                binding.caption3.text = verse
                endSura = chapter

                chapter.address?.let { v ->
                    if (v.modified == startSura?.address?.modified) {
                        binding.edEndSuraVersesNumber.setText(v.size.toString())
                    } else {
                        binding.edEndSuraVersesNumber.setText("1")
                    }
                }
            }
        }

    }

    /**
     * Looks up one verse's text and shows it in the start or end caption. If every lookup fails,
     * the caption is cleared to an empty string.
     */
    private fun updateVersesText(verse: Address?, number: Long, which: Int) {
        var text = ""
        when (mode) {

            PlaybackMode.BY_VERSE -> {
                dataSource?.getAyahProgress(number, verse?.modified ?: 1)?.let { info ->
                    text = formatVerseText(info)
                }
            }

            PlaybackMode.BY_PAGE -> {
                Log.e(TAG, "getVersesText-> $startPage ,  $number")
                // In page mode a known ayah address lets the verse be found by sura. Without one,
                // the verse is looked up by page and number instead.
                if (which == WHICH_START) {
                    verse?.let {
                        dataSource?.getAyahProgress(number, it.modified ?: 1)?.let { info ->
                            text = formatVerseText(info)
                        }
                    }
                        ?: run {

                            dataSource?.getAyahRange(startPage, number)?.let { firstVerse ->
                                text = formatVerseText(firstVerse)
                            }

                        }
                } else {

                    // On the end side the number is stored as endVerse before the caption lookup.
                    endVerse = number.toInt()
                    verse?.let {
                        dataSource?.getAyahProgress(number, it.modified ?: 1)?.let { info ->
                            text = formatVerseText(info)
                        }
                    }
                        ?: run {

                            dataSource?.getAyahRange(endPage, number)
                                ?.let { firstVerse ->
                                    text = formatVerseText(firstVerse)
                                }

                        }

                }
            }

        }

        when (which) {
            WHICH_START -> binding.caption6.text = text
            WHICH_END -> binding.caption3.text = text
        }
    }

    /**
     * Shows the sura name of an ayah picked in the page picker and remembers its address for later
     * caption lookups on that side.
     */
    private fun setPageVerseText(verse: Address?, which: Int) {


        val isArabic = AppSettings.getInstance(requireContext()).language.equals(Language.ARABIC.code, ignoreCase = true)

        val sura: String = if (isArabic) {
            verse?.zip.toString()
        } else {
            verse?.state.toString()
        }

        when (which) {
            WHICH_START -> {
                binding.caption5.text = sura
                startPageVerse = verse
            }

            WHICH_END -> {
                binding.caption2.text = sura
                endPageVerse = verse
            }
        }
    }

    /**
     * The first tag holds the Arabic name and the second the other one, so reciter.tags needs at
     * least two entries. Both labels get the name, and setupListeners decides which one is
     * visible.
     */
    private fun updateReciterName(reciter: Document) {
        val isArabic = AppSettings.getInstance(requireContext()).language.equals(Language.ARABIC.code, ignoreCase = true)
        val name = if (isArabic) {
            reciter.tags[0]?.caption.toString()
        } else {
            reciter.tags[1]?.caption.toString()
        }
        binding.labelOne.text = name
        binding.labelTwo.text = name
    }

    /**
     * Tags other than WHICH_START and WHICH_END change nothing.
     */
    private fun setVerseIndex(number: Int, which: Int) {

        when (which) {
            WHICH_START -> {
                startVerse = number
            }
            WHICH_END -> {
                endVerse = number
            }
        }
    }

    /**
     * Validation, and submission when it passes, follow the current mode.
     */
    private fun onSubmit() {
        // fails early when no reciter has been chosen yet
        selectedReciter
        when (mode) {
            PlaybackMode.BY_VERSE -> validateVerseInput()

            PlaybackMode.BY_PAGE -> validatePageInput()
        }
    }

    /**
     * Returns the enum speed closest to the slider value. On a tie, minByOrNull keeps the earlier
     * constant. SPEED_1X is used only if the enum has no values.
     */
    private fun findNearestSpeed(value: Float): PlaybackSpeed {
        return PlaybackSpeed.values().minByOrNull { abs(it.value - value) }
            ?: PlaybackSpeed.SPEED_1X
    }

    /**
     * Lists the grouping options under row14 with the current choice marked. Unlike the amount
     * pickers, a pick here does not set selectionChanged.
     */
    private fun showGroupingPicker() {
        val popup = ListPopupWindow(requireContext())
        popup.anchorView = binding.row14

        groupingAdapter = SelectionListAdapter(
            requireActivity(),
            buildGroupingOptions(),
            groupingChoice
        ) { selected ->
            groupingChoice = selected
            binding.caption7.text = selected.label
            popup.dismiss()
        }
        popup.setAdapter(groupingAdapter)

        popup.show()
    }

    /**
     * Opens the sheet fully expanded and stops it from being swiped away. It returns early if the
     * dialog is not a BottomSheetDialog, and does nothing if the container view is missing.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog as? BottomSheetDialog ?: return
        val sheet = dialog.findViewById<View>(SheetIds.container)
        val behavior = sheet?.let { BottomSheetBehavior.from(it) }
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        behavior?.isHideable = false
    }

    /**
     * Passed to getPlayerManager in setupView and adds no members of its own.
     */
    private class EmptyCallback : PlayerCallback

    /**
     * The state here is static, so it is shared by every SettingsSheet and survives between
     * instances until newInstance overwrites it.
     */
    companion object {

        /**
         * Read by setupView. When null, the default selection is used.
         */
        private var initialSettings: PlaybackSettings? = null
        private var reciterKey: String? = null
        private var sliderCallback: ((PlaybackSpeed) -> Unit)? = null

        private var settingsListener: SettingsListener? = null

        /**
         * Set only by newInstance, and they must be set before a submission or a reciter pick
         * runs.
         */
        private lateinit var onSettingDone: (PlaybackSettings) -> Unit
        private lateinit var onReciterChoose: (Document) -> Unit

        /**
         * Tags for which end of the range a call affects. Only their equality is used.
         */
        private const val WHICH_START = 100
        private const val WHICH_END = 200

        /**
         * Preference keys for the stored reciter and the saved playback speed.
         */
        private const val PREF_SELECTED_RECITER_KEY = "selected_reciter"
        private const val PREF_PLAYER_SPEED_KEY = "player_speed"

        private val TAG = SettingsSheet::class.simpleName

        /** The slider's change handler; SliderListener is its Java form and calls it too. */
        @JvmStatic
        fun onSliderChanged(owner: SettingsSheet, slider: Slider, value: Float, fromUser: Boolean) {
            // The raw slider value is snapped to an enum speed, stored, shown and saved on every
            // change.
            val nearestSpeed = owner.findNearestSpeed(value)
            owner.setSpeed(nearestSpeed)
            // Only changes made by the user reach sliderCallback.
            if (fromUser) {
                sliderCallback?.invoke(nearestSpeed)
            }
        }

        /**
         * Creates the sheet and stores its arguments in the companion object rather than in the
         * instance, so each call replaces the values used by any earlier sheet.
         */
        fun newInstance(
            reciterKey: String?,
            initialSettings: PlaybackSettings?,
            onSettingDone: (PlaybackSettings) -> Unit,
            onReciterChoose: (Document) -> Unit,
            listener: SettingsListener
        ): SettingsSheet {
            return SettingsSheet().apply {
                SettingsSheet.reciterKey = reciterKey
                SettingsSheet.onSettingDone = onSettingDone
                SettingsSheet.onReciterChoose = onReciterChoose
                SettingsSheet.initialSettings = initialSettings
                settingsListener = listener
            }
        }
    }
}
