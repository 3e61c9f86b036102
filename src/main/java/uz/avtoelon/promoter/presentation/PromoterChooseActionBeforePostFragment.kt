/*
 * Shows a Compose screen that offers a choice before posting an advert: continue posting or log
 * out. The title texts come as LiveData from the fragment's own view model, while continuing goes
 * through the activity-scoped shared post view model. The host toolbar is hidden when the view is
 * built and shown again only on the continue path. A logout click goes to the view model, and a
 * true loggedOut value starts the intent from LogOutRouter.
 */
package uz.avtoelon.promoter.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import kz.albevo.archextension.extensions.observeOnce
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import uz.avtoelon.postv3.presentation.PostAdvertActivity
import uz.avtoelon.postv3.presentation.PostAdvertContract
import uz.avtoelon.postv3.presentation.PostAdvertSharedViewModel
import uz.avtoelon.settings.logout.LogOutRouter
import uz.avtoelon.ui.fragment.BaseFragment

class PromoterChooseActionBeforePostFragment : BaseFragment() {

    private val viewModel: PromoterChooseActionBeforePostViewModel by viewModel()
    private val sharedPostViewModel: PostAdvertSharedViewModel by sharedViewModel()
    /**
     * Same instance as sharedPostViewModel, seen only through its SharedController contract.
     */
    private val sharedPostController: PostAdvertContract.SharedController by lazy { sharedPostViewModel }
    private val logOutRouter: LogOutRouter by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView {
        return ComposeView(requireContext()).apply {
            (activity as? PostAdvertActivity)?.hideToolbar()

            setContent {
                val title = viewModel.titleLiveData.observeAsState()
                val highlightedTitle = viewModel.highlightedTitleLiveData.observeAsState()

                PromoterChooseActionBeforePostScreen(
                    titleText = title.value,
                    highlightedTitleText = highlightedTitle.value,
                    onContinuePostButtonClick = {
                        onContinuePostButtonClick()
                    },
                    onLogoutButtonClick = {
                        onLogoutButtonClick()
                    },
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeLiveData()
    }

    /**
     * Returning true marks the back press as handled, so the whole activity closes instead of this
     * fragment being popped.
     */
    override fun onBackPressed(): Boolean {
        activity?.finish()
        return true
    }

    private fun onContinuePostButtonClick() {
        // This screen is taken off the back stack before the category screen is requested.
        activity?.supportFragmentManager?.popBackStack()
        sharedPostController.onOpenCategoryScreen()
        (activity as? PostAdvertActivity)?.showToolbar()
    }

    private fun onLogoutButtonClick() {
        viewModel.onLogoutButtonClick()
    }

    private fun observeLiveData() {
        // Registered in onViewCreated so that viewLifecycleOwner exists; only one emission is
        // handled.
        viewModel.loggedOutLiveData.observeOnce(viewLifecycleOwner, ::handleLoggedOut)
    }

    private fun handleLoggedOut(isLogged: Boolean) {
        // A false value does nothing, and a missing activity also skips the logout navigation.
        if (!isLogged) return
        val fragmentActivity = activity ?: return
        activity?.startActivity(logOutRouter.intentForLogOut(fragmentActivity))
    }
}
