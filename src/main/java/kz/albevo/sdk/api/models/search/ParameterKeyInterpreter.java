package kz.albevo.sdk.api.models.search;

import java.util.Map;

/**
 * Turns the selected search parameters into request parameters, keyed by the names the server
 * knows them under; typeLabels names each parameter's type.
 */
public interface ParameterKeyInterpreter {

    Map<String, Object> getParameterQuery(Map<String, String> typeLabels);
}
