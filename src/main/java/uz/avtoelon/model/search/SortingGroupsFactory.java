/*
 * Turns a list of search Sorts into SortingGroups by attaching a display label chosen from each
 * sort's key. createSortingGroups keeps the input order and size, one group per sort.
 */
package uz.avtoelon.model.search;

import java.util.ArrayList;
import java.util.List;

import kz.albevo.sdk.api.models.search.Sort;

public class SortingGroupsFactory {

    public List<SortingGroup> createSortingGroups(List<Sort> sorts) {
        List<SortingGroup> sortingGroups = new ArrayList<>();
        for (Sort sort : sorts) {
            sortingGroups.add(getSortingGroup(sort));
        }
        return sortingGroups;
    }

    private SortingGroup getSortingGroup(Sort sort) {
        // Key "hot" takes its label from the Sort itself, and every other listed key gets a fixed
        // Russian label. Any unlisted key falls back to the same label as "add_date-desc". A null
        // key makes the String switch throw a NullPointerException.
        switch (sort.getKey()) {
            case "hot":
                return new SortingGroup(sort, sort.getLabelRus());
            case "price-asc":
                return new SortingGroup(sort, "Цене (дешевые сверху)");
            case "price-desc":
                return new SortingGroup(sort, "Цене (дорогие сверху)");
            case "add_date-desc":
                return new SortingGroup(sort, "Сначала свежие объявления");
            case "year.price-desc.asc":
                return new SortingGroup(sort, "Году выпуска и цене (новые и дешевые сверху)");
            case "year-asc":
                return new SortingGroup(sort, "Году (старые сверху)");
            case "year-desc":
                return new SortingGroup(sort, "Году (новые сверху)");
            case "relevance-desc":
                return new SortingGroup(sort, "По соответствию");
            case "add_date-asc":
                return new SortingGroup(sort, "Сначала старые объявления");
            default:
                return new SortingGroup(sort, "Сначала свежие объявления");
        }
    }
}
