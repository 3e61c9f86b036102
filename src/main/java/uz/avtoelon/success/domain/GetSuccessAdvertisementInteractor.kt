/*
 * Picks the advert to show on the success screen from stored post-advert data and reports it to
 * the presenter. When a live advert is being edited, the live and edited copies are combined into
 * a new Advertisement. A plain edit uses the edited advert, and any other case uses the created
 * advert. A missing advert becomes an IllegalArgumentException, which is passed to
 * onFailedGetAdvertisement.
 */
package uz.avtoelon.success.domain

import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.post.domain.PostAdvertRepository
import uz.avtoelon.success.presentation.PostSuccessScreenContract

private const val PRICE_UE = "price-1"
private const val PRICE_SUM = "price-2"
private const val EMPTY_STRING = ""
private const val EMPTY_LONG = 0L

class GetSuccessAdvertisementInteractor(
    private val postAdvertRepository: PostAdvertRepository,
) : GetSuccessAdvertisementUseCase {
    override fun execute(presenter: PostSuccessScreenContract.Presenter) {
        val postAdvertData = postAdvertRepository.readPostAdvertData()

        // isEditLiveAdvert is checked before isEdit, so when both are set the merge path wins.
        val response = when {
            postAdvertData.isEditLiveAdvert -> getMergedAdvertisement(postAdvertData.editedAdvert, postAdvertData.createdAdvert)
            postAdvertData.isEdit -> checkForNullAdvertisement(postAdvertData.editedAdvert)
            else -> checkForNullAdvertisement(postAdvertData.createdAdvert)
        }

        // Any response other than Success or Error calls neither presenter method.
        if (response is Response.Success) {
            presenter.onSuccessGetAdvertisement(response.result)
        } else if (response is Response.Error) {
            presenter.onFailedGetAdvertisement(response.error)
        }
    }

    /**
     * The edited advert is checked first, so when both are null the error names the edit advert.
     * The result is built from the live advert plus fixed default arguments. Its data, system
     * data, photos and files are then replaced. Photos and files come only from the edited advert,
     * copied into new lists, and stay null if that advert has none.
     */
    private fun getMergedAdvertisement(
        editAdvert: Advertisement?,
        liveAdvert: Advertisement?,
    ): Response<Advertisement, Exception> {
        if (editAdvert == null) {
            return Response.Error(IllegalArgumentException("edit advert is null"))
        }

        if (liveAdvert == null) {
            return Response.Error(IllegalArgumentException("created advert is null"))
        }

        val mergedAdvert = Advertisement(
            liveAdvert,
            EMPTY_LONG,
            false,
            false,
            EMPTY_STRING,
        ).apply {
            data = getMergedAdvertData(liveAdvert.data, editAdvert.data)
            systemData = gerMergedAdvertSystemData(liveAdvert.systemData, editAdvert.systemData)
            photos = editAdvert.photos?.toList()
            files = editAdvert.files?.toList()
        }

        return Response.Success(mergedAdvert)
    }

    private fun getMergedAdvertData(
        liveAdvertSystemData: Map<String, Any>,
        editAdvertSystemData: Map<String, Any>,
    ): Map<String, Any> {
        // Edited entries overwrite live entries with the same key, and keys found only in the live
        // map are kept. For example, live {a=1, b=2} and edited {b=3} merge to {a=1, b=3}.
        val mergedAdvertData = HashMap<String, Any>(liveAdvertSystemData).apply {
            editAdvertSystemData.forEach { put(it.key, it.value) }
        }

        return mergedAdvertData
    }

    // Only the prices are taken over from the edited advert
    private fun gerMergedAdvertSystemData(
        liveAdvertSystemData: Map<String, Any>,
        editAdvertSystemData: Map<String, Any>,
    ): Map<String, Any> {
        // All other keys keep their live values. If a price is absent from the edited map, the
        // live price stays in place rather than being removed.
        val mergedAdvertSystemData = HashMap<String, Any>(liveAdvertSystemData)
        editAdvertSystemData[PRICE_UE]?.let { mergedAdvertSystemData[PRICE_UE] = it }
        editAdvertSystemData[PRICE_SUM]?.let { mergedAdvertSystemData[PRICE_SUM] = it }

        return mergedAdvertSystemData
    }

    private fun checkForNullAdvertisement(advertisement: Advertisement?): Response<Advertisement, Exception> {
        if (advertisement == null) {
            return Response.Error(IllegalArgumentException("advertisement is null"))
        }

        return Response.Success(advertisement)
    }
}
