/*
 * Lists the user's saved payment cards, with separate panels for loading, an empty list and a load
 * error, and lets a card be deleted after a confirmation dialog. onCreate binds the toolbar,
 * views, adapter and both view model LiveData streams before calling onStart, so the first emitted
 * state already finds every view in place. The state stream switches panel visibility and fills
 * the adapter. The navigation stream opens or closes the delete dialog or finishes the screen, so
 * a delete tap goes adapter, view model, navigation event, dialog.
 */
package uz.avtoelon.paymentmethods.presentation

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.compose.kolesadesign.toolbar.ToolbarView
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarNavigationButtonState
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarTextState
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarUiState
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import uz.avtoelon.R
import uz.avtoelon.extensions.gone
import uz.avtoelon.extensions.show
import uz.avtoelon.paymentmethods.presentation.dialog.DeleteSavedCardDialogFragment
import uz.avtoelon.paymentmethods.presentation.dialog.DeleteSavedCardDialogRouter
import uz.avtoelon.paymentmethods.presentation.model.PaymentSavedCardListItemData
import uz.avtoelon.paymentmethods.presentation.model.PaymentSavedCardListNavigation
import uz.avtoelon.ui.BaseActivity

class PaymentSavedCardListActivity : BaseActivity() {

    private lateinit var toolbar: ToolbarView
    private lateinit var progressBar: View
    private lateinit var emptyListViewGroup: ViewGroup
    private lateinit var errorViewGroup: ViewGroup
    private lateinit var errorReloadButton: Button
    private lateinit var recyclerView: RecyclerView
    private lateinit var cardListAdapter: PaymentSavedCardListAdapter
    private lateinit var goToCabinetButton: Button
    private val viewModel: PaymentSavedCardListViewModel by viewModel()
    private val deleteDialogRouter: DeleteSavedCardDialogRouter by inject()
    /**
     * The delete prompt currently shown, kept so a later CloseDeleteDialog event can dismiss it;
     * null when no prompt has been opened or after it was closed.
     */
    private var deletePromptDialog: DeleteSavedCardDialogFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_saved_card_list)
        setupToolbar()
        bindViews()
        initRecyclerView()
        // Observers are registered before onStart so states emitted while starting are not missed.
        observeViewModel()
        // Passes true only on a fresh start and false when the activity is recreated with saved
        // state, letting the view model choose whether to load again.
        viewModel.onStart(savedInstanceState == null)
    }

    private fun setupToolbar() {
        toolbar = findViewById(R.id.activity_payment_saved_card_list_toolbar)
        toolbar.setContent(
            ToolbarUiState(
                toolbarNavigationButtonState = ToolbarNavigationButtonState(
                    iconResId = kz.albevo.kolesadesign.R.drawable.ic_back_blue,
                    onClick = { onBackPressed() }
                ),
                toolbarTextState = ToolbarTextState(title = getString(R.string.saved_payment_cards_title)),
                hasDivider = true
            )
        )
        toolbar.show()
    }

    private fun bindViews() {
        progressBar = findViewById(R.id.activity_payment_saved_card_list_progress)
        emptyListViewGroup = findViewById(R.id.activity_payment_saved_card_list_empty_layout)
        errorViewGroup = findViewById(R.id.activity_payment_saved_card_list_error_layout)
        errorReloadButton = findViewById(R.id.activity_payment_saved_card_list_error_layout_button)
        recyclerView = findViewById(R.id.activity_payment_saved_card_list_recycler_view)
        goToCabinetButton = findViewById(R.id.activity_payment_saved_card_list_empty_layout_button)

        goToCabinetButton.setOnClickListener { viewModel.onGoToCabinetClicked() }
        errorReloadButton.setOnClickListener { viewModel.onReloadButtonClicked() }
    }

    private fun initRecyclerView() {
        cardListAdapter = PaymentSavedCardListAdapter(this::onDeleteSavedCardClicked)
        recyclerView.adapter = cardListAdapter
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(PaymentSavedCardListItemDecoration(this))
    }

    private fun observeViewModel() {
        viewModel.getPaymentSavedCardListStateLiveData().observe(
            this,
            this::handleSavedCardListState
        )
        viewModel.getPaymentSavedCardListNavigationLiveData().observeOnce(
            this,
            this::handleNavigation
        )
    }

    /**
     * Each branch touches only the views it names and leaves the rest as they were. For example,
     * Loading hides the error panel and shows progress but leaves the list or empty panel visible.
     * Only LoadFinished hides the progress bar, so the visible content comes from the Empty, Error
     * and CardList states.
     */
    private fun handleSavedCardListState(state: PaymentSavedCardListState) {
        when (state) {
            is PaymentSavedCardListState.Loading -> {
                errorViewGroup.gone()
                progressBar.show()
            }
            is PaymentSavedCardListState.LoadFinished -> progressBar.gone()
            // Empty is matched by equality without is, so it is a single object rather than a
            // class with data.
            PaymentSavedCardListState.Empty -> {
                recyclerView.gone()
                emptyListViewGroup.show()
            }
            is PaymentSavedCardListState.Error -> {
                emptyListViewGroup.gone()
                recyclerView.gone()
                errorViewGroup.show()
            }
            is PaymentSavedCardListState.CardList -> {
                errorViewGroup.gone()
                emptyListViewGroup.gone()
                recyclerView.show()
                // The adapter gets the new cards only after the other panels are hidden and the
                // list is shown.
                cardListAdapter.setItems(state.cards)
            }
            is PaymentSavedCardListState.ErrorSnackBar -> handleException(state.exception)
        }
    }

    private fun handleNavigation(navigation: PaymentSavedCardListNavigation) {
        when (navigation) {
            is PaymentSavedCardListNavigation.ShowDeleteDialog -> showDeleteDialog(navigation)
            is PaymentSavedCardListNavigation.CloseScreen -> finish()
            is PaymentSavedCardListNavigation.CloseDeleteDialog -> {
                // The safe call makes a close event harmless when no prompt is stored. Clearing
                // the field afterwards keeps a second close from dismissing it again.
                deletePromptDialog?.dismiss()
                deletePromptDialog = null
            }
        }
    }

    private fun showDeleteDialog(navigation: PaymentSavedCardListNavigation.ShowDeleteDialog) {
        deletePromptDialog =
            deleteDialogRouter.createDialogFragment(navigation.savedCardItemData.id.toLong()).apply {
                keepButtonCallback = {
                    viewModel.onDialogKeepCardClicked(navigation.savedCardItemData)
                }
                deleteButtonCallback = { viewModel.onDialogDeleteCardClicked(navigation.savedCardItemData) }
            }
        deletePromptDialog?.show(supportFragmentManager, null)
    }

    /**
     * Adapter delete taps are only forwarded. The view model answers with ShowDeleteDialog, so the
     * prompt opens through handleNavigation.
     */
    private fun onDeleteSavedCardClicked(savedCardItemData: PaymentSavedCardListItemData) {
        viewModel.onDeleteCardClicked(savedCardItemData)
    }
}
