/*
 * Reports whether the regions thin client A/B test is enabled and the Long call timeout it uses.
 */
package uz.avtoelon.postv3.domain.repository

interface ThinClientAbTestKeyRepository {
    fun isRegionsThinClientAbTestEnabled(): Boolean
    fun getRegionsThinClientCallTimeOut(): Long
}
