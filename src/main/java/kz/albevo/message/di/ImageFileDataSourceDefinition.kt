/*
 * Koin definition that binds ImageFileDataSource to AndroidImageFileDataSource. The data source is
 * given the Application from the scope rather than a shorter-lived context.
 */
package kz.albevo.message.di

import kz.albevo.message.conversation.imagefile.data.AndroidImageFileDataSource
import kz.albevo.message.conversation.imagefile.data.ImageFileDataSource
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ImageFileDataSourceDefinition : (Scope, ParametersHolder) -> ImageFileDataSource {

  override fun invoke(scope: Scope, parameters: ParametersHolder): ImageFileDataSource {
    return AndroidImageFileDataSource(scope.androidApplication())
  }
}
