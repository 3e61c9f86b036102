/*
 * Section ids that select icons, a negative marker id, and empty badge text.
 */
package uz.torvilio.searchresults.presentation

internal const val AUTO_TRUCK_CATEGORY_CUSTOMIZED_ID = -1L
internal const val EMPTY_STRING = ""
internal const val CARS_SECTION_ID = 1L
internal const val PARTS_SECTION_ID = 2L
internal const val SERVICES_SECTION_ID = 3L
internal const val SPECIAL_TECHNICS_SECTION_ID = 4L
