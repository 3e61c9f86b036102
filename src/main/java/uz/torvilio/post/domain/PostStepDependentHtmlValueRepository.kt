/*
 * Loads dependent HTML values and keeps the values selected on the price and commons steps.
 * Results use the SDK Response with a Unit error type.
 */
package uz.torvilio.post.domain

import kz.albevo.sdk.util.model.Response
import uz.torvilio.post.domain.model.DependentHtmlValue

interface PostStepDependentHtmlValueRepository {

    fun getDependentHtmlValues(selectedValues: Map<String, Any?>): Response<List<DependentHtmlValue>, Unit>

    fun saveSelectedPriceParamValues(selectedValues: Map<String, Any?>)

    fun saveSelectedCommonsParamValues(selectedValues: Map<String, Any?>)

    fun getSelectedPriceParamValues(): Response<Map<String, Any?>, Unit>

    fun getSelectedCommonsParamValues(): Response<Map<String, Any?>, Unit>

    /**
     * Reads the values selected across every step, not just one of them.
     */
    fun getSelectedAllParamValues(): Response<Map<String, Any?>, Unit>

    /**
     * Region and city are saved together as one pair of values.
     */
    fun saveSelectedRegionAndCityParamValues(
        region: DependentHtmlValue,
        city: DependentHtmlValue
    )

    /**
     * Saves a modification without transmission and fuel. addTransmAndFuelModification adds those
     * two to it, and removeTransmAndFuelModification takes them away again.
     */
    fun saveModificationWithoutTransmAndFuel(selectedValues: Map<String, Any?>)

    fun addTransmAndFuelModification(selectedValues: Map<String, Any?>)

    fun clearSelectedAllParamValues()

    fun removeTransmAndFuelModification()

    fun clearModificationWithoutTransmAndFuel()

}
