package uz.avtoelon.advertlist

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import uz.avtoelon.main.presentation.MainViewModel

/**
 * Class to provide lazy delegate for a [uz.avtoelon.advertlist.AdvertListFragment] to link against
 *
 * @property thisSharedViewModel object with own shared VM scope i.e. fragment, activity
 * @property qualifier qualifier for DI whenever using injection by qualifier
 *
 */
class MainViewModelResolver(
    private val thisSharedViewModel: Fragment,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> ParametersHolder)? = null
) : () -> MainViewModel {

    override fun invoke(): MainViewModel {
        // Scoped to the host activity rather than this fragment, so the activity and its fragments
        // see the same MainViewModel. Requires an attached fragment.
        return thisSharedViewModel.getSharedViewModel(
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
