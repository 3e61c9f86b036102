package uz.avtoelon.advertlist

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import uz.avtoelon.searchresults.presentation.AdvertListSharedViewModel

/**
 * Class to provide lazy delegate for a [uz.avtoelon.advertlist.AdvertListFragment] to link against
 *
 * @property thisSharedViewModel object with own shared VM scope i.e. fragment, activity
 * @property qualifier qualifier for DI whenever using injection by qualifier
 *
 */
class AdvertListSharedViewModelResolver(
    private val thisSharedViewModel: Fragment,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> ParametersHolder)? = null
) : () -> AdvertListSharedViewModel {

    override fun invoke(): AdvertListSharedViewModel {
        // Uses the host activity as the ViewModel owner, so fragments of that activity share one
        // instance. Calling it before the fragment is attached throws.
        return thisSharedViewModel.getSharedViewModel(
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
