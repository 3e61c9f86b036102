package kz.albevo.postadvert.presentation

import androidx.fragment.app.Fragment

class PostAdvertRouter {

    /**
     * The contacts screen of posting; [phones] are the advert's own phones, shown as chosen.
     */
    fun createContactsScreenFragment(
        phones: List<String> = emptyList(),
        isEditingAdvert: Boolean = false,
        isPostContactClearState: Boolean = false,
        shouldEnableUserPhonesByDefault: Boolean = false,
        isNeedToSendEvent: Boolean = true,
    ): Fragment = PostContactsFragment.newInstance(
        phones, isEditingAdvert, isPostContactClearState, shouldEnableUserPhonesByDefault, isNeedToSendEvent
    )
}
