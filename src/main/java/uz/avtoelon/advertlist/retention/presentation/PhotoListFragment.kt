/*
 * Hosts a Compose photo list inside an inflated layout and backs it with a PhotoListViewModel from
 * Koin, built with a URI read from the fragment arguments. The view model gets onStart in onCreate
 * and is a lifecycle observer from onCreateView until onDestroyView. The composable renders the
 * view model's UI state and collects its one-shot events while STARTED; those events open a phone
 * dialog or start the details activity. Back presses clear a selected item first and otherwise
 * finish the activity, and phone callbacks go straight to the view model.
 */
package uz.avtoelon.advertlist.retention.presentation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import java.net.URI
import uz.avtoelon.R
import uz.avtoelon.advert.details.AdvertDetailsActivityRouter
import uz.avtoelon.advert.details.phone.presentation.AdvertPhoneBottomSheetDialogFragmentRouter
import uz.avtoelon.advert.details.phone.presentation.PhoneActionListener
import uz.avtoelon.advertlist.retention.presentation.model.PhotoListEvent
import uz.avtoelon.navigation.view.BottomNavigationStateListener
import uz.avtoelon.searchresults.presentation.model.AdvertDetailsSource
import uz.avtoelon.ui.fragment.BaseFragment

class PhotoListFragment : BaseFragment(), PhoneActionListener {

    /**
     * Set from onAttach to onDetach; stays null when the host context does not implement the
     * interface, and is then passed to the screen as null.
     */
    private var bottomNavigationStateListener: BottomNavigationStateListener? = null

    /**
     * The parameters lambda runs on first access, which is the onStart call in onCreate, so the
     * arguments must be set before then.
     */
    internal val viewModel by viewModel<PhotoListViewModel>(parameters = { getListParams() })

    private val advertPhoneRouter: AdvertPhoneBottomSheetDialogFragmentRouter by inject()

    private val advertDetailsActivityRouter: AdvertDetailsActivityRouter by inject()


    override fun onAttach(context: Context) {
        super.onAttach(context)
        bottomNavigationStateListener = context as? BottomNavigationStateListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.onStart()
    }

    /**
     * Both branches return true, so back is always consumed here: with an item selected it only
     * dismisses the detail, otherwise it finishes the host activity.
     */
    override fun onBackPressed(): Boolean {
        if (viewModel.isItemSelected()) {
            viewModel.onAdvertDetailDismissed()
            return true
        } else {
            activity?.finish()
            return true
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_scrollable_photo_list, container, false)
        val composeView = view.findViewById<ComposeView>(R.id.compose_view)
        // Paired with removeObserver in onDestroyView, so recreating the view does not register
        // the view model twice.
        lifecycle.addObserver(viewModel)
        composeView.apply {
            // Ties disposal of the composition to the view's lifecycle, matching the observer
            // removal in onDestroyView.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val state by viewModel.uiStateFlow.collectAsStateWithLifecycle()
                // Called from composition; the LaunchedEffect inside is keyed on the lifecycle
                // owner, so recompositions do not start a second collector.
                startObserveEventFlow()
                PhotoListScreen(
                    uiState = state,
                    viewModel = viewModel,
                    listener = bottomNavigationStateListener,
                )
            }
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        lifecycle.removeObserver(viewModel)
    }

    override fun onDetach() {
        super.onDetach()
        bottomNavigationStateListener = null
    }

    override fun onPhoneShown() {
        viewModel.onPhoneShown()
    }

    override fun onPhoneClicked() {
        viewModel.onPhoneClicked()
    }

    @Composable
    private fun startObserveEventFlow() {
        val lifecycleOwner = LocalLifecycleOwner.current
        LaunchedEffect(lifecycleOwner) {
            // Collection is cancelled below STARTED and restarted on return, so no dialog or
            // activity is launched while the screen is in the background.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.eventSharedFlow.collect { viewEvent ->
                    when (viewEvent) {
                        is PhotoListEvent.PhoneClicked -> showCallDialog(viewEvent)
                        is PhotoListEvent.OldAdvertDetailsClicked -> {
                            showOldAdvertDetails(viewEvent)
                        }
                        else -> Unit
                    }
                }
            }
        }
    }

    internal fun showCallDialog(phoneEvent: PhotoListEvent.PhoneClicked) {
        // The source is fixed to ResultSearchListing whatever the event carries, and the dialog is
        // added to the child fragment manager with no tag.
        advertPhoneRouter.createFragment(phoneEvent.advertId, phoneEvent.userId, advertDetailsSource = AdvertDetailsSource.ResultSearchListing)
            .show(childFragmentManager, null)
    }

    internal fun showOldAdvertDetails(advertDetailEvent: PhotoListEvent.OldAdvertDetailsClicked) {
        startActivity(
            advertDetailsActivityRouter.createIntent(
                requireContext(),
                advertDetailEvent.advertisement,
                advertDetailEvent.advertDetailsSource,
                null,
                advertDetailEvent.analyticsData
            )
        )
    }

    /**
     * A missing argument, or one that is not a URI, reaches the view model as a null parameter.
     */
    private fun getListParams(): ParametersHolder {
        return parametersOf(
            arguments?.getSerializable("advert_list_fragment_url") as? URI
        )
    }
}
