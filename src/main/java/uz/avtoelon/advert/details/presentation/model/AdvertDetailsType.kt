/*
 * Sealed set of details-screen variants; Pro and Simple are stateless singletons.
 */
package uz.avtoelon.advert.details.presentation.model

sealed class AdvertDetailsType {

    object Pro : AdvertDetailsType()

    object Simple : AdvertDetailsType()

    /**
     * The only variant that carries state, a live flag.
     */
    data class OwnAdvert(
        val isLiveAdvert: Boolean,
    ) : AdvertDetailsType()
}
