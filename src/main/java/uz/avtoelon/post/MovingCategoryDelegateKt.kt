/*
 * Constants that MovingCategoryDelegate uses to find and place a category, plus negative child
 * positions for group views.
 */
@file:JvmName("MovingCategoryDelegateKt")

package uz.avtoelon.post

/**
 * MovingCategoryDelegate inserts at index 1, so the moved category lands second, after the first
 * entry.
 */
const val AUTO_TRUCK_CATEGORY_SECOND_POSITION = 1
const val CATEGORY_NAME_AUTO_TRUCK = "auto.truck"

const val SECTION_CHILD_POSITION_FOR_GROUP_VIEW = -1
const val CATEGORY_CHILD_POSITION_FOR_GROUP_VIEW = -2
