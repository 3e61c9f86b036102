/*
 * Keeps flags for whether to show the position, whether a position is selected and whether the
 * model was autocompleted, plus the names of the autocompleted parameters. Only isPositionSelected
 * and getAutocompleteParameterNames have typed results, and the other two readers return an
 * untyped Response.
 */
package uz.avtoelon.postv3.domain.repository

import kz.albevo.sdk.util.model.Response

interface SelectedPositionRepository {
    fun setIsShowPosition(isShowPosition: Boolean): Response<*, *>

    fun isShowPosition(): Response<*, *>

    fun setIsPositionSelected(isPositionSelected: Boolean): Response<*, *>

    fun isPositionSelected(): Response<Boolean, Exception>

    fun setIsModelAutocompleted(isModelAutocompleted: Boolean): Response<*, *>

    fun isModelAutocompleted(): Response<*, *>

    fun setAutocompleteParameterNames(names: List<String>): Response<*, *>

    fun getAutocompleteParameterNames(): Response<List<String>, Exception>
}
