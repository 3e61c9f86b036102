/*
 * Declares one parameterless step that applies application-wide parameters.
 */
package uz.avtoelon.launcher.domain

interface InitAppParamsUseCase {
    fun execute()
}
