/*
 * Holds fixed lists of string keys, one list per property, each built once on first access through
 * lazy and then reused. The lists share no state, but some keys recur across them; "auto.fuel" and
 * "auto.color" each appear in three lists.
 */
package uz.avtoelon.postv3.hardcoded

object PostHardcodedScreenParameters {
    /**
     * lazy uses synchronized initialization by default, so concurrent first reads all get the same
     * instance.
     */
    val autoCarCategoryBrandScreenParameters: List<String> by lazy {
        arrayListOf("auto.car.mm")
    }

    val autoCarCategoryBodyScreenParameters: List<String> by lazy {
        arrayListOf("auto.car.body")
    }

    val autoCarCategoryParametersScreenParameters: List<String> by lazy {
        arrayListOf(
            "auto.fuel",
            "auto.car.transm",
            "car.dwheel",
            "auto.car.volume",
        )
    }

    /**
     * This variant shares only "auto.fuel" with the list above and adds "auto.color", which that
     * list lacks.
     */
    val autoCarCategoryParametersScreenParametersAbTest: List<String> by lazy {
        arrayListOf(
            "auto.fuel",
            "auto.color"
        )
    }

    /**
     * ArrayList keeps insertion order, so "auto.car.eq" comes after the more specific
     * "auto.car.eq." keys here.
     */
    val autoCarCategoryOptionsScreenParameters: List<String> by lazy {
        arrayListOf(
            "auto.color",
            "auto.car.eq.media",
            "auto.car.eq.salon",
            "auto.car.eq.outside",
            "auto.car.eq.optics",
            "auto.car.eq",
            "auto.misc",
        )
    }

    val autoCarCategoryPriceScreenParameters: List<String> by lazy {
        arrayListOf("price.currency")
    }

    val autoCarCategoryAutoRunScreenParameters: List<String> by lazy {
        arrayListOf("auto.run")
    }

    val autoCarCategoryFuelScreenParameters: List<String> by lazy {
        arrayListOf("auto.fuel")
    }

    val autoCarCategoryColorScreenParameters: List<String> by lazy {
        arrayListOf("auto.color")
    }

    /**
     * This key alone uses a hyphen and no dotted prefix.
     */
    val autoCarCategoryConditionScreenParameters: List<String> by lazy {
        arrayListOf("paint-condition")
    }

    val autoCarCategoryVolumeScreenParameters: List<String> by lazy {
        arrayListOf("auto.car.volume")
    }

    val autoCarCategoryTransmScreenParameters: List<String> by lazy {
        arrayListOf("auto.car.transm")
    }

    val autoCarCategoryDwheelScreenParameters: List<String> by lazy {
        arrayListOf("car.dwheel")
    }
}
