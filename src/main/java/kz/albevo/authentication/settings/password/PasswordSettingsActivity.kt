/*
 * Hosts the screen where the user types a new password twice and saves it, acting as a thin view
 * over PasswordSettingsViewModel. onCreate binds the views and routes each field's typing and
 * focus gain through an InputPasswordStrategy to the matching view-model handler. It then
 * subscribes to every LiveData and calls onStart to ask whether complexity rating is available.
 * The view model answers with progress, toast text, per-field error text, complexity data and
 * visibility, form readiness, navigation and the save result. The screen closes with RESULT_OK
 * after a successful save and with RESULT_CANCELED when the up button is pressed.
 */
package kz.albevo.authentication.settings.password

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.text.InputFilter
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.Toast
import androidx.core.widget.ContentLoadingProgressBar
import androidx.core.widget.NestedScrollView
import kz.albevo.authentication.R
import kz.albevo.authentication.presentation.AuthRouter
import kz.albevo.authentication.presentation.BaseAuthActivity
import kz.albevo.authentication.settings.password.complexity.PasswordComplexityData
import kz.albevo.authentication.settings.password.complexity.PasswordComplexityView
import kz.albevo.authentication.settings.password.model.SettingsNavigation
import kz.albevo.authentication.settings.password.textinput.PasswordErrorLayout
import kz.albevo.authentication.settings.password.textinput.PasswordTextInput
import kz.albevo.authentication.settings.password.textinput.TextInputChangeListener
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.show
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Flags value passed to hideSoftInputFromWindow, meaning no extra hide options.
 */
private const val DEFAULT_FLAG: Int = 0

/**
 * Настройки безопасности
 */
class PasswordSettingsActivity : BaseAuthActivity() {

    /**
     * Obtained through Koin's viewModel delegate, so the instance, with its stored text and
     * validation flags, outlives configuration changes of this activity.
     */
    private val settingsViewModel: PasswordSettingsViewModel by viewModel()

    /**
     * Looked up on first use by showKeyboard or hideKeyboard rather than when the activity is
     * constructed.
     */
    private val inputMethodManager: InputMethodManager by lazy {
        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    /**
     * Every lateinit view is assigned in setViews; none may be read before that call in onCreate.
     */
    private lateinit var nestedScrollView: NestedScrollView
    private lateinit var progressView: ContentLoadingProgressBar
    private lateinit var newPasswordInputPassword: PasswordTextInput
    private lateinit var repeatPasswordInputPassword: PasswordTextInput
    private lateinit var savePasswordButton: Button
    private lateinit var passwordComplexityView: PasswordComplexityView
    private lateinit var newPasswordErrorView: PasswordErrorLayout
    private lateinit var repeatPasswordErrorView: PasswordErrorLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_password_settings)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_toolbar_navigation)
        // setViews must follow setContentView because it looks views up by id, and it must precede
        // setViewListeners and observeLiveData, which use the fields it fills.
        setViews()
        setViewListeners()
        observeLiveData()

        // The keyboard opens automatically only in portrait; in landscape no field is focused
        // here.
        if (isNeedToShowKeyboard()) {
            showKeyboard(newPasswordInputPassword)
        }
        // Called after the observers are attached, so the availability answer, which sets
        // viewReady and complexity visibility, reaches this screen.
        settingsViewModel.onStart()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when {
            // The up/close arrow cancels the screen; a null item or any other id falls through to
            // the superclass.
            item?.itemId == android.R.id.home -> {
                setResult(RESULT_CANCELED)
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroy() {
        // The keyboard is hidden while the window still exists, before the base class tears the
        // activity down.
        hideKeyboard()
        super.onDestroy()
    }

    /**
     * @return True, если фокус ввода следует переносить на новый пароль
     */
    private fun isNeedToShowKeyboard(): Boolean {
        return resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    }

    /**
     * Настроить вью
     */
    private fun setViews() {
        // One filter array, holding the whitespace-stripping filter, is shared by both password
        // fields.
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
        // Each listener gets its own strategy. Text changes of this field go to
        // onNewPasswordTyped, and focus gain goes to onNewPasswordFocused.
        newPasswordInputPassword.setInputEditTextValueChangeListener(
            initPasswordTextChangeListener(
                InputNewPasswordStrategy(
                    settingsViewModel
                )
            )
        )
        newPasswordInputPassword.addInputFocusChangeListener(
            initFocusChangeListener(
                InputNewPasswordStrategy(
                    settingsViewModel
                )
            )
        )
        newPasswordInputPassword.setInputFilters(filters)

        repeatPasswordInputPassword =
            findViewById(R.id.layout_password_settings_repeat_password_text_input)
        // Same wiring as the new-password field, but through the repeat strategy, so typing ends
        // in onRepeatPasswordTyped and focus gain in onRepeatPasswordFocused.
        repeatPasswordInputPassword.setInputEditTextValueChangeListener(
            initPasswordTextChangeListener(
                InputRepeatPasswordStrategy(
                    settingsViewModel
                )
            )
        )
        repeatPasswordInputPassword.addInputFocusChangeListener(
            initFocusChangeListener(
                InputRepeatPasswordStrategy(
                    settingsViewModel
                )
            )
        )
        repeatPasswordInputPassword.setInputFilters(filters)

        savePasswordButton =
            findViewById(R.id.layout_password_settings_save_password_button)
        passwordComplexityView =
            findViewById(R.id.layout_password_settings_password_complexity_view)
    }

    /**
     * Настроить слушатели вью
     */
    private fun setViewListeners() {
        // The click only forwards; the view model validates both fields and saves only when both
        // pass.
        savePasswordButton.setOnClickListener {
            settingsViewModel.onSaveButtonClicked()
        }
    }

    /**
     * Настроить слушатели ViewModel
     */
    private fun observeLiveData() {
        // Each observer is bound to this activity's lifecycle, so updates are delivered only while
        // it is active.
        settingsViewModel.progressViewData.observe(this, ::onProgressChanged)
        settingsViewModel.messageLiveData.observe(this, ::showMessage)
        settingsViewModel.savePasswordLiveData.observe(this, ::onSavePasswordStateChanged)
        settingsViewModel.newPasswordErrorMessageLiveData.observe(this, ::onNewPasswordErrorTextChanged)
        settingsViewModel.repeatPasswordErrorMessageLiveData.observe(this, ::onRepeatPasswordErrorTextChanged)
        // viewReady starts false in the view model, so the form stays hidden until the complexity
        // availability answer arrives.
        settingsViewModel.viewReadyLiveData.observe(this, ::onViewReady)
        settingsViewModel.passwordComplexityVisibilityLiveData.observe(this, ::onComplexityVisibilityChanged)
        settingsViewModel.passwordComplexityLiveData.observe(this, ::onPasswordComplexityUpdated)
        settingsViewModel.navigationLiveData.observe(this, ::onNavigationUpdated)
    }

    private fun showKeyboard(passwordTextInput: PasswordTextInput) {
        // Focus is requested first so that findFocus below can return the focused inner child.
        passwordTextInput.requestFocus()
        // Also asks the window to show the keyboard on focus, alongside the direct request below.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        // Posted so the request runs on the view's queue after the current work; if no child holds
        // focus, the input view itself is passed.
        passwordTextInput.post {
            inputMethodManager.showSoftInput(
                passwordTextInput.findFocus() ?: passwordTextInput,
                InputMethodManager.SHOW_IMPLICIT
            )
        }
    }

    private fun hideKeyboard() {
        // When no view has focus, a new View built here stands in for currentFocus.
        val focus = currentFocus ?: View(this)

        inputMethodManager.hideSoftInputFromWindow(focus.windowToken, DEFAULT_FLAG)
    }

    /**
     * Обновить навигацию
     */
    private fun onNavigationUpdated(settingsNavigation: SettingsNavigation?) {
        // Only Authentication opens a screen, via AuthRouter; null or any other value does
        // nothing, and this activity is not finished.
        when(settingsNavigation) {
            SettingsNavigation.Authentication -> {
                startActivity(AuthRouter().createIntent(this))
            }
            else -> Unit
        }
    }

    /**
     * Обработать готовность вью
     */
    private fun onViewReady(isReady: Boolean) {
        // Shows or removes the whole scrollable form; gone also gives up its layout space.
        if(isReady) {
            nestedScrollView.show()
        } else {
            nestedScrollView.gone()
        }
    }

    /**
     * Показать/скрыть вьюшку с комплексностью пароля
     */
    private fun onComplexityVisibilityChanged(isVisible: Boolean) = when(isVisible) {
        // The complexity block is shown only when the view model reports rating as available.
        true -> passwordComplexityView.showPasswordComplexityView()
        else -> passwordComplexityView.hidePasswordComplexityView()
    }

    /**
     * Обновить данные вью с информацией о комплексности пароля
     */
    private fun onPasswordComplexityUpdated(complexity: PasswordComplexityData) {
        passwordComplexityView.setComplexity(complexity)
    }

    /**
     * Обрабатывает изменение видимости прогресса в зависимости от переданного значения
     * @param progress True - показать прогресс, false - спрятать
     */
    private fun onProgressChanged(progress: Boolean?) {
        // A null value, as before the first update, hides the progress.
        when (progress) {
            true -> showProgress()
            else -> hideProgress()
        }
    }

    /**
     * Показать сообщение на экране
     * @param message Сообщение
     */
    private fun showMessage(message: String?) {
        // Null messages, such as from an exception with no message, are not shown.
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Обработать состояние успешности смены пароля в аккаунте
     */
    private fun onSavePasswordStateChanged(isPasswordChanged: Boolean?) {
        // Only an explicit true closes the screen with RESULT_OK; false or null keeps it open.
        if (isPasswordChanged == true) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Обработать изменение текста ошибки валидации для нового пароля
     */
    private fun onNewPasswordErrorTextChanged(textError: String?) {
        // Null clears the error under the new-password field; any non-null text is shown there.
        if (textError == null) {
            newPasswordErrorView.hideError()
            return
        }

        newPasswordErrorView.showError(textError)
    }

    /**
     * Обработать изменение текста ошибки для повтора нового пароля
     */
    private fun onRepeatPasswordErrorTextChanged(textError: String?) {
        // Same rule as for the new password, applied to the repeat field's error view.
        if (textError == null) {
            repeatPasswordErrorView.hideError()
            return
        }

        repeatPasswordErrorView.showError(textError)
    }

    /**
     * Показать прогресс
     */
    private fun showProgress() {
        progressView.show()
    }

    /**
     * Спрятать прогресс
     */
    private fun hideProgress() {
        progressView.hide()
    }

    /**
     * Инициализировать изменение пароля в поле ввода
     */
    private fun initPasswordTextChangeListener(inputPasswordStrategy: InputPasswordStrategy): TextInputChangeListener {
        return object : TextInputChangeListener {
            /**
             * The whole current text is handed to the strategy on each change, which passes it on
             * to the view model's actor for that field.
             */
            override fun onValueChanged(value: String) {
                inputPasswordStrategy.onPasswordTyped(value)
            }
        }
    }

    /**
     * Инициализировать фокус на поле ввода
     */
    private fun initFocusChangeListener(inputPasswordStrategy: InputPasswordStrategy): View.OnFocusChangeListener {
        // Only focus gain is forwarded; losing focus does nothing.
        return View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                inputPasswordStrategy.onFocusReceived()
            }
        }
    }
}
