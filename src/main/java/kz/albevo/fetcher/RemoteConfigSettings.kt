/*
 * Fetches remote config, activates it, then runs the given callback.
 */
package kz.albevo.fetcher

interface RemoteConfigSettings {
    fun fetchAndActivateAnd(doAfterActivation: () -> Unit)
}
