/*
 * Registers with Koin how the report feature's repository, router and form view model are built,
 * each as a new instance per request.
 */
package uz.avtoelon.report.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.create
import uz.avtoelon.network.ExceptionFactory
import uz.avtoelon.report.data.DefaultReportRepository
import uz.avtoelon.report.data.ReportNetworkDataSource
import uz.avtoelon.report.domain.ReportRepository
import uz.avtoelon.report.presentation.ReportFormViewModel
import uz.avtoelon.report.presentation.router.ReportRouter

val reportModule: Module = module {

    factory {
        // The Retrofit instance must be registered elsewhere under the api_retrofit qualifier, or
        // Koin fails to resolve this definition.
        val retrofit = get<Retrofit>(named("api_retrofit"))
        val exceptionFactory = get<ExceptionFactory>()

        // Retrofit generates the data source implementation from the annotated
        // ReportNetworkDataSource interface.
        val dataSource = retrofit.create<ReportNetworkDataSource>()

        // The cast registers this definition under ReportRepository, the type the view model
        // definition asks for.
        return@factory DefaultReportRepository(dataSource, exceptionFactory) as ReportRepository
    }

    factory { ReportRouter() }

    viewModel {
        ReportFormViewModel(
            get<ReportRepository>(),
            get()
        )
    }
}
