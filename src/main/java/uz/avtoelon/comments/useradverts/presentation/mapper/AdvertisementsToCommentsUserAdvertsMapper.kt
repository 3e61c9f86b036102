/*
 * Maps each advert in order through AdvertToCommentsUserAdvertMapper, so an empty list gives an
 * empty list and any advert without storageId makes the whole call throw.
 */
package uz.avtoelon.comments.useradverts.presentation.mapper

import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.util.Mapper
import uz.avtoelon.comments.useradverts.presentation.model.CommentsUserAdvertData

class AdvertisementsToCommentsUserAdvertsMapper(
    private val advertToCommentsUserAdvertMapper: AdvertToCommentsUserAdvertMapper
) : Mapper<List<Advertisement>, List<CommentsUserAdvertData>> {

    override fun map(value: List<Advertisement>): List<CommentsUserAdvertData> {
        return value.map(advertToCommentsUserAdvertMapper::map)
    }
}
