package kz.albevo.authentication.domain

/**
 * Listener that does nothing, used while no screen listens.
 */
object EmptyUpdateUserCacheListener : UpdateUserCacheListener {
    override fun onUpdateUserCache() = Unit
}
