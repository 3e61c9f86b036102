/*
 * Loads one dealer's page data, with adverts paged by limit and offset.
 */
package uz.avtoelon.dealer.domain

import kz.albevo.sdk.util.model.Response
import uz.avtoelon.dealer.domain.model.DealerPageData

interface DealerPageRepository {
    fun getDealerPageData(dealerId: Int, limit: Int, offset: Int): Response<DealerPageData, Exception>
}
