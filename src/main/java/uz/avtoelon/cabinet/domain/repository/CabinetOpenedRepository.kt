/*
 * Declares one call that reports the cabinet was opened and returns nothing.
 */
package uz.avtoelon.cabinet.domain.repository

interface CabinetOpenedRepository {

    fun sendCabinetOpened()
}
