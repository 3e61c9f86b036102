/*
 * Koin definition that binds SectionLocalDataSource to DefaultSectionLocalDataSource, which needs
 * no dependencies.
 */
package uz.torvilio.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.category.data.DefaultSectionLocalDataSource
import uz.torvilio.category.data.SectionLocalDataSource

internal object SectionLocalDataSourceDefinition : Function2<Scope, ParametersHolder, SectionLocalDataSource> {
    override fun invoke(scope: Scope, params: ParametersHolder): SectionLocalDataSource {
        // Neither the scope nor the parameters are used.
        return DefaultSectionLocalDataSource()
    }
}
