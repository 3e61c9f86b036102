package kz.albevo.kolespresso.pay.data

/**
 * Retrofit service of the test payment gateway; the tree makes no payment request yet.
 */
interface AppTestPayNetworkDataSource
