/*
 * Registers a Koin factory for the about-screen view model, supplying it with injected analytics
 * and resource-manager instances.
 */
package uz.torvilio.di

import kz.albevo.sdk.util.domain.global.application.ResourceManager

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

import uz.torvilio.about.presentation.AboutAppViewModel
import uz.torvilio.analytics.Analytics

val aboutAppModule = module {
	viewModel<AboutAppViewModel> {
		AboutAppViewModel(
			get<Analytics>(),
			get<ResourceManager>()
		)
	}
}
