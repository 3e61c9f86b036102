/*
 * Holds the data for one photo-list advert: main and remaining photo URLs, display texts,
 * parameters, favourite state, optional badge resource and the search id used in analytics.
 */
package uz.avtoelon.advertlist.retention.domain.model

import androidx.annotation.DrawableRes
import kz.albevo.sdk.api.Storage
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2Parameter

data class PhotoListItemData(
  val photoUrl: String,
  val advertId: Long,
  val ownerId: Long,
  val storageId: Storage,
  val price: String,
  val title: String,
  val subTitle: String,
  val parameters: List<AdvertisementV2Parameter>,
  val restPhotoUrls: List<String>,
  val isFavorite: Boolean,
  val advertisement: Advertisement,
  @DrawableRes val badgeResId: Int?,
  val searchId: String,
)
