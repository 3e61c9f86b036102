/*
 * Click listener for similar-advert list items, typed to AdvertisementV2.
 */
package uz.avtoelon.advert.details

import kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2
import uz.avtoelon.base.BaseRecycleViewAdapter

interface OnSimilarItemClickListener : BaseRecycleViewAdapter.OnItemClickListener<AdvertisementV2>
