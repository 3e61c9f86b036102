/*
 * Builds a Sort with flag true, key "hot", and the given name passed three times.
 */
package uz.avtoelon.model.search;

import kz.albevo.sdk.api.models.search.Sort;

public class HotSort extends Sort {

    public HotSort(final String name) {
        super(true, "hot", name, name, name);
    }

}
