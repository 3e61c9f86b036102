package kz.albevo.devoptions.headers.presentation.screens

import kz.albevo.devoptions.headers.presentation.HeadersPresenter

// Preview stub: every callback falls back to the interface defaults.
internal class EmptyHeadersPreviewPresenter : HeadersPresenter
