/*
 * Renders a fixed reference page that names five identifier kinds, each with a Russian
 * description, below a toolbar holding only a back arrow. The page receives the activity's
 * NavHostController, and the arrow pops that controller's back stack to return to the previous
 * route instead of closing the activity. Every entry is drawn by Info as a semibold title over
 * regular body text. The vertical spacing lives inside Info, so the surrounding Column adds only
 * horizontal padding. All titles and descriptions are string literals written in this file, so any
 * change to their wording is made here.
 */
package kz.albevo.devoptions.identifiers.presentation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import kz.albevo.kolesadesign.R
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioTextPrimary
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioTextSecondary
import kz.albevo.compose.kolesadesign.toolbar.Toolbar
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarNavigationButtonState
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarUiState

@Composable
fun IdentifiersInfoScreen(
    navController: NavHostController,
) {
    Scaffold(
        topBar = {
            Toolbar(toolbarUiState = ToolbarUiState(
                toolbarNavigationButtonState = ToolbarNavigationButtonState(
                    iconResId = R.drawable.ic_arrow_left_v2,
                    onClick = { navController.popBackStack() }
                )
            )
            )
        },
        content = {
            Column(modifier = Modifier.padding(horizontal = 16.dp)) {
                // Entries are drawn top to bottom in the order written, so reordering these calls
                // reorders the page.
                Info(
                    title = "Household Unique Identifier",
                    description = "Идентификаторы гаража, бита, инсколы. Может быть пустым или переиспользоваться. Его используют Праймы как основной способ связывания между домашним юзером, а в некоторых случаях и нет.",
                )
                Info(
                    title = "Member Id",
                    description = "Идентификаторы участника семьи. Главный и единственный способ идентификации пользователя в инфраструктуре. Пока не будет размержено по userId, будем использовать именно его.",
                )
                Info(
                    title = "Append Id",
                    description = "Вызов Append выдает новый или возвращает текущий гостевой идентификатор пользователя. Должен обновляться при логоне пользователя (по login, logoff, signup). ",
                )
                Info(
                    title = "User Id",
                    description = "Логин пользователя, выдавался web-сервером для авторизации. Пользователь мог его устанавливать и менять. Нигде более не используется, кроме авторизации. Нельзя использовать как идентификатор.",
                )
                Info(
                    title = "App instance",
                    description = "Случайно сгенерированный гуид, проживающий в хранилище приложения один разчиклу жизни установки ( пере-установки) приложения. Относится к девайсу а не приложению по сути. Будем использовать только в случае крайней необходимости.",
                )
            }
        }
    )
}

/**
 * The title gets 4dp below it and the description 16dp, so the small gap ties each title to its
 * text while the larger one separates entries; both texts use 16sp with a 24sp line height.
 */
@Composable
internal fun Info(title: String, description: String) {
    Text(
        text = title,
        modifier = Modifier.padding(bottom = 4.dp),
        color = Color.torvilioTextPrimary,
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
        lineHeight = 24.sp
    )
    Text(
        text = description,
        modifier = Modifier.padding(bottom = 16.dp),
        color = Color.torvilioTextSecondary,
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        lineHeight = 24.sp
    )
}
