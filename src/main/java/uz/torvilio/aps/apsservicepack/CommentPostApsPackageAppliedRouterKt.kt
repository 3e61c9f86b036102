@file:JvmName("CommentPostApsPackageAppliedRouterKt")

package uz.torvilio.aps.apsservicepack

/**
 * These extra keys are shared by the router and the activity, so renaming one breaks the lookup.
 */
const val ADVERT_ID = "advert_id"
const val APS_PACKAGE = "aps_package"
