/*
 * Draws a permission request panel as a Compose column with a white fill and rounded top corners,
 * fitting the top edge of a bottom sheet. The caller passes the texts, an optional image resource
 * and two callbacks. The composable keeps no state: a tap on the close icon calls onCloseClick,
 * and a tap on the button calls onAcceptClick. The string keys declared here name the description,
 * accept text and image fields.
 */
package kz.albevo.permissions.dialog.bottomsheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kz.albevo.permissions.R

/**
 * These key names match the field names of PermissionData. No code in this file reads the keys, so
 * callers must use them consistently.
 */
const val DESCRIPTION_KEY: String = "description"

const val ACCEPT_TEXT_KEY: String = "acceptText"

const val IMAGE_RES_KEY: String = "imageRes"

private const val NO_RES_ID: Int = -1

private const val NO_RES_STRING: String = ""

@Composable
fun PermissionContent(permissionImageRes: Int?, description: String, acceptText: String, onCloseClick: () -> Unit, onAcceptClick: () -> Unit) {
    // The clip and the background use the same top-only 16dp rounding, so the fill and the content
    // share the curved top edge while the bottom stays square.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .background(
                color = Color.White,
                shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
            )
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The close icon has no content description and sits at the right edge because of
        // Alignment.End. A tap anywhere on it calls onCloseClick.
        Icon(
            painter = painterResource(id = R.drawable.ic_close),
            null,
            modifier = Modifier
                .align(alignment = Alignment.End)
                .padding(top = 2.dp)
                .clickable { onCloseClick() },
        )

        // The image is drawn only when a resource id is given. With null it is skipped, and the
        // description follows the close icon directly.
        permissionImageRes?.let {
            // The padding comes after the 150dp size, so the 18dp top gap is taken out of the
            // 150dp box instead of being added to it.
            Image(
                painter = painterResource(id = it),
                null,
                modifier = Modifier
                    .height(150.dp)
                    .width(150.dp)
                    .align(alignment = Alignment.CenterHorizontally)
                    .padding(top = 18.dp)
            )
        }

        Text(
            text = description,
            modifier = Modifier
                .padding(top = 24.dp, bottom = 8.dp)
                .align(alignment = Alignment.CenterHorizontally),
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
        )

        // The height comes after the padding, so 44dp is the size inside the 16dp top and 8dp
        // bottom padding, and the button takes about 68dp of the column.
        Button(
            onClick = { onAcceptClick() },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp, bottom = 8.dp)
                .clip(shape = RoundedCornerShape(8.dp))
                .height(44.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = R.color.permission_blue)
            )
        ) {
            // The label is white on the permission_blue fill set above and is centred vertically
            // in the button's content row.
            Text(
                text = acceptText,
                modifier = Modifier.align(alignment = Alignment.CenterVertically),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
                letterSpacing = 0.sp,
            )
        }
    }
}
