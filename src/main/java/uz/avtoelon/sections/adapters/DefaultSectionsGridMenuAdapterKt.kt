/*
 * Position indexes and view-type codes used by the sections grid adapter.
 */
@file:JvmName("DefaultSectionsGridMenuAdapterKt")

package uz.avtoelon.sections.adapters

internal const val SECTION_VIEW_POSITION_ZERO = 0

internal const val SECTION_VIEW_POSITION_ONE = 1

internal const val SECTION_VIEW_TYPE_RECTANGLE = 1

internal const val SECTION_VIEW_TYPE_SQUARE = 2
