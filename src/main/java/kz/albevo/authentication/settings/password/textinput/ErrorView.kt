/*
 * Lets a child view react when its parent shows or hides an error.
 */
package kz.albevo.authentication.settings.password.textinput

interface ErrorView {

  fun isErrorShown(): Boolean

  fun onShowError()

  fun onHideError()
}
