/*
 * Saves price analytics data, giving Unit on success or an Exception in a Response.
 */
package uz.avtoelon.cabinet.domain.repository

import kz.albevo.sdk.util.model.Response
import uz.avtoelon.cabinet.domain.model.PriceAnalyticsSaveData

interface UserAdvertPriceAnalyticsSaveRepository {

    fun savePrice(data: PriceAnalyticsSaveData): Response<Unit, Exception>
}
