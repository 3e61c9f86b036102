/*
 * Shows the archive reason list as a bottom sheet and forwards taps, together with the advert from
 * the arguments, to the view model. Updates on archiveReasonsLiveData fill the adapter, and
 * updates on chosenArchiveReasonLiveData decide what happens next. A SIMPLE reason closes the
 * sheet and goes straight to the choice listener. A TEXT reason closes the sheet and opens the
 * text-reason sheet, handing that listener on. The host must call setListener for any choice to be
 * delivered, and the listener is cleared when the view is destroyed.
 */
package uz.torvilio.useradverts.archive.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.archextension.extensions.observe
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import uz.torvilio.R
import uz.torvilio.ui.widget.ExpandedStaticBottomSheetDialogFragment
import uz.torvilio.useradverts.archive.presentation.model.ArchiveAdvertData
import uz.torvilio.useradverts.archive.presentation.model.ArchiveReasonData
import uz.torvilio.useradverts.archive.presentation.model.ArchiveReasonType

/**
 * Tag for the follow-up text-reason sheet, taken from that fragment's class name.
 */
internal val ARCHIVE_TEXT_REASON_BOTTOM_SHEET_TAG: String =
    ArchiveTextReasonBottomSheetFragment::class.java.simpleName

class ArchiveReasonsBottomSheetFragment : ExpandedStaticBottomSheetDialogFragment(),
    ArchiveReasonClickListener {

    /**
     * Set in onViewCreated from the arguments. The non-null cast there throws if the argument is
     * absent, instead of leaving this field null.
     */
    private var archiveAdvertData: ArchiveAdvertData? = null
    private lateinit var archiveReasonRecyclerView: RecyclerView
    private lateinit var closeButton: View

    private var adapter: ArchiveReasonAdapter? = null
    private val viewModel: ArchiveReasonsBottomSheetViewModel by viewModel()
    /**
     * This field is not saved in instance state. After the fragment is re-created, it stays null
     * until setListener is called again, and until then choices are not delivered.
     */
    private var archiveReasonChoiceListener: ArchiveReasonChoiceListener? = null
    private val archiveTextReasonBottomSheetRouter: ArchiveTextReasonBottomSheetRouter by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DefaultTransparentDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_archive_reason_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Views must be looked up before listeners and the adapter use them. The adapter must
        // exist before the observers are attached, because handleReasonList silently skips the
        // update while adapter is null.
        initViews(view)
        initListeners()
        initArguments()
        initAdapters()
        initObservers()
        viewModel.onStart()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Once this is cleared, a choice that arrives after the view is gone reaches no one.
        archiveReasonChoiceListener = null
    }

    override fun onItemClicked(item: ArchiveReasonData) {
        // Only forwards the tap with the advert. Any reaction arrives later through the
        // chosenArchiveReasonLiveData observer.
        viewModel.onReasonClicked(archiveAdvertData, item)
    }

    /**
     * The host calls this after creating the sheet. Without it a chosen reason is not delivered,
     * and no text sheet opens.
     */
    fun setListener(archiveReasonChoiceListener: ArchiveReasonChoiceListener) {
        this.archiveReasonChoiceListener = archiveReasonChoiceListener
    }

    private fun initViews(view: View) {
        with(view) {
            archiveReasonRecyclerView = findViewById(
                R.id.fragment_archive_reason_recycler_view
            )
            closeButton = findViewById(
                R.id.fragment_archive_reason_list_close_button
            )
        }
    }

    private fun initArguments() {
        archiveAdvertData = arguments?.getSerializable(ARCHIVE_ADVERT_KEY) as ArchiveAdvertData
    }

    private fun initAdapters() {
        adapter = ArchiveReasonAdapter(this)
        archiveReasonRecyclerView.layoutManager = LinearLayoutManager(context)
        archiveReasonRecyclerView.adapter = adapter
    }

    private fun initListeners() {
        closeButton.setOnClickListener { onCloseButtonCLicked() }
    }

    private fun initObservers() {
        viewModel.archiveReasonsLiveData.observe(this, ::handleReasonList)
        viewModel.chosenArchiveReasonLiveData.observe(this, ::handleChosenArchiveReason)
    }

    /**
     * Dismissing through the close button shows the archive-success message even though no reason
     * was chosen.
     */
    private fun onCloseButtonCLicked() {
        showSuccessMovedArchiveToast()
        dismiss()
    }

    private fun showSuccessMovedArchiveToast() {
        // context is null once the fragment is detached, and then no toast is shown.
        context?.let { context ->
            Toast.makeText(
                context,
                R.string.fragment_advert_statistics_archive_success,
                Toast.LENGTH_LONG
            ).show()
        }
    }

    private fun handleReasonList(reasons: List<ArchiveReasonData>) {
        adapter?.submitList(reasons)
    }

    private fun handleChosenArchiveReason(reason: ArchiveReasonData) {
        // Any other reason type falls into the else branch and is ignored.
        when (reason.archiveReasonType) {
            ArchiveReasonType.SIMPLE -> handleChosenSimpleArchiveReason(reason)
            ArchiveReasonType.TEXT -> handleChosenTextArchiveReason()
            else -> {}
        }
    }

    /**
     * The sheet is asked to dismiss before the listener runs, so the host handles the reason while
     * this sheet is already closing.
     */
    private fun handleChosenSimpleArchiveReason(reason: ArchiveReasonData) {
        dismiss()
        archiveReasonChoiceListener?.onArchiveReasonChosen(reason)
    }

    private fun handleChosenTextArchiveReason() {
        dismiss()
        // With no listener set, the sheet just closes and no text sheet is shown.
        archiveReasonChoiceListener?.let {
            // The new sheet is shown on parentFragmentManager, which outlives this dismissed
            // sheet, and it receives the listener this sheet was holding.
            archiveTextReasonBottomSheetRouter.newInstance(archiveAdvertData).also { fragment ->
                fragment.show(
                    parentFragmentManager,
                    ARCHIVE_TEXT_REASON_BOTTOM_SHEET_TAG
                )
                // The listener is set right after show. Because show commits its transaction
                // asynchronously, the listener is in place before the new sheet builds its view.
                fragment.setListener(it)
            }
        }
    }
}
