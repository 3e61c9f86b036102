/*
 * Creates an advert for a category name, and saves parameter values to an advert by id, with the
 * storage id defaulting to null. Both return a list of saved parameters or an exception.
 */
package uz.avtoelon.postv3.domain.repository

import kz.albevo.sdk.util.model.Response

import uz.avtoelon.postv3.domain.model.parameter.SavedPostParameter

interface PostSendAdvertRepository {

    fun createAdvert(categoryName: String): Response<List<SavedPostParameter>, Exception>

    fun saveAdvert(
        advertId: Long,
        storageId: String? = null,
        savedValues: List<SavedPostParameter>
    ): Response<List<SavedPostParameter>, Exception>
}
