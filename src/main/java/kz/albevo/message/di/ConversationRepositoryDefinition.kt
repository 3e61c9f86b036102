/*
 * Koin definition that builds the conversation repository in two steps. First it creates an image
 * compressor from an ExifImageRotator, the application's content resolver and its cache directory.
 * It then passes that compressor, a new ApiSendMessageResponseMapper, scope-resolved API client,
 * network data source and auth dependencies, and A/B parameters to DefaultConversationRepository.
 * The A/B parameters come from an injected function applied to the same scope.
 */
package kz.albevo.message.di

import kz.albevo.message.data.DefaultConversationImageCompressor
import kz.albevo.message.data.DefaultConversationRepository
import uz.avtoelon.post.photo.imagerotator.ExifImageRotator
import kz.albevo.message.data.mapper.ApiSendMessageResponseMapper
import kz.albevo.message.domain.ConversationRepository
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ConversationRepositoryDefinition(
    private val abTestParameters: Function1<Scope, Map<String, String>>
) : Function2<Scope, ParametersHolder, ConversationRepository> {
    /**
     * Each invocation builds its own rotator, compressor and response mapper, and none of them is
     * shared through Koin.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConversationRepository {
        // Requires an Android context registered with Koin: the compressor below uses the
        // application's content resolver.
        val imagesRotator = ExifImageRotator()
        // The cache directory is passed as the compressor's working directory path.
        val compressor = DefaultConversationImageCompressor(
            contentResolver = scope.androidApplication().contentResolver,
            imageRotator = imagesRotator,
            currWorkDirPath = scope.androidApplication().cacheDir
        )
        // The A/B parameters are resolved once here, when the repository is built.
        return DefaultConversationRepository(
            messageApiClient = scope.get(),
            conversationApiNetworkDataSource = scope.get(),
            apiSendMessageResponseMapper = ApiSendMessageResponseMapper(),
            imageCompressor = compressor,
            auth = scope.get(),
            abTestParameters = abTestParameters.invoke(scope)
        )
    }
}
