package com.bratavio.epscloud.reports.model;

import java.util.List;
import java.util.Map;

/**
 * This is a plain holder with no mapping annotations. Jackson names its properties from the
 * getters: tableHeaders, fieldKeys and localizedFields.
 */
public class ExportCSVDTO {

    private List<String> tableHeaders;
    /**
     * The field name is capitalised, but it is exposed as fieldKeys through getFieldKeys and
     * setFieldKeys.
     */
    private List<String> FieldKeys;
    private Map<String, Integer> localizedFields;

    /**
     * @return the tableHeaders
     */
    public List<String> getTableHeaders() {
        return tableHeaders;
    }

    /**
     * @param tableHeaders
     *            the tableHeaders to set
     */
    public void setTableHeaders(List<String> tableHeaders) {
        this.tableHeaders = tableHeaders;
    }

    /**
     * @return the fieldKeys
     */
    public List<String> getFieldKeys() {
        return FieldKeys;
    }

    /**
     * @param fieldKeys
     *            the fieldKeys to set
     */
    public void setFieldKeys(List<String> fieldKeys) {
        FieldKeys = fieldKeys;
    }

    /**
     * @return the localizedFields
     */
    public Map<String, Integer> getLocalizedFields() {
        return localizedFields;
    }

    /**
     * @param localizedFields
     *            the localizedFields to set
     */
    public void setLocalizedFields(Map<String, Integer> localizedFields) {
        this.localizedFields = localizedFields;
    }

}
