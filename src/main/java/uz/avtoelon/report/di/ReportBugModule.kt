/*
 * Registers Koin factories so each injection builds a fresh bug-report presenter backed by a new
 * interactor, which receives the user repository.
 */
package uz.avtoelon.report.di

import org.koin.dsl.module
import uz.avtoelon.report.ReportBugContract
import uz.avtoelon.report.ReportBugPresenter
import uz.avtoelon.report.domain.ReportBugInteractor
import kz.albevo.authentication.domain.UserRepository

val reportBugModule = module {
    factory<ReportBugContract.Presenter> {
        ReportBugPresenter(get<ReportBugInteractor>())
    }
    factory {
        ReportBugInteractor(get<UserRepository>())
    }
}
