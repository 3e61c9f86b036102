/*
 * Shows the contacts step of advert posting and drives it from PostContactsViewModel. The view
 * model is reached through two contract views: LiveDataProvider for parameter and navigation
 * state, Controller for events. Parameter states toggle a progress view and, once loaded, embed a
 * contacts screen built by PostAdvertRouter. Navigation states are forwarded to sharedController.
 * onViewCreated sets up views, then observers, then calls controller.onStart.
 */
package uz.torvilio.postv3.presentation.screen.contacts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.postadvert.presentation.PostAdvertRouter
import kz.albevo.sdk.util.extension.hideKeyboard
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.show
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import uz.torvilio.R
import uz.torvilio.postv3.presentation.PostAdvertScreenFragment
import uz.torvilio.postv3.presentation.model.PostRegularNavigation
import uz.torvilio.postv3.presentation.screen.contacts.PostContactsContract.Controller
import uz.torvilio.postv3.presentation.screen.contacts.PostContactsContract.LiveDataProvider
import uz.torvilio.postv3.presentation.screen.contacts.model.PostContactsParameterState

internal class PostContactsFragment : PostAdvertScreenFragment(),
    View.OnClickListener {

    /**
     * screenData is handed to Koin as the view model's construction parameter.
     */
    internal val contactsPostViewModel: PostContactsViewModel by viewModel { parametersOf(screenData) }

    /**
     * Both contract views resolve to the same view model instance, so events and state share one
     * object.
     */
    private val liveDataProvider: LiveDataProvider by lazy { contactsPostViewModel }
    private val controller: Controller by lazy { contactsPostViewModel }

    private val postAdvertRouter: PostAdvertRouter by inject()

    /**
     * Set in initViews; the state handlers read it, so initViews must run before any state is
     * handled.
     */
    private lateinit var progressView: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_new_post_contacts, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews(view)
        observeLiveData()
        // Called after observers are registered so the states it triggers reach the handlers
        // below.
        controller.onStart()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        activity?.hideKeyboard()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.fragment_post_contacts_button -> {
                controller.onNextButtonClick()
                // The keyboard is hidden after the event is handed to the controller, since the
                // embedded contacts screen may have had focus.
                activity?.hideKeyboard()
            }
        }
    }

    private fun handlePostParameters(postContactsParameterState: PostContactsParameterState) {
        when (postContactsParameterState) {
            is PostContactsParameterState.PostContacts -> {
                // Embeds the contacts screen with the loaded phone list, then hides the progress
                // view.
                setPostContactFragment(postContactsParameterState.postParameter.contacts)
                progressView.gone()
            }

            is PostContactsParameterState.Failed -> progressView.gone()
            is PostContactsParameterState.Loading -> progressView.show()
        }
    }

    private fun handlePostNavigation(navigation: PostRegularNavigation) {
        // Every navigation outcome is delegated to sharedController from the base screen fragment.
        when (navigation) {
            is PostRegularNavigation.GoForward -> sharedController.onOpenScreen(
                navigation.screenData,
                navigation.postScreenProgress
            )
            is PostRegularNavigation.PostFinish -> sharedController.onPostFinish()
            is PostRegularNavigation.PostClose -> sharedController.onPostClose()
        }
    }

    private fun initViews(view: View) {
        progressView = view.findViewById(R.id.fragment_post_contacts_progress)
        view.findViewById<Button>(R.id.fragment_post_contacts_button).setOnClickListener(this)
    }

    private fun observeLiveData() {
        liveDataProvider.postParametersLiveData.observe(viewLifecycleOwner) { state ->
            handlePostParameters(state)
        }

        // Registered through observeOnce, unlike the parameter stream, which uses plain observe.
        liveDataProvider.postNavigationLiveData.observeOnce(viewLifecycleOwner) { navigation ->
            handlePostNavigation(navigation)
        }
    }

    private fun setPostContactFragment(advertisementPhones: List<String>) {
        val fragment: Fragment = postAdvertRouter.createContactsScreenFragment(advertisementPhones, false, false, false)
        // replace rather than add, so a second PostContacts state swaps the child screen instead
        // of stacking another one in the container.
        this.childFragmentManager.beginTransaction()
            .replace(R.id.fragment_post_contacts_container, fragment)
            .commit()
    }

}
