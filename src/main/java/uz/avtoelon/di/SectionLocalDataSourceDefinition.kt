/*
 * Supplies Koin with a section local data source, ignoring the scope and the parameters and
 * returning a new default instance each time it is invoked.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.category.data.DefaultSectionLocalDataSource
import uz.avtoelon.category.data.SectionLocalDataSource

internal object SectionLocalDataSourceDefinition : (Scope, ParametersHolder) -> SectionLocalDataSource {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SectionLocalDataSource {
        return DefaultSectionLocalDataSource()
    }
}
