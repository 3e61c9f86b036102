/*
 * Runs the balance-change request synchronously and wraps its outcome in a Response, so failures
 * come back as errors rather than thrown exceptions.
 */
package kz.albevo.kolespresso.fillBalance.data.model

import kz.albevo.kolespresso.fillBalance.data.FillBalanceDataSource
import kz.albevo.kolespresso.fillBalance.domain.FillBalanceRepository
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.model.Response

internal val TAG: String = Logger.makeLogTag(DefaultFillBalanceRepository::class.java.simpleName)

class DefaultFillBalanceRepository(private val fillBalanceDataSource: FillBalanceDataSource) : FillBalanceRepository {

    override fun fillBalance(email: String, amount: String): Response<FillBalanceResponse, Exception> {
        return try {
            // execute() blocks the calling thread until the reply arrives.
            val response = fillBalanceDataSource.fillBalance(email, amount).execute()
            if (response == null) throw Exception("Fill balance response is null")

            val responseBody = response.body()
            // A successful status with an empty body is still treated as an error.
            if (response.isSuccessful && responseBody != null) {
                Response.Success(responseBody)
            } else {
                // The error carries the HTTP status message from the raw OkHttp response.
                Response.Error(Exception(response.raw().message))
            }
        } catch (ex: Exception) {
            Logger.e(TAG, ex.localizedMessage)
            // Every exception thrown above, including the one for a null response, is logged and
            // wrapped again.
            Response.Error(Exception(ex))
        }
    }
}
