/*
 * Maps a PostScreenData's name to the fragment class that shows it, then hands that fragment its
 * screen data and progress as arguments. createFragment chooses the class in a when over
 * PostScreen values, with several names sharing one class. It then attaches a Bundle holding both
 * objects under SCREEN_DATA_KEY and SCREEN_PROGRESS_KEY.
 */
package uz.avtoelon.postv3.presentation.screen

import android.os.Bundle
import androidx.fragment.app.Fragment
import uz.avtoelon.postv3.domain.model.PostScreenData
import uz.avtoelon.postv3.domain.model.PostScreenProgress
import uz.avtoelon.postv3.hardcoded.PostScreen
import uz.avtoelon.postv3.photo.presentation.view.PostAttachPhotoFragment
import uz.avtoelon.postv3.presentation.screen.brand.PostBrandOrModelFragment
import uz.avtoelon.postv3.presentation.screen.category.PostCategoryFragment
import uz.avtoelon.postv3.presentation.screen.city.PostCityOrRegionFragment
import uz.avtoelon.postv3.presentation.screen.city.PostCityOrRegionFragmentAbTest
import uz.avtoelon.postv3.presentation.screen.color.PostColorFragment
import uz.avtoelon.postv3.presentation.screen.contacts.PostAdvertContactsFlowFragment
import uz.avtoelon.postv3.presentation.screen.description.PostDescriptionFragment
import uz.avtoelon.postv3.presentation.screen.list.PostListFragment
import uz.avtoelon.postv3.presentation.screen.parameter.PostParameterFragment
import uz.avtoelon.postv3.presentation.screen.parameterhideparams.PostParameterHideParamsFragment
import uz.avtoelon.postv3.presentation.screen.parameterspare.PostSpareParameterFragment
import uz.avtoelon.postv3.presentation.screen.price.PostPriceFragment
import uz.avtoelon.postv3.presentation.screen.price.PostPriceWithHintsFragment
import uz.avtoelon.postv3.presentation.screen.regular.PostRegularFragment
import uz.avtoelon.postv3.presentation.screen.year.PostYearFragment

class PostAdvertScreenRouter {

    /**
     * Each call builds a new fragment instance, and the router keeps no state between calls.
     */
    fun createFragment(screen: PostScreenData, progress: PostScreenProgress): Fragment {
        return when (screen.name) {
            PostScreen.CityOrRegion -> PostCityOrRegionFragment()
            PostScreen.CityOrRegionAbTest -> PostCityOrRegionFragmentAbTest()
            PostScreen.Category -> PostCategoryFragment()
            // Brand and Model map to the same class, so the passed screen data is the only input
            // that differs between them.
            PostScreen.Brand, PostScreen.Model -> PostBrandOrModelFragment()
            // These eight names all open PostListFragment, which gets the specific screen only
            // through its arguments.
            PostScreen.Position,
            PostScreen.Body,
            PostScreen.AutoCarFuel,
            PostScreen.AutoCarPaintCondition,
            PostScreen.AutoCarBody,
            PostScreen.AutoCarVolume,
            PostScreen.AutoCarTransm,
            PostScreen.AutoCarDwheel -> PostListFragment()
            PostScreen.AutoCarColor -> PostColorFragment()
            PostScreen.YearList -> PostYearFragment()
            PostScreen.ParametersWithRequiredInput -> PostParameterFragment()
            PostScreen.Parameters -> PostParameterHideParamsFragment()
            PostScreen.ParametersForSpare -> PostSpareParameterFragment()
            // These four names go to PostRegularFragment explicitly. The else branch below also
            // sends any unlisted name there, so a new PostScreen value falls back to this fragment
            // instead of failing.
            PostScreen.YearInput,
            PostScreen.Options,
            PostScreen.AutoRun,
            PostScreen.AutoCarRun -> PostRegularFragment()
            PostScreen.Price -> PostPriceFragment()
            PostScreen.PriceWithHints -> PostPriceWithHintsFragment()
            PostScreen.Description -> PostDescriptionFragment()
            PostScreen.Photo -> PostAttachPhotoFragment()
            PostScreen.Contacts -> PostAdvertContactsFlowFragment()
            else -> PostRegularFragment()
        }.apply {
            // Arguments are set through apply on whatever the when produced, so every branch gets
            // the same Bundle layout. putParcelable requires both PostScreenData and
            // PostScreenProgress to be Parcelable.
            arguments = Bundle().apply {
                putParcelable(SCREEN_DATA_KEY, screen)
                putParcelable(SCREEN_PROGRESS_KEY, progress)
            }
        }
    }
}

/**
 * Public argument keys, so code reading these arguments back must use the same constants.
 */
const val SCREEN_DATA_KEY = "screen_data"
const val SCREEN_PROGRESS_KEY = "screen_progress"
