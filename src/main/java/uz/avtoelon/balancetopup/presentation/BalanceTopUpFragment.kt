/*
 * Shows the balance top-up screen, which has an amount field, a row of suggested-amount chips and
 * a top-up button. User input goes to the view model through Controller calls. The view model
 * answers through four LiveData streams, which this fragment turns into navigation, field content
 * or errors, chip loading and chip clearing. Views must be looked up before listeners and
 * observers touch them, and the chip listener is set before any chips are built. When the host
 * activity implements BottomNavigationStateListener, bottom navigation is hidden while the screen
 * is resumed.
 */
package uz.avtoelon.balancetopup.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.VisibleForTesting
import androidx.appcompat.widget.Toolbar
import kz.albevo.authentication.presentation.AuthRouter
import kz.albevo.kolesadesign.input_price.InputPriceView
import kz.albevo.kolesadesign.input_price.InputPriceViewData
import kz.albevo.sdk.util.AbstractTextWatcher
import kz.albevo.sdk.util.extension.hideKeyboard
import kz.albevo.sdk.util.extension.registerStartActivityForResult
import kz.albevo.sdk.util.extension.view.hideKeyboard
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import uz.avtoelon.R
import uz.avtoelon.balancetopup.presentation.model.BalanceTopUpInputPriceState
import uz.avtoelon.balancetopup.presentation.model.BalanceTopUpNavigation
import uz.avtoelon.balancetopup.presentation.model.BalanceTopUpPriceOptionsState
import uz.avtoelon.balancetopup.presentation.model.PriceOptionChipViewData
import uz.avtoelon.navigation.view.BottomNavigationStateListener
import uz.avtoelon.paymentmethods.presentation.PaymentMethodsBottomSheetDialogFragmentRouter
import uz.avtoelon.paymentmethods.presentation.model.PaymentDetailsViewData
import uz.avtoelon.ui.fragment.BaseFragment

/**
 * Also receives chip taps as the PriceOptionsChipsListener and forwards the tapped price to the
 * view model.
 */
class BalanceTopUpFragment : BaseFragment(R.layout.fragment_balance_top_up),
    PriceOptionsChipsView.PriceOptionsChipsListener {

    private val viewModel: BalanceTopUpViewModel by viewModel()

    private lateinit var toolbar: Toolbar
    private lateinit var inputPriceView: InputPriceView
    private lateinit var container: View
    private lateinit var priceOptionsChipsView: PriceOptionsChipsView
    private lateinit var topUpButton: Button

    private val paymentMethodsRouter: PaymentMethodsBottomSheetDialogFragmentRouter by inject()
    /**
     * Registered as a property initializer, so it exists from construction; login results come
     * back to handleAuthResult.
     */
    private val authActivityLauncher: ActivityResultLauncher<Intent> = registerStartActivityForResult(::handleAuthResult)

    private var bottomNavigationViewListener: BottomNavigationStateListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when the host activity does not implement the listener, which makes the
        // bottom-navigation calls below do nothing.
        bottomNavigationViewListener = context as? BottomNavigationStateListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are bound first because setListeners and the observers use the lateinit fields.
        // onStart runs last, and it runs again each time the view is recreated, so the login check
        // and price loading repeat then.
        initViews(view)
        setListeners()
        observeLiveData()
        viewModel.onStart()
    }

    override fun onResume() {
        super.onResume()
        bottomNavigationViewListener?.onHideBottomNavigation()
    }

    override fun onPause() {
        // Restores the bar hidden in onResume.
        bottomNavigationViewListener?.onShowBottomNavigation()
        super.onPause()
    }

    override fun onDetach() {
        // Drops the reference to the host activity so it is not held after detach.
        bottomNavigationViewListener = null
        super.onDetach()
    }

    override fun onChipSelected(price: Int) {
        viewModel.onPriceOptionSelected(price)
    }

    private fun initViews(view: View) {
        initToolbar(view)
        initInputPriceView(view)
        container = view.findViewById(R.id.fragment_balance_top_up_container)
        priceOptionsChipsView = view.findViewById(R.id.fragment_balance_top_up_price_options_container)
        topUpButton = view.findViewById(R.id.fragment_balance_top_up_button)
    }

    private fun initToolbar(view: View) {
        toolbar = view.findViewById(R.id.layout_toolbar)

        toolbar.setTitle(R.string.fragment_balance_top_up_toolbar_title)
        toolbar.setNavigationIcon(kz.albevo.message.R.drawable.ic_arrow_back_black)
        toolbar.setNavigationOnClickListener { viewModel.onBackPressed() }
    }

    private fun initInputPriceView(view: View) {
        inputPriceView = view.findViewById(R.id.fragment_balance_top_up_input_price_view)
        // Passes 9 to setMaxLength and opens the keyboard with focus on the field as soon as the
        // view exists.
        inputPriceView.setMaxLength(INPUT_PRICE_VIEW_MAX_LENGTH)
        inputPriceView.requestFocus()
        inputPriceView.showKeyboard()
    }

    private fun setListeners() {
        // Tapping the background clears focus and hides the keyboard.
        container.setOnClickListener { clearInputPriceFocus() }
        // toIntOrNull yields null for empty, non-numeric or out-of-range text; the validation use
        // case then decides whether to show an error.
        topUpButton.setOnClickListener { viewModel.onBalanceTopUpClicked(inputPriceView.filledPrice.toIntOrNull()) }
        // Must be set before chips are submitted, because PriceOptionsChipsView only wires
        // checked-change handling while a listener is present.
        priceOptionsChipsView.priceChipListener = this

        inputPriceView.addOnTextChangedListener(object : AbstractTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Every text change is reported so the view model can clear a chip selection that
                // no longer matches the typed amount.
                viewModel.onInputPriceChanged(s.toString())
            }
        })
    }

    private fun observeLiveData() {
        // Observers are bound to viewLifecycleOwner, so they stop with the view and are added
        // again when onViewCreated runs again.
        viewModel.navigationLiveData.observe(viewLifecycleOwner, ::handleNavigation)
        viewModel.inputPriceLiveData.observe(viewLifecycleOwner, ::handlePrice)
        viewModel.priceOptionsStateLiveData.observe(viewLifecycleOwner, ::handlePriceOptionsState)
        viewModel.priceOptionsClearSelectionLiveData.observe(viewLifecycleOwner) {
            handlePriceOptionsClearSelection() }
    }

    //region handle live data
    @VisibleForTesting
    fun handleNavigation(navigation: BalanceTopUpNavigation) {
        // Auth launches login for a result, Close leaves the screen, and PaymentMethods shows the
        // payment bottom sheet with the validated amount.
        when (navigation) {
            is BalanceTopUpNavigation.Auth -> openAuth()
            is BalanceTopUpNavigation.Close -> closeScreen()
            is BalanceTopUpNavigation.PaymentMethods -> openPaymentMethods(navigation.paymentDetails)
        }
    }

    /**
     * Initial replaces the field contents and clears any error. ValidationError only sets the
     * error text and leaves the typed value in place.
     */
    @VisibleForTesting
    fun handlePrice(inputPriceState: BalanceTopUpInputPriceState) {
        when (inputPriceState) {
            is BalanceTopUpInputPriceState.Initial -> setInputPriceViewData(inputPriceState.data)
            is BalanceTopUpInputPriceState.ValidationError -> setInputPriceValidationError(inputPriceState.error)
        }
    }

    /**
     * Loading swaps the chips for shimmer placeholders, and PriceOptions replaces them with real
     * chips.
     */
    @VisibleForTesting
    fun handlePriceOptionsState(state: BalanceTopUpPriceOptionsState) {
        when (state) {
            is BalanceTopUpPriceOptionsState.PriceOptions -> setPriceOptionsItems(state.priceOptionChipViewDataList)
            is BalanceTopUpPriceOptionsState.Loading -> startPriceOptionsShimmerAnimation()
        }
    }

    private fun handlePriceOptionsClearSelection() {
        clearPriceOptionSelection()
    }

    /**
     * Any result other than RESULT_OK, including a cancelled login, finishes the whole host
     * activity rather than just this fragment. On success the view model reruns its start
     * sequence.
     */
    @VisibleForTesting
    fun handleAuthResult(activityResult: ActivityResult) {
        if (activityResult.resultCode == Activity.RESULT_OK) {
            viewModel.onAuthSuccess()
        } else {
            requireActivity().finish()
        }
    }
    //endregion

    //region navigation

    private fun openAuth() {
        // Forwards the source argument set by BalanceTopUpRouter.createFragment; it is null when
        // the fragment has no arguments or a null source.
        val intent = AuthRouter().createIntent(requireContext(), arguments?.getString("source"), true)
        authActivityLauncher.launch(intent)
    }

    private fun openPaymentMethods(paymentDetails: PaymentDetailsViewData) {
        val paymentMethodsBottomSheetDialogFragment = paymentMethodsRouter.createFragment(paymentDetails)
        // Shown in childFragmentManager with no tag, so the sheet belongs to this fragment.
        paymentMethodsBottomSheetDialogFragment.show(childFragmentManager, null)
    }

    //endregion

    //region show/hide helpers
    private fun setInputPriceViewData(inputPriceViewData: InputPriceViewData) {

        // The error is cleared first so an earlier validation message does not stay under a new
        // value. The cursor then moves to the end of the inserted text.
        inputPriceView.clearError()
        inputPriceView.setInputPriceViewData(inputPriceViewData)
        inputPriceView.placeCursorToEnd()
    }

    private fun setInputPriceValidationError(error: String) {
        inputPriceView.setError(error)
    }

    private fun startPriceOptionsShimmerAnimation() {
        priceOptionsChipsView.startLoadingAnimation()
    }

    private fun setPriceOptionsItems(priceOptionChipViewDataList: List<PriceOptionChipViewData>) {
        priceOptionsChipsView.submitItems(priceOptionChipViewDataList)
        priceOptionsChipsView.stopLoadingAnimation()
    }

    private fun clearPriceOptionSelection() {
        priceOptionsChipsView.clearChipSelection()
    }

    private fun clearInputPriceFocus() {
        // Acts on whatever view in the activity currently has focus, and does nothing when no view
        // has focus.
        activity?.currentFocus?.let { currentFocus ->
            currentFocus.hideKeyboard()
            currentFocus.clearFocus()
        }
    }
    //endregion

    private fun closeScreen() {
        // The keyboard is hidden before leaving, since the field opens it on creation.
        hideKeyboard()
        onNavigationBackPressed()
    }

}

/**
 * Passed to InputPriceView.setMaxLength in initInputPriceView.
 */
private const val INPUT_PRICE_VIEW_MAX_LENGTH = 9
