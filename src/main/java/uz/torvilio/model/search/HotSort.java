/*
 * A Sort preset to key "hot", passing one label for all three label arguments.
 */
package uz.torvilio.model.search;

import kz.albevo.sdk.api.models.search.Sort;

public class HotSort extends Sort {
    public HotSort(String label) {
        super(true, "hot", label, label, label);
    }
}
