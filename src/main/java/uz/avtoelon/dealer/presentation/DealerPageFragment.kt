/*
 * Shows a dealer page as Compose content inside an inflated layout, draws the view model's state
 * and turns its navigation and action events into activity starts, dialogs and toasts. The view
 * model is built from the dealer id and source in the fragment arguments and observes the fragment
 * lifecycle from view creation to view destruction. Share and phone dialog callbacks come back
 * through the two listener interfaces and are passed on to the view model. Both event streams are
 * collected only while the view lifecycle is at least STARTED.
 */
package uz.avtoelon.dealer.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import kz.albevo.sdk.api.models.Advertisement
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import uz.avtoelon.R
import uz.avtoelon.advert.details.AdvertDetailsActivityRouter
import uz.avtoelon.advert.details.domain.model.FeedbackProType
import uz.avtoelon.advert.details.phone.presentation.AdvertPhoneBottomSheetDialogFragmentRouter
import uz.avtoelon.advert.details.phone.presentation.PhoneActionListener
import uz.avtoelon.advert.details.presentation.pro.FeedbackProRouter
import uz.avtoelon.advert.shareapp.ShareAppDialog
import uz.avtoelon.advert.shareapp.ShareAppSelectListener
import uz.avtoelon.dealer.presentation.compose.DealerPageScreen
import uz.avtoelon.dealer.presentation.model.DealerPageAction
import uz.avtoelon.dealer.presentation.model.DealerPageNavigation
import uz.avtoelon.ui.fragment.BaseFragment

class DealerPageFragment : BaseFragment(), ShareAppSelectListener, PhoneActionListener {

    private val advertDetailsRouter: AdvertDetailsActivityRouter by inject()
    private val feedbackProRouter: FeedbackProRouter by inject()
    private val advertPhoneRouter: AdvertPhoneBottomSheetDialogFragmentRouter by inject()
    /**
     * Created lazily, so the arguments are read when onCreate first touches the view model, not at
     * construction.
     */
    private val viewModel: DealerPageViewModel by viewModel { getViewModelParams() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // True only on a fresh start and false after restoring from saved state, so the view model
        // can tell a first open from a recreation.
        viewModel.onStart(savedInstanceState == null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_dealer_page, container, false)
        val composeView = view.findViewById<ComposeView>(R.id.dealer_page_compose_view)
        // Registered on the fragment lifecycle, not the view lifecycle, and removed in
        // onDestroyView, so the add and the remove must stay paired across view recreations.
        lifecycle.addObserver(viewModel)
        composeView.apply {
            // Disposes the composition together with the fragment's view, not when the ComposeView
            // is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Stops collecting below STARTED and redraws the whole screen from each new state
                // value.
                val dealerPageState = viewModel.dealerPageStateFlow.collectAsStateWithLifecycle().value
                DealerPageScreen(
                    uiState = dealerPageState,
                    controller = viewModel
                )
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        lifecycle.removeObserver(viewModel)
    }

    override fun onShareItemSelected(shareAppType: String) {
        viewModel.onShareItemSelected(shareAppType)
    }

    override fun onPhoneShown() {
        viewModel.onPhoneShowed()
    }

    override fun onPhoneClicked() {
        viewModel.onPhoneClicked()
    }

    private fun observeViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled on stop and restarted on the next start, so no navigation
            // runs while the fragment is in the background.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.navigationEventFlow.collect { navigation ->
                    when (navigation) {
                        is DealerPageNavigation.BackPressed -> activity?.finish()
                        is DealerPageNavigation.AdvertDetailsScreen -> openAdvertDetails(navigation)
                        else -> Unit
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.actionEventFlow.collect { action ->
                    when (action) {
                        is DealerPageAction.Share -> handleStartShareEvent(action)
                        is DealerPageAction.RequestCall -> handleRequestCallAction(action)
                        is DealerPageAction.Call -> handleCallAction(action)
                    }
                }
            }
        }
    }

    /**
     * Wraps the raw advertisement from the event in Advertisement before building the details
     * intent; the last intent argument is always null here.
     */
    private fun openAdvertDetails(navigation: DealerPageNavigation.AdvertDetailsScreen) =
        startActivity(
            advertDetailsRouter.createIntent(
                requireContext(),
                Advertisement(navigation.advertisement),
                navigation.advertDetailsSource,
                navigation.source,
                null
            )
        )

    private fun handleStartShareEvent(dealerPageAction: DealerPageAction.Share) {
        val deeplink = dealerPageAction.deeplink
        ShareAppDialog().apply {
            // Registers this fragment so the chosen app type returns through onShareItemSelected
            // to the view model.
            shareAppSelectListener = this@DealerPageFragment
            shareValue = deeplink
        }.show(parentFragmentManager, null)
    }

    private fun handleRequestCallAction(action: DealerPageAction.RequestCall) {
        feedbackProRouter.newInstance(
            feedbackProComponentData = action.feedbackProComponentData,
            source = action.source,
            page = action.page,
            type = FeedbackProType.CALLBACK,
            dealerId = action.dealerId
        ).show(parentFragmentManager, null)
    }

    private fun handleCallAction(action: DealerPageAction.Call) {
        // An empty phone list leads to an error toast instead of an empty phone sheet.
        if (action.phones.isEmpty()) {
            Toast.makeText(requireContext(), getString(R.string.error_occurred_try_again_later), Toast.LENGTH_LONG)
                .show()
        } else {
            // The phone sheet uses childFragmentManager, while the share and callback dialogs use
            // parentFragmentManager.
            advertPhoneRouter.createFragment(action.phones)
                .show(childFragmentManager, null)
        }
    }

    private fun getViewModelParams() = parametersOf(getDealerId(), getSource())

    /**
     * Gives -1 only when arguments are null; if a bundle exists without "dealer_id", Bundle.getInt
     * returns 0.
     */
    private fun getDealerId() = arguments?.getInt("dealer_id") ?: -1

    /**
     * Bundle.getString gives null for a missing key, so "advert" is used both with no arguments
     * and with no "source" entry.
     */
    private fun getSource() = arguments?.getString("source") ?: "advert"
}
