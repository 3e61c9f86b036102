/*
 * Domain contract for fetching preset top-up amounts as either a success or an error response.
 */
package uz.avtoelon.balancetopup.domain

import kz.albevo.sdk.util.model.Response
import uz.avtoelon.balancetopup.domain.model.BalanceTopUpPriceOptionsData

interface BalanceTopUpPriceOptionsRepository {

    fun getPriceOptionsData(): Response<BalanceTopUpPriceOptionsData, Exception>
}
