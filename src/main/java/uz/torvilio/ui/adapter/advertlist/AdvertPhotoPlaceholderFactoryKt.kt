/*
 * Section id constants, of which only SECTION_ID_CARS is visible outside this file.
 */
package uz.torvilio.ui.adapter.advertlist

private const val DEFAULT_SECTION_ID = 1L

const val SECTION_ID_CARS = 1L

private const val SECTION_ID_PARTS = 2L

private const val SECTION_ID_SERVICES = 3L

private const val SECTION_ID_COMMERCIAL = 4L
