/*
 * Shows the screen a signed-out user sees in place of their adverts: a login card, a place-advert
 * button and a toolbar settings item. Each click is forwarded to the presenter, which answers by
 * calling one of the open methods here to navigate. The presenter is attached and registered as a
 * lifecycle observer once the view exists, and removed in reverse order when the view is
 * destroyed. Login runs as an activity for result, so its outcome returns through onActivityResult
 * with the request code the presenter supplied.
 */
package uz.avtoelon.useradverts

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import org.koin.android.ext.android.inject

import kz.albevo.authentication.presentation.AuthRouter

import uz.avtoelon.R
import uz.avtoelon.post.create.AdvertCreateRouter
import uz.avtoelon.settings.settinglist.presentation.SettingsRouter
import uz.avtoelon.ui.fragment.BaseFragment
import uz.avtoelon.cabinet.domain.model.UserAdvertsTab
import uz.avtoelon.cabinet.presentation.UserAdvertsRouter

class UserAdvertsUnauthorizedFragment : BaseFragment(), UserAdvertsUnauthorizedContract.View {

    //region dependencies

    private val userAdvertsUnauthorizedPresenter: UserAdvertsUnauthorizedContract.Presenter by inject()

    private val postAdvertRouter: AdvertCreateRouter by inject()

    private val authRouter: AuthRouter by inject()

    private val userAdvertsRouter: UserAdvertsRouter by inject()

    private val advertCreateRouter: AdvertCreateRouter by inject()

    private val settingsRouter: SettingsRouter by inject()

    //endregion

    //region views

    private lateinit var loginView: View

    private lateinit var createAdvertButton: Button

    //endregion

    //region LifeCycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the toolbar menu inflated in initToolbar, which holds the settings item, be shown
        // for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_user_adverts_unauthorized, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar(view)
        bindViews(view)
        // The view is attached before the observer is added, so the presenter's ON_RESUME handler
        // already has a view to redirect a logged-in user to.
        userAdvertsUnauthorizedPresenter.attachView(this)
        lifecycle.addObserver(userAdvertsUnauthorizedPresenter)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The observer is removed before detaching, so no lifecycle callback reaches the presenter
        // while its view is being cleared.
        lifecycle.removeObserver(userAdvertsUnauthorizedPresenter)
        userAdvertsUnauthorizedPresenter.detachView()
    }

    //endregion

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled or failed login leaves this screen unchanged.
        if (resultCode != Activity.RESULT_OK) return
        // Null when the data intent or its "login_type" extra is absent.
        val loginType = data?.getStringExtra("login_type")
        // The request code is passed on unchanged, so the presenter decides which screens to open
        // after a successful login.
        userAdvertsUnauthorizedPresenter.onAuthSuccess(requestCode, loginType)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Any other item returns false, so it is not treated as handled here.
        if (item.itemId != R.id.fragment_user_adverts_menu_action_settings) return false
        userAdvertsUnauthorizedPresenter.onSettingsClicked()
        return true
    }

    //region implements UserAdvertsUnauthorizedContract.View

    override fun openPostAdvert() {
        // Does nothing when the fragment is detached and has no context.
        context?.let {
            // Tags the launch with the user-adverts button source, the same value the presenter
            // sends in its analytics event.
            val postAdvertIntent = postAdvertRouter.intentForCreate(
                context = it,
                source = "new_advert_button_user_adverts"
            )
            startActivity(postAdvertIntent)
        }
    }

    override fun openAuthorizedScreen() {
        // Swaps this fragment in the shared content frame for the user adverts list on its Active
        // tab, and does nothing if there is no fragment manager.
        fragmentManager?.beginTransaction()?.replace(
            R.id.fragment_flow_base_content_frame,
            userAdvertsRouter.createFragment(UserAdvertsTab.Active)
        )?.commit()
    }

    override fun openAuth(requestCode: Int, source: String?) {
        // Unlike openPostAdvert, this throws when the fragment is not attached to a context.
        val context = requireContext()
        val intent = authRouter.createIntent(context, source, false)
        // Starting for result routes the login outcome back to onActivityResult with this request
        // code.
        startActivityForResult(intent, requestCode)
    }

    override fun openPostAdvertScreen() {
        val context = requireContext()
        // Called after a login started from the place-advert flow, and passes no source, unlike
        // openPostAdvert.
        val intent = advertCreateRouter.intentForCreate(context)
        startActivity(intent)
    }

    override fun openSettingsScreen() {
        val settingsFragment = settingsRouter.createInstance()
        replaceContentInParent(settingsFragment, true)
    }

    //endregion

    //region init

    private fun initToolbar(view: View) {
        initToolbar(view, R.id.fragment_user_adverts_unauthorized_toolbar, R.menu.fragment_user_adverts_menu)
        setToolbarTitle(getString(R.string.fragment_user_adverts_unauthorized_title))
    }

    private fun bindViews(view: View) {
        loginView = view.findViewById(R.id.fragment_user_adverts_unauthorized_top_card_view)
        createAdvertButton = view.findViewById(R.id.fragment_user_adverts_unauthorized_place_advert_button)
        loginView.setOnClickListener { userAdvertsUnauthorizedPresenter.onLoginClicked() }
        createAdvertButton.setOnClickListener { userAdvertsUnauthorizedPresenter.onPostAdvertClicked() }
    }

    //endregion
}
