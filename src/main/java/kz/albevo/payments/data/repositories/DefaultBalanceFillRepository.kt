/*
 * Fetches the balance fill screen settings and maps the API model into the domain model, wrapped
 * in a Response. An HTTP failure and an I/O failure both become an error Response built by the
 * failure factory, so neither kind escapes as an exception.
 */
package kz.albevo.payments.data.repositories

import java.io.IOException
import kz.albevo.payments.data.models.ApiBalanceFillScreenData
import kz.albevo.payments.data.network.BalanceFillNetworkDataSource
import kz.albevo.payments.domain.errors.NetworkFailureExceptionFactory
import kz.albevo.payments.domain.models.Response
import kz.albevo.payments.domain.models.balancefillscreen.AmountPreset
import kz.albevo.payments.domain.models.balancefillscreen.BalanceFillScreenData
import kz.albevo.payments.domain.models.balancefillscreen.Bonus
import kz.albevo.payments.domain.repositories.BalanceFillRepository

/**
 * Loads the balance fill screen data on the calling thread.
 */
internal class DefaultBalanceFillRepository(
    private val networkDataSource: BalanceFillNetworkDataSource,
    private val networkFailureExceptionFactory: NetworkFailureExceptionFactory
) : BalanceFillRepository {

    override fun getBalanceFillScreenData(): Response<BalanceFillScreenData> = try {
        // execute() is Retrofit's synchronous call: it blocks until the reply arrives, or throws
        // IOException on a transport failure, which the catch below handles.
        val response = networkDataSource.getBalanceFillScreenData().execute()
        val body = response.body()
        // A successful reply with a null body is treated as an error too, so Success always
        // carries mapped data.
        if (response.isSuccessful && body != null) {
            Response.Success(body.toBalanceFillScreenData())
        } else {
            // The HTTP code and the raw error body text go to the factory, which chooses the
            // exception.
            Response.Error(
                networkFailureExceptionFactory.createException(response.code(), response.errorBody()?.string())
            )
        }
    } catch (exception: IOException) {
        // No HTTP reply exists here, so the factory is called without a code or body.
        Response.Error(networkFailureExceptionFactory.createException())
    }

    /**
     * Bonuses and presets are copied one to one. A missing minValue falls back to the domain
     * default, so the screen always has a minimum.
     */
    private fun ApiBalanceFillScreenData.toBalanceFillScreenData() = BalanceFillScreenData(
        bonuses = bonuses.map { Bonus(it.minValue, it.bonusMultiplier, it.kaspiBonusMultiplier) },
        presets = presets.map { AmountPreset(it.value) },
        showBonusTipAt = showBonusTipAt,
        defaultValue = defaultValue,
        minValue = minValue ?: BalanceFillScreenData.DEFAULT_MINIMUM_AVAILABLE_FILL_NUMBER
    )
}
