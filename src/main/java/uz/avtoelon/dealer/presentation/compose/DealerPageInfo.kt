/*
 * Renders a dealer's info block: the name, an optional cabinet-type subtitle, optional city and
 * advert-count rows with icons, and a contact view built from classic Android views at the bottom.
 * The caller's two callbacks mark when the block enters and leaves the composition. The same
 * controller is passed to the contact view twice, cast once to MessageViewController and once to
 * CallViewController, so it must implement both. Empty or whitespace-only text fields hide their
 * row instead of showing an empty line.
 */
package uz.avtoelon.dealer.presentation.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.viewinterop.AndroidView
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioGrayPrimary
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioTextSecondary
import kz.albevo.compose.kolesadesign.theme.TorvilioTextStyle
import kz.albevo.kolesadesign.R as TorvilioDesignR
import uz.avtoelon.R
import uz.avtoelon.advert.details.presentation.CallViewController
import uz.avtoelon.advert.details.presentation.MessageViewController
import uz.avtoelon.advert.details.presentation.component.ContactViewPro
import uz.avtoelon.dealer.domain.model.DealerInfoData
import uz.avtoelon.dealer.presentation.DealerPageController
import uz.avtoelon.extensions.show

@Composable
fun DealerPageInfo(
    infoData: DealerInfoData,
    controller: DealerPageController,
    infoLaunchedCallback: () -> Unit,
    infoDismissedCallback: () -> Unit
) {

    // Keyed on Unit, so it runs once when the block first enters the composition and not on later
    // recompositions.
    LaunchedEffect(key1 = Unit) {
        infoLaunchedCallback()
    }

    // Also keyed on Unit, so onDispose fires once when the block leaves the composition, pairing
    // with the launch callback above.
    DisposableEffect(key1 = Unit) {
        onDispose {
            infoDismissedCallback()
        }
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .background(Color.White)
            .padding(
                start = dimensionResource(TorvilioDesignR.dimen.padding_16x),
                top = dimensionResource(TorvilioDesignR.dimen.padding_4x),
                end = dimensionResource(TorvilioDesignR.dimen.padding_16x),
                bottom = dimensionResource(TorvilioDesignR.dimen.padding_16x)
            )
    ) {
        InfoTitle(infoData.name)

        val cabinetTypeFormatted = infoData.cabinetTypeFormatted
        // The subtitle is shown only when the text has a non-whitespace character; a blank value
        // skips it and its 16x bottom spacing.
        if (cabinetTypeFormatted.isNotBlank()) {
            InfoSubtitle(cabinetTypeFormatted)
        }

        if (infoData.city.isNotBlank()) {
            // The city row has 8x bottom spacing and the advert-count row has 16x, so the two rows
            // sit closer together than the gap before the contact view. The content descriptions
            // are read by accessibility services in place of the icons.
            InfoRow(
                Modifier
                    .padding(
                        bottom = dimensionResource(TorvilioDesignR.dimen.padding_8x)
                    ),
                iconRes = TorvilioDesignR.drawable.ic_geo_v2,
                text = infoData.city,
                contentDescription = "Дилер находится в ${infoData.city}"
            )
        }

        val advertsCountFormatted = infoData.advertsCountFormatted
        if (advertsCountFormatted.isNotBlank()) {
            InfoRow(
                Modifier
                    .padding(
                        bottom = dimensionResource(TorvilioDesignR.dimen.padding_16x)
                    ),
                iconRes = TorvilioDesignR.drawable.ic_cars_v2,
                text = advertsCountFormatted,
                contentDescription = "У дилера в продаже $advertsCountFormatted машин"
            )
        }

        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // The factory builds ContactViewPro once. The update block runs after creation and can
            // run again on later recompositions, so initView, setProContact and show may be called
            // more than once on the same view.
            AndroidView(
                modifier = Modifier,
                factory = { context ->
                    ContactViewPro(context)
                },
                update = { contactViewPro ->
                    contactViewPro.initView(
                        controller as MessageViewController,
                        controller as CallViewController
                    )
                    contactViewPro.setProContact()
                    contactViewPro.show()
                }
            )
        }
    }
}

@Composable
private fun InfoTitle(title: String) {
    // Kept to one line with an ellipsis. The 28x minimum height plus wrapContentHeight centers a
    // shorter text line vertically inside that height.
    Text(
        text = title,
        modifier = Modifier
            .heightIn(min = dimensionResource(R.dimen.view_size_28x))
            .wrapContentHeight(Alignment.CenterVertically),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = TorvilioTextStyle.subtitleSemibold
    )
}

@Composable
private fun InfoSubtitle(subtitle: String) {
    // The bottom padding comes after heightIn, so it counts toward the 24x minimum. For example, a
    // 20-unit text line gives 20 + 16 = 36 units of total height.
    Text(
        text = subtitle,
        modifier = Modifier
            .heightIn(min = dimensionResource(R.dimen.view_size_24x))
            .wrapContentHeight(Alignment.CenterVertically)
            .padding(
                bottom = dimensionResource(TorvilioDesignR.dimen.padding_16x)
            ),
        color = Color.torvilioTextSecondary,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = TorvilioTextStyle.body2Regular
    )
}

/**
 * Shared by the city and advert-count rows; the caller's modifier carries the row-specific bottom
 * spacing.
 */
@Composable
private fun InfoRow(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    text: String,
    contentDescription: String? = null
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = contentDescription,
            modifier = Modifier
                .size(dimensionResource(TorvilioDesignR.dimen.view_size_20x)),
            tint = Color.torvilioGrayPrimary
        )

        // The 8x start padding is applied inside the 24x minimum height and separates the text
        // from the 20x icon. The Row's vertical centering keeps the icon and text aligned.
        Text(
            text = text,
            modifier = Modifier
                .heightIn(min = dimensionResource(R.dimen.view_size_24x))
                .padding(
                    start = dimensionResource(TorvilioDesignR.dimen.padding_8x)
                )
                .wrapContentHeight(Alignment.CenterVertically),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TorvilioTextStyle.body2Regular
        )
    }
}
