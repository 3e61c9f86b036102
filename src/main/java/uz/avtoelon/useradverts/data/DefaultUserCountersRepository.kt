/*
 * Runs the data source's counters call through the request helper and maps the raw name-to-count
 * map into a Counter list. Any exception from these steps is wrapped in an error Response, so this
 * method never throws.
 */
package uz.avtoelon.useradverts.data

import kz.albevo.network.model.Response
import kz.albevo.sdk.api.models.Counter
import kz.albevo.sdk.util.Logger
import uz.avtoelon.useradverts.domain.UserCountersRepository
import uz.avtoelon.util.RetrofitRequestHelper

private val TAG = Logger.makeLogTag(DefaultUserCountersRepository::class.java.simpleName)

class DefaultUserCountersRepository(
	private val userCounterDataSource: UserCounterDataSource,
	private val counterMapper: MapCounterToListCounterMapper,
	private val retrofitRequestHelper: RetrofitRequestHelper
) : UserCountersRepository {

	override fun getAllCounters(): Response<List<Counter>> {
		return try {
			val call = userCounterDataSource.getAllCounters()
			val counterListWithZeroValues = retrofitRequestHelper.makeRequest(call)
			val counterMap = counterMapper.mapToListCounter(counterListWithZeroValues)
			Response(counterMap)
		} catch (e: Exception) {
			Response(e)
		}
	}
}
