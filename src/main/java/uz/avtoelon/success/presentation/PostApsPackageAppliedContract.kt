/*
 * Contract between the screen shown after a package is applied and its presenter. The presenter
 * gets its setup through initValues and start, and takes user clicks and results from use cases.
 * It then drives the view, which shows the advertisement, the activated package, categories and
 * navigation.
 */
package uz.avtoelon.success.presentation

import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.Counter
import uz.avtoelon.aps.apsservicepack.ApsPackage
import uz.avtoelon.category.domain.model.CategoryItem
import uz.avtoelon.category.presentation.categoryview.CategoryViewItem

interface PostApsPackageAppliedContract {
    /**
     * Every view must also provide the top progress bar methods from ProgressBar.
     */
    interface View : ProgressBar {
        fun showAdvertisement(advert: Advertisement, isEditLiveAdvert: Boolean)
        fun showPackageActivated(apsPackage: ApsPackage)
        fun showCategories(categories: List<CategoryViewItem>)
        fun hideCategories()
        fun showTitleAndUnderTitle(advert: Advertisement, isEditLiveAdvert: Boolean)
        fun showAdvertPostScreen(categoryId: Long,postAdvertSource:String)
        fun closeView()
        fun showUserAdvertisementsScreen()
    }

    interface ProgressBar {
        fun showTopProgressBar()
        fun hideTopProgressBar()
    }

    interface Presenter {
        fun attachView(view: View)
        fun detachView()
        fun initValues(apsPackage: ApsPackage, advertStatus: Counter.Status?)
        fun start(isFirstOpen: Boolean)
        fun onCategoryClicked(categoryItem: CategoryViewItem)
        /**
         * Called by GetSuccessAdvertisementInteractor with the resolved advertisement;
         * onFailedGetAdvertisement gets its error instead.
         */
        fun onSuccessGetAdvertisement(advertisement: Advertisement)
        fun onFailedGetAdvertisement(exception: Exception)
        /**
         * GetCategoriesAdditionalPostUseCase delivers its category list here, possibly empty.
         */
        fun onLoadCategories(categories: List<CategoryItem>)
        fun onUserAdvertisementButtonClicked()
        fun onPostAdvertSuccess()
    }
}
