package com.bratavio.epscloud.epslocalization.service;

import com.bratavio.platform.common.exception.QHPlatformException;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Specifies the interface for the EPS localisation services tasks
 */
public interface EPSLocalizationService {

    /**
     * Returns each resource key mapped to its text for the locale. Lists over 50 keys are fetched
     * in batches and merged into one map.
     */
    public Map<String, String> getLocalizedResources(final List<String> resources, String locale) throws QHPlatformException;

    /**
     * Builds a record of display values for the specified fields, localizing them with the given resources. How a
     * field is treated is decided by its data type in mapFields or by the field name.
     */
    public List<String> getRecordWithLocalizedStrings(Map<String, String> localizedResources, Map<String, Object> recordMap, final List<String> fields,
            final Map<String, Integer> mapFields, String timezone, Locale locale);

    /**
     * This function returns the list of values against the fields passed. A field without a localized resource is
     * returned as it is.
     */
    public List<String> getRecordWithLocalizedStrings(Map<String, String> localizedResources, final List<String> fields);
}
