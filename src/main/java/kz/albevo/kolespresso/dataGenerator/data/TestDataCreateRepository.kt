package kz.albevo.kolespresso.dataGenerator.data

/**
 * Creates test data through the data generator; no creating request is made by the tree yet.
 */
interface TestDataCreateRepository
