/*
 * Maps a post screen description to the Fragment that displays it and attaches the screen data and
 * progress as arguments. The Fragment class is chosen from screen.name, so several screen names
 * can share one Fragment class. Both values go into a Bundle under the SCREEN_DATA_KEY and
 * SCREEN_PROGRESS_KEY constants, so any reader of those arguments has to use the same constants.
 */
package uz.torvilio.postv3.presentation.screen

import android.os.Bundle
import androidx.fragment.app.Fragment
import uz.torvilio.postv3.domain.model.PostScreenData
import uz.torvilio.postv3.domain.model.PostScreenProgress
import uz.torvilio.postv3.hardcoded.PostScreen
import uz.torvilio.postv3.photo.presentation.view.PostAttachPhotoFragment
import uz.torvilio.postv3.presentation.screen.brand.PostBrandOrModelFragment
import uz.torvilio.postv3.presentation.screen.category.PostCategoryFragment
import uz.torvilio.postv3.presentation.screen.city.PostCityOrRegionFragment
import uz.torvilio.postv3.presentation.screen.contacts.PostContactsFragment
import uz.torvilio.postv3.presentation.screen.list.PostListFragment
import uz.torvilio.postv3.presentation.screen.price.PostPriceFragment
import uz.torvilio.postv3.presentation.screen.regular.PostRegularFragment

class PostAdvertScreenRouter {

    fun createFragment(
        screen: PostScreenData,
        progress: PostScreenProgress,
    ): Fragment {
        // Brand and Model both produce PostBrandOrModelFragment, and only the screen bundled into
        // its arguments differs. Any name not listed falls to else and gets PostRegularFragment,
        // so no name is left without a Fragment.
        val fragment =
            when (screen.name) {
                PostScreen.CityOrRegion -> PostCityOrRegionFragment()
                PostScreen.Category -> PostCategoryFragment()
                PostScreen.Brand, PostScreen.Model -> PostBrandOrModelFragment()
                PostScreen.Position, PostScreen.Body -> PostListFragment()
                PostScreen.Year,
                PostScreen.Parameters,
                PostScreen.Options,
                PostScreen.AutoRun,
                PostScreen.Description,
                -> PostRegularFragment()
                PostScreen.Price -> PostPriceFragment()
                PostScreen.Photo -> PostAttachPhotoFragment()
                PostScreen.Contacts -> PostContactsFragment()
                else -> PostRegularFragment()
            }
        // putParcelable means PostScreenData and PostScreenProgress must both be Parcelable for
        // this to compile.
        val args =
            Bundle().apply {
                putParcelable(SCREEN_DATA_KEY, screen)
                putParcelable(SCREEN_PROGRESS_KEY, progress)
            }
        fragment.arguments = args
        return fragment
    }
}
