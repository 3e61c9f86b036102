/*
 * Resolves which advertisement was just posted or edited and reports it to the presenter as
 * success or error. The stored post data is read once. For a live-advert edit, the live and edited
 * copies are merged. Otherwise the edited or the created advert is taken as is, and a missing one
 * becomes an IllegalArgumentException.
 */
package uz.torvilio.success.domain

import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.util.model.Response
import uz.torvilio.post.domain.PostAdvertRepository
import uz.torvilio.success.presentation.PostApsPackageAppliedContract

private const val PRICE_UE = "price-1"
private const val PRICE_SUM = "price-2"

class GetSuccessAdvertisementInteractor(private val postAdvertRepository: PostAdvertRepository) : GetSuccessAdvertisementUseCase {

    override fun execute(presenter: PostApsPackageAppliedContract.Presenter) {
        val postAdvertData = postAdvertRepository.readPostAdvertData()
        // Live edit is checked first, so it wins over the plain edit flag when both are set.
        val advertisement: Response<Advertisement, Exception> = if (postAdvertData.isEditLiveAdvert) {
            getMergedAdvertisement(postAdvertData.editedAdvert, postAdvertData.createdAdvert)
        } else if (postAdvertData.isEdit) {
            checkForNullAdvertisement(postAdvertData.editedAdvert)
        } else {
            checkForNullAdvertisement(postAdvertData.createdAdvert)
        }
        
        if (advertisement is Response.Success) {
            presenter.onSuccessGetAdvertisement(advertisement.result)
        } else if (advertisement is Response.Error) {
            presenter.onFailedGetAdvertisement(advertisement.error)
        }
    }

    /**
     * Either input missing yields an Error naming which one; the live advert is the base and the
     * edited one overrides parts.
     */
    private fun getMergedAdvertisement(editAdvert: Advertisement?, liveAdvert: Advertisement?): Response<Advertisement, Exception> {
        if (editAdvert == null) {
            return Response.Error(IllegalArgumentException("edit advert is null"))
        }
        if (liveAdvert == null) {
            return Response.Error(IllegalArgumentException("created advert is null"))
        }
        val advertisement = Advertisement(liveAdvert, 0L, false, false, "")
        // Edited keys overwrite live ones: live {a=1, b=2} with edited {b=3} gives {a=1, b=3}.
        advertisement.data = getMergedAdvertData(liveAdvert.data, editAdvert.data)
        // System data stays as in the live advert except the two price keys, which are replaced
        // only when the edited advert has a non-null value for them.
        advertisement.systemData = gerMergedAdvertSystemData(liveAdvert.systemData, editAdvert.systemData)
        // Photos and files come only from the edited advert, as new lists; null stays null.
        advertisement.photos = editAdvert.photos?.toList()
        advertisement.files = editAdvert.files?.toList()
        return Response.Success(advertisement)
    }

    private fun getMergedAdvertData(liveAdvertSystemData: Map<String, Any>, editAdvertSystemData: Map<String, Any>): MutableMap<String, Any> {
        val advertData = hashMapOf<String, Any>()
        for (dataAttr in liveAdvertSystemData) {
            advertData[dataAttr.key] = dataAttr.value
        }
        for (dataAttr in editAdvertSystemData) {
            advertData[dataAttr.key] = dataAttr.value
        }
        return advertData
    }

    private fun gerMergedAdvertSystemData(liveAdvertSystemData: Map<String, Any?>, editAdvertSystemData: Map<String, Any?>): MutableMap<String, Any?> {
        val systemDataAttr = hashMapOf<String, Any?>()
        for (dataAttr in liveAdvertSystemData) {
            systemDataAttr[dataAttr.key] = dataAttr.value
        }
        editAdvertSystemData[PRICE_UE]?.let {
            systemDataAttr[PRICE_UE] = it
        }
        editAdvertSystemData[PRICE_SUM]?.let {
            systemDataAttr[PRICE_SUM] = it
        }
        return systemDataAttr
    }

    /**
     * Wraps a non-null advert in Success, else an Error with IllegalArgumentException.
     */
    private fun checkForNullAdvertisement(advertisement: Advertisement?): Response<Advertisement, Exception> {
        return advertisement?.let {
            Response.Success(advertisement)
        } ?: Response.Error(IllegalArgumentException("advertisement is null"))
    }
}
