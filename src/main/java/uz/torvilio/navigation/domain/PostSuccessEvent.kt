/*
 * Navigation event with an optional Counter.Status; equality ignores it and compares type only.
 */
package uz.torvilio.navigation.domain

import kz.albevo.sdk.api.models.Counter

class PostSuccessEvent(
    val advertStatus: Counter.Status? = null
) : NavigationEvent()
