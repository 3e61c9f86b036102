/*
 * Fetches average price data for a mark, model and year, with an optional position id.
 */
package uz.torvilio.postv3.domain.repository

import kz.albevo.sdk.util.model.Response
import uz.torvilio.postv3.domain.model.PostAveragePriceData

interface PostAveragePriceRepository {
	fun getAveragePrice(
		markId: Int,
		modelId: Int,
		positionId: Int?,
		year: String
	): Response<PostAveragePriceData, Exception>
}
