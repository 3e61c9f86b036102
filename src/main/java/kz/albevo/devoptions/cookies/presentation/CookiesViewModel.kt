package kz.albevo.devoptions.cookies.presentation

import androidx.lifecycle.ViewModel
import kz.albevo.devoptions.cookies.domain.CookiesRepository

/**
 * View model of the web-view cookies of the configured hosts; no screen reads it yet.
 */
internal class CookiesViewModel(
    private val cookiesRepository: CookiesRepository,
) : ViewModel()
