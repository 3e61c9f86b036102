/*
 * Holds fixed, ordered lists of parameter keys, one list per spare category screen. Each list
 * starts with a title key, then the shared base keys, then the keys for that category. Every list
 * is built once on first read, and the same instance is returned afterwards.
 */
package uz.avtoelon.postv3.hardcoded

object PostHardcodedSpareScreenParameters {

    /**
     * Unlike the others, this list opens with "spare.name" instead of "title", and it is the only
     * one ending with "part-type".
     */
    val sparePartsParameterScreenParameters: List<String> by lazy {
        mutableListOf<String>().apply {
            add("spare.name")
            addAll(baseSpareParameterScreenParameters)
            add("auto.car.mm")
            add("spare.condition")
            add("delivery")
            add("part-type")
        }
    }

    /**
     * The consumables list and the accessory list below produce the same keys in the same order.
     */
    val spareConsumablesParameterScreenParameters: List<String> by lazy {
        mutableListOf<String>().apply {
            add("title")
            addAll(baseSpareParameterScreenParameters)
            add("spare.condition")
            add("delivery")
        }
    }

    val spareAccessoryParameterScreenParameters: List<String> by lazy {
        mutableListOf<String>().apply {
            add("title")
            addAll(baseSpareParameterScreenParameters)
            add("spare.condition")
            add("delivery")
        }
    }

    val spareWheelTireParameterScreenParameters: List<String> by lazy {
        mutableListOf<String>().apply {
            add("title")
            addAll(baseSpareParameterScreenParameters)
            add("spare.condition")
            add("delivery")
            add("wheel-tire-type")
            add("wheel-size")
            add("wheel-height")
            add("wheel-width")
        }
    }

    val spareWheelDiscParameterScreenParameters: List<String> by lazy {
        mutableListOf<String>().apply {
            add("title")
            addAll(baseSpareParameterScreenParameters)
            add("spare.condition")
            add("delivery")
            add("wheel-disc-type")
            add("wheel-size")
        }
    }

    val spareCarsForPartsParameterScreenParameters: List<String> by lazy {
        mutableListOf<String>().apply {
            add("title")
            addAll(baseSpareParameterScreenParameters)
            add("auto.car.mm")
            add("spare.condition")
            add("delivery")
        }
    }

    // Parameters shared by every spare category screen
    private val baseSpareParameterScreenParameters: List<String> by lazy {
        // Declared after the lists that read it. The lists read it only on first access, after the
        // object is set up, so the order of declarations has no effect.
        listOf(
            "text",
            "price.currency",
            "bargain"
        )
    }
}
