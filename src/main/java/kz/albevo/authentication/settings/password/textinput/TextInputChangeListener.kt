/*
 * Callback receiving the full text after each edit of the field.
 */
package kz.albevo.authentication.settings.password.textinput

interface TextInputChangeListener {

    fun onValueChanged(value: String)
}
