/*
 * Fetches dependent HTML values for selected parameters and keeps the selections of the price and
 * commons steps. It also stores region and city choices and modification data with and without
 * transmission and fuel. Reads return an SDK Response with a Unit error type.
 */
package uz.avtoelon.post.domain

import kz.albevo.sdk.util.model.Response
import uz.avtoelon.post.domain.model.DependentHtmlValue

interface PostStepDependentHtmlValueRepository {

    fun getDependentHtmlValues(selectedValues: Map<String, Any?>): Response<List<DependentHtmlValue>, Unit>

    fun saveSelectedPriceParamValues(selectedValues: Map<String, Any?>)

    fun getSelectedPriceParamValues(): Response<Map<String, Any?>, Unit>

    fun saveSelectedCommonsParamValues(selectedValues: Map<String, Any?>)

    fun getSelectedCommonsParamValues(): Response<Map<String, Any?>, Unit>

    fun getSelectedAllParamValues(): Response<Map<String, Any?>, Unit>

    /**
     * Clears the selections that getSelectedAllParamValues returns.
     */
    fun clearSelectedAllParamValues()

    fun addTransmAndFuelModification(selectedValues: Map<String, Any?>)

    /**
     * Pairs with addTransmAndFuelModification.
     */
    fun removeTransmAndFuelModification()

    fun saveSelectedRegionAndCityParamValues(
        region: DependentHtmlValue,
        city: DependentHtmlValue
    )

    fun saveModificationWithoutTransmAndFuel(selectedValues: Map<String, Any?>?)

    fun clearModificationWithoutTransmAndFuel()
}
