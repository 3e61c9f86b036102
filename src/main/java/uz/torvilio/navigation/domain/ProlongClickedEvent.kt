/*
 * Navigation event with an optional advert id; equality compares type only, not the id.
 */
package uz.torvilio.navigation.domain

class ProlongClickedEvent(
    val advertId: Long? = null
) : NavigationEvent()
