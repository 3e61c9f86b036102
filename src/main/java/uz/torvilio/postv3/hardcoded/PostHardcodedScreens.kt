/*
 * Builds three fixed, ordered lists of PostScreenData, each entry pairing a PostScreen value with
 * a full and a short title read through ResourceManager.getString. Each list is a lazy property,
 * so its strings are read on the first access to that list, and later reads return the same list.
 * All three lists keep the same relative order from Brand to Contacts. They differ only in whether
 * Position follows Model and whether Body follows Year. Each list builds its own entries, so a
 * title or order change for one screen must be repeated in every list that holds that screen.
 */
package uz.torvilio.postv3.hardcoded

import kz.albevo.sdk.util.domain.global.application.ResourceManager
import uz.torvilio.R
import uz.torvilio.postv3.domain.model.PostScreenData

/**
 * resourceManager is a constructor parameter, not a property, and only the lazy initializers
 * capture it. Creating this object therefore reads no strings, and each list takes its strings
 * from the resources as they are at that list's first access.
 */
class PostHardcodedScreens(resourceManager: ResourceManager) {

    /**
     * Eleven entries without Position, in add order: Brand 0, Model 1, Year 2, Body 3, Parameters
     * 4, Options 5, Price 6, AutoRun 7, Description 8, Photo 9, Contacts 10. A plain by lazy uses
     * the synchronized mode, so concurrent first reads build the list only once.
     */
    val autoCarScreens: List<PostScreenData> by lazy {
        // The builder is a MutableList, but the property is typed as List, so callers get no add
        // or remove through that type. apply fills the list completely before lazy stores it.
        mutableListOf<PostScreenData>().apply {
            // PostScreenData takes the screen, then the full title, then the short title. Both
            // titles are Strings, so swapping the two getString arguments still compiles and swaps
            // the two titles.
            add(
                PostScreenData(
                    PostScreen.Brand,
                    resourceManager.getString(R.string.fragment_post_brand_toolbar_title),
                    resourceManager.getString(R.string.fragment_post_brand_toolbar_short_title)
                )
            )
            add(
                PostScreenData(
                    PostScreen.Model,
                    resourceManager.getString(R.string.fragment_post_model_toolbar_title),
                    resourceManager.getString(R.string.fragment_post_model_toolbar_short_title)
                )
            )
            add(
                PostScreenData(
                    PostScreen.Year,
                    resourceManager.getString(R.string.fragment_post_year_toolbar_title),
                    resourceManager.getString(R.string.fragment_post_year_toolbar_short_title)
                )
            )
            // Body is in this list and in autoCarScreensWithPosition, but not in
            // autoCarScreensWithSelectedPosition.
            add(
                PostScreenData(
                    PostScreen.Body,
                    resourceManager.getString(R.string.fragment_post_body_toolbar_title),
                    resourceManager.getString(R.string.fragment_post_body_toolbar_short_title)
                )
            )
            add(
                PostScreenData(
                    PostScreen.Parameters,
                    resourceManager.getString(R.string.fragment_post_parameters_toolbar_title),
                    resourceManager.getString(R.string.fragment_post_parameters_toolbar_short_title)
                )
            )
            add(
                PostScreenData(
                    PostScreen.Options,
                    resourceManager.getString(R.string.fragment_post_options_toolbar_title),
                    resourceManager.getString(R.string.fragment_post_options_toolbar_short_title)
                )
            )
            add(
                PostScreenData(
                    PostScreen.Price,
                    resourceManager.getString(R.string.fragment_post_price_toolbar_title),
                    resourceManager.getString(R.string.fragment_post_price_toolbar_short_title)
                )
            )
            add(
                PostScreenData(
                    PostScreen.AutoRun,
                    resourceManager.getString(R.string.fragment_post_auto_run_toolbar_title),
                    resourceManager.getString(R.string.fragment_post_auto_run_toolbar_short_title)
                )
            )
            add(
                PostScreenData(
                    PostScreen.Description,
                    resourceManager.getString(R.string.fragment_post_description_toolbar_title),
                    resourceManager.getString(R.string.fragment_post_description_toolbar_short_title)
                )
            )
            add(
                PostScreenData(
                    PostScreen.Photo,
                    resourceManager.getString(R.string.fragment_post_photo_toolbar_title),
                    resourceManager.getString(R.string.fragment_post_photo_toolbar_short_title)
                )
            )
            // Contacts takes its titles from the phone string resources, not from keys named after
            // contacts. The other two lists use the same keys for this screen, so renaming a key
            // must touch all three lists.
            add(
                PostScreenData(
                    PostScreen.Contacts,
                    resourceManager.getString(R.string.fragment_post_phone_toolbar_title),
                    resourceManager.getString(R.string.fragment_post_phone_toolbar_short_title)
                )
            )
        }
    }

    /**
     * This is autoCarScreens with Position inserted at index 2, giving twelve entries. Every
     * screen from Year onward sits one index later, so Year is at 3 and Contacts at 11. The
     * entries are new objects, not shared with autoCarScreens.
     */
    val autoCarScreensWithPosition: List<PostScreenData> by lazy {
        mutableListOf<PostScreenData>().apply {
            add(
                PostScreenData(
                    PostScreen.Brand,
                    resourceManager.getString(R.string.fragment_post_brand_toolbar_title),
                    resourceManager.getString(R.string.fragment_post_brand_toolbar_short_title)
                )
            )
            add(
                PostScreenData(
                    PostScreen.Model,
                    resourceManager.getString(R.string.fragment_post_model_toolbar_title),
                    resourceManager.getString(R.string.fragment_post_model_toolbar_short_title)
                )
            )
            // Position is the only entry here that autoCarScreens lacks, and it sits between Model
            // and Year.
            add(
                PostScreenData(
                    PostScreen.Position,
                    resourceManager.getString(R.string.fragment_post_position_toolbar_title),
                    resourceManager.getString(R.string.fragment_post_position_toolbar_short_title)
                )
            )
            add(
                PostScreenData(
                    PostScreen.Year,
                    resourceManager.getString(R.string.fragment_post_year_toolbar_title),
                    resourceManager.getString(R.string.fragment_post_year_toolbar_short_title)
                )
            )
            // Body sits at index 4 here, one later than in autoCarScreens, because Position
            // precedes it.
            add(
                PostScreenData(
                    PostScreen.Body,
                    resourceManager.getString(R.string.fragment_post_body_toolbar_title),
                    resourceManager.getString(R.string.fragment_post_body_toolbar_short_title)
                )
            )
            add(
                PostScreenData(
                    PostScreen.Parameters,
                    resourceManager.getString(R.string.fragment_post_parameters_toolbar_title),
                    resourceManager.getString(R.string.fragment_post_parameters_toolbar_short_title)
                )
            )
            add(
                PostScreenData(
                    PostScreen.Options,
                    resourceManager.getString(R.string.fragment_post_options_toolbar_title),
                    resourceManager.getString(R.string.fragment_post_options_toolbar_short_title)
                )
            )
            add(
                PostScreenData(
                    PostScreen.Price,
                    resourceManager.getString(R.string.fragment_post_price_toolbar_title),
                    resourceManager.getString(R.string.fragment_post_price_toolbar_short_title)
                )
            )
            add(
                PostScreenData(
                    PostScreen.AutoRun,
                    resourceManager.getString(R.string.fragment_post_auto_run_toolbar_title),
                    resourceManager.getString(R.string.fragment_post_auto_run_toolbar_short_title)
                )
            )
            add(
                PostScreenData(
                    PostScreen.Description,
                    resourceManager.getString(R.string.fragment_post_description_toolbar_title),
                    resourceManager.getString(R.string.fragment_post_description_toolbar_short_title)
                )
            )
            add(
                PostScreenData(
                    PostScreen.Photo,
                    resourceManager.getString(R.string.fragment_post_photo_toolbar_title),
                    resourceManager.getString(R.string.fragment_post_photo_toolbar_short_title)
                )
            )
            add(
                PostScreenData(
                    PostScreen.Contacts,
                    resourceManager.getString(R.string.fragment_post_phone_toolbar_title),
                    resourceManager.getString(R.string.fragment_post_phone_toolbar_short_title)
                )
            )
        }
    }

    /**
     * This is autoCarScreensWithPosition without Body, giving eleven entries, the same count as
     * autoCarScreens. The two lists differ only at index 2 (Position here, Year there) and index 3
     * (Year here, Body there). From Parameters at index 4 through Contacts at 10, they hold the
     * same screens at the same indexes.
     */
    val autoCarScreensWithSelectedPosition: List<PostScreenData> by lazy {
        mutableListOf<PostScreenData>().apply {
            add(
                PostScreenData(
                    PostScreen.Brand,
                    resourceManager.getString(R.string.fragment_post_brand_toolbar_title),
                    resourceManager.getString(R.string.fragment_post_brand_toolbar_short_title)
                )
            )
            add(
                PostScreenData(
                    PostScreen.Model,
                    resourceManager.getString(R.string.fragment_post_model_toolbar_title),
                    resourceManager.getString(R.string.fragment_post_model_toolbar_short_title)
                )
            )
            add(
                PostScreenData(
                    PostScreen.Position,
                    resourceManager.getString(R.string.fragment_post_position_toolbar_title),
                    resourceManager.getString(R.string.fragment_post_position_toolbar_short_title)
                )
            )
            add(
                PostScreenData(
                    PostScreen.Year,
                    resourceManager.getString(R.string.fragment_post_year_toolbar_title),
                    resourceManager.getString(R.string.fragment_post_year_toolbar_short_title)
                )
            )
            // Parameters follows Year directly because Body is absent here, so it returns to index
            // 4 as in autoCarScreens.
            add(
                PostScreenData(
                    PostScreen.Parameters,
                    resourceManager.getString(R.string.fragment_post_parameters_toolbar_title),
                    resourceManager.getString(R.string.fragment_post_parameters_toolbar_short_title)
                )
            )
            add(
                PostScreenData(
                    PostScreen.Options,
                    resourceManager.getString(R.string.fragment_post_options_toolbar_title),
                    resourceManager.getString(R.string.fragment_post_options_toolbar_short_title)
                )
            )
            add(
                PostScreenData(
                    PostScreen.Price,
                    resourceManager.getString(R.string.fragment_post_price_toolbar_title),
                    resourceManager.getString(R.string.fragment_post_price_toolbar_short_title)
                )
            )
            add(
                PostScreenData(
                    PostScreen.AutoRun,
                    resourceManager.getString(R.string.fragment_post_auto_run_toolbar_title),
                    resourceManager.getString(R.string.fragment_post_auto_run_toolbar_short_title)
                )
            )
            add(
                PostScreenData(
                    PostScreen.Description,
                    resourceManager.getString(R.string.fragment_post_description_toolbar_title),
                    resourceManager.getString(R.string.fragment_post_description_toolbar_short_title)
                )
            )
            add(
                PostScreenData(
                    PostScreen.Photo,
                    resourceManager.getString(R.string.fragment_post_photo_toolbar_title),
                    resourceManager.getString(R.string.fragment_post_photo_toolbar_short_title)
                )
            )
            // Contacts is last in every list, built from the same phone strings each time.
            add(
                PostScreenData(
                    PostScreen.Contacts,
                    resourceManager.getString(R.string.fragment_post_phone_toolbar_title),
                    resourceManager.getString(R.string.fragment_post_phone_toolbar_short_title)
                )
            )
        }
    }
}
