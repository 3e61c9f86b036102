/*
 * Builds the ImageCompressor as a JpegImageCompressor whose quality setting is read at creation
 * time from a Fetcher in the scope.
 */
package uz.avtoelon.di

import kz.albevo.fetcher.Fetcher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.post.photo.imagecompressor.ImageCompressor
import uz.avtoelon.post.photo.imagecompressor.JpegImageCompressor

internal object JpegImageCompressorDefinition : (Scope, ParametersHolder) -> ImageCompressor {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ImageCompressor {
        // The Long stored under this key is narrowed with toInt(), so a value outside the Int
        // range wraps around instead of raising an error.
        return JpegImageCompressor(
            imageQuality = scope.get<Fetcher>().getLong("post_advert_image_quality").toInt()
        )
    }
}
