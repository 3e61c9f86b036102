/*
 * Converts a deserialized dealer page into domain data and puts a default in place of each absent
 * field. Adverts are passed to the shared advertisement mapper. Dealer details are built by a
 * private helper with the same defaulting rules.
 */
package uz.avtoelon.dealer.data.mapper

import kz.albevo.sdk.api.thinclient.data.ApiToAdvertisementV2Mapper
import uz.avtoelon.dealer.data.model.DealerInfoApiData
import uz.avtoelon.dealer.data.model.DealerPageApiData
import uz.avtoelon.dealer.domain.model.DealerInfoData
import uz.avtoelon.dealer.domain.model.DealerPageData

class DealerPageApiDataMapper(
    private val advertisementV2Mapper: ApiToAdvertisementV2Mapper,
) {

    fun map(dealerPageApiData: DealerPageApiData): DealerPageData {
        val offset = dealerPageApiData.offset ?: ZERO_VALUE
        val nbTotal = dealerPageApiData.nbTotal ?: ZERO_VALUE
        val deeplink = dealerPageApiData.deeplink.orEmpty()
        val dealerInfoData = getDealerInfoData(dealerPageApiData.info)
        // Null entries are dropped before mapping, so [a, null, b] yields two adverts. A missing
        // list becomes an empty one.
        val adverts = dealerPageApiData.adverts?.mapNotNull { it }?.map { advertisementV2Mapper.map(it) } ?: emptyList()
        return DealerPageData(offset, nbTotal, deeplink, dealerInfoData, adverts)
    }

    private fun getDealerInfoData(dealerInfoApiData: DealerInfoApiData?): DealerInfoData {
        // A missing info object or a missing passportId both give INVALID_ID (-1).
        val passportId = dealerInfoApiData?.passportId ?: INVALID_ID
        val name = dealerInfoApiData?.name.orEmpty()
        val type = dealerInfoApiData?.type.orEmpty()
        val city = dealerInfoApiData?.city.orEmpty()
        val advertsCountFormatted = dealerInfoApiData?.advertsCountFormatted.orEmpty()
        // Null phone entries are removed, not turned into empty strings.
        val phones = dealerInfoApiData?.phones?.mapNotNull { it } ?: emptyList()
        return DealerInfoData(passportId, name, type, city, advertsCountFormatted, phones)
    }
}

private const val ZERO_VALUE = 0

private const val INVALID_ID = -1
