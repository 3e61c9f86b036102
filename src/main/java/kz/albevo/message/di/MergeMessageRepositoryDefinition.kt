package kz.albevo.message.di

import org.koin.core.definition.Definition
import kz.albevo.message.data.merge.DefaultMergeMessageRepository
import kz.albevo.message.data.merge.MergeMessageLocalDataSource
import kz.albevo.message.data.merge.MergeMessageNetworkDataSource
import kz.albevo.message.domain.merge.MergeMessageRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MergeMessageRepositoryDefinition : Definition<MergeMessageRepository> {
    override fun invoke(factory: Scope, it: ParametersHolder): MergeMessageRepository {
        // Both data sources are built here, so they are never shared with other scope users.
        return DefaultMergeMessageRepository(
            MergeMessageNetworkDataSource(
                factory.get(),
                factory.get()
            ),
            MergeMessageLocalDataSource(
                factory.get()
            )
        )
    }
}
