/*
 * Defines a listener type for clicks on similar advert items.
 */
package uz.torvilio.advert.details

import uz.torvilio.base.BaseRecycleViewAdapter
import uz.torvilio.data.AdvertisementBuilder

internal interface OnSimilarItemClickListener : BaseRecycleViewAdapter.OnItemClickListener<AdvertisementBuilder>
