package kz.albevo.authentication.domain

/**
 * Told when the cached user should be loaded again.
 */
interface UpdateUserCacheListener {
    fun onUpdateUserCache()
}
