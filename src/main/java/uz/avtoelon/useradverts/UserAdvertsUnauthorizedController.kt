/*
 * Lists the click actions available on the unauthorized adverts screen.
 */
package uz.avtoelon.useradverts

interface UserAdvertsUnauthorizedController {

    fun onLoginClicked()

    fun onPostAdvertClicked()

    fun onSettingsClicked()

}
