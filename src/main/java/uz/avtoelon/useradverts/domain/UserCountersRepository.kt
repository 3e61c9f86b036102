/*
 * Supplies the full counter list without taking an Auth argument.
 */
package uz.avtoelon.useradverts.domain

import kz.albevo.network.model.Response
import kz.albevo.sdk.api.models.Counter

interface UserCountersRepository {
    fun getAllCounters(): Response<List<Counter>>
}
