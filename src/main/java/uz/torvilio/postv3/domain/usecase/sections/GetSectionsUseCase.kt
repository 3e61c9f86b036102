/*
 * Loads post sections from the repository on the calling thread and reports the outcome to a
 * presenter: progress first, then success with the list or the error.
 */
package uz.torvilio.postv3.domain.usecase.sections

import kz.albevo.sdk.util.model.Response
import uz.torvilio.postv3.domain.model.PostSectionData
import uz.torvilio.postv3.domain.repository.PostSectionRepository

class GetSectionsUseCase(
    private val postSectionRepository: PostSectionRepository
) {
    fun execute(presenter: GetSectionsPresenter, ) {
        // Progress is sent before the repository call, so the presenter can react before the
        // result arrives.
        presenter.onGetSectionsProgress()
        when (val response = postSectionRepository.getSections()) {
            is Response.Success -> presenter.onGetSectionsSuccess(response.result)
            is Response.Error -> presenter.onGetSectionsError(response.error)
        }
    }
}
