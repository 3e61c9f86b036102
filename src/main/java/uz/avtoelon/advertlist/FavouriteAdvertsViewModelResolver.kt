package uz.avtoelon.advertlist

import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.compat.ViewModelCompat
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import uz.avtoelon.favorite.FavouriteAdvertsViewModel

/**
 * Class to provide lazy delegate for a [uz.avtoelon.advertlist.AdvertListFragment] to link against
 *
 * @property thisViewModel object with own lifecycle i.e. fragment
 * @property qualifier qualifier for DI whenever using injection by qualifier
 *
 */
class FavouriteAdvertsViewModelResolver(
    private val thisViewModel: ViewModelStoreOwner,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> ParametersHolder)? = null,
) : () -> FavouriteAdvertsViewModel {

    override fun invoke(): FavouriteAdvertsViewModel {
        // Scoped to this owner's own store and not shared with the activity. The same instance is
        // returned for this owner across configuration changes.
        return ViewModelCompat.getViewModel(lazyOf(thisViewModel), FavouriteAdvertsViewModel::class.java,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
