/*
 * Holds state for the advert details screen. It stores the current advert, the list of similar
 * adverts, the selected image position and whether the full image is open. The position is only
 * published while the full image is open. Every setter uses LiveData.setValue, so it must be
 * called on the main thread.
 */
package uz.torvilio.advert.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kz.albevo.fetcher.Fetcher
import kz.albevo.sdk.api.models.Advertisement
import uz.torvilio.data.AdvertisementBuilder

internal class AdvertDetailsViewModel(private val fetcher: Fetcher) : ViewModel() {

    private val advertliveData = MutableLiveData<Advertisement?>()
    /**
     * Reads the stored value right away and is null until setAdvertData has been called.
     */
    val advertData: Advertisement? get() = advertliveData.value

    private val mutableSelectedImagePositionLiveData = MutableLiveData<Int>()
    val selectedImagePositionLiveData: LiveData<Int>
        get() = mutableSelectedImagePositionLiveData

    /**
     * This value is null until onFullImageStateChanged is first called, so positions reported
     * before that are dropped.
     */
    private val fullImageStateLiveData = MutableLiveData<FullImageState>()

    private val mutableSimilarAdvertsLiveData = MutableLiveData<List<AdvertisementBuilder>>()
    val similarAdvertsLiveData: LiveData<List<AdvertisementBuilder>>
        get() = mutableSimilarAdvertsLiveData

    fun onSimilarAdvertLoaded(similarAdverts: List<AdvertisementBuilder>?) {
        // A null list is stored as it is, and observers receive it.
        mutableSimilarAdvertsLiveData.value = similarAdverts
    }

    fun setAdvertData(advert: Advertisement) {
        advertliveData.value = advert
    }

    /**
     * Example: if the state is CLOSED or has never been set, a call with position 3 changes
     * nothing; once the state is OPENED, observers receive 3.
     */
    fun onSelectedImagePositionChanged(position: Int) {
        if (fullImageStateLiveData.value == FullImageState.OPENED) {
            mutableSelectedImagePositionLiveData.value = position
        }
    }

    fun onFullImageStateChanged(state: FullImageState) {
        fullImageStateLiveData.value = state
    }

    /**
     * Asks the fetcher each time for the boolean stored under this key, with no caching here.
     */
    fun isNewDesignAutoCarsInDetailsEnabled(): Boolean =
        fetcher.getBoolean("new_design_auto_cars_in_details_enabled")
}
