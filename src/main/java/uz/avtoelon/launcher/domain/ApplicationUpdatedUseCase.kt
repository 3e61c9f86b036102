/*
 * Declares a single entry point for reacting to an application update.
 */
package uz.avtoelon.launcher.domain

interface ApplicationUpdatedUseCase {
    fun handleAppUpdate()
}
