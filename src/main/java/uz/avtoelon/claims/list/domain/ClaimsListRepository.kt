/*
 * Declares the data source that loads one advert's claims and returns either the claim list or an
 * exception.
 */
package uz.avtoelon.claims.list.domain

import kz.albevo.sdk.util.model.Response
import uz.avtoelon.model.Claim

interface ClaimsListRepository {
    fun loadClaimsList(advertId: Long): Response<List<Claim>, Exception>
}
