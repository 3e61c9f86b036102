/*
 * Holds fixed lists of parameter keys, one list for each of four vehicle categories and one for
 * the price screen, each readable at any time with no setup.
 */
package uz.avtoelon.postv3.hardcoded

object PostHardcodedPopularCategoriesScreenParameters {
    /**
     * By lazy builds the list on first read and returns that same instance afterwards, guarded by
     * the default synchronized mode.
     */
    val truckCategoryParametersScreenParameters: List<String> by lazy {
        arrayListOf(
            "auto.truck.body",
            "auto.truck.make",
            "auto.fuel",
        )
    }

    /**
     * Unlike the truck, spec and bus lists, this one has no auto.fuel key.
     */
    val motoCategoryParametersScreenParameters: List<String> by lazy {
        arrayListOf(
            "auto.moto.body",
            "auto.moto.make",
        )
    }

    val specCategoryParametersScreenParameters: List<String> by lazy {
        arrayListOf(
            "auto.spec.body",
            "auto.spec.make",
            "auto.fuel",
        )
    }

    val busCategoryParametersScreenParameters: List<String> by lazy {
        arrayListOf(
            "auto.bus.body",
            "auto.bus.make",
            "auto.fuel",
        )
    }

    /**
     * These keys carry no auto. prefix, unlike the category lists.
     */
    val popularCategoryPriceScreenParameters: List<String> by lazy {
        arrayListOf(
            "price.currency",
            "bargain"
        )
    }
}
