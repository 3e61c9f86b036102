/*
 * Navigation event with an advert id and package flag; equality ignores both.
 */
package uz.avtoelon.navigation.domain

class PostSuccessLimitPayEvent(
    val advertId: Long? = null,
    val isPackageApplied: Boolean = false
) : NavigationEvent()
