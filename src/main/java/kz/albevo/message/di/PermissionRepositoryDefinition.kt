/*
 * Koin definition that binds PermissionRepository to DefaultPermissionRepository, built with the
 * scope's Application. androidApplication fails if Koin was started without an Android context.
 */
package kz.albevo.message.di

import kz.albevo.message.permissions.data.DefaultPermissionRepository
import kz.albevo.message.permissions.domain.PermissionRepository
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PermissionRepositoryDefinition : (Scope, ParametersHolder) -> PermissionRepository {

  override fun invoke(scope: Scope, parameters: ParametersHolder): PermissionRepository {
    return DefaultPermissionRepository(scope.androidApplication())
  }
}
