/*
 * Koin definition that creates DefaultImageFileRepository over the scope's ImageFileDataSource,
 * the type that ImageFileDataSourceDefinition supplies as an Android-backed source. Parameters are
 * ignored.
 */
package kz.albevo.message.di

import kz.albevo.message.conversation.imagefile.data.DefaultImageFileRepository
import kz.albevo.message.conversation.imagefile.data.ImageFileDataSource
import kz.albevo.message.conversation.imagefile.domain.ImageFileRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ImageFileRepositoryDefinition : (Scope, ParametersHolder) -> ImageFileRepository {

  override fun invoke(scope: Scope, parameters: ParametersHolder): ImageFileRepository {
    return DefaultImageFileRepository(scope.get<ImageFileDataSource>())
  }
}
