/*
 * Section ids matched by the icon factory; getSectionById produces the negative one for truck
 * categories.
 */
package uz.avtoelon.sections.presentation

const val CARS_SECTION_ID = 1L

const val PARTS_SECTION_ID = 2L

const val SERVICES_SECTION_ID = 3L

const val SPECIAL_TECHNICS_SECTION_ID = 4L

const val AUTO_TRUCK_CATEGORY_CUSTOMIZED_ID = -1L
