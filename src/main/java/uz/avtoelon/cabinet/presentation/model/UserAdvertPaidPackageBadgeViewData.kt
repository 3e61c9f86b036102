/*
 * Wraps the optional drawable id for an advert's paid-package badge.
 */
package uz.avtoelon.cabinet.presentation.model

import androidx.annotation.DrawableRes

data class UserAdvertPaidPackageBadgeViewData(
    @DrawableRes val iconResId: Int?
)
