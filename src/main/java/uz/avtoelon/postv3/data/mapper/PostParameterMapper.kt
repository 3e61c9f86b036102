package uz.avtoelon.postv3.data.mapper

private const val EMPTY_VALUE = ""
private const val ZERO_VALUE = 0
private const val NO_ID = 0
private const val PRICE_CURRENCY_UZS_VALUE = 2
private const val MAX_SYMBOLS_PRICE_FIELD = 12
private const val DEFAULT_MIN_YEAR = 1900
private const val LINE_COUNT_DESCRIPTION_FIELD = 4
private const val MAX_SYMBOLS_DESCRIPTION_FIELD = 2000
/**
 * This prefix matches category names such as "spare.parts" from
 * PostCategoryIdToCategoryNameMapper.
 */
private const val SPARE_CATEGORY_NAME_PREFIX = "spare"
private const val LINE_COUNT_SPARE_NAME_FIELD = 1
private const val MAX_SYMBOLS_SPARE_NAME_FIELD = 75
private const val MAX_SYMBOLS_SPARE_DESCRIPTION_FIELD = 300
private const val MAX_SYMBOLS_AUTO_RUN_FIELD = 6
