/*
 * Checks the values entered for an advert form's parameters, gathers one error message per
 * parameter name, and chooses a list index to scroll to. validateParameters checks each
 * parameter's selected value according to its runtime type, mostly through AppUtils.validate. It
 * adds extra rules for required fields, a user price checked against a category's price range, and
 * rent-term maps. Errors already present in the supplied map win over new ones and are logged as
 * API validation events, while new ones are added and logged as app validation events.
 */
package uz.torvilio.post.selectparam.validator;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kz.albevo.sdk.api.models.Parameter;

import uz.torvilio.R;
import uz.torvilio.analytics.Analytics;
import uz.torvilio.analytics.Measure;
import uz.torvilio.util.AppUtils;
import uz.torvilio.util.PriceRangeValidator;
import uz.torvilio.util.PriceValidatorFactory;

public class DefaultValidateParametersDelegate implements ValidateParametersDelegate
{
    /** Parameter name for validate advert text */
    private static final String ADVERT_TEXT_PARAMETER_NAME = "text";

    private Analytics mAnalytics;
    private PriceValidatorFactory mPriceValidatorFactory;

    public DefaultValidateParametersDelegate(final Analytics analytics, final PriceValidatorFactory priceValidatorFactory)
    {
        mAnalytics = analytics;
        mPriceValidatorFactory = priceValidatorFactory;
    }

    @Override
    public ValidateParametersData validateParameters(@NonNull final List<Parameter> data, @Nullable final Map<String, Object> selectedValues, @Nullable final Map<String, String> errorList, final Context context, long selectedCategoryId)
    {
        Objects.requireNonNull(data, "Data have to be non null");
        // This aliases the caller's map, so new errors are put into it directly; a HashMap is
        // created only when the map is null and an error is found.
        Map<String, String> errors = errorList;
        // -1 means no parameter has an error.
        int scrollTo = -1;
        // The walk runs from last to first, so scrollTo ends at the lowest failing index; with
        // errors at 5 and 2, it is set to 5 and then to 2.
        for (int i = data.size() - 1; i >= 0; i--) {
            Parameter item = data.get(i);
            String error = null;
            // With no selected values nothing is checked locally, and only errors already in the
            // map count.
            if (selectedValues != null) {
                Object value = selectedValues.get(item.getName());
                if (value != null) {
                    // Every element of a collection is checked until the first error. Elements
                    // that look like rent-term maps are checked entry by entry.
                    if (value instanceof Iterable) {
                        for (Object current : (Iterable)value) {
                            if (isRentTermsParameters(current)) {
                                error = getRentTermsErrorMessage((Map<Parameter, Number>)current, context);
                                if (error != null) {
                                    break;
                                }
                            } else {
                                error = AppUtils.validate(item, current.toString(), context);
                                if (error != null) {
                                    break;
                                }
                            }
                        }
                    } else if (value instanceof Map) {
                        // Only the keys of a map value are validated; its values are ignored.
                        for (Object current : ((Map)value).keySet()) {
                            error = AppUtils.validate(item, current.toString(), context);
                            if (error != null) {
                                break;
                            }
                        }
                    } else if (value instanceof String) {
                        String name = item.getName();

                        // The currency sits in the same map under "price.currency" and may be
                        // absent or not a String.
                        Object currency = selectedValues.get("price.currency");
                        PriceRangeValidator priceRangeValidator = mPriceValidatorFactory.getPriceValidator(selectedCategoryId);
                        // For "price-user" with a range validator for the category, the range
                        // check replaces the required and text checks.
                        if (isNeedToCheckForUserPrice(name, priceRangeValidator)) {
                            if (!isValidUserPriceForCar((String) value, currency, priceRangeValidator)) {
                                // This is reached only with a String currency, because
                                // isValidUserPriceForCar returns true for any other currency, so
                                // the cast holds.
                                error = getPriceErrorValidationText(context, (String) currency);
                            }
                        } else if (item.isRequired()) {
                            // A value made only of whitespace counts as empty; for example, "  "
                            // yields the fill-required message.
                            if (TextUtils.isEmpty(((String) value).trim())) {
                                error = context.getString(R.string.fragment_advert_post_fill_required);
                            } else {
                                error = AppUtils.validate(item, value.toString(), context);
                            }
                        } else if (name.equals(ADVERT_TEXT_PARAMETER_NAME)) {
                            error = AppUtils.validate(item, value.toString(), context);
                        }
                    } else {
                        error = AppUtils.validate(item, value.toString(), context);
                    }
                } else if (item.isRequired()) {
                    error = context.getString(R.string.fragment_advert_post_fill_required);
                }
            }
            // An error already stored for this name wins: the local error is discarded and the
            // stored entry is left unchanged.
            if (errors != null && errors.containsKey(item.getName())) {
                mAnalytics.sendEvent(Measure.Event.ApiValidationError
                        .setAction(item.getName())
                        .setLabel(errors.get(item.getName())));
                scrollTo = i;
            } else if (error != null) {
                if (errors == null) {
                    errors = new HashMap<>();
                }
                errors.put(item.getName(), error);
                mAnalytics.sendEvent(Measure.Event.AppValidationError
                        .setAction(item.getName())
                        .setLabel(error));
                scrollTo = i;
            }
        }
        return new ValidateParametersData(errors, scrollTo);
    }

    @SuppressWarnings("ConstantConditions")
    private boolean isNeedToCheckForUserPrice(final String itemName, final PriceRangeValidator priceRangeValidator) {
        return itemName.equals("price-user") && priceRangeValidator != null;
    }

    private boolean isValidUserPriceForCar(final String price, final Object stringCurrency, final PriceRangeValidator priceRangeValidator) {
        // A currency that is missing or not a String makes the price count as valid.
        if (stringCurrency instanceof String) {
            return priceRangeValidator.isValid(price, (String) stringCurrency);
        }
        return true;
    }

    private String getPriceErrorValidationText(final Context context, final String currency) {
        String error = null;
        // Only codes "1" and "2" produce a message; any other code returns null, so no error is
        // recorded for that parameter.
        if (currency.equals("1")) {
            error = context.getString(R.string.fragment_adverts_post_price_validation_error_usd);
        } else if (currency.equals("2")) {
            error = context.getString(R.string.fragment_adverts_post_price_validation_error_uzs);
        }
        return error;
    }

    private boolean isRentTermsParameters(final Object current)
    {
        // Detection looks only at the first entry, whose key must be a Parameter and whose value
        // must be null or a Number. An empty map returns false and is validated through toString
        // instead.
        if (!(current instanceof Map)) {
            return false;
        }
        Map<Object, Object> value = (Map<Object, Object>) current;
        if (value.isEmpty()) {
            return false;
        }
        Map.Entry<Object, Object> entry = value.entrySet().iterator().next();
        return entry.getKey() instanceof Parameter && (entry.getValue() == null || entry.getValue() instanceof Number);
    }

    private String getRentTermsErrorMessage(final Map<Parameter, Number> current, final Context context)
    {
        for (Map.Entry<Parameter, Number> entry : current.entrySet()) {
            // A null value means an unfilled term; the first failing entry, in the map's iteration
            // order, decides the message.
            if (entry.getValue() == null) {
                return context.getString(R.string.fragment_advert_post_fill_required);
            }
            String validateResult = AppUtils.validate(entry.getKey(), entry.getValue().toString(), context);
            if (validateResult != null) {
                return validateResult;
            }
        }
        return null;
    }
}
