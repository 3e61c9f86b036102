/*
 * Shows a bottom sheet listing reasons for archiving a user's advert, sends the tapped reason to
 * the view model, and picks the next step from the state the view model reports back. The view
 * model gets the same advert data that the fragment reads from its arguments. Its reasons list
 * fills the adapter, and its send state first shows a progress overlay, then chooses a follow-up.
 * A simple reason either ends the flow through the listener with a toast or opens a sold-price
 * sheet. A text reason opens a free-text reason sheet, and the listener is handed on to whichever
 * sheet opens next.
 */
package uz.avtoelon.useradverts.archive.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.VisibleForTesting
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.archextension.extensions.observeNonNull
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.show
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import uz.avtoelon.R
import uz.avtoelon.cabinet.presentation.AdvertDeleteFlowAnyDialogListener
import uz.avtoelon.cabinet.presentation.AdvertSoldPriceBottomSheetRouter
import uz.avtoelon.ui.widget.ExpandedStaticBottomSheetDialogFragment
import uz.avtoelon.useradverts.archive.presentation.model.ArchiveAdvertData
import uz.avtoelon.useradverts.archive.presentation.model.ArchiveReasonData
import uz.avtoelon.useradverts.archive.presentation.model.ArchiveReasonName
import uz.avtoelon.useradverts.archive.presentation.model.ArchiveReasonType
import uz.avtoelon.useradverts.archive.presentation.model.SendArchiveReasonState

/**
 * Tags for the follow-up sheets, which are added to this sheet's parent fragment manager rather
 * than its child manager.
 */
private const val ARCHIVE_TEXT_REASON_BOTTOM_SHEET_TAG = "ArchiveTextReasonBottomSheetFragment"
private const val ADVERT_SOLD_PRICE_BOTTOM_SHEET_TAG = "AdvertSoldPriceBottomSheetFragment"

class ArchiveReasonsBottomSheetFragment :
    ExpandedStaticBottomSheetDialogFragment(),
    ArchiveReasonClickListener {

    private var adapter: ArchiveReasonAdapter? = null
    private var listener: AdvertDeleteFlowAnyDialogListener? = null
    /**
     * Koin builds the view model with the advert data read from the arguments; that value is null
     * if the argument is missing or is not an ArchiveAdvertData.
     */
    private val viewModel: ArchiveReasonsBottomSheetViewModel by viewModel { getParametersOf() }
    private val archiveTextReasonBottomSheetRouter: ArchiveTextReasonBottomSheetRouter by inject()
    private val advertSoldPriceBottomSheetRouter: AdvertSoldPriceBottomSheetRouter by inject()

    private var archiveAdvertData: ArchiveAdvertData? = null

    /**
     * Assigned in initViews; every later init step and handler that touches these views depends on
     * it having run first.
     */
    private lateinit var archiveReasonRecyclerView: RecyclerView
    private lateinit var closeButton: View
    private lateinit var progressBar: FrameLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DefaultTransparentDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_archive_reason_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews must run before initListeners and initAdapters, which use the lateinit views.
        // initAdapters runs before initObservers so the first reasons list finds an adapter
        // instead of being dropped by adapter?. onStart comes last, after the observers are
        // registered.
        initViews(view)
        initListeners()
        initArguments()
        initAdapters()
        initObservers()
        viewModel.onStart()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // After this, close and reason callbacks reach no caller, and no follow-up sheet can be
        // opened.
        listener = null
    }

    override fun onItemClicked(item: ArchiveReasonData) {
        viewModel.onReasonClicked(item)
    }

    private fun initViews(view: View) {
        with(view) {
            archiveReasonRecyclerView = findViewById(R.id.fragment_archive_reason_recycler_view)
            closeButton = findViewById(R.id.fragment_archive_reason_list_close_button)
            progressBar = findViewById(R.id.fragment_archive_reason_progress_bar)
        }
    }

    private fun initArguments() {
        archiveAdvertData = getArchiveAdvertData()
    }

    private fun initAdapters() {
        adapter = ArchiveReasonAdapter(this)
        archiveReasonRecyclerView.layoutManager = LinearLayoutManager(context)
        archiveReasonRecyclerView.addItemDecoration(ArchiveListDividerItemDecoration(requireContext()))
        archiveReasonRecyclerView.adapter = adapter
    }

    private fun initListeners() {
        closeButton.setOnClickListener {
            onCloseButtonClicked()
        }
    }

    private fun initObservers() {
        with(viewModel) {
            archiveReasonsLiveData.observeNonNull(this@ArchiveReasonsBottomSheetFragment, ::handleReasonList)
            sendArchiveReasonStateLiveData.observeOnce(
                this@ArchiveReasonsBottomSheetFragment,
                ::handleSendArchiveReasonState
            )
        }
    }

    /**
     * Closing still counts as finishing the flow: the caller receives the success toast, but no
     * reason.
     */
    private fun onCloseButtonClicked() {
        dismiss()

        listener?.onAdvertDeleteFlowAnyDialogDismissed(
            toast = getString(R.string.fragment_cabinet_advert_success_delete_toast)
        )
    }

    @VisibleForTesting
    internal fun handleReasonList(reasons: List<ArchiveReasonData>) {
        adapter?.submitList(reasons)
    }

    @VisibleForTesting
    internal fun handleSendArchiveReasonState(state: SendArchiveReasonState) {
        when (state) {
            is SendArchiveReasonState.Loading -> handleSendArchiveReasonLoading()
            is SendArchiveReasonState.Success -> handleChosenArchiveReason(state.reason)
        }
    }

    private fun handleSendArchiveReasonLoading() {
        progressBar.show()
    }

    private fun handleChosenArchiveReason(reason: ArchiveReasonData) {
        // The overlay is hidden for every reason type, including types that lead to no action.
        progressBar.gone()

        when (reason.archiveReasonType) {
            ArchiveReasonType.SIMPLE -> handleChosenSimpleArchiveReason(reason)
            ArchiveReasonType.TEXT -> handleChosenTextArchiveReason()
            else -> Unit
        }
    }

    private fun handleChosenSimpleArchiveReason(reason: ArchiveReasonData) {
        // Only ChangeMindSell ends the flow here and passes the reason back. Every other simple
        // reason goes on to the sold-price sheet.
        if (reason.archiveReasonName == ArchiveReasonName.ChangeMindSell) {
            dismiss()

            listener?.onAdvertDeleteFlowAnyDialogDismissed(
                toast = getString(R.string.fragment_cabinet_advert_success_delete_toast),
                reason = reason
            )
        } else {
            openAdvertSoldPriceBottomSheet(reason)
        }
    }

    private fun openAdvertSoldPriceBottomSheet(reason: ArchiveReasonData) {
        // The sold-price sheet opens only when a listener is set; otherwise this sheet just
        // closes. The !! throws if the arguments held no advert data.
        listener?.let {
            advertSoldPriceBottomSheetRouter.createFragment(
                archiveAdvertData!!,
                reason
            ).apply {
                // Adding the sheet to the parent manager lets it stay on screen when this sheet
                // dismisses itself right afterwards.
                show(this@ArchiveReasonsBottomSheetFragment.parentFragmentManager, ADVERT_SOLD_PRICE_BOTTOM_SHEET_TAG)
                setListener(it)
            }
        }

        // Here dismiss runs after the next sheet is shown, while the text-reason path dismisses
        // before showing.
        dismiss()
    }

    private fun handleChosenTextArchiveReason() {
        dismiss()

        listener?.let {
            // Unlike the sold-price path, this passes the advert data as it is, null included.
            archiveTextReasonBottomSheetRouter.createFragment(archiveAdvertData).apply {
                show(this@ArchiveReasonsBottomSheetFragment.parentFragmentManager, ARCHIVE_TEXT_REASON_BOTTOM_SHEET_TAG)
                setListener(it)
            }
        }
    }

    private fun getParametersOf(): ParametersHolder {
        return parametersOf(getArchiveAdvertData())
    }

    private fun getArchiveAdvertData(): ArchiveAdvertData? {
        // The as? cast returns null when the argument is missing or has a different type, instead
        // of throwing.
        return arguments?.getSerializable("archive_advert_key") as? ArchiveAdvertData
    }

    /**
     * Callers need to set this before a reason is chosen; without it, closing and reason handling
     * produce no callback and no follow-up sheet.
     */
    fun setListener(listener: AdvertDeleteFlowAnyDialogListener) {
        this.listener = listener
    }
}
