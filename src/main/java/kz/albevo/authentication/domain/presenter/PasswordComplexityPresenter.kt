/*
 * Receives whether complexity checking is offered, and each check's result or failure.
 */
package kz.albevo.authentication.domain.presenter

import kz.albevo.authentication.settings.password.complexity.PasswordComplexityData

interface PasswordComplexityPresenter {

    fun onPasswordComplexityAvailable()

    fun onPasswordComplexityNotAvailable()

    fun onPasswordComplexityChecked(passwordComplexityData: PasswordComplexityData)

    fun onPasswordComplexityCheckError()
}
