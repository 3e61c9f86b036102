/*
 * Provides the ImageProcessor contract as a DefaultImageProcessor paired with an EXIF-based
 * rotator.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.post.photo.imageprocessor.DefaultImageProcessor
import uz.avtoelon.post.photo.imageprocessor.ImageProcessor
import uz.avtoelon.post.photo.imagerotator.ExifImageRotator

internal object DefaultImageProcessorDefinition :
    (Scope, ParametersHolder) -> ImageProcessor {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ImageProcessor {
        // ExifImageRotator is built inline instead of resolved from Koin, so the rotator can't be
        // replaced through the DI graph.
        return DefaultImageProcessor(imageRotator = ExifImageRotator())
    }
}
