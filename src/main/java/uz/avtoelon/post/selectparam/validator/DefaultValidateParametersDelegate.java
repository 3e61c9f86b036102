/*
 * Validates the values of an advert form against its parameter list and collects error messages
 * keyed by parameter name. validateParameters walks the parameters from last to first and picks a
 * check by the runtime type of each value: iterables of plain values or rent-term maps, maps whose
 * keys are checked, strings with a special range check for the user price, or any other object via
 * its string form. A new message is stored only when the parameter has no error already, and the
 * index of the first erroneous parameter in list order is returned with the map. The user price
 * check uses a category-specific PriceRangeValidator from the injected factory and the
 * "price.currency" entry.
 */
package uz.avtoelon.post.selectparam.validator;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kz.albevo.sdk.api.models.Parameter;

import uz.avtoelon.R;
import uz.avtoelon.util.AppUtils;
import uz.avtoelon.util.PriceRangeValidator;
import uz.avtoelon.util.PriceValidatorFactory;

public class DefaultValidateParametersDelegate implements ValidateParametersDelegate {

    private static final String ADVERT_TEXT_PARAMETER_NAME = "text";

    private PriceValidatorFactory mPriceValidatorFactory;

    public DefaultValidateParametersDelegate(PriceValidatorFactory priceValidatorFactory) {
        mPriceValidatorFactory = priceValidatorFactory;
    }

    @Override
    public ValidateParametersData validateParameters(List<Parameter> filterParameters,
                                                     Map<String, Object> advertParameters,
                                                     Map<String, String> oldValidationErrors,
                                                     Context context, long categoryId) {
        // The old error map is appended to in place, not copied; if it is null a new HashMap is
        // made only when the first error appears, so a null result means no errors at all.
        Map<String, String> validationErrors = oldValidationErrors;
        if (filterParameters == null) {
            throw new NullPointerException("Data have to be non null");
        }
        // Stays -1 when no parameter has an error; otherwise ends at the lowest index, e.g. errors
        // at indices 3 and 1 set it to 3, then 1.
        int invokeId = -1;
        for (int i = filterParameters.size() - 1; i >= 0; i--) {
            Parameter parameter = filterParameters.get(i);
            String validationErrorMessage = null;
            // With no advert values nothing is checked, so only old errors can set invokeId.
            if (advertParameters != null) {
                Object value = advertParameters.get(parameter.getName());
                if (value != null) {
                    // Each element is checked and the loop stops at the first message; elements
                    // that look like rent-term maps are checked entry by entry instead of via
                    // toString.
                    if (value instanceof Iterable<?>) {
                        for (Object object : ((Iterable<?>) value)) {
                            if (isRentTermsParameters(object)) {
                                //noinspection unchecked
                                validationErrorMessage = getRentTermsErrorMessage((Map<Parameter, Number>) object, context);
                                if (validationErrorMessage != null) {
                                    break;
                                }
                            } else {
                                validationErrorMessage = AppUtils.validate(parameter, object.toString(), context);
                                if (validationErrorMessage != null) {
                                    break;
                                }
                            }
                        }
                    } else if (value instanceof Map<?, ?>) {
                        // For map values the keys are what get validated, not the mapped values.
                        for (Object key : (((Map<?, ?>) value).keySet())) {
                            validationErrorMessage = AppUtils.validate(parameter, key.toString(), context);
                            if (validationErrorMessage != null) {
                                break;
                            }
                        }

                    } else if (value instanceof String) {

                        String parameterName = parameter.getName();
                        Object priceCurrency = advertParameters.get("price.currency");
                        PriceRangeValidator priceRangeValidator = mPriceValidatorFactory.getPriceValidator(categoryId);
                        // A string for "price-user" with a validator available goes to the range
                        // check; any other required string errors when blank after trimming, and
                        // optional strings are checked only for the "text" parameter.
                        if (!isNeedToCheckForUserPrice(parameterName, priceRangeValidator)) {
                            if (parameter.isRequired()) {
                                if (TextUtils.isEmpty(((String) value).trim())) {
                                    validationErrorMessage =
                                            context.getString(R.string.fragment_advert_post_fill_required);
                                } else {
                                    validationErrorMessage = AppUtils.validate(parameter, value.toString(), context);
                                }
                            } else if (parameterName.equals(ADVERT_TEXT_PARAMETER_NAME)) {
                                validationErrorMessage = AppUtils.validate(parameter, value.toString(), context);
                            }
                        } else {
                            // A non-string currency passes, and a currency other than "1" or "2"
                            // gives a null message, so no error is recorded in either case.
                            if (!isValidUserPriceForCar((String) value, priceCurrency, priceRangeValidator)) {
                                validationErrorMessage = getPriceErrorValidationText(context, (String) priceCurrency);
                            }
                        }
                    } else {
                        validationErrorMessage = AppUtils.validate(parameter, value.toString(), context);
                    }
                } else {
                    // An absent value is an error only for required parameters.
                    if (parameter.isRequired()) {
                        validationErrorMessage = context.getString(R.string.fragment_advert_post_fill_required);
                    }
                }
            }
            // An existing error keeps its old message and the new one is dropped, but the index
            // still counts toward invokeId.
            if (validationErrors != null && validationErrors.containsKey(parameter.getName())) {
                invokeId = i;
            } else {
                if (validationErrorMessage != null) {
                    invokeId = i;
                    if (validationErrors == null) {
                        validationErrors = new HashMap<>();
                    }
                    validationErrors.put(parameter.getName(), validationErrorMessage);
                }
            }
        }
        return new ValidateParametersData(validationErrors, invokeId);
    }

    private boolean isNeedToCheckForUserPrice(String parameterName, PriceRangeValidator validator) {
        return parameterName.equals("price-user") && validator != null;
    }

    private boolean isValidUserPriceForCar(String userPriceValue, Object priceCurrency, PriceRangeValidator validator) {
        // No currency string selected means the price is treated as valid.
        if (!(priceCurrency instanceof String)) return true;
        return validator.isValid(userPriceValue, (String) priceCurrency);
    }

    private String getPriceErrorValidationText(Context context, String currencyId) {
        // Only currency ids "1" and "2" have messages; any other id returns null.
        if (currencyId.equals("1")) {
            return context.getString(R.string.fragment_adverts_post_price_validation_error_usd);
        } else if (currencyId.equals("2")) {
            return context.getString(R.string.fragment_adverts_post_price_validation_error_uzs);
        }
        return null;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private boolean isRentTermsParameters(Object object) {
        if (!(object instanceof Map)) return false;
        if (((Map) object).isEmpty()) return false;
        Map.Entry entry = (Map.Entry) ((Map) object).entrySet().iterator().next();
        return entry.getKey() instanceof Parameter
                && (entry.getValue() == null || entry.getValue() instanceof Number);
    }

    /**
     * Entries are checked in map iteration order and the first failure wins: a null value gives
     * the fill-required message, otherwise the number's string is validated against that entry's
     * own Parameter.
     */
    private String getRentTermsErrorMessage(Map<Parameter, Number> rentTermsMAp, Context context) {
        Set<Map.Entry<Parameter, Number>> mapEntries = rentTermsMAp.entrySet();
        for (Map.Entry<Parameter, Number> entry : mapEntries) {
            if (entry.getValue() == null) {
                return context.getString(R.string.fragment_advert_post_fill_required);
            } else {
                String validationMessageRent = AppUtils.validate(entry.getKey(),
                        entry.getValue().toString(), context);
                if (validationMessageRent != null) return validationMessageRent;
            }
        }
        return null;
    }
}
