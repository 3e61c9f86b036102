/*
 * Module-wide log tag, equal to the presenter class's simple name.
 */
package uz.torvilio.success.presentation

internal val LOG_TAG = PostApsPackageAppliedPresenter::class.java.simpleName
