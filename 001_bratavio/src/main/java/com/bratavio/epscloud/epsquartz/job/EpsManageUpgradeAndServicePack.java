/*
 * Pushes minor upgrade packs and then service packs to eligible clients by posting an apply-action
 * command for each client to the CS server, and does nothing in on-prem deployments. Each pass
 * gets its tenant list from the onboarding service. It sets each tenant on RequestInfoHolder
 * before querying that tenant's clients, asks ClientService for pack details per client, and wraps
 * each non-null result in a CSActionCommand that sendActionToCS posts. The two passes run
 * independently, each gated by its own availability check. A failed post is only logged, so the
 * loops go on to the next client.
 */
package com.bratavio.epscloud.epsquartz.job;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.actioncommand.model.CSActionCommand;
import com.bratavio.epscloud.actioncommand.model.CsActionApiResponse;
import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.client.service.ClientService;
import com.bratavio.epscloud.common.constant.CSPerformActionId;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.epscloud.servicepack.model.ServicePackDTO;
import com.bratavio.epscloud.upgradation.model.UpgradationDTO;
import com.bratavio.platform.common.constant.EnumDeploymentType;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.quartz.job.AbstractQuartzJob;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;

import java.util.ArrayList;
import java.util.List;

import org.quartz.JobDataMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public class EpsManageUpgradeAndServicePack extends AbstractQuartzJob {

    @Autowired
    TenantOnBoardingEpsService tenantOnboardingSerivce;

    @Autowired
    ClientService<ClientDTO> clientService;

    @Autowired
    EpsProperties epsProperties;

    public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(EpsManageUpgradeAndServicePack.class);

    @Override
    public void performJob(JobDataMap dataMap) throws Exception {
        // The deployment type is compared case-insensitively with ONPREM, so a configured value
        // such as "onprem" also skips the whole job.
        if (!EnumDeploymentType.ONPREM.toString().equalsIgnoreCase(epsProperties.getDeploymentType())) {
            if (clientService.checkIfUpgradepackAvailable()) {
                // The flag pair (true, false) selects tenants for the upgrade pass; the service
                // pack pass below uses (false, true) for both tenants and clients.
                List<TenantDTO> tenantList = tenantOnboardingSerivce.getTenantIdsForUpgradePackServicPack(true, false);
                QHLOGGER.info("Started job for upgrade pack : No of tenants with phase field : " + tenantList.size());
                for (TenantDTO tenant : tenantList) {
                    // The tenant id must be on RequestInfoHolder before the client queries run. It
                    // is overwritten for each tenant and not cleared after the loop.
                    RequestInfoHolder.setTenantId(tenant.getTenantId());
                    List<ClientDTO> activeClients = clientService.getClientsForUpgradePackServicePack(true, false,
                            tenant.getTenantId(), epsProperties.getClientVersionsForUpgradePack());
                    for (ClientDTO client : activeClients) {
                        // Clients without agent or OS data are skipped, because the lookup needs
                        // the agent version and the platform, OS type and OS id.
                        if (null != client.getClientAgent() && null != client.getClientOs()) {
                            UpgradationDTO upgradePack = clientService.getMinorUpgradeInformation(
                                    client.getClientAgent().getClientVersion(), tenant.getLocale().getLanguage(),
                                    client.getClientGuid(), tenant.getTenantId(), client.getClientOs().getPlatformId(),
                                    client.getClientOs().getOsType(), client.getClientOs().getOsId());
                            // A null result means no minor upgrade applies to this client, so
                            // nothing is sent.
                            if (null != upgradePack) {
                                CSActionCommand csActionCmd = new CSActionCommand();
                                csActionCmd.setTenantId(tenant.getTenantId());
                                csActionCmd
                                        .setActionId(CSPerformActionId.CS_PERFORM_ACTION_ID_APPLY_MINOR_UPGRADE_PACK
                                                .getCsActionId());
                                csActionCmd.setCommandAction((byte) 1);
                                csActionCmd.setClientCmdData(upgradePack);
                                // One command is built per client, so the guid list always holds
                                // exactly one entry.
                                List<String> clientGuids = new ArrayList<String>();
                                clientGuids.add(client.getClientGuid());
                                csActionCmd.setClientGuids(clientGuids);
                                csActionCmd.setUserName(tenant.getPointOfContactName());
                                sendActionToCS(csActionCmd);
                            }
                        }
                    }
                }
            }

            if (clientService.checkIfServicepackAvailable()) {
                List<TenantDTO> tenantList = tenantOnboardingSerivce.getTenantIdsForUpgradePackServicPack(false, true);
                QHLOGGER.info("Started job for service pack : No of tenants with phase field : " + tenantList.size());
                for (TenantDTO tenant : tenantList) {
                    RequestInfoHolder.setTenantId(tenant.getTenantId());
                    List<ClientDTO> activeClients = clientService.getClientsForUpgradePackServicePack(false, true,
                            tenant.getTenantId(), epsProperties.getClientVersionsForServicePack());
                    for (ClientDTO client : activeClients) {
                        // This skips clients without agent or OS data, as in the upgrade pass
                        // above.
                        if (null == client.getClientAgent() || null == client.getClientOs()) {
                            continue;
                        }
                        ServicePackDTO servicePack = clientService.getServicePackInformation(
                                client.getClientAgent().getClientVersion(), client.getClientOs().getPlatformId(),
                                tenant.getLocale().getLanguage(), client.getClientGuid(), tenant.getTenantId(),
                                client.getClientOs().getOsId(), client.getClientOs().getOsType());
                        // The service pack is sent to the CS when its component is null or "all",
                        // or when it is "updateAgent" and the client has an update agent.

                        if (null != servicePack) {
                            CSActionCommand csActionCmd = new CSActionCommand();
                            csActionCmd.setTenantId(tenant.getTenantId());
                            csActionCmd.setActionId(CSPerformActionId.CS_PERFORM_ACTION_ID_APPLY_SERVICE_PACK
                                    .getCsActionId());
                            csActionCmd.setCommandAction((byte) 1);
                            csActionCmd.setClientCmdData(servicePack);
                            List<String> clientGuids = new ArrayList<String>();
                            clientGuids.add(client.getClientGuid());
                            csActionCmd.setClientGuids(clientGuids);
                            csActionCmd.setUserName(tenant.getPointOfContactName());
                            // Example: for component "updateAgent" and a client whose
                            // getUpdateAgent() is null, the flag stays false and nothing is sent.
                            // For a null component or "all", it is sent. For any other value, such
                            // as "agent", it is not sent.
                            boolean isSPApplicable = false;
                            if (servicePack.getServicePackComponent() != null
                                    && servicePack.getServicePackComponent().equals("updateAgent")
                                    && client.getUpdateAgent() != null) {
                                isSPApplicable = true;
                            } else if (servicePack.getServicePackComponent() == null
                                    || servicePack.getServicePackComponent().equals("all")) {
                                isSPApplicable = true;
                            }
                            if (isSPApplicable) {
                                sendActionToCS(csActionCmd);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A new RestTemplate is built for each call, with read and connect timeouts both taken from
     * requestConnectionTimeout. The command is posted to the CS base URL, and the reply is parsed
     * as CsActionApiResponse. When actionStatus is false, the QHEPSException thrown here is caught
     * by the catch block below. Callers therefore never see a failure, only log entries.
     */
    private void sendActionToCS(CSActionCommand csActionCmd) {
        try {
            // The mapper is used both to log the command text and to parse the CS reply.
            ObjectMapper mapper = new ObjectMapper();
            QHLOGGER.info(
                    "cmd:" + mapper.writeValueAsString(csActionCmd.toString()) + "clientGUID : " + csActionCmd.getClientGuids());
            HttpComponentsClientHttpRequestFactory factory = new HttpComponentsClientHttpRequestFactory();
            factory.setReadTimeout(epsProperties.getRequestConnectionTimeout());
            factory.setConnectTimeout(epsProperties.getRequestConnectionTimeout());
            RestTemplate restTemplate = new RestTemplate(factory);
            String response = restTemplate.postForObject(epsProperties.getCsServerBaseUrl(), csActionCmd, String.class);
            QHLOGGER.info(response);
            CsActionApiResponse apiResponse = mapper.readValue(response, CsActionApiResponse.class);
            if (!(apiResponse.isActionStatus())) {
                QHLOGGER.error("Exception from CS" + response);
                throw new QHEPSException(EPSError.QH_ERROR_EPS_EXCEPTION_FROM_CS);
            }
        } catch (Exception ex) {
            QHLOGGER.error("API Response Parsing error" + ex);
        }
    }
}
