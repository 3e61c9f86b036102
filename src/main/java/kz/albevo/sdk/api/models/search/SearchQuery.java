/*
 * Contract for turning a search query into request parameters.
 */
package kz.albevo.sdk.api.models.search;

import java.util.Map;

public interface SearchQuery {
    Map<String, Object> toRequestParams(Map<String, String> typeLabels);
}
