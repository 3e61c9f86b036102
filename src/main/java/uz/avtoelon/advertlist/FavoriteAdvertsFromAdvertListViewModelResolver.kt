package uz.avtoelon.advertlist

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import uz.avtoelon.favorite.presentation.FavoriteAdvertsFromAdvertListViewModel

/**
 * Class to provide lazy delegate for a [uz.avtoelon.advertlist.AdvertListFragment] to link against
 *
 * @property thisSharedViewModel object with own shared VM scope i.e. fragment, activity
 * @property qualifier qualifier for DI whenever using injection by qualifier
 *
 */
internal class FavoriteAdvertsFromAdvertListViewModelResolver(
    private val thisSharedViewModel: Fragment,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> ParametersHolder)? = null
) : () -> FavoriteAdvertsFromAdvertListViewModel {

    override fun invoke(): FavoriteAdvertsFromAdvertListViewModel {
        // Owned by the host activity, so this instance outlives the fragment's own ViewModel
        // store. Calling it while the fragment is detached from an activity throws.
        return thisSharedViewModel.getSharedViewModel(
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
