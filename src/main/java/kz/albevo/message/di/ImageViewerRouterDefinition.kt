/*
 * Supplies a new image-viewer router on each call; it has no dependencies, so scope and parameters
 * go unused.
 */
package kz.albevo.message.di

import kz.albevo.imageviewer.presentation.ImageViewerRouter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ImageViewerRouterDefinition : Function2<Scope, ParametersHolder, ImageViewerRouter>
    {
  public override operator fun invoke(scope: Scope, parameters: ParametersHolder):
      ImageViewerRouter = ImageViewerRouter()
}
