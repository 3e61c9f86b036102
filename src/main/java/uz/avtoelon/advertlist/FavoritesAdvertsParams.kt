package uz.avtoelon.advertlist

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import uz.avtoelon.searchresults.presentation.model.AdvertDetailsSource

/**
 * Параметры для создания ViewModel избранных объявлений во фрагменте.
 * @return Параметры в том же порядке, что и при конструировании ViewModel.
 * */
internal object FavoritesAdvertsParams : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        // The only parameter is AdvertDetailsSource.Empty; its position must match the ViewModel
        // definition's parameter order.
        return parametersOf(
            AdvertDetailsSource.Empty
        )
    }
}
