package kz.albevo.compose.kolesadesign.buttons

import androidx.compose.ui.tooling.preview.Preview

/**
 * Preview on a white background.
 */
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
annotation class LightPreview
