/*
 * Navigation event with an optional advert id, which equality ignores.
 */
package uz.avtoelon.navigation.domain

class EditPostSuccessEvent(
    val advertId: Long? = null
) : NavigationEvent()
