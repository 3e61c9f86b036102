/*
 * Runs a screen where the user types a new password and repeats it. Each field's keystrokes and
 * focus changes reach the view model through their own strategy objects, and the view model's
 * LiveData is drawn back as field errors, progress, complexity hints, toasts, snackbars and
 * navigation. The SMS code from the launching intent's "code" extra is the view model's
 * construction parameter. onCreate binds views, then attaches the click listener, then subscribes
 * observers, and only then calls the view model's onStart. A successful save ends the activity
 * with RESULT_OK.
 */
package kz.albevo.authentication.password.presentation

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.Toast

import androidx.core.widget.ContentLoadingProgressBar
import androidx.core.widget.NestedScrollView

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.authentication.R
import kz.albevo.authentication.settings.password.InputNewPasswordStrategy
import kz.albevo.authentication.settings.password.InputPasswordStrategy
import kz.albevo.authentication.settings.password.InputRepeatPasswordStrategy
import kz.albevo.authentication.settings.password.PasswordSettingsInputFilter
import kz.albevo.authentication.settings.password.complexity.PasswordComplexityData
import kz.albevo.authentication.settings.password.complexity.PasswordComplexityView
import kz.albevo.authentication.settings.password.model.SettingsNavigation
import kz.albevo.authentication.password.presentation.textinput.PasswordErrorLayout
import kz.albevo.authentication.password.presentation.textinput.PasswordTextInput
import kz.albevo.authentication.settings.password.textinput.TextInputChangeListener
import kz.albevo.authentication.presentation.AuthRouter
import kz.albevo.authentication.presentation.BaseAuthActivity
import kz.albevo.custom_snack_bar.extension.showCustomSnackbar
import kz.albevo.custom_snack_bar.model.SnackBarData
import kz.albevo.sdk.util.extension.requireStringExtra
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.show

class PasswordSettingsActivity : BaseAuthActivity(R.layout.activity_password_settings) {

    /**
     * Resolved lazily, so the system service is looked up only when the keyboard is first shown or
     * hidden.
     */
    private val inputMethodManager: InputMethodManager by lazy {
        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    /**
     * Koin builds the view model on first access, and that happens inside setViews when the first
     * strategy is created. The intent extra is read at that moment, not at construction of the
     * activity.
     */
    private val settingsViewModel: PasswordSettingsViewModel by viewModel {
        parametersOf(getSmsCode())
    }

    private lateinit var progressView: ContentLoadingProgressBar
    private lateinit var newPasswordErrorView: PasswordErrorLayout
    private lateinit var repeatPasswordErrorView: PasswordErrorLayout
    private lateinit var savePasswordButton: Button
    private lateinit var newPasswordInputPassword: PasswordTextInput
    private lateinit var repeatPasswordInputPassword: PasswordTextInput
    private lateinit var nestedScrollView: NestedScrollView
    private lateinit var passwordComplexityView: PasswordComplexityView

    override fun onCreate(savedInstanceState: Bundle?) {
        // FLAG_SECURE is set before super.onCreate and before content is shown, so the password
        // screen is kept out of screenshots and non-secure displays from the first frame.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE,
        )
        super.onCreate(savedInstanceState)

        setViews()
        setViewListeners()
        observeLiveData()

        // The keyboard opens automatically only in portrait; in landscape the user must tap a
        // field.
        if (isNeedToShowKeyboard()) {
            showKeyboard(newPasswordInputPassword)
        }

        // Called last so every observer is already registered when the view model begins its
        // start-up work.
        settingsViewModel.onStart()
    }

    override fun onDestroy() {
        // Done before super.onDestroy while the window and its focused view still exist.
        hideKeyboard()
        super.onDestroy()
    }

    /**
     * Not calling super means the back key cannot close this screen; it is left through a
     * successful save or navigation.
     */
    override fun onBackPressed() {
        // Do Nothing
    }

    private fun isNeedToShowKeyboard() =
        resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

    private fun setViews() {
        // One filter array is shared by both password fields, so both accept the same characters.
        val filters = arrayOf<InputFilter>(PasswordSettingsInputFilter())

        nestedScrollView =
            findViewById(R.id.activity_password_settings_nested_scroll_view)
        progressView =
            findViewById(R.id.activity_password_settings_progress)

        newPasswordErrorView =
            findViewById(R.id.layout_password_settings_new_password_error_view)
        repeatPasswordErrorView =
            findViewById(R.id.layout_password_settings_repeat_password_error_view)

        newPasswordInputPassword =
            findViewById(R.id.layout_password_settings_new_password_text_input)

        // The text and focus listeners each get their own strategy instance, but both instances
        // wrap the same view model.
        newPasswordInputPassword
            .setInputEditTextValueChangeListener(
                initPasswordTextChangeListener(
                    inputPasswordStrategy = InputNewPasswordStrategy(settingsViewModel)
                )
            )
        newPasswordInputPassword
            .addInputFocusChangeListener(
                initFocusChangeListener(
                    inputPasswordStrategy = InputNewPasswordStrategy(settingsViewModel)
                )
            )
        newPasswordInputPassword.setInputFilters(filters)

        repeatPasswordInputPassword =
            findViewById(R.id.layout_password_settings_repeat_password_text_input)

        // The repeat field is wired the same way as the new-password field, but with the repeat
        // strategy, so the view model can tell the two inputs apart.
        repeatPasswordInputPassword
            .setInputEditTextValueChangeListener(
                initPasswordTextChangeListener(
                    inputPasswordStrategy = InputRepeatPasswordStrategy(settingsViewModel)
                )
            )
        repeatPasswordInputPassword
            .addInputFocusChangeListener(
                initFocusChangeListener(
                    inputPasswordStrategy = InputRepeatPasswordStrategy(settingsViewModel)
                )
            )
        repeatPasswordInputPassword.setInputFilters(filters)

        savePasswordButton =
            findViewById(R.id.layout_password_settings_save_password_button)

        passwordComplexityView =
            findViewById(R.id.layout_password_settings_password_complexity_view)
    }

    private fun setViewListeners() {
        // Validation and saving are left to the view model; the button only reports the click.
        savePasswordButton.setOnClickListener { settingsViewModel.onSaveButtonClicked() }
    }

    private fun observeLiveData() {
        settingsViewModel.progressViewData.observe(this, ::onProgressChanged)
        settingsViewModel.messageLiveData.observe(this, ::showMessage)
        settingsViewModel.savePasswordLiveData.observe(this, ::onSavePasswordStateChanged)
        settingsViewModel.newPasswordErrorMessageLiveData.observe(this, ::onNewPasswordErrorTextChanged)
        settingsViewModel.repeatPasswordErrorMessageLiveData.observe(this, ::onRepeatPasswordErrorTextChanged)
        settingsViewModel.getViewReadyLiveData().observe(this, ::onViewReady)
        settingsViewModel.getPasswordComplexityVisibilityLiveData().observe(this, ::onComplexityVisibilityChanged)
        settingsViewModel.getPasswordComplexityLiveData().observe(this, ::onPasswordComplexityUpdated)
        // Navigation goes through onNavigationUpdated, which ignores anything but Authentication.
        settingsViewModel.navigationLiveData.observe(this) { onNavigationUpdated(it) }
        settingsViewModel.getSnackBarLiveData().observeOnce(this, ::handleSnackBar)
    }

    /**
     * Focus is requested first and the soft input mode is set to visible. Then showSoftInput is
     * posted so it runs after the view is attached and laid out. It targets the focused inner view
     * if there is one, or else the container itself.
     */
    private fun showKeyboard(passwordTextInput: PasswordTextInput) {
        passwordTextInput.requestFocus()
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        passwordTextInput.post {
            inputMethodManager.showSoftInput(
                passwordTextInput.findFocus() ?: passwordTextInput,
                InputMethodManager.SHOW_IMPLICIT
            )
        }
    }

    private fun hideKeyboard() {
        // If nothing has focus, a fresh View is used so there is still an object to read a window
        // token from.
        val view = currentFocus ?: View(this)
        inputMethodManager.hideSoftInputFromWindow(
            view.windowToken,
            0
        )
    }

    private fun onNavigationUpdated(settingsNavigation: SettingsNavigation?) {
        // Only Authentication starts the router's intent; null and every other value do nothing.
        // This activity is not finished after starting the new screen.
        when (settingsNavigation) {
            SettingsNavigation.Authentication -> {
                val phoneInputIntent = AuthRouter().createIntent(this)
                startActivity(phoneInputIntent)
            }
            else -> {}
        }
    }

    /**
     * The form stays gone until the view model reports it ready.
     */
    private fun onViewReady(isReady: Boolean) {
        if (isReady) {
            nestedScrollView.show()
        } else {
            nestedScrollView.gone()
        }
    }

    private fun onComplexityVisibilityChanged(isVisible: Boolean) {
        if (isVisible) {
            passwordComplexityView.showPasswordComplexityView()
        } else {
            passwordComplexityView.hidePasswordComplexityView()
        }
    }

    private fun onPasswordComplexityUpdated(complexity: PasswordComplexityData) {
        passwordComplexityView.setComplexity(complexity)
    }

    /**
     * Null is treated as false, so the bar is hidden.
     */
    private fun onProgressChanged(progress: Boolean?) {
        if (progress == true) {
            showProgress()
        } else {
            hideProgress()
        }
    }

    /**
     * A null message shows nothing; any non-null string becomes a long toast.
     */
    private fun showMessage(message: String?) {
        message?.let {
            Toast.makeText(this, it, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Only true closes the screen; false or null leave it open.
     */
    private fun onSavePasswordStateChanged(isPasswordChanged: Boolean?) {
        if (isPasswordChanged == true) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Null clears the error; any non-null text, even empty, is shown as an error.
     */
    private fun onNewPasswordErrorTextChanged(textError: String?) {
        if (textError == null) {
            newPasswordErrorView.hideError()
        } else {
            newPasswordErrorView.showError(textError)
        }
    }

    /**
     * Same rule as the new-password error, applied to the repeat field's own error view.
     */
    private fun onRepeatPasswordErrorTextChanged(textError: String?) {
        if (textError == null) {
            repeatPasswordErrorView.hideError()
        } else {
            repeatPasswordErrorView.showError(textError)
        }
    }

    /**
     * ContentLoadingProgressBar may hold back showing briefly, and keep a shown bar up for a
     * minimum time, to avoid flicker on quick operations.
     */
    private fun showProgress() {
        progressView.show()
    }

    private fun hideProgress() {
        progressView.hide()
    }

    /**
     * Wraps the strategy in a listener, so field-specific handling lives in the strategy and not
     * in the listener.
     */
    private fun initPasswordTextChangeListener(
        inputPasswordStrategy: InputPasswordStrategy
    ): TextInputChangeListener {
        return PasswordTextChangeListener(
            inputPasswordStrategy
        )
    }

    /**
     * Same wrapping for focus events, so gaining or losing focus is reported through the field's
     * strategy.
     */
    private fun initFocusChangeListener(
        inputPasswordStrategy: InputPasswordStrategy
    ): View.OnFocusChangeListener {
        return FocusChangeListener(
            inputPasswordStrategy
        )
    }

    private fun handleSnackBar(snackBarData: SnackBarData) {
        showCustomSnackbar(snackBarData)
    }

    /**
     * Reads the "code" extra from the launching intent.
     */
    private fun getSmsCode() : String {
        return intent.requireStringExtra("code")
    }
}
