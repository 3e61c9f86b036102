package kz.albevo.message.domain.merge

import kz.albevo.sdk.util.model.Response

/**
 * Runs the merge and tells the presenter only when something was merged.
 */
class MergeMessagesUseCase(
    private val mergeMessageRepository: MergeMessageRepository
) {

    fun execute(presenter: MergeMessagesPresenter) {
        val response = mergeMessageRepository.mergeMessages()
        if (response is Response.Success && response.result) {
            presenter.onMessagesMerged()
        }
    }
}
