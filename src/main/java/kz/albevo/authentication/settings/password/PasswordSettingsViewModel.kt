/*
 * Holds the state and rules of the password change screen and calls PasswordSettingsInteractor,
 * which answers through the presenter callbacks this class implements. Typed text goes through two
 * conflated actors, which store the latest value and trigger complexity checks and cross-field
 * validation; focus changes clear one field's error and validate the other. Interactor calls run
 * on ioContext, and each callback relaunches on uiContext before writing LiveData or the two
 * validity flags. onSaveButtonClicked validates both fields and yields so the callbacks can set
 * the flags. Only then does it save, with the outcome arriving through onPasswordSaved or
 * onPasswordSaveError.
 */
package kz.albevo.authentication.settings.password

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import java.net.UnknownHostException
import java.util.concurrent.TimeoutException

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor

import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.authentication.R
import kz.albevo.authentication.domain.interactor.PasswordSettingsInteractor
import kz.albevo.authentication.domain.presenter.PasswordComplexityPresenter
import kz.albevo.authentication.domain.presenter.PasswordSavePresenter
import kz.albevo.authentication.domain.presenter.PasswordValidationPresenter
import kz.albevo.authentication.password.presentation.BasePasswordSettingsViewModel
import kz.albevo.authentication.presentation.model.SingleLiveEvent
import kz.albevo.authentication.settings.password.complexity.PasswordComplexity
import kz.albevo.authentication.settings.password.complexity.PasswordComplexityData
import kz.albevo.authentication.settings.password.model.SettingsNavigation
import kz.albevo.authentication.utility.CoroutineViewModel
import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.sdk.util.domain.global.application.ResourceManager

/**
 * Length used when a stored text is missing; it is also the threshold above which the repeat field
 * counts as filled.
 */
private const val EMPTY_LENGTH = 0

/**
 * The dispatchers default to Main and IO but can be replaced through the constructor; uiContext is
 * also handed to CoroutineViewModel.
 */
class PasswordSettingsViewModel(
    uiContext: CoroutineContext = Dispatchers.Main,
    private val resourceManager: ResourceManager,
    private val settingsInteractor: PasswordSettingsInteractor,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : CoroutineViewModel(uiContext), PasswordValidationPresenter, PasswordComplexityPresenter, PasswordSavePresenter, BasePasswordSettingsViewModel {

    /**
     * Public LiveData observed by PasswordSettingsActivity: progress, toast text, save result,
     * per-field error text and navigation target.
     */
    val progressViewData = MutableLiveData<Boolean>()
    val messageLiveData = SingleLiveEvent<String>()
    val savePasswordLiveData = SingleLiveEvent<Boolean>()
    val newPasswordErrorMessageLiveData = SingleLiveEvent<String>()
    val repeatPasswordErrorMessageLiveData = SingleLiveEvent<String>()
    val navigationLiveData = SingleLiveEvent<SettingsNavigation>()

    /**
     * Last text received from each field. The actors write it, and validation and saving read it
     * back through value; it stays null until the field is typed in.
     */
    private val newPasswordTextLiveData = SingleLiveEvent<String>()
    private val repeatPasswordTextLiveData = SingleLiveEvent<String>()

    /**
     * Null until onStart's availability check answers; handleNewPasswordInput requests complexity
     * only when this is true.
     */
    private val passwordComplexityVisibilityMutable = TorvilioMutableLiveData<Boolean>()
    /**
     * Starts false so the activity keeps the form hidden; both availability callbacks set it to
     * true.
     */
    private val viewReadyMutable = TorvilioMutableLiveData<Boolean>()
        .apply { value = false }
    /**
     * Starts at NONE and goes back to NONE for short input or a failed check.
     */
    private val passwordComplexityMutable = TorvilioMutableLiveData<PasswordComplexityData>()
        .apply { value = PasswordComplexityData(passwordComplexity = PasswordComplexity.NONE) }

    /**
     * Written by the validation paths and presenter callbacks and read only by
     * onSaveButtonClicked. Both start false, so nothing is saved before validation has passed.
     */
    private var isNewPasswordValid = false
    private var isRepeatPasswordValid = false

    val passwordComplexityVisibilityLiveData: LiveData<Boolean>
        get() = passwordComplexityVisibilityMutable
    val viewReadyLiveData: LiveData<Boolean>
        get() = viewReadyMutable //true once password complexity availability is known

    val passwordComplexityLiveData: LiveData<PasswordComplexityData>
        get() = passwordComplexityMutable

    /**
     * Created lazily on the first typed value. CONFLATED keeps only the newest pending text, so
     * fast typing may skip intermediate values while the handler always gets the latest one.
     */
    private val newPasswordInputActor by lazy {
        actor<String>(capacity = Channel.CONFLATED) {
            for (newInput in channel) //iterate over incoming messages
                handleNewPasswordInput(newInput)
        }
    }

    /**
     * Same conflated pattern for the repeat field, handled by handleRepeatPasswordInputChange.
     */
    private val repeatPasswordInputActor by lazy {
        actor<String>(capacity = Channel.CONFLATED) {
            for (newInput in channel) //iterate over incoming messages
                handleRepeatPasswordInputChange(newInput)
        }
    }

    //PasswordValidationPresenter interface methods
    override fun onPasswordNotValid() {
        // Interactor callbacks can arrive on ioContext, so every LiveData and flag write in these
        // callbacks is relaunched on uiContext.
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

    //PasswordComplexityPresenter interface methods
    override fun onPasswordComplexityAvailable() {
        // Either availability answer marks the view ready; the two differ only in complexity
        // visibility.
        launch(uiContext) {
            passwordComplexityVisibilityMutable.value = true
            viewReadyMutable.value = true
        }
    }

    override fun onPasswordComplexityNotAvailable() {
        launch(uiContext) {
            passwordComplexityVisibilityMutable.value = false
            viewReadyMutable.value = true
        }
    }

    override fun onPasswordComplexityChecked(passwordComplexityData: PasswordComplexityData) {
        launch(uiContext) {
            passwordComplexityMutable.value = passwordComplexityData
        }
    }

    /**
     * A failed complexity check resets the indicator to NONE instead of keeping the previous
     * level.
     */
    override fun onPasswordComplexityCheckError() {
        launch(uiContext) {
            passwordComplexityMutable.value = PasswordComplexityData(passwordComplexity = PasswordComplexity.NONE)
        }
    }

    /**
     * Progress is hidden in both outcomes before success or error handling runs.
     */
    override fun onPasswordSaved() {
        launch(uiContext) {
            progressViewData.value = false
            onChangePasswordSuccessful()
        }
    }

    override fun onPasswordSaveError(exception: Exception) {
        launch(uiContext) {
            progressViewData.value = false
            handleException(exception)
        }
    }

    //view interaction methods
    fun onStart() {
        // The availability check runs on ioContext; the answer comes back through
        // onPasswordComplexityAvailable or onPasswordComplexityNotAvailable.
        launch(ioContext) {
            settingsInteractor.checkPasswordComplexityAvailability(presenter = this@PasswordSettingsViewModel)
        }
    }

    fun onSaveButtonClicked() {
        launch(uiContext) {
            // Each validation either sets its flag at once for an empty field, or calls the
            // interactor on ioContext. In the second case the callback sets the flag in a
            // coroutine launched on uiContext.
            validateNewPasswordField()
            validateRepeatPasswordField()
            // The callbacks set the flags in coroutines of their own on uiContext; they run first.
            yield()

            // Any failing field stops the save here; its error text has already been set by
            // validation or by the callback.
            if (!isNewPasswordValid || !isRepeatPasswordValid)
                return@launch

            saveNewPassword()
        }
    }

    override fun onNewPasswordFocused() {
        // Focusing the new-password field clears its own error and re-checks the repeat field, but
        // only once repeat text exists, so an untouched repeat field gets no required error.
        newPasswordErrorMessageLiveData.value = null
        if (!shouldValidateRepeatPasswordField())
            return

        launch {
            validateRepeatPasswordField()
        }
    }

    override fun onRepeatPasswordFocused() {
        // Focusing the repeat field clears its error and validates the new password, so an empty
        // new password shows the required error at that moment.
        repeatPasswordErrorMessageLiveData.value = null

        launch {
            validateNewPasswordField()
        }
    }

    override fun onNewPasswordTyped(newPassword: String) {
        // trySend does not suspend; with a conflated channel, a newer text replaces any text the
        // actor has not yet taken.
        newPasswordInputActor.trySend(newPassword)
    }

    override fun onRepeatPasswordTyped(repeatPassword: String) {
        repeatPasswordInputActor.trySend(repeatPassword)
    }

    //private methods
    private fun requestPasswordComplexity(newPassword: String) {
        // Launched without waiting, so quick typing can leave several checks running at once.
        // Results arrive through onPasswordComplexityChecked or onPasswordComplexityCheckError.
        launch(ioContext) {
            settingsInteractor.checkPasswordComplexity(passwordText = newPassword, presenter = this@PasswordSettingsViewModel)
        }
    }

    private suspend fun saveNewPassword() {
        // Progress is turned on first; the save is awaited on ioContext, and its callbacks turn
        // progress off again.
        progressViewData.value = true
        val newPasswordText = newPasswordTextLiveData.value ?: return
        withContext(ioContext) {
            settingsInteractor.savePassword(passwordText = newPasswordText, presenter = this@PasswordSettingsViewModel)
        }
    }

    private suspend fun validateNewPasswordField() {
        // A field never typed in is treated as empty and gets the required error; a non-empty
        // value is judged by the interactor, which calls onPasswordValid or onPasswordNotValid.
        val newPassword = newPasswordTextLiveData.value ?: ""
        when {
            newPassword.isPasswordEmpty() -> {
                setFieldIsRequiredError(newPasswordErrorMessageLiveData)
                isNewPasswordValid = false
            }
            else -> { //check password valid on IO
                withContext(ioContext) {
                    settingsInteractor.checkPasswordValid(password = newPassword, presenter = this@PasswordSettingsViewModel)
                }
            }
        }
    }

    private suspend fun validateRepeatPasswordField() {
        val repeatPassword = repeatPasswordTextLiveData.value ?: ""
        validateRepeatPassword(repeatPassword)
    }

    private fun handleNewPasswordInput(newPassword: String) {
        // The latest text is stored before any early return, so saving and validation always read
        // the last value typed.
        newPasswordTextLiveData.value = newPassword

        // Example: "abcde" (5 chars) is below the default minimum of 6, so complexity resets to
        // NONE and nothing else runs, not even the repeat check; "abcdef" continues.
        if (newPassword.isPasswordReadyForCheck()) {
            passwordComplexityMutable.value = PasswordComplexityData(passwordComplexity = PasswordComplexity.NONE)
            return
        }

        // Complexity is requested only after the availability check has answered true; before that
        // the value is null.
        if (passwordComplexityVisibilityMutable.value == true) { //password complexity is available
            requestPasswordComplexity(newPassword)
        }

        // The repeat field is compared again only if it holds text, which keeps its mismatch error
        // in step with edits to the new password.
        if (!shouldValidateRepeatPasswordField())
            return

        //launch validateRepeatPasswordField from other coroutine
        launch {
            validateRepeatPasswordField()
        }
    }

    private fun handleRepeatPasswordInputChange(repeatPassword: String) {
        repeatPasswordTextLiveData.value = repeatPassword
        val newPassword = newPasswordTextLiveData.value

        // Comparison waits until the repeat text is at least as long as the new password. Example:
        // with new "abcdefgh" (8) and repeat "abcdefg" (7) it returns; at 8 chars the pair is
        // compared. With no new password the minimum is 0, so only an empty repeat returns.
        if (repeatPassword.isPasswordReadyForCheck(newPassword?.length ?: EMPTY_LENGTH))
            return

        launch {
            validateRepeatPassword(repeatPassword)
        }
    }

    private suspend fun validateRepeatPassword(repeatPassword: String) {
        // Compares against the stored new password, or an empty one if none was typed. An empty
        // repeat gets the required error and clears its flag without calling the interactor.
        val newPassword = newPasswordTextLiveData.value ?: ""
        when {
            repeatPassword.isPasswordEmpty() -> {
                setFieldIsRequiredError(repeatPasswordErrorMessageLiveData)
                isRepeatPasswordValid = false
            }
            else -> { //check if passwords equal on IO
                withContext(ioContext) {
                    settingsInteractor.checkPasswordsEqual(
                        password = newPassword,
                        repeatPassword = repeatPassword,
                        presenter = this@PasswordSettingsViewModel
                    )
                }
            }
        }
    }

    private fun setFieldIsRequiredError(errorMessageTextLiveData: SingleLiveEvent<String>) {
        // Both fields use the same required-field message.
        errorMessageTextLiveData.value = resourceManager.getString(R.string.activity_settings_error_passwords_empty)
    }

    private fun onChangePasswordSuccessful() {
        //show success message
        messageLiveData.value = resourceManager.getString(R.string.activity_settings_success_change_password)
        savePasswordLiveData.value = true
    }

    private fun handleException(exception: Exception) {
        // ServerResponseException shows the server's own text, and the three connection-type
        // errors share one message. AuthenticationException also sends the user to authentication.
        // Any other exception shows its own message, which may be null and is then not shown by
        // the activity.
        when (exception) {
            is ServerResponseException -> {
                messageLiveData.value = exception.serverMessage
            }
            is NoConnectionException, is UnknownHostException, is TimeoutException -> {
                messageLiveData.value = resourceManager.getString(R.string.error_no_connection)
            }
            is AuthenticationException -> {
                messageLiveData.value = resourceManager.getString(R.string.error_not_authorized)
                navigationLiveData.value = SettingsNavigation.Authentication
            }
            else -> {
                messageLiveData.value = exception.message
            }
        }
    }

    private fun String?.isPasswordEmpty() = this.isNullOrEmpty()

    private fun getPasswordsDoNotMatchErrorText() = resourceManager.getString(R.string.activity_settings_error_passwords_do_not_match)

    private fun getPasswordsIsLessErrorText() = resourceManager.getString(R.string.activity_settings_error_password_is_less)

    /**
     * True when the text is empty or shorter than minLength (default 6); both callers stop on
     * true.
     */
    private fun String.isPasswordReadyForCheck(minLength: Int = 6) = isEmpty() || length < minLength

    /**
     * True only when the repeat field has stored, non-empty text.
     */
    private fun shouldValidateRepeatPasswordField(): Boolean {
        val repeatPassword = repeatPasswordTextLiveData.value?.length ?: EMPTY_LENGTH
        return repeatPassword > EMPTY_LENGTH
    }
}
