/*
 * Cabinet tab name that selects the Inactive tab when matched exactly.
 */
package uz.avtoelon.postwebview.domain.usecase

internal const val INACTIVE_CABINET_TAB_KEY = "inactive"
