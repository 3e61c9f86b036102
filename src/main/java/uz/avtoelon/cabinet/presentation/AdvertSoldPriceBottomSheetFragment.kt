/*
 * Bottom sheet that asks for an advert's sale price. It reads advert and reason data from its
 * arguments, hands both to a view model, and shows the title, currency segments and price hint
 * that the view model publishes. Segment picks and the typed price go back to the view model. The
 * close and delete buttons both dismiss the sheet and notify the registered listener.
 */
package uz.avtoelon.cabinet.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import kz.albevo.kolesadesign.segment.OnSegmentSelectListener
import kz.albevo.kolesadesign.segment.SegmentView
import kz.albevo.kolesadesign.segment.model.SegmentViewData
import kz.albevo.sdk.util.extension.view.placeCursorToEnd
import kz.albevo.sdk.util.extension.view.setOnTextChanged
import kz.albevo.sdk.util.extension.view.showKeyboard
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import uz.avtoelon.R
import uz.avtoelon.ui.widget.ExpandedStaticBottomSheetDialogFragment
import uz.avtoelon.useradverts.archive.presentation.model.ArchiveAdvertData
import uz.avtoelon.useradverts.archive.presentation.model.ArchiveReasonData

class AdvertSoldPriceBottomSheetFragment : ExpandedStaticBottomSheetDialogFragment(), OnSegmentSelectListener {

    /**
     * Built lazily on first access. Both parameters come from arguments and are null when a key is
     * missing or holds another type.
     */
    private val viewModel by viewModel<AdvertSoldPriceBottomSheetViewModel> {
        getParametersOf()
    }

    private lateinit var titleTextView: TextView
    private lateinit var closeImageButton: ImageButton
    private lateinit var deleteButton: Button
    private lateinit var priceEditText: EditText
    private lateinit var priceSegmentView: SegmentView
    /**
     * Set from outside through setListener and kept only in this field, not in arguments. It is
     * cleared in onDestroyView so the sheet stops holding the caller once its view is gone.
     */
    private var listener: AdvertDeleteFlowAnyDialogListener? = null
    private var archiveReasonData: ArchiveReasonData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, kz.albevo.kolesadesign.R.style.InputBottomDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_advert_sold_price, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.onStart()
        // Views must be bound before the observers are registered, because the handlers write into
        // the lateinit views and would throw if a value arrived first.
        initViews(view)
        initArguments()
        initListeners()
        initObservers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        listener = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the keyboard reappears and the cursor returns to the end of any
        // typed price.
        priceEditText.showKeyboard()
        priceEditText.placeCursorToEnd()
    }

    override fun onSegmentSelect(index: Int) {
        viewModel.onPriceCurrencySegmentSelected(index)
    }

    private fun initViews(view: View) {
        titleTextView = view.findViewById(R.id.fragment_advert_sold_price_title_text_view)
        closeImageButton = view.findViewById(R.id.fragment_advert_sold_price_close_image_button)
        deleteButton = view.findViewById(R.id.fragment_advert_sold_price_delete_button)
        priceEditText = view.findViewById(R.id.fragment_advert_sold_price_edit_text)
        priceSegmentView = view.findViewById(R.id.fragment_advert_sold_price_segment_view)
        priceEditText.setOnTextChanged { onPriceTextChanged(it) }
        priceSegmentView.setOnSegmentSelectListener(this)
    }

    private fun initArguments() {
        archiveReasonData = getArchiveReasonData()
    }

    private fun initListeners() {
        closeImageButton.setOnClickListener { onDialogDismissed() }
        deleteButton.setOnClickListener { onDeleteButtonClicked() }
    }

    private fun initObservers() {
        viewModel.titleLiveData.observe(this) { handleDialogTitle(it) }
        viewModel.priceSegmentLiveData.observe(this) { handlePriceSegmentView(it) }
        viewModel.priceHintLiveData.observe(this) { handlePriceHint(it) }
    }

    fun handleDialogTitle(title: String) {
        titleTextView.text = title
    }

    fun handlePriceSegmentView(segmentViewData: SegmentViewData) {
        priceSegmentView.submitItems(segmentViewData)
    }

    fun handlePriceHint(hint: String) {
        priceEditText.hint = hint
    }

    private fun onDeleteButtonClicked() {
        // The sheet is dismissed and the listener notified before the view model gets the price.
        // The raw text is passed unchanged, so an empty field arrives as an empty string.
        onDialogDismissed()
        viewModel.onDeleteButtonClicked(priceEditText.text.toString())
    }

    /**
     * Shared by the close and delete buttons, so both report the same sale toast text and the
     * reason data read from arguments, which may be null.
     */
    private fun onDialogDismissed() {
        dismiss()
        listener?.onAdvertDeleteFlowAnyDialogDismissed(
            getString(R.string.fragment_cabinet_advert_success_sale_toast),
            archiveReasonData
        )
    }

    /**
     * Only whether the text is empty picks the background. "" gives the not-focused drawable,
     * while "1" or any other non-empty text gives the focused one, whatever the real focus state.
     */
    fun onPriceTextChanged(price: String) {
        when {
            price.isEmpty() -> priceEditText.setBackgroundResource(R.drawable.bg_edit_text_not_focused)
            else -> priceEditText.setBackgroundResource(R.drawable.bg_edit_text_focused)
        }
    }

    private fun getParametersOf() = parametersOf(getArchiveAdvertData(), getArchiveReasonData())

    /**
     * The safe cast returns null instead of throwing when arguments are absent or the stored value
     * has another type.
     */
    private fun getArchiveReasonData() = arguments?.getSerializable(ARCHIVE_REASON_DATA_KEY) as? ArchiveReasonData

    private fun getArchiveAdvertData() = arguments?.getSerializable(ARCHIVE_ADVERT_DATA_KEY) as? ArchiveAdvertData

    fun setListener(listener: AdvertDeleteFlowAnyDialogListener) {
        this.listener = listener
    }
}
