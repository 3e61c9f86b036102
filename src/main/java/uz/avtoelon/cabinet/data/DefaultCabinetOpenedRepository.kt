/*
 * Repository that fires the cabinet-opened event and discards the returned Response, so its
 * callers never learn whether the call failed.
 */
package uz.avtoelon.cabinet.data

import uz.avtoelon.cabinet.domain.repository.CabinetOpenedRepository

class DefaultCabinetOpenedRepository(private val networkDataSource: CabinetOpenedDataSource) :
    CabinetOpenedRepository {
    override fun sendCabinetOpened() {
        networkDataSource.sendCabinetOpened()
    }
}
