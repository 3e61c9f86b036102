/*
 * Resolves an advert's car make, model and modification into one DependentParameter, with a
 * display title and the selected keys and ids. getParams runs getMakeModel and then
 * getModification. Each passes its result to a callback, and the callbacks add to a shared key
 * list and a comma-joined title. The modification is added only after make and model have been
 * added. Both helpers read the make and model keys by position from the list stored under
 * "auto.car.mm", and look up titles and ids in the repositories.
 */
package uz.avtoelon.post.domain.htmlvalue

import kz.albevo.sdk.api.models.Advertisement
import uz.avtoelon.post.domain.MakesRepository
import uz.avtoelon.post.domain.ModificationRepository
import uz.avtoelon.post.domain.model.DependentHtmlValue
import uz.avtoelon.post.domain.model.DependentParameter
import uz.avtoelon.post.domain.model.DependentParameterKey

/**
 * Index of the make key in the "auto.car.mm" list; the model key follows at MODEL_POSITION.
 */
private const val MAKE_POSITION = 0

private const val MODEL_POSITION = 1

class GetDependentParamsFromAdvertUseCase(
    private val makesRepository: MakesRepository,
    private val modificationRepository: ModificationRepository
) {

    /**
     * Always returns a parameter; when nothing resolves, value is "" and selectedKeys is empty.
     */
    fun getParams(advert: Advertisement): DependentParameter {
        val dependentKeys = mutableListOf<DependentParameterKey>()
        var dependentParameterValue = ""
        // Runs at most once, and only when both make and model are found; the title is then, for
        // example, "Make, Model".
        getMakeModel(advert) { dependentParams, title ->
            dependentParameterValue = title
            dependentKeys += dependentParams
        }
        getModification(advert) { dependentParam, title ->
            if (dependentKeys.isEmpty()) return@getModification
            // Example: "Make, Model" becomes "Make, Model, Trim".
            dependentParameterValue += ", $title"
            dependentKeys += dependentParam
        }
        return DependentParameter(
            parameterKey = "auto.car.mm",
            value = dependentParameterValue,
            selectedKeys = dependentKeys
        )
    }

    private fun getMakeModel(
        advert: Advertisement,
        callback: (List<DependentParameterKey>, String) -> Unit
    ) {
        val data = advert.data
        val category = advert.category
        // A non-list value, or elements that are not strings, leave the keys null, so the callback
        // is skipped.
        val makeKeyAndModelKey = data["auto.car.mm"] as? List<*>
        val makeKey = makeKeyAndModelKey?.getOrNull(MAKE_POSITION) as? String
        val modelKey = makeKeyAndModelKey?.getOrNull(MODEL_POSITION) as? String

        if (makeKey != null && modelKey != null) {
            val make = getMake(makeKey, category)
            val model = getModel(makeKey, modelKey, category)
            // If either lookup misses, nothing is reported and getParams keeps its empty defaults.
            if (make == null || model == null) return
            val title = "${make.title}, ${model.title}"
            val params = listOf(
                DependentParameterKey(
                    parameterName = "auto.car.mm",
                    parameterKey = makeKey,
                    parameterId = make.parameterId
                ),
                DependentParameterKey(
                    parameterName = "auto.cat.mm",
                    parameterKey = modelKey,
                    parameterId = model.parameterId
                )
            )
            callback.invoke(params, title)
        }
    }

    private fun getModification(
        advert: Advertisement,
        callback: (DependentParameterKey, String) -> Unit
    ) {
        val data = advert.data
        val makeKeyAndModelKey = data["auto.car.mm"] as? List<*>
        val makeKey = makeKeyAndModelKey?.getOrNull(MAKE_POSITION) as? String
        val modelKey = makeKeyAndModelKey?.getOrNull(MODEL_POSITION) as? String
        // Only an Int value is read here; a String or other type gives null and the modification
        // is skipped.
        val modificationKey = (data["auto.car.complectation"] as? Int)?.toString()
        if (makeKey != null && modelKey != null && modificationKey != null) {
            // Calls the three-argument lookup overload below; it is not a recursive call.
            with(getModification(makeKey, modelKey, modificationKey)) {
                if (this == null) return
                val title = this.title
                val param = DependentParameterKey(
                    parameterName = "auto.car.complectation",
                    parameterKey = modificationKey,
                    parameterId = this.parameterId
                )
                callback.invoke(param, title)
            }
        }
    }

    /**
     * Linear search of the repository's result by key; a null result yields null.
     */
    private fun getMake(makeKey: String, category: Long): DependentHtmlValue? {
        return makesRepository
            .getMakes("auto.car.mm", category)
            .result
            ?.find { it.key == makeKey }
    }

    private fun getModel(
        makeKey: String,
        modelKey: String,
        category: Long
    ): DependentHtmlValue? {
        return makesRepository
            .getModels("auto.car.mm", makeKey, category)
            .result
            ?.find { it.key == modelKey }
    }

    /**
     * Unlike the make and model lookups, no category is passed here.
     */
    private fun getModification(
        markKey: String,
        modelKey: String,
        modificationKey: String
    ): DependentHtmlValue? {
        return modificationRepository
            .getModifications(markKey, modelKey)
            .result
            ?.find { it.key == modificationKey }
    }
}
