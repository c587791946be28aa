/*
 * Declares the service contract for patch scan and patch install reports: storing reports sent for
 * a client agent, filtered and paged queries with matching counts, localized string exports,
 * deletes, and EULA and error-code status handling. Every method takes a tenant id, so each call
 * names the tenant it works on. The three list queries getPatchScanReportsByDTO,
 * getPatchInstallReportsByDTO and getAffectedEndpointReportsByDTO each pair with a count method
 * that takes the same filter, tenant and offset string but no PagableSortable. Methods differ in
 * checked exceptions: some declare QHPlatformException, some QHEPSException and some none, and
 * callers must handle each as declared.
 */
package com.bratavio.epscloud.reports.patchscan.service;

import com.bratavio.epscloud.client.model.ClientAgentDTO;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.epscloud.reports.patchscan.model.EulaStatus;
import com.bratavio.epscloud.reports.patchscan.model.PatchScanDTO;
import com.bratavio.epscloud.reports.patchscan.model.PatchScanLatestReportDTO;
import com.bratavio.epscloud.reports.patchscan.model.PatchScanTableData;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.BaseService;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The service is bound to PatchScanDTO through BaseService, and every method below names its DTO
 * types directly.
 */
public interface PatchScanService<T extends PatchScanDTO> extends BaseService<PatchScanDTO> {

    /**
     * Receives one client agent's batch of scan reports plus an EULA count passed as a String, and
     * returns an int; compare insertPatchInstallReports, which has no EULA count and declares
     * QHEPSException instead.
     */
    public int insertPatchScanReports(final String tenantId,
                                      final ClientAgentDTO clientAgent,
                                      final List<PatchScanDTO> patchScanReports,
                                      final String eulaCount) throws QHPlatformException;

    /**
     * Paged list query; the offset arrives as a String named offSet here, while the count
     * counterpart names it timeZoneOffset, so a caller pairing the two passes the same string to
     * each.
     */
    public List<PatchScanDTO> getPatchScanReportsByDTO(GenericReportFilterDTO genericReportFilterDTO,
                                                       PagableSortable pagableSortable,
                                                       final String tenantId,
                                                       String offSet) throws QHPlatformException;

    /**
     * The two deletes take either a list of GUIDs or one PM server GUID, each with a tenant;
     * neither returns a result or declares a checked exception.
     */
    public void deleteReportsByClientGUID(List<String> reportGUIDs, String tenantId);

    public void deleteReportsByPMServerGUID(String pmGUID, String tenantId);

    /**
     * Count counterpart of getPatchScanReportsByDTO, returning a long and taking no paging.
     */
    public long getPatchScanReportsCountByDTO(GenericReportFilterDTO genericReportFilterDTO,
                                              final String tenantId,
                                              final String timeZoneOffset) throws QHPlatformException;

    /**
     * The only query with an isCountRequired flag; it wraps results in RecordsDTO, the same shape
     * the ransomware controller's getbydto endpoint returns from its own service.
     */
    public RecordsDTO<PatchScanDTO> getReportsRecords(GenericReportFilterDTO genericReportFilterDTO,
                                                      PagableSortable pagableSortable,
                                                      final String tenantId,
                                                      final boolean isCountRequired,
                                                      final String timeZoneOffset) throws QHPlatformException;

    /**
     * Install records come wrapped in a RecordsDTO of PatchScanTableData, while
     * getPatchInstallReportsByDTO returns the same element type as a plain list.
     */
    public RecordsDTO<PatchScanTableData> getpatchInstallRecords(GenericReportFilterDTO genericReportFilterDTO,
                                                                 PagableSortable pagableSortable,
                                                                 final String tenantId,
                                                                 String offSet) throws QHPlatformException;

    /**
     * Returns a RecordsDTO of PatchScanLatestReportDTO, the element type also used by the
     * affected-endpoint query and by getAllPatchScanLatestReports.
     */
    public RecordsDTO<PatchScanLatestReportDTO> getPatchInstallClientDetails(GenericReportFilterDTO genericReportFilterDTO,
                                                                             PagableSortable pagableSortable,
                                                                             final String tenantId,
                                                                             String offSet) throws QHPlatformException;

    public List<PatchScanTableData> getPatchInstallReportsByDTO(GenericReportFilterDTO genericReportFilterDTO,
                                                                PagableSortable pagableSortable,
                                                                final String tenantId,
                                                                String offSet) throws QHPlatformException;

    /**
     * Count counterpart of getPatchInstallReportsByDTO, with the same filter, tenant and offset
     * but no paging.
     */
    public long getpatchInstallRecordsCount(GenericReportFilterDTO genericReportFilterDTO,
                                            final String tenantId,
                                            final String timeZoneOffset) throws QHPlatformException;

    public List<PatchScanLatestReportDTO> getAffectedEndpointReportsByDTO(GenericReportFilterDTO genericReportFilterDTO,
                                                                          PagableSortable pagableSortable,
                                                                          final String tenantId,
                                                                          String timeZoneOffset) throws QHPlatformException;

    /**
     * Count counterpart of getAffectedEndpointReportsByDTO, returning a long.
     */
    public long getAffectedEndpointRecordsCount(GenericReportFilterDTO genericReportFilterDTO,
                                                final String tenantId,
                                                final String timeZoneOffset) throws QHPlatformException;

    /**
     * The three localized queries take the usual list-query arguments plus a Locale and return
     * nested String lists instead of DTOs.
     */
    public List<List<String>> getLocalizedPatchScanReportsByDTO(final GenericReportFilterDTO reportFilterDTO,
                                                                final PagableSortable pagableSortable,
                                                                final String tenantId,
                                                                final String timeZoneOffset,
                                                                final Locale locale) throws QHPlatformException;

    public List<List<String>> getLocalizedLatestPatchScanReportsByDTO(final GenericReportFilterDTO genericReportFilterDTO,
                                                                      final PagableSortable pagableSortable,
                                                                      final String tenantId,
                                                                      final String timeZoneOffset,
                                                                      final Locale locale) throws QHPlatformException;

    public List<List<String>> getLocalizedAffetcedEndpointsPatchReportsByDTO(final GenericReportFilterDTO genericReportFilterDTO,
                                                                             final PagableSortable pagableSortable,
                                                                             final String tenantId,
                                                                             final String timeZoneOffset,
                                                                             final Locale locale) throws QHPlatformException;

    /**
     * EULA status travels as a plain int here and in sendEulaStatusToPM, though getAllEULAStatuses
     * returns EulaStatus objects; the int parameter named EulaStatus shares its name with that
     * imported type.
     */
    public int updateEulaStatus(String clientGUID,
                                int patchID,
                                int EulaStatus,
                                final String tenantID) throws QHEPSException;

    /**
     * Looked up by a language prefix string and a patch id; returns a String map and declares no
     * checked exception.
     */
    public Map<String, String> getEulaText(String languagePrefix,
                                           int patchID,
                                           final String tenantID);

    /**
     * The only method here that takes a user id as well as the tenant.
     */
    public List<String> getSubGroups(String tenantId,
                                     String userId) throws QHPlatformException;

    public Map<String, String> getFrequenciesOfSeverities(String tenantId);

    /**
     * This method and getEulaNotAcceptedCount both take a list of client GUIDs; this one returns
     * PatchScanLatestReportDTO objects, the other an int.
     */
    public List<PatchScanLatestReportDTO> getAllPatchScanLatestReports(final List<String> clientGUIDs,
                                                                       final String tenantId) throws QHPlatformException;

    public int getEulaNotAcceptedCount(final List<String> clientGUIDs,
                                       final String tenantId);

    /**
     * Overloaded: this three-argument form and the four-argument form that adds an int
     * oldErrorCodeStatus are chosen by argument count at compile time; neither declares a checked
     * exception.
     */
    public void updateErrCodeStatus(final List<String> clientGUIDs,
                                    final String tenantId,
                                    final String errcode);

    /**
     * Declares QHEPSException, while getFrequenciesOfSeverities, which also maps Strings for a
     * tenant alone, declares none.
     */
    public Map<String, String> getPatchScanOverview(String tenantId) throws QHEPSException;

    /**
     * Takes the same tenant, client agent and eulaCount string as insertPatchScanReports, but
     * returns a list of PatchScanDTO rather than an int.
     */
    public List<PatchScanDTO> insertEulaStatus(final List<PatchScanDTO> list,
                                               final String tenantId,
                                               final ClientAgentDTO clientAgent,
                                               final String eulaCount) throws QHPlatformException;

    public int insertPatchInstallReports(final String tenantId,
                                         final ClientAgentDTO clientAgent,
                                         final List<PatchScanDTO> patchReports) throws QHEPSException;

    public void updateErrCodeStatus(List<String> clientGuidList,
                                    String tenantId,
                                    String errorCode,
                                    int oldErrorCodeStatus);

    /**
     * Takes the same client GUID, patch id and int status as updateEulaStatus plus a PM server
     * GUID, and returns a boolean.
     */
    public boolean sendEulaStatusToPM(String clientGUID,
                                      int patchID,
                                      int eulaStatus,
                                      String tenantId,
                                      String pmServerGUID) throws QHEPSException;

    /**
     * Tenant-wide list of EulaStatus objects; no checked exception is declared.
     */
    public List<EulaStatus> getAllEULAStatuses(String tenantId);

}
