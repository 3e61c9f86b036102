/*
 * Stores whether a position is selected and whether it is shown, and the names of parameters that
 * depend on the position.
 */
package uz.torvilio.postv3.domain.repository

import kz.albevo.sdk.util.model.Response

interface SelectedPositionRepository {

	fun setIsPositionSelected(isPositionSelected: Boolean): Response<*, *>
	fun setIsShowPosition(isShowPosition: Boolean): Response<*, *>
	fun setPositionDependParameterNames(names: List<String>): Response<*, *>

	fun isPositionSelected(): Response<*, *>
	fun isShowPosition(): Response<*, *>
	fun getPositionDependParameterNames(): Response<*, *>
}
