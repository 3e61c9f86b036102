/*
 * Intent extra keys shared by the router that writes them and the activity.
 */
@file:JvmName("PostPackageAppliedSuccessScreenRouterKt")

package uz.avtoelon.success.presentation

const val APPLIED_PAID_PACKAGE_NAME = "applied_paid_package_name"

const val POST_ADVERT_SOURCE_KEY = "source"

const val SCREEN_STATE_KEY = "success_screen_state"
