package uz.avtoelon.postv3.domain.model

import uz.avtoelon.postv3.domain.model.parameter.SavedPostParameter

/**
 * Bundles a draft advert's id, string storage id and category with its saved parameter list.
 */
data class PostDraftAdvertData(
    val advertId: Long,
    val storageId: String,
    val categoryId: Long,
    val categoryName: String,
    val savedPostParameters: List<SavedPostParameter>,
)
