/*
 * Index and name constants that MovingSectionsDelegate matches and inserts by.
 */
@file:JvmName("MovingSectionsDelegateKt")

package uz.avtoelon.sections.domain.model

internal const val AUTO_TRUCK_CATEGORY_LIST_SECOND_POSITION = 1

internal const val AUTO_TRUCK_CATEGORY = "auto.truck"

internal const val SPECIAL_TECHNICS_SECTION = "special-technics"
