/*
 * Gives the balance fill screen data as a Response holding either the data or an error.
 */
package kz.albevo.payments.domain.repositories

import kz.albevo.payments.domain.models.Response
import kz.albevo.payments.domain.models.balancefillscreen.BalanceFillScreenData

interface BalanceFillRepository {
    fun getBalanceFillScreenData(): Response<BalanceFillScreenData>
}
