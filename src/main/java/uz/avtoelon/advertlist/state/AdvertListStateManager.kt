/*
 * Exposes the current AdvertListState and accepts AdvertListUserAction events.
 */
package uz.avtoelon.advertlist.state

internal interface AdvertListStateManager {

    val currentState: AdvertListState

    fun onUserAction(userAction: AdvertListUserAction)
}
