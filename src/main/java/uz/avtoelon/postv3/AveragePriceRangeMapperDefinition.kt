/*
 * Koin factory function that builds a new AveragePriceRangeMapper on every call, reading neither
 * the scope nor the passed parameters.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.postv3.data.mapper.AveragePriceRangeMapper

object AveragePriceRangeMapperDefinition : Function2<Scope, ParametersHolder, AveragePriceRangeMapper> {

    override fun invoke(scope: Scope, params: ParametersHolder): AveragePriceRangeMapper {
        return AveragePriceRangeMapper()
    }
}
