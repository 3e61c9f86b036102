package kz.albevo.kolespresso.pay.data

/**
 * Makes test payments through the test gateway; the tree asks for no payment yet.
 */
interface TestDataPayRepository
