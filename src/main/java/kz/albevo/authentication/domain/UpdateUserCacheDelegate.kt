package kz.albevo.authentication.domain

class UpdateUserCacheDelegate {

    /**
     * Starts as a no-op listener, so updateUserCache needs no null check.
     */
    private var updateUserCacheListener: UpdateUserCacheListener = EmptyUpdateUserCacheListener

    fun updateUserCache() {
        updateUserCacheListener.onUpdateUserCache()
    }

    fun setListener(listener: UpdateUserCacheListener) {
        this.updateUserCacheListener = listener
    }
}
