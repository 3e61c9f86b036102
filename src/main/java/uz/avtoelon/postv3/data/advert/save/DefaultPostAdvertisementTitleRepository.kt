/*
 * Returns an advertisement's title by wrapping it in a new CarAdvertisementBuilder on each call
 * and asking that builder for the title with the held context.
 */
package uz.avtoelon.postv3.data.advert.save

import android.content.Context
import kz.albevo.sdk.api.models.Advertisement
import uz.avtoelon.data.CarAdvertisementBuilder
import uz.avtoelon.postv3.domain.repository.PostAdvertisementTitleRepository

class DefaultPostAdvertisementTitleRepository(private val context: Context) : PostAdvertisementTitleRepository {

    override fun getAdvertTitle(advertisement: Advertisement): String {
        return CarAdvertisementBuilder(advertisement).getTitle(context)
    }
}
