package kz.albevo.mergen.domain.usecase

/**
 * Creates the app's Mergen collection; the app holds it from its start and calls nothing on it yet.
 */
class MergenCreateUseCase
