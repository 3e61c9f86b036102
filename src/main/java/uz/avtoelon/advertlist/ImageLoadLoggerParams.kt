package uz.avtoelon.advertlist

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * Параметры для создания ImageLoadLogger во фрагменте.
 * @return Параметры в том же порядке, что и при конструировании логгера.
 * */
internal object ImageLoadLoggerParams : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        // Passed as the sole positional parameter, so its position must match the logger
        // definition.
        return parametersOf("advert-list")
    }
}
