/*
 * Koin module that gives a new MergenCreateUseCase on each request.
 */
package kz.albevo.mergen.di

import kz.albevo.mergen.domain.usecase.MergenCreateUseCase
import org.koin.core.module.Module
import org.koin.dsl.module

fun getMergenModule(): Module = module {
    factory { MergenCreateUseCase() }
}
