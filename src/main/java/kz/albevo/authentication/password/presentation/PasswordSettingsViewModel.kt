/*
 * Drives a password setup screen. Typed new and repeat passwords pass through conflated actors
 * into stored LiveData. The settings interactor checks them and reports back through the presenter
 * callbacks implemented here. Each callback moves onto uiContext and updates error, complexity,
 * progress or navigation LiveData, along with two validity flags that saving relies on. Complexity
 * checks run only after onStart reports them available. Saving revalidates both fields, then sends
 * the SMS code and the new password to the interactor.
 */
package kz.albevo.authentication.password.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import kotlin.coroutines.CoroutineContext
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.authentication.R
import kz.albevo.authentication.domain.interactor.PasswordSettingsInteractor
import kz.albevo.authentication.domain.presenter.NewPasswordValidationPresenter
import kz.albevo.authentication.domain.presenter.PasswordComplexityPresenter
import kz.albevo.authentication.domain.presenter.RepeatPasswordValidationPresenter
import kz.albevo.authentication.mapper.ResponseErrorMapper
import kz.albevo.authentication.password.change_password.setup_password.domain.SetupPasswordPresenter
import kz.albevo.authentication.settings.password.complexity.PasswordComplexity
import kz.albevo.authentication.settings.password.complexity.PasswordComplexityData
import kz.albevo.authentication.settings.password.model.SettingsNavigation
import kz.albevo.authentication.presentation.model.SingleLiveEvent
import kz.albevo.authentication.utility.CoroutineViewModel
import kz.albevo.custom_snack_bar.model.SnackBarData
import kz.albevo.network.exception.ResponseError
import kz.albevo.sdk.util.domain.global.application.ResourceManager

/**
 * The SMS code is fixed for the life of the view model and is passed unchanged to the save call.
 * uiContext and ioContext default to the main and IO dispatchers.
 */
class PasswordSettingsViewModel(
    uiContext: CoroutineContext = Dispatchers.Main,
    private val smsCode: String,
    private val resourceManager: ResourceManager,
    private val responseErrorMapper: ResponseErrorMapper,
    private val settingsInteractor: PasswordSettingsInteractor,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : CoroutineViewModel(uiContext), NewPasswordValidationPresenter, RepeatPasswordValidationPresenter, PasswordComplexityPresenter, SetupPasswordPresenter, BasePasswordSettingsViewModel {
    /**
     * Holds the latest new-password text. Validation and saving read it, and its length is the
     * minimum length used for the repeat field.
     */
    private val newPasswordTextLiveData = SingleLiveEvent<String>()
    val messageLiveData = SingleLiveEvent<String>()
    val progressViewData = MutableLiveData<Boolean>()
    private val repeatPasswordTextLiveData = SingleLiveEvent<String>()
    val navigationLiveData = SingleLiveEvent<SettingsNavigation>()
    val newPasswordErrorMessageLiveData = SingleLiveEvent<String>()
    val repeatPasswordErrorMessageLiveData = SingleLiveEvent<String>()
    private val passwordComplexityVisibilityLiveData = TorvilioMutableLiveData<Boolean>()
    /**
     * Starts false and turns true only once a complexity availability callback arrives after
     * onStart.
     */
    private val viewReadyLiveData = TorvilioMutableLiveData<Boolean>().apply { value = false }
    private val snackBarLiveData = TorvilioMutableLiveData<SnackBarData>()
    /**
     * Starts at NONE. It is reset to NONE when the new password is under six characters or a
     * complexity check fails.
     */
    private val passwordComplexityLiveData = TorvilioMutableLiveData<PasswordComplexityData>().apply {
        value = PasswordComplexityData(PasswordComplexity.NONE)
    }
    val savePasswordLiveData = SingleLiveEvent<Boolean>()

    /**
     * Both flags start false, so saving does nothing until each field has passed a check. The
     * interactor callbacks and the empty-field branches write them.
     */
    private var isNewPasswordValid = false
    private var isRepeatPasswordValid = false

    // Conflated actors: only the latest typed value is processed.
    private val newPasswordInputActor: SendChannel<String> by lazy {
        // Built on first send and run in the view model's coroutine scope. Entries are handled one
        // after another, so two inputs for the same field never overlap.
        actor<String>(capacity = Channel.CONFLATED) {
            for (newPassword in channel) {
                handleNewPasswordInput(newPassword)
            }
        }
    }

    private val repeatPasswordInputActor: SendChannel<String> by lazy {
        actor<String>(capacity = Channel.CONFLATED) {
            for (repeatPassword in channel) {
                handleRepeatPasswordInputChange(repeatPassword)
            }
        }
    }

    /**
     * The interactor is called from within ioContext. Each callback therefore moves its LiveData
     * and flag updates onto uiContext with launch.
     */
    override fun onPasswordNotValid() {
        launch(uiContext) {
            newPasswordErrorMessageLiveData.value = getPasswordsIsLessErrorText()
            isNewPasswordValid = false
        }
    }

    override fun onPasswordValid(password: String) {
        launch(uiContext) {
            newPasswordErrorMessageLiveData.value = null
            isNewPasswordValid = true
        }
    }

    override fun onPasswordsEqual(newPassword: String, repeatPassword: String) {
        launch(uiContext) {
            repeatPasswordErrorMessageLiveData.value = null
            isRepeatPasswordValid = true
        }
    }

    override fun onPasswordsNotEqual() {
        launch(uiContext) {
            repeatPasswordErrorMessageLiveData.value = getPasswordsDoNotMatchErrorText()
            isRepeatPasswordValid = false
        }
    }

    /**
     * Both availability outcomes mark the view ready. Only the available case lets
     * handleNewPasswordInput request complexity checks.
     */
    override fun onPasswordComplexityAvailable() {
        launch(uiContext) {
            passwordComplexityVisibilityLiveData.value = true
            viewReadyLiveData.value = true
        }
    }

    override fun onPasswordComplexityNotAvailable() {
        launch(uiContext) {
            passwordComplexityVisibilityLiveData.value = false
            viewReadyLiveData.value = true
        }
    }

    override fun onPasswordComplexityChecked(passwordComplexityData: PasswordComplexityData) {
        launch(uiContext) {
            passwordComplexityLiveData.value = passwordComplexityData
        }
    }

    override fun onPasswordComplexityCheckError() {
        launch(uiContext) {
            passwordComplexityLiveData.value = PasswordComplexityData(PasswordComplexity.NONE)
        }
    }

    /**
     * Hides progress, then posts the success message and the savePasswordLiveData event.
     */
    override fun onPasswordSet() {
        launch(uiContext) {
            progressViewData.value = false
            onChangePasswordSuccessful()
        }
    }

    /**
     * Hides progress and shows the mapped error as a snack bar. The validity flags are left as
     * they were, so save can be pressed again.
     */
    override fun onPasswordSetError(error: ResponseError) {
        launch(uiContext) {
            progressViewData.value = false
            snackBarLiveData.value = responseErrorMapper.map(error)
        }
    }

    /**
     * Clears the new field's error at once. The repeat field is revalidated only when it already
     * holds text, so an untouched repeat field is not flagged as required.
     */
    override fun onNewPasswordFocused() {
        newPasswordErrorMessageLiveData.value = null
        if (!shouldValidateRepeatPasswordField()) {
            return
        }
        launch { validateRepeatPasswordField() }
    }

    override fun onNewPasswordTyped(newPassword: String) {
        // The trySend result is ignored; on a conflated channel it fails only once the channel is
        // closed.
        newPasswordInputActor.trySend(newPassword)
    }

    fun getPasswordComplexityVisibilityLiveData(): LiveData<Boolean> = passwordComplexityVisibilityLiveData

    fun getViewReadyLiveData(): LiveData<Boolean> = viewReadyLiveData

    fun getPasswordComplexityLiveData(): LiveData<PasswordComplexityData> = passwordComplexityLiveData

    fun getSnackBarLiveData(): LiveData<SnackBarData> = snackBarLiveData

    fun onStart() {
        // The interactor answers through onPasswordComplexityAvailable or
        // onPasswordComplexityNotAvailable.
        launch(ioContext) {
            settingsInteractor.checkPasswordComplexityAvailability(this@PasswordSettingsViewModel)
        }
    }

    fun onSaveButtonClicked() {
        launch(uiContext) {
            // Both fields are rechecked on save, because a field that was never edited has never
            // set its flag.
            validateNewPasswordField()
            validateRepeatPasswordField()
            // The callbacks set the flags in coroutines of their own on uiContext; they run first.
            yield()
            if (!isNewPasswordValid || !isRepeatPasswordValid) {
                return@launch
            }
            saveNewPassword()
        }
    }

    override fun onRepeatPasswordFocused() {
        repeatPasswordErrorMessageLiveData.value = null
        // Moving to the repeat field checks the new password, so a too-short new password shows
        // its error.
        launch { validateNewPasswordField() }
    }

    override fun onRepeatPasswordTyped(repeatPassword: String) {
        repeatPasswordInputActor.trySend(repeatPassword)
    }

    private fun requestPasswordComplexity(password: String) {
        launch(ioContext) {
            settingsInteractor.checkPasswordComplexity(password, this@PasswordSettingsViewModel)
        }
    }

    /**
     * Progress is shown before the interactor call and hidden again in onPasswordSet or
     * onPasswordSetError.
     */
    private suspend fun saveNewPassword() {
        progressViewData.value = true
        val newPassword = newPasswordTextLiveData.value ?: return
        withContext(ioContext) {
            settingsInteractor.setupPasswordAfterAuthByCode(smsCode, newPassword, this@PasswordSettingsViewModel)
        }
    }

    private suspend fun validateNewPasswordField() {
        // A field that was never typed in counts as empty and gets the required error without
        // calling the interactor. Otherwise onPasswordValid or onPasswordNotValid sets the flag.
        val newPassword = newPasswordTextLiveData.value ?: ""
        if (isPasswordEmpty(newPassword)) {
            setFieldIsRequiredError(newPasswordErrorMessageLiveData)
            isNewPasswordValid = false
            return
        }
        withContext(ioContext) {
            settingsInteractor.checkPasswordValid(newPassword, this@PasswordSettingsViewModel)
        }
    }

    private suspend fun validateRepeatPasswordField() {
        val newPassword = repeatPasswordTextLiveData.value ?: ""
        validateRepeatPassword(newPassword)
    }

    /**
     * Typing abc resets complexity to NONE and stops there. Typing abcdef requests a complexity
     * check when complexity is visible, then revalidates the repeat field if it has text.
     */
    private fun handleNewPasswordInput(newPassword: String) {
        newPasswordTextLiveData.value = newPassword
        if (isPasswordReadyForCheck(newPassword)) {
            passwordComplexityLiveData.value = PasswordComplexityData(PasswordComplexity.NONE)
            return
        }
        if (passwordComplexityVisibilityLiveData.value == true) {
            requestPasswordComplexity(newPassword)
        }
        if (!shouldValidateRepeatPasswordField()) {
            return
        }
        launch { validateRepeatPasswordField() }
    }

    private fun handleRepeatPasswordInputChange(repeatPassword: String) {
        repeatPasswordTextLiveData.value = repeatPassword
        // The new password's length is the threshold here. With new password secret12 (eight
        // characters), repeat secre (five) is skipped, while secret12 is compared. With no new
        // password the threshold is zero, so only an empty repeat is skipped.
        if (isPasswordReadyForCheck(repeatPassword, newPasswordTextLiveData.value?.length ?: 0)) {
            return
        }
        launch { validateRepeatPassword(repeatPassword) }
    }

    /**
     * Compares against the latest stored new password, not the one present when the repeat text
     * was typed. The interactor replies through onPasswordsEqual or onPasswordsNotEqual.
     */
    private suspend fun validateRepeatPassword(repeatPassword: String) {
        val newPassword = newPasswordTextLiveData.value ?: ""
        if (isPasswordEmpty(repeatPassword)) {
            setFieldIsRequiredError(repeatPasswordErrorMessageLiveData)
            isRepeatPasswordValid = false
            return
        }
        withContext(ioContext) {
            settingsInteractor.checkPasswordsEqual(newPassword, repeatPassword, this@PasswordSettingsViewModel)
        }
    }

    /**
     * Both fields use the same required-field text.
     */
    private fun setFieldIsRequiredError(errorMessageTextLiveData: SingleLiveEvent<String>) {
        errorMessageTextLiveData.value = resourceManager.getString(R.string.activity_settings_error_passwords_empty)
    }

    private fun onChangePasswordSuccessful() {
        messageLiveData.value = resourceManager.getString(R.string.activity_settings_success_change_password)
        savePasswordLiveData.value = true
    }

    private fun isPasswordEmpty(password: String?): Boolean = password.isNullOrEmpty()

    private fun getPasswordsDoNotMatchErrorText(): String =
        resourceManager.getString(R.string.activity_settings_error_passwords_do_not_match)

    private fun getPasswordsIsLessErrorText(): String =
        resourceManager.getString(R.string.activity_settings_error_password_is_less)

    // True while the password is still empty or shorter than minLength.
    private fun isPasswordReadyForCheck(password: String, minLength: Int = 6): Boolean =
        password.isEmpty() || password.length < minLength

    /**
     * Null and empty repeat text both count as nothing to validate. This keeps new-password edits
     * from flagging an untouched repeat field.
     */
    private fun shouldValidateRepeatPasswordField(): Boolean =
        !repeatPasswordTextLiveData.value.isNullOrEmpty()
}
