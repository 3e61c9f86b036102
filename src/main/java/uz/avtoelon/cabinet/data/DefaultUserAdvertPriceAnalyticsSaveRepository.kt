/*
 * Repository that forwards price-analytics save data straight to its network data source and hands
 * back that source's Response unchanged.
 */
package uz.avtoelon.cabinet.data

import kotlin.Unit

import kz.albevo.sdk.util.model.Response

import uz.avtoelon.cabinet.domain.model.PriceAnalyticsSaveData
import uz.avtoelon.cabinet.domain.repository.UserAdvertPriceAnalyticsSaveRepository

class DefaultUserAdvertPriceAnalyticsSaveRepository(private val networkDataSource: UserAdvertPriceAnalyticsSaveDataSource) :
    UserAdvertPriceAnalyticsSaveRepository {

    override fun savePrice(data: PriceAnalyticsSaveData): Response<Unit, Exception> {
        // There is no mapping step: the data source already yields Unit on success, so the result
        // passes through as is.
        return networkDataSource.savePrice(data)
    }
}
