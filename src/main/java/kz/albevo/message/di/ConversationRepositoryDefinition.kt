package kz.albevo.message.di

import android.content.Context
import kz.albevo.message.data.DefaultConversationImageCompressor
import kz.albevo.message.data.DefaultConversationRepository
import kz.albevo.message.data.ImageRotator
import kz.albevo.message.data.api.ReportUserDataSource
import kz.albevo.message.data.mapper.ApiSendMessageResponseMapper
import kz.albevo.message.domain.ConversationRepository
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal class ConversationRepositoryDefinition(
    private val apiRetrofit: Function1<Scope, Retrofit>,
    private val abTestParameters: Function1<Scope, Map<String, String>>
) : Function2<Scope, ParametersHolder, ConversationRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConversationRepository {
        // Requires an Android context registered with Koin. The rotator and compressor below are
        // built from the application context.
        val context: Context = scope.androidApplication()
        val imagesRotator = ImageRotator(context)
        // A new compressor is built on each call, and it works in the app cache directory.
        val compressor = DefaultConversationImageCompressor(
            contentResolver = scope.androidApplication().contentResolver,
            imageRotator = imagesRotator,
            currWorkDirPath = scope.androidApplication().cacheDir
        )
        // Retrofit creates a new report data source on each call. The A/B parameters are resolved
        // once here, when the repository is built.
        return DefaultConversationRepository(
            messageApiClient = scope.get(),
            conversationApiNetworkDataSource = scope.get(),
            reportUserDataSource = apiRetrofit(scope).create(ReportUserDataSource::class.java),
            apiSendMessageResponseMapper = ApiSendMessageResponseMapper(),
            conversationImageCompressor = compressor,
            auth = scope.get(),
            apiErrorExceptionFactory = scope.get(),
            abTestParameters = abTestParameters.invoke(scope)
        )
    }
}
