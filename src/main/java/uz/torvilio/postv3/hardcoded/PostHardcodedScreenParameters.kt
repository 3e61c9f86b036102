/*
 * Builds read-only lists of parameter names, one list for each screen: region, and for the car
 * category brand, body, year, technical parameters, options, price, auto-run, description and
 * contacts. Each list is built with `by lazy` on first access, and that same instance is returned
 * afterward. The order of the add calls fixes the order of names in each list. Every name comes
 * from the constants in PostHardcodedConstants.
 */
package uz.torvilio.postv3.hardcoded

/**
 * "region.list" comes before "region" in this list.
 */
internal val regionScreenParameters: List<String> by lazy {
    mutableListOf<String>().apply {
        add(PARAMETER_REGION)
        add(PARAMETER_REGION_CITY)
    }
}

internal val autoCarCategoryBrandScreenParameters: List<String> by lazy {
    mutableListOf<String>().apply {
        add(PARAMETER_CAR_BRAND)
    }
}

internal val autoCarCategoryBodyScreenParameters: List<String> by lazy {
    mutableListOf<String>().apply {
        add(PARAMETER_CAR_BODY)
    }
}

internal val autoCarCategoryYearScreenParameters: List<String> by lazy {
    mutableListOf<String>().apply {
        add(PARAMETER_YEAR)
    }
}

/**
 * Holds the fuel, transmission, drive-wheel and volume names, in that order.
 */
internal val autoCarCategoryParametersScreenParameters: List<String> by lazy {
    mutableListOf<String>().apply {
        add(PARAMETER_AUTO_CAR_FUEL)
        add(PARAMETER_AUTO_CAR_TRANSM)
        add(PARAMETER_AUTO_CAR_DWHEEL)
        add(PARAMETER_AUTO_CAR_VOLUME)
    }
}

/**
 * Holds seven names: color, the four equipment subgroups, then the general "auto.car.eq" and
 * "auto.misc".
 */
internal val autoCarCategoryOptionsScreenParameters: List<String> by lazy {
    mutableListOf<String>().apply {
        add(PARAMETER_AUTO_COLOR)
        add(PARAMETER_AUTO_CAR_EQ_MEDIA)
        add(PARAMETER_AUTO_CAR_EQ_SALON)
        add(PARAMETER_AUTO_CAR_EQ_OUTSIDE)
        add(PARAMETER_AUTO_CAR_EQ_OPTICS)
        add(PARAMETER_AUTO_CAR_EQ)
        add(PARAMETER_AUTO_MISC)
    }
}

/**
 * PARAMETER_PRICE and PARAMETER_PRICE_USER are not part of this list; only the sale type,
 * currency, rent terms and bargain names are.
 */
internal val autoCarCategoryPriceScreenParameters: List<String> by lazy {
    mutableListOf<String>().apply {
        add(PARAMETER_SALE_TYPE)
        add(PARAMETER_PRICE_CURRENCY)
        add(PARAMETER_RENT_TERMS)
        add(PARAMETER_BARGAIN)
    }
}

internal val autoCarCategoryAutoRunScreenParameters: List<String> by lazy {
    mutableListOf<String>().apply {
        add(PARAMETER_AUTO_RUN)
    }
}

internal val autoCarCategoryDescriptionScreenParameters: List<String> by lazy {
    mutableListOf<String>().apply {
        add(PARAMETER_TEXT)
        add(PARAMETER_DELIVERY)
        add(PARAMETER_COMMENTS_ALLOWED_FOR)
    }
}

internal val autoCarCategoryContactsScreenParameters: List<String> by lazy {
    mutableListOf<String>().apply {
        add(PARAMETER_CONTACTS)
    }
}
