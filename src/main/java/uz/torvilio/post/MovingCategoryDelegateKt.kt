/*
 * Holds constants for category list positions and the auto-truck category move.
 */
package uz.torvilio.post

const val CATEGORY_CHILD_POSITION_FOR_GROUP_VIEW = -2
const val SECTION_CHILD_POSITION_FOR_GROUP_VIEW = -1
const val CATEGORY_NAME_AUTO_TRUCK = "auto.truck"
const val AUTO_TRUCK_CATEGORY_SECOND_POSITION = 1
