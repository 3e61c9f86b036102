/*
 * Hosts the change-password flow in a window that blocks screen capture. It asks its view model to
 * start and shows a progress bar while the view model works. Each message goes into an error view
 * with a retry button. The first step fragment, chosen by the view model's navigation, is added to
 * a container. Later steps, driven by BaseChangePasswordFragment, replace one another in that same
 * container.
 */
package kz.albevo.authentication.password.change_password.common.presentation.view

import android.os.Bundle
import android.view.WindowManager

import androidx.core.view.isVisible
import androidx.core.widget.ContentLoadingProgressBar
import org.koin.androidx.viewmodel.ext.android.stateViewModel

import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.authentication.R
import kz.albevo.authentication.password.change_password.common.domain.model.GetInfoResult
import kz.albevo.authentication.password.change_password.common.presentation.ChangePasswordRouter
import kz.albevo.authentication.password.change_password.common.presentation.ChangePasswordViewModel
import kz.albevo.authentication.password.change_password.common.presentation.model.ChangePasswordNavigation
import kz.albevo.authentication.password.change_password.setup_password.domain.model.SetupPasswordType
import kz.albevo.authentication.presentation.BaseAuthActivity
import kz.albevo.kolesadesign.errorview.ErrorViewWithAction
import kz.albevo.sdk.util.extension.getColorCompat
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.show

class ChangePasswordActivity : BaseAuthActivity(R.layout.activity_change_password) {

    private lateinit var errorView: ErrorViewWithAction
    private lateinit var progressBar: ContentLoadingProgressBar
    /**
     * stateViewModel resolves the view model through Koin with a saved-state handle. The view
     * model outlives configuration changes while the activity itself is recreated.
     */
    private val changePasswordViewModel by stateViewModel<ChangePasswordViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays. It is set
        // before super.onCreate so it is in place before anything is drawn.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )

        super.onCreate(savedInstanceState)
        // The views must be bound before observers start, because the handlers use the lateinit
        // progressBar and errorView fields.
        initViews()
        observeLiveData()
        // This runs on every onCreate, including recreation after a configuration change, and
        // again from the retry button.
        changePasswordViewModel.onStart()
    }

    private fun initViews() {
        progressBar = findViewById(R.id.activity_change_password_progress)
        errorView = findViewById(R.id.activity_change_password_error_view)
        errorView.apply {
            setBackgroundColor(getColorCompat(kz.albevo.kolesadesign.R.color.white_darker))
            setOnRetryButtonClickListener {
                // The old error is hidden before retrying, and a new message will show it again.
                errorView.gone()
                changePasswordViewModel.onStart()
            }
        }
    }

    private fun observeLiveData() {
        changePasswordViewModel.progressLiveData.observe(this) { progress -> handleProgress(progress) }
        changePasswordViewModel.messageLiveData.observeOnce(this) { message -> handleMessage(message) }
        changePasswordViewModel.navigationLiveData.observeOnce(this) { navigation -> handleNavigation(navigation) }
    }

    private fun handleProgress(isShow: Boolean) {
        progressBar.isVisible = isShow
    }

    private fun handleMessage(message: String) {
        errorView.show()
        errorView.setErrorMessage(message)
    }

    private fun handleNavigation(navigation: ChangePasswordNavigation) {
        // The error view is hidden for every navigation, including CodeConfirmation, which the
        // else branch then ignores.
        errorView.gone()
        // Unlike the fragments' exhaustive when, the else branch here lets any new navigation case
        // pass silently.
        when (navigation) {
            is ChangePasswordNavigation.AuthByPassword -> openAuthByPasswordScreen(navigation.info)
            is ChangePasswordNavigation.AuthByCode -> openAuthBySmsScreen(navigation.phone)
            is ChangePasswordNavigation.SetupPassword -> openSetupPasswordScreen(navigation.type)
            else -> return
        }
    }

    private fun openAuthByPasswordScreen(info: GetInfoResult) {
        val fragment = ChangePasswordRouter().createAuthByPasswordFragment(info)
        // The fragment is added, not replaced, because this is the first step in the empty
        // container, and later steps replace it.
        supportFragmentManager
            .beginTransaction()
            .add(R.id.activity_change_password_container, fragment)
            .commit()
    }

    private fun openAuthBySmsScreen(phone: String) {
        val fragment = ChangePasswordRouter().createAuthByCodeFragment(phone)
        supportFragmentManager
            .beginTransaction()
            .add(R.id.activity_change_password_container, fragment)
            .commit()
    }

    private fun openSetupPasswordScreen(type: SetupPasswordType) {
        val fragment = ChangePasswordRouter().createSetupPasswordFragment(type)
        supportFragmentManager
            .beginTransaction()
            .add(R.id.activity_change_password_container, fragment)
            .commit()
    }

}
