/*
 * Turns user actions into the current screen state and exposes it.
 */
package uz.torvilio.advertlist.state

internal interface AdvertListStateManager {

    fun onUserAction(userAction: AdvertListUserAction)

    fun getCurrentState(): AdvertListState

}
