@file:JvmName("ApsPackageAppliedBottomSheetRouterKt")

package uz.torvilio.aps.apsservicepack

/**
 * This is the argument key the router writes and the fragment reads; both sides must use this
 * constant.
 */
const val PACKAGE_NAME = "package_name"
