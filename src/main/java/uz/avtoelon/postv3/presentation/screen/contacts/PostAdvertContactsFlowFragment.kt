/*
 * Runs the contacts step of advert posting and picks a child screen by whether stored credentials
 * exist. One view model, built from the screen data, is both the LiveData source and the
 * controller. Its parameter, navigation and first-stage events go to the shared controller, and
 * second-stage requests from the shared provider go back to the view model. Once an unauthorized
 * user confirms a phone, the listener callback shows the authorized contacts screen and the
 * continue button.
 */
package uz.avtoelon.postv3.presentation.screen.contacts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.postadvert.presentation.PostAdvertRouter
import kz.albevo.sdk.util.extension.hideKeyboard
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.show
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import uz.avtoelon.R
import uz.avtoelon.postv3.presentation.PostAdvertScreenFragment
import uz.avtoelon.postv3.presentation.model.PostRegularNavigation
import uz.avtoelon.postv3.presentation.screen.contacts.model.PostContactsParameterState
import uz.avtoelon.postv3.presentation.screen.contacts.unauthorzed.PostContactsUnauthorizedFragment
import uz.avtoelon.postv3.presentation.screen.contacts.unauthorzed.PostContactsUnauthorizedRouter

class PostAdvertContactsFlowFragment : PostAdvertScreenFragment(), ConfirmedPhoneListener {

    /**
     * The view model receives screenData as its parameter, so it must be first touched only after
     * the base fragment has screen data available.
     */
    private val contactsPostViewModel: PostContactsViewModel by viewModel {
        parametersOf(screenData)
    }

    /**
     * This and controller are the same view model instance, seen through two contract interfaces.
     */
    private val liveDataProvider: PostContactsContract.LiveDataProvider by lazy {
        contactsPostViewModel
    }

    private val controller: PostContactsContract.Controller by lazy {
        contactsPostViewModel
    }

    private val credentialStorage: CredentialStorage by inject()
    private val postContactsUnauthorizedRouter: PostContactsUnauthorizedRouter by inject()
    private val postAdvertRouter: PostAdvertRouter by inject()

    /**
     * Assigned in initViews, so onPhoneConfirmed and handleContactsFlowView may only run after
     * onViewCreated.
     */
    private lateinit var continueButton: Button

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_post_advert_contacts_flow, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        initListeners()
        observeLiveData()
        // Called last, after every observer is registered.
        controller.onStart()
    }

    /**
     * The unauthorized child calls this, because handleContactsFlowView does not run again after
     * login on its own.
     */
    override fun onPhoneConfirmed() {
        setPostContactFragment()
        continueButton.show()
    }

    private fun initViews(view: View) {
        continueButton = view.findViewById(R.id.fragment_post_advert_contacts_flow_continue_button)
    }

    private fun initListeners() {
        continueButton.setOnClickListener {
            controller.onNextButtonClick()
            // Skipped when the fragment is not attached to an activity.
            activity?.hideKeyboard()
        }
    }

    private fun observeLiveData() {
        liveDataProvider.postParametersLiveData.observe(viewLifecycleOwner) {
            handlePostParameters(it)
        }
        liveDataProvider.postNavigationLiveData.observeOnce(viewLifecycleOwner) {
            handlePostNavigation(it)
        }
        liveDataProvider.sendAdvertInFirstStageLiveData.observeOnce(viewLifecycleOwner) {
            handleSendAdvertInFirstStage()
        }
        // The shared provider comes from the base class, and the request is passed to the view
        // model rather than the shared controller.
        sharedLiveDataProvider.goSecondStagePostLiveData.observeOnce(viewLifecycleOwner) {
            handleGoSecondStagePost()
        }
    }

    private fun handlePostParameters(postContactsParameterState: PostContactsParameterState) {
        // Only PostContacts changes the view, and every other state is ignored.
        when (postContactsParameterState) {
            is PostContactsParameterState.PostContacts -> {
                handleContactsFlowView()
            }
            else -> Unit
        }
    }

    private fun handlePostNavigation(navigation: PostRegularNavigation) {
        when (navigation) {
            is PostRegularNavigation.GoForward -> {
                sharedController.onOpenScreen(navigation.screenData, navigation.postScreenProgress)
            }
            is PostRegularNavigation.PostFinish -> {
                sharedController.onPostFinish()
            }
            is PostRegularNavigation.PostClose -> {
                sharedController.onPostClose()
            }
        }
    }

    private fun handleSendAdvertInFirstStage() {
        sharedController.onSendAdvertInFirstStage()
    }

    private fun handleGoSecondStagePost() {
        contactsPostViewModel.onSecondStagePostButtonClicked()
    }

    private fun handleContactsFlowView() {
        // For example, a null read() leads to the unauthorized screen with the continue button
        // gone, and any stored value leads to the contacts screen with the button shown.
        if (isUserLoggedIn()) {
            setPostContactFragment()
            continueButton.show()
        } else {
            setPostContactUnauthorizedFragment()
            continueButton.gone()
        }
    }

    private fun isUserLoggedIn(): Boolean {
        // Only the presence of stored credentials is checked, not their content.
        return credentialStorage.read() != null
    }

    private fun setPostContactFragment() {
        val fragment = postAdvertRouter.createContactsScreenFragment()
        // replace removes whatever child the container held, so repeated calls leave a single
        // child.
        childFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_post_advert_contacts_flow_container, fragment)
            .commit()
    }

    private fun setPostContactUnauthorizedFragment() {
        // The cast throws if the router returns any other fragment type.
        val fragment =
            postContactsUnauthorizedRouter.createFragment() as PostContactsUnauthorizedFragment
        // Without this, a confirmed phone would never reach onPhoneConfirmed and the screen would
        // stay on the unauthorized view.
        fragment.setConfirmedPhoneListener(this@PostAdvertContactsFlowFragment)
        childFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_post_advert_contacts_flow_container, fragment)
            .commit()
    }
}
