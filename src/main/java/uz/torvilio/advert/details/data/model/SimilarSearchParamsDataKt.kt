package uz.torvilio.advert.details.data.model

internal const val YEAR_KEY = "year"

internal const val PRICE_KEY = "price-user"

internal const val AUTO_CAR_MM = "auto.car.mm"

/**
 * Differs from AUTO_CAR_MM by one letter; keep the two apart.
 */
internal const val AUTO_CAT_MM = "auto.cat.mm"

internal const val REGION_KEY = "region"

internal const val REGION_LIST_KEY = "region.list"
