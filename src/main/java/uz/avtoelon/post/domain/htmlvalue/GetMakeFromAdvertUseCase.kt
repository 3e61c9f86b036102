/*
 * Finds the first make value in the advert data among a fixed set of non-car make parameters. It
 * reads the make key from that value and looks it up in the repository for the advert's category.
 * It returns the title and id as a single-key DependentParameter. List order decides which
 * parameter is used when several are present.
 */
package uz.avtoelon.post.domain.htmlvalue

import kz.albevo.sdk.api.models.Advertisement
import uz.avtoelon.post.domain.MakesRepository
import uz.avtoelon.post.domain.model.DependentHtmlValue
import uz.avtoelon.post.domain.model.DependentParameter
import uz.avtoelon.post.domain.model.DependentParameterKey

private const val MAKE_POSITION = 0

class GetMakeFromAdvertUseCase(private val makesRepository: MakesRepository) {

    private val hardcodedMakes = listOf(
        "auto.moto.make",
        "special.make.m",
        "auto.bus.make",
        "auto.truck.make",
        "auto.spec.make"
    )

    fun getMakeParameter(advert: Advertisement): DependentParameter? {
        val data = advert.data
        val category = advert.category

        hardcodedMakes.forEach { makeId ->
            val makeData = data[makeId] ?: return@forEach
            // Returns from getMakeParameter itself, so a present but unreadable or unknown make
            // ends the search with null.
            val makeKey = getMakeKey(makeData) ?: return null
            val make = getMake(makeId, makeKey, category) ?: return null

            return DependentParameter(
                parameterKey = makeId,
                value = make.title,
                selectedKeys = listOf(
                    DependentParameterKey(
                        parameterName = makeId,
                        parameterKey = makeKey,
                        parameterId = make.parameterId
                    )
                )
            )
        }
        return null
    }

    /**
     * Accepts a nested list such as [["12"]], giving "12", a String, or an Int such as 12, giving
     * "12"; any other shape gives null.
     */
    private fun getMakeKey(value: Any): String? {
        return when (value) {
            is List<*> -> {
                ((value.getOrNull(MAKE_POSITION) as? List<*>)?.getOrNull(0) as? String)
            }
            is String -> value
            is Int -> value.toString()
            else -> null
        }
    }

    /**
     * The make parameter name, such as "auto.bus.make", selects which make list the repository
     * returns.
     */
    private fun getMake(parameterKey: String, makeKey: String, category: Long): DependentHtmlValue? {
        return makesRepository
            .getMakes(parameterKey, category)
            .result
            ?.find { it.key == makeKey }
    }
}
