/*
 * Builds the web view URL for creating an advert from the current advert's category and source
 * held in the repository. It reports the result to the presenter. The category is required;
 * without it the presenter gets the error callback instead of a URL.
 */
package uz.avtoelon.postwebview.domain.usecase

import kz.albevo.sdk.util.extension.collections.filterNotNullValues
import kz.albevo.sdk.util.model.get
import kz.albevo.sdk.util.model.getOrNull
import uz.avtoelon.postv3.domain.repository.PostCurrentAdvertRepository
import uz.avtoelon.postwebview.domain.presenter.ConstructPostWebViewUrlPresenter
import uz.avtoelon.util.UriWrapper

class ConstructPostWebViewUrlUseCase(
    private val postCurrentAdvertRepository: PostCurrentAdvertRepository,
    private val uriWrapper: UriWrapper
) {
    fun execute(url: String, presenter: ConstructPostWebViewUrlPresenter) {
        // getOrNull turns a failed or absent category into null, which selects the error branch
        // below.
        val categoryId = postCurrentAdvertRepository.getCategoryId().getOrNull()
        if (categoryId != null) {
            val source = postCurrentAdvertRepository.getSource().get()
            // A category of 7 becomes the pair category_id to "7"; the repository's source goes in
            // under the source key.
            val params = mapOf(
                POST_CATEGORY_ID_QUERY_PARAM to categoryId.toString(),
                POST_SOURCE_QUERY_PARAM to source
            ).filterNotNullValues()
            // The endpoint is appended with no separator, so url must end in a slash: "base/"
            // gives "base/create-advert/".
            val postUrl = url + CREATE_ADVERT_ENDPOINT
            val constructedUrl = uriWrapper.getUriString(postUrl, params)
            presenter.onWebViewUrlConstructed(constructedUrl)
        } else {
            presenter.onGetPostCategoryIdError()
        }
    }
}
