/*
 * Section id constants; the values 1 to 4 are the ones the placeholder mapping distinguishes.
 */
package uz.avtoelon.ui.adapter.advertlist

const val SECTION_ID_CARS = 1L
private const val SECTION_ID_PARTS = 2L
private const val SECTION_ID_SERVICES = 3L
private const val SECTION_ID_COMMERCIAL = 4L
