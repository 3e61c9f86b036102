/*
 * Keeps the values picked across posting steps in four in-memory maps and resolves dependent
 * values through the local data source. Price and common values pile up with putAll, so repeated
 * keys are overwritten and nothing is dropped until a clear. The keys "auto.car.transm" and
 * "auto.fuel" are moved in and out of the commons map, while all other modification values go to
 * their own map. getSelectedAllParamValues merges the four maps in a fixed order, and
 * clearSelectedAllParamValues empties all of them at once.
 */
package uz.avtoelon.post.data.source

import kz.albevo.sdk.util.model.Response
import uz.avtoelon.post.data.source.local.PostStepDependentHtmlValueLocalDataSource
import uz.avtoelon.post.domain.PostStepDependentHtmlValueRepository
import uz.avtoelon.post.domain.model.DependentHtmlValue

class DefaultPostStepDependentHtmlValueRepository(
    private val postStepDependentHtmlValueLocalDataSource: PostStepDependentHtmlValueLocalDataSource
) : PostStepDependentHtmlValueRepository {

    /**
     * The four maps keep their contents for the life of this repository, so values from earlier
     * steps stay until they are cleared.
     */
    private val selectedPriceParamValues = mutableMapOf<String, Any?>()
    private val selectedCommonsParamValues = mutableMapOf<String, Any?>()
    private val selectedRegionAndCityParamValues = mutableMapOf<String, Any?>()
    private val modificationWithoutTransmAndFuel = mutableMapOf<String, Any?>()

    /**
     * Looks up one dependent value per entry, in the map's iteration order, so the list has one
     * slot per input entry.
     */
    override fun getDependentHtmlValues(selectedValues: Map<String, Any?>): Response<List<DependentHtmlValue>, Unit> {
        // An empty input gives an empty list. The result is always Success, because this method
        // never checks the data source's values for failure.
        val dependentValues = mutableListOf<DependentHtmlValue>()
        for ((key, value) in selectedValues) {
            val dependentValue =
                postStepDependentHtmlValueLocalDataSource.getDependentHtmlValue(key, value)
            dependentValues.add(dependentValue)
        }
        return Response.Success(dependentValues)
    }

    override fun saveSelectedPriceParamValues(selectedValues: Map<String, Any?>) {
        val values = selectedValues
        selectedPriceParamValues.putAll(values)
    }

    override fun saveSelectedCommonsParamValues(selectedValues: Map<String, Any?>) {
        selectedCommonsParamValues.putAll(selectedValues)
    }

    override fun saveSelectedRegionAndCityParamValues(
        region: DependentHtmlValue,
        city: DependentHtmlValue
    ) {
        // Both keys are overwritten on each call. The region's key is stored under "region.list"
        // and the city's key under "region".
        selectedRegionAndCityParamValues["region.list"] = region.key
        selectedRegionAndCityParamValues["region"] = city.key
    }

    /**
     * Copies only the two keys into the commons map and ignores all other entries. For example,
     * {"auto.fuel"=1, "x"=2} adds just "auto.fuel".
     */
    override fun addTransmAndFuelModification(selectedValues: Map<String, Any?>) {
        val tempMap = mutableMapOf<String, Any?>()
        for (entry in selectedValues) {
            if (entry.key == "auto.car.transm" || entry.key == "auto.fuel") {
                tempMap.put(entry.key, entry.value)
            }
        }
        selectedCommonsParamValues.putAll(tempMap)
    }

    /**
     * A null map is treated as empty. The two keys that addTransmAndFuelModification handles are
     * skipped here, so the two methods never write the same key.
     */
    override fun saveModificationWithoutTransmAndFuel(selectedValues: Map<String, Any?>?) {
        val tempMap = mutableMapOf<String, Any?>()
        for (entry in selectedValues.orEmpty()) {
            if (entry.key == "auto.car.transm" || entry.key == "auto.fuel") continue
            tempMap.put(entry.key, entry.value)
        }
        modificationWithoutTransmAndFuel.putAll(tempMap)
    }

    override fun getSelectedPriceParamValues() = Response.Success(selectedPriceParamValues)

    override fun getSelectedCommonsParamValues() = Response.Success(selectedCommonsParamValues)

    /**
     * Later maps win when keys collide: if price holds "x"=1 and commons holds "x"=2, the merged
     * map has "x"=2.
     */
    override fun getSelectedAllParamValues(): Response<Map<String, Any?>, Unit> {
        val values = mutableMapOf<String, Any?>()
        values.putAll(selectedPriceParamValues)
        values.putAll(selectedCommonsParamValues)
        values.putAll(selectedRegionAndCityParamValues)
        values.putAll(modificationWithoutTransmAndFuel)
        return Response.Success(values)
    }

    override fun clearSelectedAllParamValues() {
        selectedPriceParamValues.clear()
        selectedCommonsParamValues.clear()
        selectedRegionAndCityParamValues.clear()
        modificationWithoutTransmAndFuel.clear()
    }

    /**
     * Removes the keys only from the commons map; the modification map is left as it is.
     */
    override fun removeTransmAndFuelModification() {
        selectedCommonsParamValues.remove("auto.car.transm")
        selectedCommonsParamValues.remove("auto.fuel")
    }

    override fun clearModificationWithoutTransmAndFuel() {
        modificationWithoutTransmAndFuel.clear()
    }
}
