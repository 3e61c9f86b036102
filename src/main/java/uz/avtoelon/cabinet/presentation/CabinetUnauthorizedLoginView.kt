/*
 * Renders a rounded white card that asks a signed-out user to log in, with a localized message
 * above a full-width button. The composable holds no state and only passes the button tap to the
 * caller's onLoginButtonClick. The two tag constants let UI tests find the text and the button.
 */
package uz.avtoelon.cabinet.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kz.albevo.compose.kolesadesign.buttons.RoundedButton
import uz.avtoelon.R

/**
 * UI tests find these nodes by the exact tag string, so renaming a value breaks any test that uses
 * the literal instead of the constant.
 */
const val CABINET_UNAUTHORIZED_LOGIN_BUTTON_TEST_TAG = "CabinetUnauthorizedLoginButton"
const val CABINET_UNAUTHORIZED_LOGIN_TEXT_TEST_TAG = "CabinetUnauthorizedLoginText"

@Composable
fun CabinetUnauthorizedLoginView(
    onLoginButtonClick: () -> Unit,
) {
    // Clipping the Surface to an 8dp rounded shape also clips the white Box background inside it,
    // which is what makes the card's corners look rounded.
    Surface(
        modifier = Modifier.clip(RoundedCornerShape(8.dp))
    ) {
        Box(
            modifier = Modifier.background(color = Color.White)
        ) {
            // With fillMaxWidth here and on both children, the text and button span the card width
            // minus the 32dp of start and end padding.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 16.dp,
                        top = 12.dp,
                        end = 16.dp,
                        bottom = 16.dp,
                    )
            ) {
                // A 28sp line height on 16sp text adds space between wrapped lines, and
                // TextAlign.Start follows layout direction, so right-to-left locales align the
                // text right.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag(tag = CABINET_UNAUTHORIZED_LOGIN_TEXT_TEST_TAG),
                    text = stringResource(id = R.string.layout_cabinet_unauthorized_login_text),
                    style = TextStyle(
                        color = colorResource(id = R.color.text_primary),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Start,
                        lineHeight = 28.sp
                    )
                )
                Spacer(modifier = Modifier.size(16.dp))
                // Each tap calls onLoginButtonClick, so the caller handles navigation to login.
                RoundedButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag(tag = CABINET_UNAUTHORIZED_LOGIN_BUTTON_TEST_TAG),
                    title = stringResource(id = R.string.layout_cabinet_unauthorized_login_button_text),
                    onClick = { onLoginButtonClick() },
                )
            }
        }
    }
}
