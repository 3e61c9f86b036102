package kz.albevo.analytics.core.domain.model

/**
 * One parameter of an event. A chain of parameters, each linked to the one under it by
 * [previousParameter], describes nested values.
 */
data class EventParameter @JvmOverloads constructor(
    val key: String,
    val value: String,
    val previousParameter: EventParameter? = null
) : AnalyticsModel {

    override suspend fun getParameters(): List<EventParameter> = listOf(this)

    /**
     * Every parameter of the chain as its own entry: a=1 linked to b=2 gives {a=1, b=2}.
     */
    fun toLinearMap(): Map<String, String> {
        val map = linkedMapOf<String, String>()
        var parameter: EventParameter? = this
        while (parameter != null) {
            map[parameter.key] = parameter.value
            parameter = parameter.previousParameter
        }
        return map
    }

    /**
     * The chain nested under its values: a=1 linked to b=2 gives {a={1={b=2}}}.
     */
    fun toHierachicalMap(): Map<String, Any> =
        mapOf(key to (previousParameter?.let { mapOf(value to it.toHierachicalMap()) } ?: value))
}
