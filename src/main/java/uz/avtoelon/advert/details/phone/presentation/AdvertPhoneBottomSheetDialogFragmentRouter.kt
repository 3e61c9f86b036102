package uz.avtoelon.advert.details.phone.presentation

import androidx.core.os.bundleOf
import uz.avtoelon.advert.details.phone.presentation.model.State
import uz.avtoelon.searchresults.presentation.model.AdvertDetailsSource

class AdvertPhoneBottomSheetDialogFragmentRouter {

    /**
     * Create phone number dialog fragment
     *
     * @param advertId ID of advert
     * @param userId ID of advert seller user
     * @param startState start phone number state, [State.Loading] by def.
     *
     * @return AdvertPhoneBottomSheetDialogFragment
     */
    fun createFragment(
        advertId: Long,
        userId: Long,
        startState: State = State.Loading,
        advertDetailsSource: AdvertDetailsSource
    ): AdvertPhoneBottomSheetDialogFragment {
        // These argument keys must match the keys the fragment reads; a renamed key silently drops
        // its value.
        return AdvertPhoneBottomSheetDialogFragment().apply {
            arguments = bundleOf(
                "ARG_START_STATE" to startState,
                "ARG_ADVERT_ID" to advertId,
                "ARG_USER_ID" to userId,
                "ARG_ADVERT_DETAILS_SOURCE" to advertDetailsSource
            )
        }
    }

    /**
     * Create phone number dialog fragment
     *
     * @param preloadedPhones list with already loaded phone numbers
     *
     * @return AdvertPhoneBottomSheetDialogFragment
     */
    fun createFragment(
        preloadedPhones: List<String>,
    ): AdvertPhoneBottomSheetDialogFragment {
        return AdvertPhoneBottomSheetDialogFragment().apply {
            // Only the preloaded phones are passed; advert ID, user ID, start state and source are
            // left unset. bundleOf throws IllegalArgumentException for values that are not
            // primitive, Parcelable or Serializable.
            arguments = bundleOf("ARG_PRELOADED_PHONES" to preloadedPhones)
        }
    }
}
