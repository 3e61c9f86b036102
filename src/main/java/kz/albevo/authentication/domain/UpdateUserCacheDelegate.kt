/*
 * Forwards cache update requests to a replaceable listener, which starts as
 * EmptyUpdateUserCacheListener.
 */
package kz.albevo.authentication.domain

class UpdateUserCacheDelegate {

    var listener: UpdateUserCacheListener = EmptyUpdateUserCacheListener

    fun updateUserCache() {
        listener.onUpdateUserCache()
    }
}
