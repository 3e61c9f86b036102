/*
 * Holds two stored composable lambdas for an info screen about identifiers. lambda1 draws a
 * scrollable column with a heading and six Info entries, each with a fixed title and a Russian
 * description. lambda2 has the PaddingValues content signature, ignores its padding and renders
 * lambda1 with the overscroll configuration set to null.
 */
package kz.albevo.devoptions.identifiers.presentation

import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import kz.albevo.compose.kolesadesign.extensions.colors.torvilioTextPrimary

/**
 * The dp and sp literals below are fixed layout sizes, so the magic-number check is silenced for
 * the whole object.
 */
@Suppress("MagicNumber")
object ComposableSingletons {
    /**
     * Only 16 dp horizontal padding applies here, and it sits before verticalScroll, so the
     * scrolling area is inset rather than the scrolled content.
     */
    internal val lambda1: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .verticalScroll(rememberScrollState()),
        ) {
            // Line height of 56 sp against 34 sp text gives the heading extra vertical room, and
            // its 12 dp bottom padding separates it from the first entry.
            Text(
                text = "Info",
                fontSize = 34.sp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 56.sp,
                color = Color.torvilioTextPrimary,
                modifier = Modifier.padding(bottom = 12.dp),
            )

            // The entries render top to bottom in this order, so reordering the calls reorders the
            // screen.
            Info(
                title = "Device Indentifier (X-PHONE-ID)",
                description = "Используется как уникальный идентификатор пользователя в случае, если пользователь не авторизован, например, для регистрации пушей или в Колёса Кредит."
            )
            Info(
                title = "User Global Identifier",
                description = "Глобальный идентификатор пользователя"
            )
            Info(
                title = "Firebase Push Token",
                description = "Регистрируется на бэкенде для отправки пушей по ЛС, объявлениям и т.п. Обновляется при авторизации, выходе из аккаунта и обновлении приложения"
            )
            Info(
                title = "User Token (X-AUTH-TOKEN)",
                description = "Авторизационный токен пользователя"
            )
            Info(
                title = "Google Advertising ID",
                description = "Рекламный идентификатор – это уникальный сбрасываемый идентификатор для показа рекламы, присваиваемый сервисами Google Play"
            )
            Info(
                title = "CDN Host",
                description = "Хост, по которому ходим за фоточками"
            )
        }
    }

    /**
     * The padding argument is discarded, so any insets the caller passes never reach lambda1's
     * layout.
     */
    internal val lambda2: @Composable ((PaddingValues) -> Unit) = { _ ->
        // Overscroll effect is switched off for the whole content
        CompositionLocalProvider(
            LocalOverscrollConfiguration provides null,
            content = lambda1
        )
    }
}
