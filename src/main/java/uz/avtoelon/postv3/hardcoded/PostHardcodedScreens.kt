/*
 * Builds the fixed, ordered lists of posting screens for several listing flows, each entry pairing
 * a PostScreen value with titles resolved through the injected ResourceManager. Four flows are
 * lazy properties, so their strings are looked up on first read and the same list is returned
 * afterwards. The spare-parts flow is a function because its first title comes from the caller, so
 * its list is built fresh on each call. Two of the lazy lists copy the other two and differ only
 * by using PostScreen.CityOrRegionAbTest in place of PostScreen.CityOrRegion, so edits to one list
 * of a pair should be mirrored in the other.
 */
package uz.avtoelon.postv3.hardcoded

import androidx.annotation.StringRes
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import uz.avtoelon.R
import uz.avtoelon.postv3.domain.model.PostScreenData
import uz.avtoelon.postv3.domain.model.PostScreenTitleStyle

/**
 * Holds no state beyond the ResourceManager and the cached lazy lists. Every title comes from the
 * ResourceManager, and lookups happen only when a list is first read or the spare-parts function
 * is called, not when the class is constructed.
 */
class PostHardcodedScreens(private val resourceManager: ResourceManager) {

    /**
     * Seven screens for the popular-auto flow, each with its own title and with the shared default
     * toolbar title as toolbarText. The order runs parameters, typed-in year (YearInput), price
     * with hints, then Description before Photo, then location and contacts.
     */
    val popularAutoScreens: List<PostScreenData> by lazy {
        // The list is built once inside the lazy block. Kotlin's default lazy mode is
        // synchronized, so the initializer runs at most once even if two threads read the property
        // first at the same moment, and later reads get this same list instance.
        listOf(
            PostScreenData(
                name = PostScreen.ParametersWithRequiredInput,
                title = resourceManager.getString(R.string.fragment_post_parameters_toolbar_title),
                toolbarText = resourceManager.getString(R.string.fragment_post_default_toolbar_title)
            ),
            PostScreenData(
                name = PostScreen.YearInput,
                title = resourceManager.getString(R.string.fragment_post_year_toolbar_title),
                toolbarText = resourceManager.getString(R.string.fragment_post_default_toolbar_title)
            ),
            PostScreenData(
                name = PostScreen.PriceWithHints,
                title = resourceManager.getString(R.string.fragment_post_price_toolbar_title),
                toolbarText = resourceManager.getString(R.string.fragment_post_default_toolbar_title)
            ),
            PostScreenData(
                name = PostScreen.Description,
                title = resourceManager.getString(R.string.fragment_post_description_toolbar_title),
                toolbarText = resourceManager.getString(R.string.fragment_post_default_toolbar_title)
            ),
            PostScreenData(
                name = PostScreen.Photo,
                title = resourceManager.getString(R.string.fragment_post_photo_toolbar_title),
                toolbarText = resourceManager.getString(R.string.fragment_post_default_toolbar_title)
            ),
            PostScreenData(
                name = PostScreen.CityOrRegion,
                title = resourceManager.getString(R.string.fragment_post_brand_city_or_region_toolbar_title),
                toolbarText = resourceManager.getString(R.string.fragment_post_default_toolbar_title)
            ),
            PostScreenData(
                name = PostScreen.Contacts,
                title = resourceManager.getString(R.string.fragment_post_phone_toolbar_title),
                toolbarText = resourceManager.getString(R.string.fragment_post_default_toolbar_title)
            )
        )
    }

    /**
     * Seventeen screens for the two-stage car flow. Unlike the popular-auto lists, no entry sets
     * toolbarText, so each gets whatever default PostScreenData declares. Here the year is picked
     * from a list (YearList), price uses the plain Price screen, and Photo comes before
     * Description.
     */
    val autoCarTwoStageScreens: List<PostScreenData> by lazy {
        // Position in this list is the only ordering this class gives. The first twelve entries
        // run from brand through contacts. The five car attributes (colour, body, volume,
        // transmission and drive wheel) follow after Contacts.
        listOf(
            PostScreenData(
                name = PostScreen.Brand,
                title = resourceManager.getString(R.string.fragment_post_brand_toolbar_title)
            ),
            PostScreenData(
                name = PostScreen.Model,
                title = resourceManager.getString(R.string.fragment_post_model_toolbar_title)
            ),
            PostScreenData(
                name = PostScreen.Position,
                title = resourceManager.getString(R.string.fragment_post_position_toolbar_title)
            ),
            PostScreenData(
                name = PostScreen.YearList,
                title = resourceManager.getString(R.string.fragment_post_year_toolbar_title)
            ),
            PostScreenData(
                name = PostScreen.AutoCarFuel,
                title = resourceManager.getString(R.string.fragment_post_fuel_toolbar_title)
            ),
            PostScreenData(
                name = PostScreen.AutoCarPaintCondition,
                title = resourceManager.getString(R.string.fragment_post_paint_condition_toolbar_title)
            ),
            PostScreenData(
                name = PostScreen.AutoCarRun,
                title = resourceManager.getString(R.string.fragment_post_auto_run_toolbar_title)
            ),
            PostScreenData(
                name = PostScreen.Price,
                title = resourceManager.getString(R.string.fragment_post_price_toolbar_title)
            ),
            PostScreenData(
                name = PostScreen.Photo,
                title = resourceManager.getString(R.string.fragment_post_photo_toolbar_title)
            ),
            PostScreenData(
                name = PostScreen.Description,
                title = resourceManager.getString(R.string.fragment_post_description_toolbar_title)
            ),
            PostScreenData(
                name = PostScreen.CityOrRegion,
                title = resourceManager.getString(R.string.fragment_post_brand_city_or_region_toolbar_title)
            ),
            PostScreenData(
                name = PostScreen.Contacts,
                title = resourceManager.getString(R.string.fragment_post_phone_toolbar_title)
            ),
            PostScreenData(
                name = PostScreen.AutoCarColor,
                title = resourceManager.getString(R.string.fragment_post_color_toolbar_title)
            ),
            PostScreenData(
                name = PostScreen.AutoCarBody,
                title = resourceManager.getString(R.string.fragment_post_body_toolbar_title)
            ),
            PostScreenData(
                name = PostScreen.AutoCarVolume,
                title = resourceManager.getString(R.string.fragment_post_car_volume_toolbar_title)
            ),
            PostScreenData(
                name = PostScreen.AutoCarTransm,
                title = resourceManager.getString(R.string.fragment_post_car_transmission_toolbar_title)
            ),
            PostScreenData(
                name = PostScreen.AutoCarDwheel,
                title = resourceManager.getString(R.string.fragment_post_car_dwheel_toolbar_title)
            )
        )
    }

    /**
     * Has the same seven screens, titles and toolbar text as popularAutoScreens. The only
     * difference is the sixth entry, which uses PostScreen.CityOrRegionAbTest instead of
     * PostScreen.CityOrRegion with the same city-or-region title string. Which of the two lists a
     * flow uses is decided outside this class.
     */
    val popularAutoScreensCityOrRegionThinClientAbTest: List<PostScreenData> by lazy {
        // Built and cached the same way as the other lazy lists but independently of
        // popularAutoScreens, so reading one list does not resolve the strings of the other.
        listOf(
            PostScreenData(
                name = PostScreen.ParametersWithRequiredInput,
                title = resourceManager.getString(R.string.fragment_post_parameters_toolbar_title),
                toolbarText = resourceManager.getString(R.string.fragment_post_default_toolbar_title)
            ),
            PostScreenData(
                name = PostScreen.YearInput,
                title = resourceManager.getString(R.string.fragment_post_year_toolbar_title),
                toolbarText = resourceManager.getString(R.string.fragment_post_default_toolbar_title)
            ),
            PostScreenData(
                name = PostScreen.PriceWithHints,
                title = resourceManager.getString(R.string.fragment_post_price_toolbar_title),
                toolbarText = resourceManager.getString(R.string.fragment_post_default_toolbar_title)
            ),
            PostScreenData(
                name = PostScreen.Description,
                title = resourceManager.getString(R.string.fragment_post_description_toolbar_title),
                toolbarText = resourceManager.getString(R.string.fragment_post_default_toolbar_title)
            ),
            PostScreenData(
                name = PostScreen.Photo,
                title = resourceManager.getString(R.string.fragment_post_photo_toolbar_title),
                toolbarText = resourceManager.getString(R.string.fragment_post_default_toolbar_title)
            ),
            PostScreenData(
                name = PostScreen.CityOrRegionAbTest,
                title = resourceManager.getString(R.string.fragment_post_brand_city_or_region_toolbar_title),
                toolbarText = resourceManager.getString(R.string.fragment_post_default_toolbar_title)
            ),
            PostScreenData(
                name = PostScreen.Contacts,
                title = resourceManager.getString(R.string.fragment_post_phone_toolbar_title),
                toolbarText = resourceManager.getString(R.string.fragment_post_default_toolbar_title)
            )
        )
    }

    /**
     * Mirrors autoCarTwoStageScreens, with seventeen entries and no toolbarText; only the eleventh
     * entry differs, using PostScreen.CityOrRegionAbTest. Adding, removing or reordering a screen
     * in either car list without doing the same in the other makes the two variants diverge beyond
     * the location screen.
     */
    val autoCarCityOrRegionThinClientAbTest: List<PostScreenData> by lazy {
        // For example, index 10 (zero-based) is CityOrRegionAbTest here and CityOrRegion in
        // autoCarTwoStageScreens. Every other index holds the same PostScreen and title resource
        // in both lists.
        listOf(
            PostScreenData(
                name = PostScreen.Brand,
                title = resourceManager.getString(R.string.fragment_post_brand_toolbar_title)
            ),
            PostScreenData(
                name = PostScreen.Model,
                title = resourceManager.getString(R.string.fragment_post_model_toolbar_title)
            ),
            PostScreenData(
                name = PostScreen.Position,
                title = resourceManager.getString(R.string.fragment_post_position_toolbar_title)
            ),
            PostScreenData(
                name = PostScreen.YearList,
                title = resourceManager.getString(R.string.fragment_post_year_toolbar_title)
            ),
            PostScreenData(
                name = PostScreen.AutoCarFuel,
                title = resourceManager.getString(R.string.fragment_post_fuel_toolbar_title)
            ),
            PostScreenData(
                name = PostScreen.AutoCarPaintCondition,
                title = resourceManager.getString(R.string.fragment_post_paint_condition_toolbar_title)
            ),
            PostScreenData(
                name = PostScreen.AutoCarRun,
                title = resourceManager.getString(R.string.fragment_post_auto_run_toolbar_title)
            ),
            PostScreenData(
                name = PostScreen.Price,
                title = resourceManager.getString(R.string.fragment_post_price_toolbar_title)
            ),
            PostScreenData(
                name = PostScreen.Photo,
                title = resourceManager.getString(R.string.fragment_post_photo_toolbar_title)
            ),
            PostScreenData(
                name = PostScreen.Description,
                title = resourceManager.getString(R.string.fragment_post_description_toolbar_title)
            ),
            PostScreenData(
                name = PostScreen.CityOrRegionAbTest,
                title = resourceManager.getString(R.string.fragment_post_brand_city_or_region_toolbar_title)
            ),
            PostScreenData(
                name = PostScreen.Contacts,
                title = resourceManager.getString(R.string.fragment_post_phone_toolbar_title)
            ),
            PostScreenData(
                name = PostScreen.AutoCarColor,
                title = resourceManager.getString(R.string.fragment_post_color_toolbar_title)
            ),
            PostScreenData(
                name = PostScreen.AutoCarBody,
                title = resourceManager.getString(R.string.fragment_post_body_toolbar_title)
            ),
            PostScreenData(
                name = PostScreen.AutoCarVolume,
                title = resourceManager.getString(R.string.fragment_post_car_volume_toolbar_title)
            ),
            PostScreenData(
                name = PostScreen.AutoCarTransm,
                title = resourceManager.getString(R.string.fragment_post_car_transmission_toolbar_title)
            ),
            PostScreenData(
                name = PostScreen.AutoCarDwheel,
                title = resourceManager.getString(R.string.fragment_post_car_dwheel_toolbar_title)
            )
        )
    }

    fun autoSparePartsScreens(@StringRes parameterScreenTitleRes: Int): List<PostScreenData> {
        // A new list, with new getString lookups, is made on every call rather than cached, since
        // the first title varies with parameterScreenTitleRes. Only the first entry sets
        // titleStyle, to Small. The other three leave titleStyle and toolbarText at
        // PostScreenData's defaults and use the plain CityOrRegion screen, with no A/B variant.
        return listOf(
            PostScreenData(
                name = PostScreen.ParametersForSpare,
                title = resourceManager.getString(parameterScreenTitleRes),
                titleStyle = PostScreenTitleStyle.Small
            ),
            PostScreenData(
                name = PostScreen.Photo,
                title = resourceManager.getString(R.string.fragment_post_photo_toolbar_title)
            ),
            PostScreenData(
                name = PostScreen.CityOrRegion,
                title = resourceManager.getString(R.string.fragment_post_brand_city_or_region_toolbar_title)
            ),
            PostScreenData(
                name = PostScreen.Contacts,
                title = resourceManager.getString(R.string.fragment_post_phone_toolbar_title)
            )
        )
    }
}
