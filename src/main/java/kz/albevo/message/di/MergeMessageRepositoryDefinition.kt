/*
 * Assembles the MergeMessageRepository by hand as a DefaultMergeMessageRepository over a network
 * data source and a local data source, both created here rather than resolved as definitions.
 */
package kz.albevo.message.di

import org.koin.core.definition.Definition
import kz.albevo.message.data.merge.DefaultMergeMessageRepository
import kz.albevo.message.data.merge.MergeMessageLocalDataSource
import kz.albevo.message.data.merge.MergeMessageNetworkDataSource
import kz.albevo.message.domain.merge.MergeMessageRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MergeMessageRepositoryDefinition : Definition<MergeMessageRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MergeMessageRepository {
        // Only the leaf dependencies come from the scope, two for the network source and one for
        // the local source, and both data sources are created anew on each invoke.
        return DefaultMergeMessageRepository(
            MergeMessageNetworkDataSource(
                scope.get(),
                scope.get()
            ),
            MergeMessageLocalDataSource(
                scope.get()
            )
        )
    }
}
