package com.bratavio.epscloud.epslocalization.constant;

/**
 * This enum class contains the data types declared in EPS Localization.
 * 
 */
public enum EnumEPSDataType {
    /**
     * The numeric id, not the ordinal, is what mapFields values are compared against.
     */
    NULL(0), EPS_DATA_TYPE_INT(1), EPS_DATA_TYPE_STRING(2), EPS_DATA_TYPE_DATE(3), EPS_DATA_TYPE_DATE_GMT(4), EPS_DATA_TYPE_OBJECT(5);

    private int dataTypeId;

    private EnumEPSDataType(int dataTypeId) {
        this.dataTypeId = dataTypeId;
    }

    public int getDataId() {
        return dataTypeId;
    }
}
