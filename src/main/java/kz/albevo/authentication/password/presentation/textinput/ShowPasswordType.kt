package kz.albevo.authentication.password.presentation.textinput

/**
 * How the password field offers to show the password: an eye image or a text button. The
 * showPasswordType attribute holds the ordinal.
 */
enum class ShowPasswordType {
    Image,
    Text
}
