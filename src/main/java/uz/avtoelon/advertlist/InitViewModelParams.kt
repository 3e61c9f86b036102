package uz.avtoelon.advertlist

import org.koin.core.parameter.ParametersHolder

/**
 * @param [params] - Готовые параметры фабрики, которые возвращаются как есть
 */
internal class InitViewModelParams(private val params: ParametersHolder) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        // Returns the same holder instance on every call and never rebuilds it.
        return params
    }
}
