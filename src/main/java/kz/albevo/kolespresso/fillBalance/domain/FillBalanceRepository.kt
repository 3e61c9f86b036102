/*
 * Declares a balance top-up by email and amount, returning FillBalanceResponse or an Exception
 * inside Response.
 */
package kz.albevo.kolespresso.fillBalance.domain

import kz.albevo.kolespresso.fillBalance.data.model.FillBalanceResponse
import kz.albevo.sdk.util.model.Response

interface FillBalanceRepository {
    fun fillBalance(email: String, amount: String): Response<FillBalanceResponse, Exception>
}
