/*
 * Turns report and card records into lists of display strings, using localized labels fetched from
 * the platform localization service. getLocalizedResources loads labels for a list of keys,
 * splitting long lists into batches of 50; each batch goes through getLocalizedMessages, which
 * points the tenant info at the global database for the lookup and back at the tenant database
 * afterwards. Callers then pass the resulting label map to a getRecordWithLocalizedStrings
 * overload, which walks a field list in order and adds one string per field. The record overload
 * decides for each field whether to format a date, build a label key and look it up, or map a
 * coded value to a fixed label.
 */
package com.bratavio.epscloud.epslocalization.service.impl;

import com.bratavio.epscloud.epslocalization.constant.EnumEPSDataType;
import com.bratavio.epscloud.epslocalization.service.EPSLocalizationService;
import com.bratavio.epscloud.reports.ethscan.constant.EnumEthActionReturn;
import com.bratavio.epscloud.reports.ethscan.constant.EnumEthActionType;
import com.bratavio.epscloud.reports.ethscan.constant.EnumEthQueryType;
import com.bratavio.epscloud.reports.ethscan.constant.EnumEthScanType;
import com.bratavio.epscloud.reports.filesandbox.constant.EnumDetonationStatus;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.localization.dto.MessageCriteria;
import com.bratavio.platform.service.localization.service.LocalizationService;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * This Service is responsible for localization of EPS card data and Reports
 */

@Service
public class EPSLocalizationServiceImpl implements EPSLocalizationService {
    /**
     * Written to only when an mitem or chdet value cannot be parsed as an integer; the record is
     * still built, using the raw value as the key.
     */
    public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(EPSLocalizationServiceImpl.class);
    /**
     * Returned for any field whose record value is null, and used as the marker that a date was
     * not formatted so it can be swapped for the dash label.
     */
    public static final String STRING_FOR_EMPTY_RECORD = "";

    /**
     * Injected by Spring; getLocalizedMessages is its only caller here.
     */
    @Autowired
    private LocalizationService localizationService;

    /**
     * Fetches the labels for one batch of keys under the app id "EPS" and the given locale. The
     * lookup has to run against the global database, so tenant info is switched before the call
     * and restored after it.
     */
    private Map<String, String> getLocalizedMessages(List<String> keys, String locale) throws QHPlatformException {

        // The returned tenant id is kept so the same tenant can be put back once the lookup is
        // done.
        String tenantId = CommonUtils.setGlobalDbInsideTenantInfo();

        MessageCriteria messageCriteria = new MessageCriteria();
        messageCriteria.setAppId("EPS");
        messageCriteria.setLocale(locale);
        messageCriteria.setKey(keys);
        Map<String, String> localizationMap = localizationService.getMessageByLocale(messageCriteria);

        // Must run after the lookup: it restores the tenant saved above, so callers go on working
        // against their own tenant database rather than the global one.
        CommonUtils.setTenantDbInsideTenantInfo(tenantId);

        return localizationMap;
    }

    /**
     * Returns one map holding the labels for every key. Lists of more than 50 keys are sent as
     * several calls and merged; shorter lists, including an empty one, go in a single call whose
     * map is returned as it is.
     */
    @Override
    public Map<String, String> getLocalizedResources(final List<String> resources, String locale) throws QHPlatformException {
        Map<String, String> localizedMesagesMap = null;
        // Large key lists are fetched in batches of 50
        if (resources.size() > 50) {

            // Example: 120 keys give batches of 50, 50 and 20. A key repeated across batches keeps
            // the value from the later batch, because putAll overwrites.
            localizedMesagesMap = new HashMap<String, String>();
            List<String> lablesList = new ArrayList<>();
            for (String string : resources) {
                lablesList.add(string);
                // A full batch is sent at once, then a new list is started for the next keys
                // instead of clearing the one just handed to the service.
                if (50 == lablesList.size()) {
                    localizedMesagesMap.putAll(getLocalizedMessages(lablesList, locale));
                    lablesList = new ArrayList<>();
                }
            }
            // Sends the remainder that did not fill a batch; it is empty when the key count is a
            // multiple of 50, for example 100 keys.
            if (!ObjectUtil.isNullOrEmpty(lablesList)) {
                localizedMesagesMap.putAll(getLocalizedMessages(lablesList, locale));
            }

        } else {
            localizedMesagesMap = getLocalizedMessages(resources, locale);
        }

        return localizedMesagesMap;
    }

    /**
     * Produces one string per entry of fields, in the same order. A field listed in mapFields is
     * formatted as a date or turned into a label key by its type and name. Any other field is
     * matched by name against a fixed set of coded values. Label lookups that miss put null into
     * the record, except in the typed branch, which falls back to the key itself.
     */
    @Override
    public List<String> getRecordWithLocalizedStrings(Map<String, String> localizedResources, Map<String, Object> recordMap, final List<String> fields,
            final Map<String, Integer> mapFields, String timezone, Locale locale) {

        List<String> record = new ArrayList<>();
        for (String field : fields) {
            String value = STRING_FOR_EMPTY_RECORD;
            // A missing field and a field mapped to null both give the empty string, and no other
            // branch runs.
            Object mapValue = recordMap.get(field);
            if (null == mapValue) {
                record.add(value);
                continue;
            }
            if (null != mapFields && mapFields.containsKey(field)) {
                // Date types need the record value to be a Long; the GMT type always formats in
                // "GMT", while the plain date type uses the caller's timezone.
                if (EnumEPSDataType.EPS_DATA_TYPE_DATE_GMT.getDataId() == (int) mapFields.get(field)
                        || EnumEPSDataType.EPS_DATA_TYPE_DATE.getDataId() == (int) mapFields.get(field)) {
                    if (EnumEPSDataType.EPS_DATA_TYPE_DATE_GMT.getDataId() == (int) mapFields.get(field)) {

                        // Long.compare(0, v) is negative only when v > 0, so only positive
                        // timestamps are formatted. Zero or a negative value yields the empty
                        // string and then the dash label.
                        value = 0 > Long.compare(0, (Long) mapValue) ? CommonUtils.getLocalizedDateForReports((Long) mapValue, "GMT", locale) : STRING_FOR_EMPTY_RECORD;
                    } else {

                        value = 0 > Long.compare(0, (Long) mapValue) ? CommonUtils.getLocalizedDateForReports((Long) mapValue, timezone, locale)
                                : STRING_FOR_EMPTY_RECORD;
                    }
                    if (value.equals(STRING_FOR_EMPTY_RECORD)) {

                        value = localizedResources.get("lbl-dash");
                    }
                } else {
                    // Non-date typed fields build a lookup key. The default is "lbl-" plus the
                    // value, and the field-specific checks below may replace it. The key is then
                    // looked up, and the key itself is used when no label exists.
                    String key = null;
                    if ("mitem".equals(field)) {
                        // For mitem, the sibling cntyp value picks the scheme. Under DLP9 a number
                        // from 1 to 61, for example 7, gives "lbl-file-type-7"; outside that range
                        // the key stays null. Under DLP10 the key is "lbl-" plus the value;
                        // otherwise the raw value is used.
                        if ("DLP9".equals(recordMap.get("cntyp"))) {
                            int ext = 0;
                            try {
                                ext = Integer.parseInt(mapValue.toString());
                                if (ext >= 1 && ext <= 61) {
                                    key = "lbl-file-type-" + mapValue;
                                }
                            } catch (Exception e) {
                                QHLOGGER.error("Error" + e);
                                key = mapValue.toString();
                            }
                        } else if ("DLP10".equals(recordMap.get("cntyp"))) {
                            key = "lbl-" + mapValue;
                        } else {
                            key = mapValue.toString();
                        }

                    } else {
                        key = "lbl-" + mapValue;
                    }

                    // For anm the raw value is the key, overriding the "lbl-" form built above.
                    if ("anm".equals(field)) {

                        key = mapValue.toString();

                    }
                    if ("chdet".equals(field)) {
                        // For chdet the sibling chtyp decides: under DLP4 a number from 1 to 128,
                        // for example 12, becomes "lbl-app-12"; any other chtyp uses the raw
                        // value.
                        if ("DLP4".equals(recordMap.get("chtyp"))) {
                            int webapp = 0;
                            try {
                                webapp = Integer.parseInt(mapValue.toString());
                                if (webapp >= 1 && webapp <= 128) {
                                    key = "lbl-app-" + mapValue;
                                }
                            } catch (Exception e) {
                                QHLOGGER.error("Error" + e);
                                key = mapValue.toString();
                            }
                        } else {
                            key = mapValue.toString();
                        }

                    }

                    // For rt the record's rt entry must be a numeric String. Codes 1 to 4 fill a
                    // placeholder template with the counts ucnt, acnt or icnt; for example, 3
                    // fills two slots with acnt and ucnt. The formatted sentence becomes the key,
                    // so the final lookup normally misses and the sentence itself is shown. Other
                    // codes show the rt text unchanged.
                    if ("rt".equals(field)) {

                        if (Integer.parseInt((String) recordMap.get("rt")) == 1)
                            key = MessageFormat.format(localizedResources.get("lbl-unauthorized-placeholder"), recordMap.get("ucnt"));

                        else if (Integer.parseInt((String) recordMap.get("rt")) == 2)
                            key = MessageFormat.format(localizedResources.get("lbl-authorized-placeholder"), recordMap.get("acnt"));
                        else if (Integer.parseInt((String) recordMap.get("rt")) == 3)
                            key = MessageFormat.format(localizedResources.get("lbl-authorized-unauthorized-placeholder"),
                                    recordMap.get("acnt"), recordMap.get("ucnt"));
                        else if (Integer.parseInt((String) recordMap.get("rt")) == 4)
                            key = MessageFormat.format(localizedResources.get("lbl-installed-placeholder"), recordMap.get("icnt"));
                        else
                            key = (String) recordMap.get("rt");
                    }
                    // In this typed branch sct must be a numeric String: 1 maps to lbl-DLP35 and 2
                    // to lbl-DLP34. The untyped sct branch further down compares against Integer
                    // values and uses different labels.
                    if ("sct".equals(field)) {
                        if (Integer.parseInt((String) recordMap.get("sct")) == 1)
                            key = "lbl-DLP35";
                        else if (Integer.parseInt((String) recordMap.get("sct")) == 2)
                            key = "lbl-DLP34";
                        else
                            key = mapValue.toString();
                    }

                    // An empty label is treated like a missing one, so the key is shown instead of
                    // a blank cell.
                    if (null != localizedResources.get(key) && !localizedResources.get(key).isEmpty()) {
                        value = localizedResources.get(key);
                    } else {

                        value = key;
                    }

                }
            } else if (field.equals("tags") && mapValue instanceof List<?>) {
                // Only the first tag is shown; an empty list leaves the empty string.
                List<String> tags = (List<String>) mapValue;
                if (!tags.isEmpty()) {
                    value = tags.get(0);

                }
            } else if (field.equals("sev")) {
                // Severity is compared as a String, so an Integer 1 matches none of these branches
                // and stays empty; any unmatched value stays empty as well.
                if (mapValue.equals("VS1")) {
                    value = localizedResources.get("lbl-VS1");
                } else if (mapValue.equals("VS2")) {
                    value = localizedResources.get("lbl-VS2");
                } else if (mapValue.equals("VS3")) {
                    value = localizedResources.get("lbl-VS3");
                } else if (mapValue.equals("1")) {
                    value = localizedResources.get("lbl-low");
                } else if (mapValue.equals("2")) {
                    value = localizedResources.get("lbl-moderate");
                } else if (mapValue.equals("3")) {
                    value = localizedResources.get("lbl-critical");
                } else if (mapValue.equals("4")) {
                    value = localizedResources.get("lbl-important");
                } else if (mapValue.equals("5")) {
                    value = localizedResources.get("lbl-unspecified");
                }
            } else if ("qtyp".equals(field)) {
                
                // The value must parse as an int, or NumberFormatException leaves the method.
                // Combined query types join their hash labels with ", ", for example the MD5 and
                // SHA1 labels, and unknown codes show the dash label. act, ret and sctyp below
                // follow the same pattern.
                if (Integer.parseInt(mapValue.toString()) == EnumEthQueryType.MD5.getEthQueryType()) {
                    value = localizedResources.get("lbl-hashtype-md5");
                } else if (Integer.parseInt(mapValue.toString()) == EnumEthQueryType.SHA1.getEthQueryType()) {
                    value = localizedResources.get("lbl-hashtype-sha1");
                } else if (Integer.parseInt(mapValue.toString()) == EnumEthQueryType.MD5_SHA1.getEthQueryType()) {
                    value = localizedResources.get("lbl-hashtype-md5") + ", " + localizedResources.get("lbl-hashtype-sha1");
                } else if (Integer.parseInt(mapValue.toString()) == EnumEthQueryType.SHA256.getEthQueryType()) {
                    value = localizedResources.get("lbl-hashtype-sha256");
                } else if (Integer.parseInt(mapValue.toString()) == EnumEthQueryType.MD5_SHA256.getEthQueryType()) {
                    value = localizedResources.get("lbl-hashtype-md5") + ", " + localizedResources.get("lbl-hashtype-sha256");
                } else if (Integer.parseInt(mapValue.toString()) == EnumEthQueryType.SHA1_SHA256.getEthQueryType()) {
                    value = localizedResources.get("lbl-hashtype-sha1") + ", " + localizedResources.get("lbl-hashtype-sha256");
                } else if (Integer.parseInt(mapValue.toString()) == EnumEthQueryType.MD5_SHA1_SHA256.getEthQueryType()) {
                    value = localizedResources.get("lbl-hashtype-md5") + ", " + localizedResources.get("lbl-hashtype-sha1") + ", " + localizedResources.get("lbl-hashtype-sha256");
                } else {
                    value = localizedResources.get("lbl-dash");
                }
            } else if ("act".equals(field)) {
                if (Integer.parseInt(mapValue.toString()) == EnumEthActionType.NO_ACTION.getActionType()) {
                    value = localizedResources.get("lbl-action-no");
                } else if (Integer.parseInt(mapValue.toString()) == EnumEthActionType.DELETE.getActionType()) {
                    value = localizedResources.get("lbl-delete");
                } else if (Integer.parseInt(mapValue.toString()) == EnumEthActionType.QUARANTINE.getActionType()) {
                    value = localizedResources.get("lbl-quarantine");
                } else if (Integer.parseInt(mapValue.toString()) == EnumEthActionType.QUARANTINE_AND_BLOCK.getActionType()) {
                    value = localizedResources.get("lbl-quarantine-and-block");
                } else if (Integer.parseInt(mapValue.toString()) == EnumEthActionType.UNBLOCK.getActionType()) {
                    value = localizedResources.get("lbl-unblock");
                } else {
                    value = localizedResources.get("lbl-dash");
                }
            } else if ("ret".equals(field)) {
                if (Integer.parseInt(mapValue.toString()) == EnumEthActionReturn.EPROBCORE_ACTION_FAIL.getEthActionReturn()) {
                    value = localizedResources.get("lbl-eth-action-fail");
                } else if (Integer.parseInt(mapValue.toString()) == EnumEthActionReturn.EPROBCORE_ACTION_SUCCESS.getEthActionReturn()) {
                    value = localizedResources.get("lbl-eth-action-success");
                } else if (Integer.parseInt(mapValue.toString()) == EnumEthActionReturn.EPROBCORE_ACTION_ACCESS_DENIED.getEthActionReturn()) {
                    value = localizedResources.get("lbl-eth-action-access-denied");
                } else if (Integer.parseInt(mapValue.toString()) == EnumEthActionReturn.EPROBCORE_ACTION_FILE_NOT_FOUND.getEthActionReturn()) {
                    value = localizedResources.get("lbl-eth-action-file-not-found");
                } else if (Integer.parseInt(mapValue.toString()) == EnumEthActionReturn.EPROBCORE_ACTION_RECORD_NOT_FOUND.getEthActionReturn()) {
                    value = localizedResources.get("lbl-eth-action-record-not-found");
                } else if (Integer.parseInt(mapValue.toString()) == EnumEthActionReturn.EPROBCORE_ACTION_INTERNAL_ERROR.getEthActionReturn()) {
                    value = localizedResources.get("lbl-eth-action-internal-error");
                } else if (Integer.parseInt(mapValue.toString()) == EnumEthActionReturn.EPROBCORE_ACTION_TYPE_UNKNOWN_ERROR.getEthActionReturn()) {
                    value = localizedResources.get("lbl-eth-action-type-unknown-error");
                } else if (Integer.parseInt(mapValue.toString()) == EnumEthActionReturn.EPROBCORE_ACTION_UNKNOWN_ERROR.getEthActionReturn()) {
                    value = localizedResources.get("lbl-eth-action-unknown-error");
                } else if (Integer.parseInt(mapValue.toString()) == EnumEthActionReturn.EPROBCORE_NO_ACTION.getEthActionReturn()) {
                    value = localizedResources.get("lbl-eth-no-action");
                } else if (Integer.parseInt(mapValue.toString()) == EnumEthActionReturn.EPROBCORE_ACTION_TO_BE_DELETED.getEthActionReturn()) {
                    value = localizedResources.get("lbl-eth-action-to-be-deleted");
                } else {
                    value = localizedResources.get("lbl-dash");
                }
            } else if ("sctyp".equals(field)) {
                if (Integer.parseInt(mapValue.toString()) == EnumEthScanType.ON_DEMAND.getScanType()) {
                    value = localizedResources.get("lbl-ondemand");
                } else if (Integer.parseInt(mapValue.toString()) == EnumEthScanType.SCHEDULE.getScanType()) {
                    value = localizedResources.get("lbl-schedule");
                }else {
                    value = localizedResources.get("lbl-dash");
                }
            } else if ("qval".equals(field)) {
                // qval must be a List of Strings. An empty list shows the dash label; otherwise
                // entries are joined, so ["a","b"] gives "a, b".
                List<String> queryValueList= (List<String>) mapValue;
                if(queryValueList.isEmpty()) {
                    value = localizedResources.get("lbl-dash");
                } else {
                    value = String.join(", ", (List<String>) mapValue);
                }
                
               
            } else if ("path".equals(field)) {
                // An empty path shows the dash label rather than a blank cell.
                if(mapValue.toString().isEmpty()) {
                    value = localizedResources.get("lbl-dash");
                } else {
                    value = mapValue.toString();
                }
            }
             else if (field.equals("err")) {
                // Meaning depends on whether the second-to-last entry of fields is "rbt", which
                // selects the install-result codes; otherwise scan and install codes are checked.
                // fields needs at least two entries here or get(-1) throws. The value must be an
                // Integer, both for equals and for the (int) casts. Unlisted codes stay empty.
                int secondLastColumn = fields.size() - 2;
                if (fields.get(secondLastColumn).equals("rbt")) {
                    // Example: 200000 reads as an install success when rbt precedes the last
                    // column, but as "installed" in the other branch.
                    if (mapValue.equals(200000)) {
                        value = localizedResources.get("lbl-patch-install-success");
                    } else if (mapValue.equals(100)) {
                        value = localizedResources.get("lbl-patch-notification-sent");
                    } else if ((int) mapValue >= 200101 && (int) mapValue <= 213002) {
                        value = localizedResources.get("lbl-install-failed");
                    }
                } else if (mapValue.equals(100001)) {
                    value = localizedResources.get("lbl-up-to-date");
                } else if ((int) mapValue >= 100101 && (int) mapValue <= 113002) {
                    value = localizedResources.get("lbl-scan-failed");
                } else if (mapValue.equals(100000)) {
                    value = localizedResources.get("lbl-missing");
                } else if (mapValue.equals(200000)) {
                    value = localizedResources.get("lbl-installed");
                } else if (mapValue.equals(205004)) {
                    value = localizedResources.get("lbl-pm-invalid-update-id");
                } else if ((int) mapValue >= 200101 && (int) mapValue <= 213002) {
                    value = localizedResources.get("lbl-install-failed");
                }
            } else if (field.equals("ctyp")) {
                // Category labels are keyed by the raw value, for example "lbl-patch-category-3";
                // a missing label gives null.
                value = localizedResources.get("lbl-patch-category-" + mapValue);
            } else if (field.equals("sct")) {
                // Matches Integer values only; other values, including a String "1", stay empty.
                if (mapValue.equals(1)) {
                    value = localizedResources.get("lbl-on-demand-scan");
                } else if (mapValue.equals(2)) {
                    value = localizedResources.get("lbl-scheduled-scan");
                }
            } else if (field.equals("size")) {
                DecimalFormat df = new DecimalFormat("0.00");
                // Divides by 1048576 (1024 × 1024) and keeps two decimals: 1572864 becomes "1.50"
                // followed by the MB label. DecimalFormat uses the JVM's default locale for the
                // separator, not the locale argument.
                double size = Double.valueOf(mapValue.toString()) / 1048576;
                mapValue = df.format(size);
                value = mapValue + " " + localizedResources.get("lbl-mb");
            } else if (field.equals("rbt")) {
                // Integer 0 and 1 have their own labels; any other value, including a String "0",
                // falls to the "may be required" label.
                if (mapValue.equals(0)) {
                    value = localizedResources.get("lbl-not-required");
                } else if (mapValue.equals(1)) {
                    value = localizedResources.get("lbl-required");
                } else {
                    value = localizedResources.get("lbl-may-required");
                }
            } else if (field.equals("count")) {
                value = mapValue.toString();
            } else if (field.equals("isEulaAccepted")) {
                // Only Integer 1 and 0 are mapped; anything else stays empty.
                if (mapValue.equals(1)) {
                    value = localizedResources.get("lbl-accpted");
                } else if (mapValue.equals(0)) {
                    value = localizedResources.get("lbl-not-accpted");
                }
            } else if ("dtyp".equals(field)) {
                // The value is appended directly without a hyphen, for example "lbl-FAMD2"; etyp
                // does the same with "lbl-FAME".
                value = localizedResources.get("lbl-FAMD" + mapValue);
            } else if (
                "etyp".equals(field)) {
                value = localizedResources.get("lbl-FAME" + mapValue);
            } else if (field.equals("sts")) {
                // Anything that is not one of the four listed statuses, including an unknown
                // status, is shown with the queued label.
                if (mapValue.equals(EnumDetonationStatus.IN_PROGRESS.getDetonationsStatus())) {
                    value = localizedResources.get("lbl-file-sandbox-detonation-status-inprogress");
                } else if (mapValue.equals(EnumDetonationStatus.COMPLETED.getDetonationsStatus())) {
                    value = localizedResources.get("lbl-file-sandbox-detonation-status-completed");
                } else if (mapValue.equals(EnumDetonationStatus.ANAYLSING.getDetonationsStatus())) {
                    value = localizedResources.get("lbl-file-sandbox-detonation-status-analyzing");
                } else if (mapValue.equals(EnumDetonationStatus.DETONATION_FAILED.getDetonationsStatus())) {
                    value = localizedResources.get("lbl-file-sandbox-detonation-status-failed");
                } else {
                    value = localizedResources.get("lbl-file-sandbox-detonation-status-queued");
                }
            } else if (field.equals("bs")) {
                // "1" shows lbl-DC1 and "2" the monitored label; any other value stays empty.
                // actype below uses the same shape with the allow-all and block-all labels.
                if (mapValue != null && !mapValue.equals("1")) {
                    if (mapValue.equals("2")) {
                        value = localizedResources.get("lbl-monitored");
                    }
                } else {
                    value = localizedResources.get("lbl-DC1");
                }
            } else if (field.equals("actype")) {
                if (mapValue != null && !mapValue.equals("1")) {
                    if (mapValue.equals("2")) {
                        value = localizedResources.get("lbl-block-all");
                    }
                } else {
                    value = localizedResources.get("lbl-allow-all");
                }
            } else if ("dvty".equals(field)) {
                // Labels are keyed as "lbl-device-type-" plus the value; a missing label gives
                // null.
                String devType = "lbl-device-type-" + mapValue;
                value = localizedResources.get(devType);
            } else if (field.equals("encrty") || field.equals("dvst")) {
                // Only Integer 0 reads as "no"; every other value, a String "0" included, reads as
                // "yes".
                if (mapValue.equals(0)) {
                    value = localizedResources.get("lbl-no");
                } else
                    value = localizedResources.get("lbl-yes");
            } else if (field.equals("policyType")) {
                // Integer 1 picks lbl-cntnr-pol and any other value picks lbl-ftr-pol.
                if (mapValue.equals(1)) {
                    value = localizedResources.get("lbl-cntnr-pol");
                } else {
                    value = localizedResources.get("lbl-ftr-pol");
                }
            } else {
                // Fields with no special handling are shown with their toString form.
                value = mapValue.toString();
            }
            record.add(value);
        }
        return record;
    }

    /**
     * Treats each field name as a label key and returns the labels in field order. A name with no
     * label is returned unchanged, so with {"a":"A"} the fields ["a","b"] give ["A","b"].
     */
    @Override
    public List<String> getRecordWithLocalizedStrings(Map<String, String> localizedResources, final List<String> fields) {

        List<String> record = new ArrayList<>();
        for (String field : fields) {
            String value = localizedResources.get(field);
            if (null == value) {
                record.add(field);
                continue;
            }
            record.add(value);
        }
        return record;
    }

}
