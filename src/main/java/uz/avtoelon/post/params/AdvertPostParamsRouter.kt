/*
 * Builds the parameters fragment; two overloads first write a category id or an edited advert into
 * the stored post draft.
 */
package uz.avtoelon.post.params

import kz.albevo.sdk.api.models.Advertisement
import uz.avtoelon.post.domain.PostAdvertRepository

class AdvertPostParamsRouter(
    private val postAdvertRepository: PostAdvertRepository
) {
    fun createInstance() = AdvertPostParamsFragment()

    /**
     * Reads, changes and saves the draft before creating the fragment, so the fragment sees the
     * new value.
     */
    fun createInstance(catId: Long) = with(postAdvertRepository.readPostAdvertData()) {
        this.catId = catId
        postAdvertRepository.savePostAdvertData(this)

        AdvertPostParamsFragment()
    }

    fun createInstance(advert: Advertisement) = with(postAdvertRepository.readPostAdvertData()) {
        editedAdvert = advert
        postAdvertRepository.savePostAdvertData(this)

        AdvertPostParamsFragment()
    }
}
