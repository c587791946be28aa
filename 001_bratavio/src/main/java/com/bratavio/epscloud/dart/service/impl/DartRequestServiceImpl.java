/*
 * Handles a tenant's demo request: it fills a request DTO from the tenant and licence records,
 * stamps it with the current GMT time, and sends that time to a remote CSM endpoint. It then
 * builds an HTML body and a plain-text body on a background task, mails them to a configured
 * address and, only if the mail is sent, stores the submission date through the DAO. A separate
 * check reads the tenant's stored submission date and reports whether it falls within the last
 * seven days. The DTO must be fully populated by processRequestAndSendEmail before
 * prepareEmailContent reads it, because every email field comes from it.
 */
package com.bratavio.epscloud.dart.service.impl;

import com.bratavio.epscloud.api.rest.service.CsmRestService;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.dart.dao.DartCustomDAO;
import com.bratavio.epscloud.dart.model.DARTDemoRequestDTO;
import com.bratavio.epscloud.dart.service.DartRequestService;
import com.bratavio.epscloud.epsemail.constants.EnumEmailFor;
import com.bratavio.epscloud.epsemail.service.EpsEmailService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.licenceinfo.model.LicenceInfoDTO;
import com.bratavio.epscloud.licenceinfo.service.LicenceInfoService;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpMethod;
import org.springframework.stereotype.Service;

/**
 * Service for Dart Request.
 *
 */
@Service
public class DartRequestServiceImpl implements DartRequestService {

    /**
     * Static, so one logger is shared by every instance of this service.
     */
    public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(DartRequestServiceImpl.class);

    @Autowired
    private TenantOnBoardingEpsService tenantOnboardingEpsService;

    @Autowired
    private LicenceInfoService licenceInfoService;

    @Autowired
    private EpsEmailService epsEmailService;

    @Autowired
    private EpsProperties epsProperties;

    /**
     * The qualifier selects the DartCustomDAO bean named dartDAOImpl. It is used only to persist
     * the form submission date.
     */
    @Autowired
    @Qualifier("dartDAOImpl")
    private DartCustomDAO dartDao;
    
    /**
     * Used only by updateDartFormSubmitDateInCsmDB to push the submission time to the CSM API.
     */
    @Autowired
	private CsmRestService csmRestService;

    @Override
    public boolean processRequestAndSendEmail(DARTDemoRequestDTO dartRequest, String tenantId)
            throws QHPlatformException {

        QHLOGGER.info("Entry");
        // Captured once, so the DTO, the CSM update and the later DAO write all carry the same
        // instant.
        Date formSubmissionDate = CommonUtils.getGMTDate();

        TenantDTO tenantDto = tenantOnboardingEpsService.getTenant(tenantId);

        // A missing tenant stops the request with QHEPSException before anything is sent or
        // stored.
        if (null == tenantDto) {
            QHLOGGER.error("Error: Tenant dto is null");
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
        }

        // The three setters below read getGeneralLicenceInfo() directly, so the licence record and
        // its general info must be present for this tenant.
        LicenceInfoDTO licenseInfo = licenceInfoService.getLicenceInfo(tenantId);

        // Setting Data into DTO
        if (null == dartRequest.getCity()) {
            // City is the only caller field that gets a default, and only when it is null; an
            // empty string is kept as is.
            dartRequest.setCity("NA");
        }
        dartRequest.setNameOfOrganization(tenantDto.getCompanyName());
        // Dept, designation and IP address are always overwritten with "NA", whatever the caller
        // sent.
        dartRequest.setDept("NA");
        dartRequest.setDesignation("NA");
        dartRequest.setIpAddress("NA");

        dartRequest.setEpsLicenseCount(licenseInfo.getGeneralLicenceInfo().getLicenceCount());
        dartRequest.setLicExpiryDate(licenseInfo.getGeneralLicenceInfo().getExpiryDate());
        dartRequest.setProductKey(licenseInfo.getGeneralLicenceInfo().getSerialNum());
        // The numeric edition is turned into a label, for example edition 1 becomes "EPS Cloud -
        // ADVANCED".
        dartRequest.setRequestRasiedFrom(getProductVariant(tenantDto.getProductEdition()));
        dartRequest.setRequestDateTime(formSubmissionDate);
        // Runs synchronously before the email is scheduled. getTime() passes epoch milliseconds,
        // and a QHEPSException from the call is only logged, so the request continues.
        updateDartFormSubmitDateInCsmDB(tenantId, dartRequest.getRequestDateTime().getTime());

        // Runs on the default async executor. The returned future is not kept, so the caller never
        // sees the mail result or any exception from building or sending it.
        CompletableFuture.supplyAsync(() -> prepareEmailContent(dartRequest, tenantId));

        // Reaching this line returns true whether or not the mail is later sent.
        return true;
    }

    /**
     * Method to return product variant of given product edition.
     *
     * @param productEdition Integer.
     * @return product variant.
     */
    private String getProductVariant(int productEdition) {
        String productVariant;
        // Editions 0, 1 and 2 map to named tiers. Any other value, such as 5, falls to the default
        // and yields just the prefix "EPS Cloud - ".
        switch (productEdition) {
        case 0:
            productVariant = "EPS Cloud - STANDARD";
            break;
        case 1:
            productVariant = "EPS Cloud - ADVANCED";
            break;
        case 2:
            productVariant = "EPS Cloud - PREMIUM";
            break;
        default:
            productVariant = "EPS Cloud - ";
            break;

        }

        return productVariant;
    }

    /**
     * Builds matching HTML and plain-text bodies from the populated DTO and sends them in one
     * call. A successful send persists the request time through updateDartFormSubmitDate. It runs
     * on the background thread started in processRequestAndSendEmail.
     */
    private boolean prepareEmailContent(DARTDemoRequestDTO dartRequest, String tenantId) {
        StringBuilder emailBody = new StringBuilder();
        StringBuilder textEmailBody = new StringBuilder();
        // A fixed offset is used for both displayed dates. A request made at 10:00 GMT is
        // therefore shown as 15:30.
        String timezone = "GMT+05:30";
        Map<String, Object> contents = new HashMap<>();
        String localizedDate = CommonUtils.getLocalizedDateForReports(dartRequest.getRequestDateTime().getTime(),
                timezone, Locale.ENGLISH);
        // getLicExpiryDate() is dereferenced here, so the expiry date copied from the licence
        // record must be non-null.
        String localizedExpiryDate = CommonUtils.getLocalizedDateForLicence(dartRequest.getLicExpiryDate().getTime(),
                timezone, Locale.ENGLISH);

        List<String> emailIds = new ArrayList<>();
        // The mail has exactly one recipient, taken from configuration.
        emailIds.add(epsProperties.getEmailDartDemoRequest());

        emailBody.append("<p style=\"color: #676767 100%; opacity: 100%;" + " font-size: 14px;"
                + " font-face: OpenSans;" + " character: 0px;" + " line: 18px;" + "\">Hi</p>");

        emailBody.append("<p style=\"color: #676767 100%; opacity: 100%;" + " font-size: 14px;"
                + " font-face: OpenSans;" + " character: 0px;" + " line: 18px;" + "\">");
        emailBody.append("We have received the DART demo request from the following customer.");
        emailBody.append("</p>");

        emailBody.append("<br>");

        // User supplied values are HTML-escaped before being placed in the mail body
        emailBody.append(
                "<table style=\"font-family: arial, sans-serif;border-collapse: collapse;width: 60%;\"> "
                        + "<tr><td style=\"border: 1px solid #dddddd;text-align: left;padding: 8px;width:200px !important;\">Name of Organization</td><td style=\"border: 1px solid #dddddd;text-align: left;padding: 8px;width:200px !important;\">"
                        + StringEscapeUtils.escapeHtml4(dartRequest.getNameOfOrganization()) + "</td>" + "</tr>");

        emailBody.append(
                "<tr><td style=\"border: 1px solid #dddddd;text-align: left;padding: 8px;width:200px !important;\">Contact Person</td><td style=\"border: 1px solid #dddddd;text-align: left;padding: 8px;width:200px !important;\">"
                        + StringEscapeUtils.escapeHtml4(dartRequest.getCustomerName()) + "</td>" + "</tr>");

        emailBody.append(
                "<tr><td style=\"border: 1px solid #dddddd;text-align: left;padding: 8px;width:200px !important;\">Email Address</td><td style=\"border: 1px solid #dddddd;text-align: left;padding: 8px;width:200px !important;\">"
                        + StringEscapeUtils.escapeHtml4(dartRequest.getEmail()) + "</td>" + "</tr>");

        // Code and number are joined with a hyphen before escaping, for example "91" and
        // "9876543210" give "91-9876543210". A null part is rendered as the text "null" by string
        // concatenation.
        emailBody.append(
                "<tr><td style=\"border: 1px solid #dddddd;text-align: left;padding: 8px;width:200px !important;\">Phone Number</td><td style=\"border: 1px solid #dddddd;text-align: left;padding: 8px;width:200px !important;\">"
                        + StringEscapeUtils.escapeHtml4(dartRequest.getCountryCode() + "-" + dartRequest.getMobileNumber())
                        + "</td>" + "</tr>");

        emailBody.append(
                "<tr><td style=\"border: 1px solid #dddddd;text-align: left;padding: 8px;width:200px !important;\">Country</td><td style=\"border: 1px solid #dddddd;text-align: left;padding: 8px;width:200px !important;\">"
                        + StringEscapeUtils.escapeHtml4(dartRequest.getCountry()) + "</td>" + "</tr>");

        emailBody.append(
                "<tr><td style=\"border: 1px solid #dddddd;text-align: left;padding: 8px;width:200px !important;\">State</td><td style=\"border: 1px solid #dddddd;text-align: left;padding: 8px;width:200px !important;\">"
                        + StringEscapeUtils.escapeHtml4(dartRequest.getState()) + "</td>" + "</tr>");

        emailBody.append(
                "<tr><td style=\"border: 1px solid #dddddd;text-align: left;padding: 8px;width:200px !important;\">City</td><td style=\"border: 1px solid #dddddd;text-align: left;padding: 8px;width:200px !important;\">"
                        + StringEscapeUtils.escapeHtml4(dartRequest.getCity()) + "</td>" + "</tr>");

        // This row and the later rows from Dept onward append their values without escaping. Dept,
        // designation and IP are the "NA" constants set earlier, and the rest come from the
        // licence record, the edition mapping or the formatted dates.
        emailBody.append(
                "<tr><td style=\"border: 1px solid #dddddd;text-align: left;padding: 8px;width:200px !important;\">Dept</td><td style=\"border: 1px solid #dddddd;text-align: left;padding: 8px;width:200px !important;\">"
                        + dartRequest.getDept() + "</td>" + "</tr>");

        emailBody.append(
                "<tr><td style=\"border: 1px solid #dddddd;text-align: left;padding: 8px;width:200px !important;\">Designation</td><td style=\"border: 1px solid #dddddd;text-align: left;padding: 8px;width:200px !important;\">"
                        + dartRequest.getDesignation() + "</td>" + "</tr>");

        // The count gets a fixed suffix, so 250 is shown as "250 endpoints".
        emailBody.append(
                "<tr><td style=\"border: 1px solid #dddddd;text-align: left;padding: 8px;width:200px !important;\">Org Size / Number of endpoints</td><td style=\"border: 1px solid #dddddd;text-align: left;padding: 8px;width:200px !important;\">"
                        + dartRequest.getTotalEndpoints() + " endpoints" + "</td>" + "</tr>");

        emailBody.append(
                "<tr><td style=\"border: 1px solid #dddddd;text-align: left;padding: 8px;width:200px !important;\">License Expiry date</td><td style=\"border: 1px solid #dddddd;text-align: left;padding: 8px;width:200px !important;\">"
                        + localizedExpiryDate + "</td>" + "</tr>");

        emailBody.append(
                "<tr><td style=\"border: 1px solid #dddddd;text-align: left;padding: 8px;width:200px !important;\">Request raised from</td><td style=\"border: 1px solid #dddddd;text-align: left;padding: 8px;width:200px !important;\">"
                        + dartRequest.getRequestRasiedFrom() + "</td>" + "</tr>");

        emailBody.append(
                "<tr><td style=\"border: 1px solid #dddddd;text-align: left;padding: 8px;width:200px !important;\">Product Key</td><td style=\"border: 1px solid #dddddd;text-align: left;padding: 8px;width:200px !important;\">"
                        + dartRequest.getProductKey() + "</td>" + "</tr>");

        emailBody.append(
                "<tr><td style=\"border: 1px solid #dddddd;text-align: left;padding: 8px;width:200px !important;\">EPS License Count</td><td style=\"border: 1px solid #dddddd;text-align: left;padding: 8px;width:200px !important;\">"
                        + dartRequest.getEpsLicenseCount() + "</td>" + "</tr>");

        emailBody.append(
                "<tr><td style=\"border: 1px solid #dddddd;text-align: left;padding: 8px;width:200px !important;\">IP Address</td><td style=\"border: 1px solid #dddddd;text-align: left;padding: 8px;width:200px !important;\">"
                        + dartRequest.getIpAddress() + "</td>" + "</tr>");

        emailBody.append(
                "<tr><td style=\"border: 1px solid #dddddd;text-align: left;padding: 8px;width:200px !important;\">Date/time</td><td style=\"border: 1px solid #dddddd;text-align: left;padding: 8px;width:200px !important;\">"
                        + localizedDate + "</td>" + "</tr>");

        emailBody.append("</table>");
        emailBody.append("<br>");

        emailBody.append("<p style=\"color: #676767 100%; opacity: 100%;" + " font-size: 14px;"
                + " font-face: OpenSans;" + " character: 0px;" + " line: 18px;" + "\">");
        emailBody.append("Could you please arrange the Demo and convey the details to the customer?");
        emailBody.append("</p>");

        emailBody.append("<p style=\"color: #676767 100%; opacity: 100%;" + " font-size: 14px;"
                + " font-face: OpenSans;" + " character: 0px;" + " line: 18px;" + "\">");
        emailBody.append("Thank You.");
        emailBody.append("</p>");

        // The plain-text alternative repeats the HTML table's rows in the same order, one "label :
        // value" line per field with a blank line between.
        textEmailBody.append("Hi");
        textEmailBody.append("\n\n");

        textEmailBody.append("We have received the DART demo request from the following customer.");
        textEmailBody.append("\n\n");

        // Every label is right-padded to the length of the longest label, "Org Size / Number of
        // endpoints", which is 30 characters. "Name of Organization" (20 characters) gets 10
        // trailing spaces, so the tab-colon-tab separators line up.
        textEmailBody.append(StringUtils.rightPad("Name of Organization", "Org Size / Number of endpoints".length()));
        textEmailBody.append("\t:\t");
        // Values go into the text body unescaped, because it is not rendered as HTML.
        textEmailBody.append(dartRequest.getNameOfOrganization());
        textEmailBody.append("\n\n");

        textEmailBody.append(StringUtils.rightPad("Contact Person", "Org Size / Number of endpoints".length()));
        textEmailBody.append("\t:\t");
        textEmailBody.append(dartRequest.getCustomerName());
        textEmailBody.append("\n\n");

        textEmailBody.append(StringUtils.rightPad("Email Address", "Org Size / Number of endpoints".length()));
        textEmailBody.append("\t:\t");
        textEmailBody.append(dartRequest.getEmail());
        textEmailBody.append("\n\n");

        textEmailBody.append(StringUtils.rightPad("Phone Number", "Org Size / Number of endpoints".length()));
        textEmailBody.append("\t:\t");
        textEmailBody.append(dartRequest.getCountryCode() + "-" + dartRequest.getMobileNumber());
        textEmailBody.append("\n\n");

        textEmailBody.append(StringUtils.rightPad("Country", "Org Size / Number of endpoints".length()));
        textEmailBody.append("\t:\t");
        textEmailBody.append(dartRequest.getCountry());
        textEmailBody.append("\n\n");

        textEmailBody.append(StringUtils.rightPad("State", "Org Size / Number of endpoints".length()));
        textEmailBody.append("\t:\t");
        textEmailBody.append(dartRequest.getState());
        textEmailBody.append("\n\n");

        textEmailBody.append(StringUtils.rightPad("City", "Org Size / Number of endpoints".length()));
        textEmailBody.append("\t:\t");
        textEmailBody.append(dartRequest.getCity());
        textEmailBody.append("\n\n");

        textEmailBody.append(StringUtils.rightPad("Dept", "Org Size / Number of endpoints".length()));
        textEmailBody.append("\t:\t");
        textEmailBody.append(dartRequest.getDept());
        textEmailBody.append("\n\n");

        textEmailBody.append(StringUtils.rightPad("Designation", "Org Size / Number of endpoints".length()));
        textEmailBody.append("\t:\t");
        textEmailBody.append(dartRequest.getDesignation());
        textEmailBody.append("\n\n");

        textEmailBody.append(StringUtils.rightPad("Org Size / Number of endpoints", "Org Size / Number of endpoints".length()));
        textEmailBody.append("\t:\t");
        textEmailBody.append(dartRequest.getTotalEndpoints() + " endpoints");
        textEmailBody.append("\n\n");

        textEmailBody.append(StringUtils.rightPad("License Expiry date", "Org Size / Number of endpoints".length()));
        textEmailBody.append("\t:\t");
        textEmailBody.append(localizedExpiryDate);
        textEmailBody.append("\n\n");

        textEmailBody.append(StringUtils.rightPad("Request raised from", "Org Size / Number of endpoints".length()));
        textEmailBody.append("\t:\t");
        textEmailBody.append(dartRequest.getRequestRasiedFrom());
        textEmailBody.append("\n\n");

        textEmailBody.append(StringUtils.rightPad("Product Key", "Org Size / Number of endpoints".length()));
        textEmailBody.append("\t:\t");
        textEmailBody.append(dartRequest.getProductKey());
        textEmailBody.append("\n\n");

        textEmailBody.append(StringUtils.rightPad("EPS License Count", "Org Size / Number of endpoints".length()));
        textEmailBody.append("\t:\t");
        textEmailBody.append(dartRequest.getEpsLicenseCount());
        textEmailBody.append("\n\n");

        textEmailBody.append(StringUtils.rightPad("IP Address", "Org Size / Number of endpoints".length()));
        textEmailBody.append("\t:\t");
        textEmailBody.append(dartRequest.getIpAddress());
        textEmailBody.append("\n\n");

        textEmailBody.append(StringUtils.rightPad("Date/time", "Org Size / Number of endpoints".length()));
        textEmailBody.append("\t:\t");
        textEmailBody.append(localizedDate);
        textEmailBody.append("\n\n");

        textEmailBody.append("Could you please arrange the Demo and convey the details to the customer?");
        textEmailBody.append("\n\n");

        textEmailBody.append("Thank You.");

        // These three entries are all the content sendMail receives for this email type, so the
        // key names must stay as they are.
        contents.put("emailBody", emailBody.toString());
        contents.put("emailBodyTEXT", textEmailBody.toString());
        contents.put("CUSOMTER_NAME", dartRequest.getCustomerName());

        // The EMAIL_FOR_DART_DEMO_REQUEST type is passed with the recipient list and content map;
        // the method's return value depends only on this call's result.
        boolean isMailSent = epsEmailService.sendMail(EnumEmailFor.EMAIL_FOR_DART_DEMO_REQUEST, emailIds, contents);

        // The date is persisted only after a successful send, so a failed mail leaves no DAO
        // record of the submission.
        if (isMailSent) {
            updateDartFormSubmitDate(tenantId, dartRequest.getRequestDateTime());
        }
        return isMailSent;
    }

    /**
     * Reports whether the tenant's stored demo-form submission date lies within the last seven
     * calendar days. An unknown tenant raises QHEPSException.
     */
    @Override
    public boolean isDartDemoRequestSubmitted(String tenantId)
            throws QHPlatformException {
        TenantDTO tenantDto = tenantOnboardingEpsService.getTenant(tenantId);

        if (null == tenantDto) {
            QHLOGGER.error("Error: Tenant dto is null");
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
        }

        // A tenant that has never submitted the form has no date, so it counts as not submitted.
        if (null == tenantDto.getDartDemoFormSubmitDate()) {
            return false;
        }

        Date dateInDb = tenantDto.getDartDemoFormSubmitDate();

        long days = getDifferenceInDays(dateInDb);

        // Differences of 0 to 6 days give true. A date submitted on day 1 and checked on day 8
        // gives 7, so the result is false. A stored date later than today gives a negative count
        // and also returns true.
        return 7 > days ? true : false;

    }

    /**
     * Both dates pass through getDateOnly, and their millisecond difference is converted to days.
     * TimeUnit.convert truncates toward zero, so a gap of 2.5 days counts as 2.
     */
    private long getDifferenceInDays(final Date date) {
        QHLOGGER.debug("Entry");
        Date dateOnly = CommonUtils.getDateOnly(date);
        // The current instant is read from a calendar created in the GMT zone before being passed
        // to getDateOnly.
        Date currentDate = CommonUtils.getDateOnly(Calendar.getInstance(TimeZone.getTimeZone("GMT")).getTime());

        long noOfDays = TimeUnit.DAYS.convert(currentDate.getTime() - dateOnly.getTime(), TimeUnit.MILLISECONDS);

        QHLOGGER.info("Exit");
        return noOfDays;
    }

    /**
     * Public entry to the DAO write. prepareEmailContent also calls it after a successful mail
     * with the DTO's request time.
     */
    @Override
    public boolean updateDartFormSubmitDate(String tenantId, Date formSubmissionDate) {
        return dartDao.updateDartFormSubmitDate(tenantId, formSubmissionDate);
    }
    
    /**
     * Sends the tenant id and the epoch-millisecond time, as a decimal string, in request headers
     * of a body-less PUT to the CSM service.
     */
    private void updateDartFormSubmitDateInCsmDB(String tenantId, long date) {
    	Map<String, String> headersMap = new HashMap<>();
		headersMap.put("tenantId", tenantId);
		headersMap.put("date", date+"");
		
		// The fixed path is appended directly to the configured CSM base URL.
		String url = String.format("%s%s", epsProperties.getCsmApiUrl(), "/v1/epscsm/dart/updatedemodate");
		try {
			csmRestService.callApiWithouttoken(url, headersMap, HttpMethod.PUT, null,
					String.class);
		}catch(QHEPSException ex) {
			QHLOGGER.info("Error Updating the EDR Demo Date flag at CSM side");
		}
    }

}
