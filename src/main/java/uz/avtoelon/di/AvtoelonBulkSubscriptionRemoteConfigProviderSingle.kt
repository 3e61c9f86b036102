/*
 * Koin definition function that creates the bulk subscription remote config provider, passing its
 * one constructor argument resolved by type from the scope.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.avtoelon.message.data.AvtoelonBulkSubscriptionRemoteConfigProvider

internal object AvtoelonBulkSubscriptionRemoteConfigProviderSingle :
  (Scope, ParametersHolder) -> AvtoelonBulkSubscriptionRemoteConfigProvider {
  override fun invoke(scope: Scope, parameters: ParametersHolder): AvtoelonBulkSubscriptionRemoteConfigProvider {
    return AvtoelonBulkSubscriptionRemoteConfigProvider(
      scope.get()
    )
  }
}
