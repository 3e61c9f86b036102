/*
 * Contract for the step that reacts to an application update.
 */
package uz.torvilio.launcher.domain

interface ApplicationUpdatedUseCase {

    fun handleAppUpdate()
}
