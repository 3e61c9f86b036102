/*
 * Creates the user adverts fragments, either the unauthorized one or MyAdvertsFragment with its
 * arguments packed into a Bundle.
 */
package uz.torvilio.useradverts

import android.os.Bundle

import kz.albevo.sdk.api.models.Counter

import uz.torvilio.push.notificationstatus.presentation.BottomSheetVariant
import uz.torvilio.ui.fragment.BaseFragment

class MyAdvertsRouter {

    fun createUnauthorizedFragment(): BaseFragment = UserAdvertsUnauthorizedFragment()

    /**
     * With a null status no Bundle is attached, so the fragment's arguments stay null. Otherwise
     * the enum name is stored.
     */
    fun createFragment(status: Counter.Status? = null) =
        MyAdvertsFragment().apply {
            if (status != null) {
                arguments = Bundle().apply {
                    putString(ADVERT_STATUS_NAME, status.name)
                }
            }
        }

    /**
     * This overload always attaches arguments and stores the status name even when it is null.
     */
    fun createFragment(
        variant: BottomSheetVariant = BottomSheetVariant.Empty,
        advertStatusName: String?,
        prolongAdvertId: Long?
    ): BaseFragment = MyAdvertsFragment().apply {
        arguments = Bundle().apply {
            putSerializable(BOTTOM_SHEET_VARIANT, variant)
            putString(ADVERT_STATUS_NAME, advertStatusName)
            // The id key is absent when null, so readers must check for it rather than trust a
            // default Long.
            prolongAdvertId?.let { putLong(PROLONG_ADVERT_ID, it) }
        }
    }
}
