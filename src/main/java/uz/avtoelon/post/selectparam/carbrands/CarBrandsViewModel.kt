/*
 * Loads car makes for a brand picker, filters them by typed text and reports search analytics.
 * onLoadMakes fetches popular and all makes at the same time on the IO context and publishes one
 * list with section headers through brandsLiveData, while isLoadingLiveData marks the load. Only
 * the plain makes list is handed to the filter, whose callback publishes matches or puts back the
 * saved merged list. Analytics events go out on the IO context, tagged with the advert's category
 * id and whether it is being edited.
 */
package uz.avtoelon.post.selectparam.carbrands

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.coroutines.CoroutineContext

import uz.avtoelon.R
import uz.avtoelon.analytics.TextSearchAnalyticsDelegate
import uz.avtoelon.analytics.data.model.TextSearchAnalyticsType
import uz.avtoelon.post.domain.MakesRepository
import uz.avtoelon.post.domain.PostAdvertRepository
import uz.avtoelon.post.domain.model.BaseHtmlValue
import uz.avtoelon.post.domain.model.CommonHtmlValue
import uz.avtoelon.post.domain.model.HeaderHtmlValue
import uz.avtoelon.post.domain.model.PopularMake
import uz.avtoelon.post.selectparam.filter.Filter
import uz.avtoelon.post.selectparam.filter.FilterCallback
import uz.avtoelon.util.CoroutineViewModel

class CarBrandsViewModel(
    private val makesRepository: MakesRepository,
    private val postAdvertRepository: PostAdvertRepository,
    private val filter: Filter<CommonHtmlValue>,
    private val textSearchAnalyticsDelegate: TextSearchAnalyticsDelegate,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : CoroutineViewModel(Dispatchers.Main) {

    /**
     * Holds headers, popular makes and common makes together, so observers must handle both
     * HeaderHtmlValue and data rows.
     */
    private val mutableBrandsLiveData = MutableLiveData<List<BaseHtmlValue>>()
    val brandsLiveData: LiveData<List<BaseHtmlValue>> = mutableBrandsLiveData

    private val mutableIsLoadingLiveData = MutableLiveData<Boolean>()
    val isLoadingLiveData: LiveData<Boolean> = mutableIsLoadingLiveData

    /**
     * Copy of the last merged list, kept so onEmpty can republish it; it stays empty until a load
     * finishes.
     */
    private val brandsList = mutableListOf<BaseHtmlValue>()

    /**
     * The filter reports back here, so filtered output replaces the merged list in the same
     * LiveData.
     */
    private val filterCallback = object : FilterCallback<CommonHtmlValue> {
        override fun onResult(result: List<CommonHtmlValue>) {
            mutableBrandsLiveData.value = result
        }

        override fun onEmpty(originalList: List<CommonHtmlValue>) {
            // Clear first so observers receive the full list again
            mutableBrandsLiveData.value = null
            mutableBrandsLiveData.value = brandsList
        }
    }

    fun onQueryTextChanged(queryText: String) {
        filter.performFiltering(queryText, filterCallback)
        // Every keystroke also sends an input analytics event.
        sendBrandSearchResponseTextEvent(queryText)
    }

    fun onLoadMakes(parameterKey: String) {
        // Skips loading when a list is already shown or a load is in flight, so repeated calls do
        // not fetch again.
        if (mutableBrandsLiveData.value.isNullOrEmpty() && mutableIsLoadingLiveData.value != true) {
            mutableIsLoadingLiveData.value = true
            launch {
                // Both requests start at once; awaiting common makes first lets the filter get its
                // source list before the merged list is published.
                val popularMakesAsync = async { getPopularMakes(parameterKey) }
                val commonMakesAsync = async { getAllMakes(parameterKey) }

                val commonMakes = commonMakesAsync.await()
                // The filter only ever sees common makes, so filtered results contain no popular
                // makes and no headers.
                this@CarBrandsViewModel.filter.submitList(commonMakes)
                mutableBrandsLiveData.value = mergeMakes(popularMakesAsync.await(), commonMakesAsync.await())
                mutableIsLoadingLiveData.value = false
            }
        }
    }

    fun onBrandSearchClicked() {
        launch(ioContext) {
            textSearchAnalyticsDelegate.sendTextSearchClickedEvent(
                TextSearchAnalyticsType.Brand(
                    categoryId = selectedCategoryId,
                    type = analyticsScreenType
                )
            )
        }
    }

    fun onBrandSearchItemSelected(brandName: String) {
        launch(ioContext) {
            textSearchAnalyticsDelegate.sendTextSearchItemSelectedEvent(
                TextSearchAnalyticsType.Brand(
                    categoryId = selectedCategoryId,
                    type = analyticsScreenType,
                ),
                brandName
            )
        }
    }

    private fun sendBrandSearchResponseTextEvent(text: String) {
        launch(ioContext) {
            textSearchAnalyticsDelegate.sendTextSearchInputEvent(
                TextSearchAnalyticsType.Brand(
                    categoryId = selectedCategoryId,
                    type = analyticsScreenType
                ),
                text
            )
        }
    }

    /**
     * Reads the stored advert data on each access and falls back to 2L when it has no category id.
     */
    private val selectedCategoryId: Long
        get() = postAdvertRepository.readPostAdvertData().catId ?: 2L

    private val isEdit: Boolean
        get() = postAdvertRepository.readPostAdvertData().isEdit

    /**
     * For example, an advert with isEdit true is reported as "edit", and any other as
     * "new_advert".
     */
    private val analyticsScreenType: String
        get() = if (isEdit) "edit" else "new_advert"

    /**
     * An empty group is dropped along with its header: 3 popular makes and 0 common makes give 4
     * entries, one header plus 3 rows. Two empty lists give an empty list and also clear
     * brandsList.
     */
    private fun mergeMakes(
        popularMakes: List<PopularMake>,
        commonMakes: List<CommonHtmlValue>
    ): List<BaseHtmlValue> {
        val list = mutableListOf<BaseHtmlValue>()

        if (popularMakes.isNotEmpty()) {
            list.add(HeaderHtmlValue(R.string.fragment_select_brand_popular_brands))
            list.addAll(popularMakes)
        }

        if (commonMakes.isNotEmpty()) {
            list.add(HeaderHtmlValue(R.string.fragment_select_brand_all_brands))
            list.addAll(commonMakes)
        }

        brandsList.clear()
        brandsList.addAll(list)

        return list
    }

    private suspend fun getPopularMakes(parameterKey: String): List<PopularMake> {
        val response = withContext(ioContext) {
            makesRepository.getPopularMakes(parameterKey, selectedCategoryId)
        }
        // A null result becomes an empty list, so that section is left out; popular makes carry
        // their logo as the left icon.
        return response.result?.map {
            PopularMake(it.key, it.title, it.parameterId, it.parameterName, it.isParent, leftIconRes = it.logoRes)
        } ?: emptyList()
    }

    private suspend fun getAllMakes(parameterKey: String): List<CommonHtmlValue> {
        val response = withContext(ioContext) {
            makesRepository.getMakes(parameterKey, selectedCategoryId)
        }
        // Common makes get no icon, unlike popular ones.
        return response.result?.map {
            CommonHtmlValue(it.key, it.title, it.parameterId, it.parameterName, it.isParent)
        } ?: emptyList()
    }

}
