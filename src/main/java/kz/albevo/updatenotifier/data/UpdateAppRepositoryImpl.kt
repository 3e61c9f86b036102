/*
 * Runs the version check as a blocking Retrofit call. A successful body is mapped into an
 * UpdateMessage and stored before it is returned. A failure becomes an error built by
 * RetrofitExceptionFactory.
 */
package kz.albevo.updatenotifier.data

import java.io.IOException
import kz.albevo.sdk.util.model.Response
import kz.albevo.updatenotifier.data.mappers.UpdateMessageResponseMapper
import kz.albevo.updatenotifier.domain.CheckVersionRequestDataFactory
import kz.albevo.updatenotifier.domain.UpdateAppRepository
import kz.albevo.updatenotifier.domain.UpdateMessage
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named

/**
 * Checks the version on the server and keeps the answer in [UpdateAppDataSource].
 */
class UpdateAppRepositoryImpl(
    private val dataSource: UpdateAppDataSource,
    private val requestDataFactory: CheckVersionRequestDataFactory
) : UpdateAppRepository, KoinComponent {

    /**
     * The Retrofit service registered under this qualifier. Koin resolves it, like the two below,
     * on first use.
     */
    private val networkDataSource: UpdateAppNetworkDataSource by inject(named("retrofit_update_rest_builder"))
    private val mapper: UpdateMessageResponseMapper by inject()
    private val exceptionFactory: RetrofitExceptionFactory by inject()

    override fun getUpdateAppMessage(): Response<UpdateMessage, ResponseException> = try {
        // execute() blocks the calling thread until the answer arrives. The query is built anew by
        // the factory on each call.
        val response = networkDataSource.checkVersion(requestDataFactory.create()).execute()
        val body = response.body()
        // A 2xx answer with no body still takes the error branch; for example, a 204 with an empty
        // body gives an error built with code 204.
        if (response.isSuccessful && body != null) {
            val message = mapper.map(body)
            // Stored only on success, so a failed check leaves any earlier kept answer in place.
            dataSource.lastUpdateMessage = message
            Response.Success(message)
        } else {
            Response.Error(exceptionFactory.createException(response.code(), response.message()))
        }
    } catch (e: IOException) {
        // A network failure has no HTTP status, so null goes in with the exception's message. Only
        // IOException is caught here; other exceptions reach the caller.
        Response.Error(exceptionFactory.createException(null, e.message))
    }
}
