package kz.albevo.message.domain.merge

/**
 * Told when conversations were merged, so it can load them again.
 */
interface MergeMessagesPresenter {

    fun onMessagesMerged()
}
