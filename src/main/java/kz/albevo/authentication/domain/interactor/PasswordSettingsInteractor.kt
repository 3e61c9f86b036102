/*
 * Checks a new password step by step and saves it, reporting every outcome through presenter
 * callbacks instead of return values. The length and equality checks use only their arguments. The
 * complexity checks read an availability flag and two regex patterns from the repository. The two
 * save paths are suspend calls handed over to PasswordSaveUseCase, and savePassword adapts the
 * screen's PasswordSavePresenter to the use case's SetupPasswordPresenter.
 */
package kz.albevo.authentication.domain.interactor

import kz.albevo.authentication.domain.AuthRepository
import kz.albevo.authentication.domain.presenter.NewPasswordValidationPresenter
import kz.albevo.authentication.domain.presenter.PasswordComplexityPresenter
import kz.albevo.authentication.domain.presenter.PasswordSavePresenter
import kz.albevo.authentication.domain.presenter.RepeatPasswordValidationPresenter
import kz.albevo.authentication.domain.usecase.PasswordSaveUseCase
import kz.albevo.authentication.password.change_password.setup_password.domain.SetupPasswordPresenter
import kz.albevo.authentication.settings.password.complexity.PasswordComplexity
import kz.albevo.authentication.settings.password.complexity.PasswordComplexityData
import kz.albevo.network.exception.ResponseError
import kz.albevo.sdk.util.model.Response

/**
 * The shortest password the server takes.
 */
private const val MIN_PASSWORD_LENGTH = 6

/**
 * Checks and saves a new password; each result goes to the presenter passed in.
 */
class PasswordSettingsInteractor(
    private val authRepository: AuthRepository,
    private val passwordSaveUseCase: PasswordSaveUseCase
) {

    fun checkPasswordValid(password: String, presenter: NewPasswordValidationPresenter) {
        // Length counts UTF-16 chars with a minimum of 6: "abcde" fails, while "abcdef" and even
        // six spaces pass.
        if (password.length >= MIN_PASSWORD_LENGTH) {
            presenter.onPasswordValid(password)
        } else {
            presenter.onPasswordNotValid()
        }
    }

    fun checkPasswordsEqual(password: String, repeatPassword: String, presenter: RepeatPasswordValidationPresenter) {
        // Compared exactly, with no trimming, so a trailing space makes the two passwords differ.
        if (password == repeatPassword) {
            presenter.onPasswordsEqual(password, repeatPassword)
        } else {
            presenter.onPasswordsNotEqual()
        }
    }

    fun checkPasswordComplexityAvailability(presenter: PasswordComplexityPresenter) {
        val response = authRepository.requestPasswordComplexityAvailability()
        // A failed request counts the same as a false flag: complexity is reported as unavailable.
        if (response is Response.Success && response.result) {
            presenter.onPasswordComplexityAvailable()
        } else {
            presenter.onPasswordComplexityNotAvailable()
        }
    }

    /**
     * A password matching the "hard" pattern is difficult, one matching the "medium" pattern is
     * medium, any other is easy.
     */
    fun checkPasswordComplexity(passwordText: String, presenter: PasswordComplexityPresenter) {
        when (val response = authRepository.requestPasswordComplexityRegex()) {
            is Response.Success -> {
                val regexData = response.result
                val complexity = when {
                    // Hard is tried first, so a password matching both patterns is DIFFICULT. For
                    // example, if hard requires a digit and medium any letter, "abc1" is
                    // DIFFICULT, "abc" is MEDIUM and "!!!" is EASY.
                    matches(passwordText, regexData.hard) -> PasswordComplexity.DIFFICULT
                    matches(passwordText, regexData.medium) -> PasswordComplexity.MEDIUM
                    else -> PasswordComplexity.EASY
                }
                presenter.onPasswordComplexityChecked(PasswordComplexityData(complexity))
            }
            is Response.Error -> presenter.onPasswordComplexityCheckError()
        }
    }

    /**
     * Only delegates; the use case reports to the presenter itself.
     */
    suspend fun setupPasswordAfterAuthByCode(smsCode: String, newPassword: String, presenter: SetupPasswordPresenter) {
        passwordSaveUseCase.setupPasswordAfterAuthByCode(smsCode, newPassword, presenter)
    }

    suspend fun savePassword(passwordText: String, presenter: PasswordSavePresenter) {
        // The anonymous presenter forwards both outcomes to the given one, passing the
        // ResponseError as the Exception that onPasswordSaveError takes.
        passwordSaveUseCase.setupPasswordInstantly(passwordText, object : SetupPasswordPresenter {
            override fun onPasswordSet() = presenter.onPasswordSaved()

            override fun onPasswordSetError(error: ResponseError) = presenter.onPasswordSaveError(error)
        })
    }

    /**
     * An empty pattern never matches, so a missing hard pattern falls through to MEDIUM or EASY.
     * containsMatchIn finds the pattern anywhere in the password unless the pattern anchors
     * itself, and an invalid pattern makes toRegex throw.
     */
    private fun matches(password: String, pattern: String): Boolean =
        pattern.isNotEmpty() && pattern.toRegex().containsMatchIn(password)
}
