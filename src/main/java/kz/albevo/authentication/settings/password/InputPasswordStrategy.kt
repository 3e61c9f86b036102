/*
 * The two field events the activity forwards to the view model.
 */
package kz.albevo.authentication.settings.password

internal interface InputPasswordStrategy {

    fun onFocusReceived()
    fun onPasswordTyped(password: String)
}
