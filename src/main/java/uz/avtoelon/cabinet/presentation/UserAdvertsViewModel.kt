package uz.avtoelon.cabinet.presentation

/**
 * Categories for which the archive reasons dialog is skipped; a plain list, so lookups scan every
 * entry.
 */
internal val ADVERT_ARCHIVE_REASONS_DIALOG_DONT_SHOW_CATEGORY_LIST: List<Long> = listOf(
    SERVICE_REPAIR_CATEGORY_ID,
    SERVICE_SERVICES_CATEGORY_ID,
    SERVICE_TUNING_CATEGORY_ID,
    SERVICE_OTHER_CATEGORY_ID,
    SERVICE_SPECIAL_RENT_CATEGORY_ID,
    SERVICE_SPECIAL_CATEGORY_ID
)
/**
 * Page size for advert loading; the offset starts at INIT_OFFSET, zero.
 */
private const val ADVERT_LIMIT: Long = 20
private const val INIT_OFFSET: Long = 0
private const val INIT_SHOWN_POSITION: Int = 0
private const val INIT_TOTAL: Long = 0
private const val VISIBLE_THRESHOLD: Int = 5
private const val SERVICE_REPAIR_CATEGORY_ID: Long = 86
private const val SERVICE_SERVICES_CATEGORY_ID: Long = 88
private const val SERVICE_TUNING_CATEGORY_ID: Long = 90
private const val SERVICE_OTHER_CATEGORY_ID: Long = 92
private const val SERVICE_SPECIAL_RENT_CATEGORY_ID: Long = 63
private const val SERVICE_SPECIAL_CATEGORY_ID: Long = 65
