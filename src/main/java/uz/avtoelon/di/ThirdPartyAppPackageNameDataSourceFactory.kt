/*
 * Koin module supplying a new ThirdPartyAppPackageNameDataSource per injection, registered under
 * its concrete type.
 */
package uz.avtoelon.di

import org.koin.dsl.module
import uz.avtoelon.paymentmethods.data.ThirdPartyAppPackageNameDataSource

val thirdPartyAppPackageNameDataSourceModule = module {
    factory { ThirdPartyAppPackageNameDataSource() }
}
