/*
 * Supplies the GridSectionDataSource binding as a new InMemoryGridSectionDataSource that needs no
 * dependencies, so scope and parameters go unused.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.sections.data.GridSectionDataSource
import uz.avtoelon.sections.data.InMemoryGridSectionDataSource

internal object InMemoryGridSectionDataSourceFactory : (Scope, ParametersHolder) -> GridSectionDataSource {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GridSectionDataSource {
        return InMemoryGridSectionDataSource()
    }
}
