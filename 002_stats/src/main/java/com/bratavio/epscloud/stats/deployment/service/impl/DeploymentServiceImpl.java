/*
 * Turns deployment statistics notifications into per-tenant counter rows. Each public method first
 * sets the request tenant to the configured statistics database and drops a payload that has no
 * tenant id. It then loads the matching row from DeploymentDAO: a running total for packagers, a
 * GMT day bucket for notify installs and remote installs, or a GMT hour bucket for downloads. When
 * no row exists it creates one keyed by tenant and bucket, then applies the increment and saves it
 * through saveDeploymentStatistics. Packager counts hand the per-platform arithmetic to a private
 * helper that adds or subtracts depending on the action.
 */
package com.bratavio.epscloud.stats.deployment.service.impl;

import com.bratavio.epscloud.stats.common.constant.EnumStatisticsActionId;
import com.bratavio.epscloud.stats.config.EpsStatisticsProperties;
import com.bratavio.epscloud.stats.deployment.constant.EnumClientPackagerType;
import com.bratavio.epscloud.stats.deployment.dao.DeploymentDAO;
import com.bratavio.epscloud.stats.deployment.model.DeploymentDTO;
import com.bratavio.epscloud.stats.deployment.model.DownloadsPerHourPerTenantDTO;
import com.bratavio.epscloud.stats.deployment.model.NotifyDeploymentStatistics;
import com.bratavio.epscloud.stats.deployment.model.NotifyInstallPerDayPerTenantDTO;
import com.bratavio.epscloud.stats.deployment.model.PackagerCountPerTenantDTO;
import com.bratavio.epscloud.stats.deployment.model.PlatformSpecificPakagerCount;
import com.bratavio.epscloud.stats.deployment.model.RemoteInstallationPerTenantDTO;
import com.bratavio.epscloud.stats.deployment.service.DeploymentService;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.Calendar;
import java.util.TimeZone;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DeploymentServiceImpl extends BaseServiceImpl<DeploymentDTO>
        implements DeploymentService<DeploymentDTO> {

    /**
     * Looks up the existing statistics row for a tenant and bucket, and saves the updated row.
     */
    @Autowired
    private DeploymentDAO<DeploymentDTO> deploymentDAO;

    /**
     * Supplies the statistics database value that each public method sets as the request tenant
     * before it uses the DAO.
     */
    @Autowired
    EpsStatisticsProperties epsStatisticsProperties;

    /**
     * Every rejected or first-seen case below is logged at info level rather than thrown.
     */
    public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(DeploymentServiceImpl.class);

    /**
     * Keeps one running row per tenant with per-platform packager totals and a total size; an add
     * action raises them by the payload's values and a delete action lowers them.
     */
    @Override
    public void insertPackagerCountStatistics(NotifyDeploymentStatistics notifyDeploymentStatistics) {
        // Points the request tenant at the statistics database before any DAO call; the tenant
        // being counted travels in the payload instead.
        RequestInfoHolder.setTenantId(epsStatisticsProperties.getStatisticsDB());
        PackagerCountPerTenantDTO packagerCountPerTenant = null;

        // Without a tenant id there is no row to key on, so the notification is dropped after
        // logging and nothing is saved.
        if (null == notifyDeploymentStatistics.getTenantId()) {
            QHLOGGER.info("Invalid Tenant ID for deployment statistics for packager Count ");
            return;
        }

        packagerCountPerTenant = deploymentDAO
                .getPackagerCountByTenantId(notifyDeploymentStatistics.getTenantId());

        // First notification for this tenant: start a new row holding only the tenant id, which
        // the update below adjusts and the save at the end persists.
        if (null == packagerCountPerTenant) {
            QHLOGGER.info("No packager count statistics found for tenant " + notifyDeploymentStatistics.getTenantId());
            packagerCountPerTenant = new PackagerCountPerTenantDTO();
            packagerCountPerTenant.setTenantId(notifyDeploymentStatistics.getTenantId());
        }
        // The action code is used as an index into the enum's declared order, so a value outside 0
        // to values().length-1 throws ArrayIndexOutOfBoundsException before the switch.
        EnumStatisticsActionId enumActionId = EnumStatisticsActionId.values()[notifyDeploymentStatistics.getAction()];
        switch (enumActionId) {
            case ACTION_ADD:
                updatePackagerCountAndSize(notifyDeploymentStatistics,packagerCountPerTenant,true);
                break;
            case ACTION_DELETE:
                updatePackagerCountAndSize(notifyDeploymentStatistics,packagerCountPerTenant,false);
                break;
            // An unknown action leaves the counters untouched, but the row is still saved below.
            default:
                QHLOGGER.info("Invalid Action Id in packager count statistics");
                break;

        }
        // The helper changes the row in place, so this saves the row exactly as the helper left
        // it.
        deploymentDAO.saveDeploymentStatistics(packagerCountPerTenant);
    }


    /**
     * Adds the payload's per-platform packager counts and its size to the tenant totals, or
     * subtracts them when isAdd is false. Returns null on a missing list or an unknown platform.
     */
    private PackagerCountPerTenantDTO updatePackagerCountAndSize(
            NotifyDeploymentStatistics notifyDeploymentStatistics, PackagerCountPerTenantDTO packagerCountPerTenant, boolean isAdd) {
        RequestInfoHolder.setTenantId(epsStatisticsProperties.getStatisticsDB());

        if (null == notifyDeploymentStatistics.getPlatformSpecificCounts()) {
            QHLOGGER.info("Invalid deployment Statistics packager count payload");
            return null;
        }
        // Applies the size with a sign: a stored size of 2000 and a payload size of 500 give 2500
        // when adding and 1500 when deleting. This runs before the platform loop, so it stays
        // applied even if a later entry returns null.
        packagerCountPerTenant.setSize(packagerCountPerTenant.getSize() + (isAdd ? 1 : -1) * notifyDeploymentStatistics.getSize());

        for (PlatformSpecificPakagerCount platformSpecificPakagerCount : notifyDeploymentStatistics.getPlatformSpecificCounts()) {
            // For a delete, each entry's count is negated on the payload object itself so the same
            // addition below subtracts it; a count of 3 becomes -3 and a Windows total of 10 drops
            // to 7.
            if(!isAdd) {
                platformSpecificPakagerCount.setPackagerCount(platformSpecificPakagerCount.getPackagerCount() * (-1));
            }
            // Platform ids 1, 2 and 3 map to the Windows, Linux and Mac totals.
            switch (platformSpecificPakagerCount.getPlatformId()) {

                case 1:
                    packagerCountPerTenant.setWindows(packagerCountPerTenant.getWindows()
                            + platformSpecificPakagerCount.getPackagerCount());
                    break;
                case 2:
                    packagerCountPerTenant.setLinux(packagerCountPerTenant.getLinux()
                            + platformSpecificPakagerCount.getPackagerCount());
                    break;
                case 3:
                    packagerCountPerTenant.setMac(packagerCountPerTenant.getMac()
                            + platformSpecificPakagerCount.getPackagerCount());
                    break;
                // An unknown platform stops the loop with null; entries already processed stay
                // applied to the row.
                default:
                    QHLOGGER.info("Invalid Os platform in packager count statistics");
                    return null;
            }
        }
        return packagerCountPerTenant;
    }

    /**
     * Counts notify installs per tenant per GMT day, adding one for each platform entry in the
     * payload.
     */
    @Override
    public void insertNotifyInstallStatistics(NotifyDeploymentStatistics notifyDeploymentStatistics) {
        RequestInfoHolder.setTenantId(epsStatisticsProperties.getStatisticsDB());

        NotifyInstallPerDayPerTenantDTO notifyInstallPerDayPerTenant = null;

        if (null == notifyDeploymentStatistics.getTenantId()) {
            QHLOGGER.info("Invalid Tenant ID for deployment statistics for Notify Install Statistics");
            return;
        }
        // Truncates the payload date to midnight GMT, so 14:37:12.500 becomes 00:00:00.000 of that
        // day. All notifications of one GMT day therefore share a row, and the truncated value
        // serves both as the lookup key and as a new row's date.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        cal.setTime(notifyDeploymentStatistics.getDate());
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        notifyInstallPerDayPerTenant = deploymentDAO.getNotifyInstallByTenantIdAndDate(
                notifyDeploymentStatistics.getTenantId(), cal.getTime());

        if (null == notifyInstallPerDayPerTenant) {
            QHLOGGER.info("No notify install statistics for tenant Id" + notifyDeploymentStatistics.getTenantId());
            notifyInstallPerDayPerTenant = new NotifyInstallPerDayPerTenantDTO();
            notifyInstallPerDayPerTenant.setTenantId(notifyDeploymentStatistics.getTenantId());
            notifyInstallPerDayPerTenant.setDate(cal.getTime());
        }

        // This check comes after the row is fetched or created, so a payload without platform
        // entries returns here and nothing is saved.
        if (null == notifyDeploymentStatistics.getPlatformSpecificCounts()) {
            QHLOGGER.info("Invalid deployment Statistics packager count payload");
            return;
        }

        for (PlatformSpecificPakagerCount platformSpecificPakagerCount : notifyDeploymentStatistics.getPlatformSpecificCounts()) {

            // Each entry adds exactly one to its platform, whatever its packager count; an unknown
            // platform id is skipped and the remaining entries still count.
            switch (platformSpecificPakagerCount.getPlatformId()) {

                case 1:
                    notifyInstallPerDayPerTenant.setWindows(notifyInstallPerDayPerTenant.getWindows() + 1);
                    break;
                case 2:
                    notifyInstallPerDayPerTenant.setLinux(notifyInstallPerDayPerTenant.getLinux() + 1);
                    break;
                case 3:
                    notifyInstallPerDayPerTenant.setMac(notifyInstallPerDayPerTenant.getMac() + 1);
                    break;
                default:
                    break;
            }
        }
        deploymentDAO.saveDeploymentStatistics(notifyInstallPerDayPerTenant);
    }

    /**
     * Counts downloads per tenant per GMT hour, adding one to the column for the package type and
     * accumulating the downloaded size.
     */
    @Override
    public void insertDownloadCountStatistics(NotifyDeploymentStatistics notifyDeploymentStatistics) {
        RequestInfoHolder.setTenantId(epsStatisticsProperties.getStatisticsDB());

        DownloadsPerHourPerTenantDTO downloadsPerHourPerTenant = null;

        if (null == notifyDeploymentStatistics.getTenantId()) {
            QHLOGGER.info("Invalid Tenant ID for deployment statistics for Download Count ");
            return;
        }

        // Only minutes, seconds and milliseconds are cleared, so the bucket is the GMT hour;
        // 14:37:12 becomes 14:00:00.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        cal.setTime(notifyDeploymentStatistics.getDate());
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        downloadsPerHourPerTenant = deploymentDAO.geDownloadsPerHourPerTenantByTenantIdAndDate(
                notifyDeploymentStatistics.getTenantId(), cal.getTime());

        if (null == downloadsPerHourPerTenant) {
            QHLOGGER.info("No Download statistics found for  tenantId" + notifyDeploymentStatistics.getTenantId());
            downloadsPerHourPerTenant = new DownloadsPerHourPerTenantDTO();
            downloadsPerHourPerTenant.setTenantId(notifyDeploymentStatistics.getTenantId());
            downloadsPerHourPerTenant.setDate(cal.getTime());
        }

        // The package type is an index into the enum's declared order, so an out-of-range value
        // throws ArrayIndexOutOfBoundsException; a constant with no case below adds no count.
        EnumClientPackagerType enumClientPackagerType = EnumClientPackagerType.values()[notifyDeploymentStatistics.getPackageType()];

        switch (enumClientPackagerType) {
            case MINIMAL:
                downloadsPerHourPerTenant.setMinimal(downloadsPerHourPerTenant.getMinimal()+1);
                break;
            case WINDOWS_EXE_32_WITH_AV:
                downloadsPerHourPerTenant.setWindowsWithAVExe32(downloadsPerHourPerTenant.getWindowsWithAVExe32()+1);
                break;
            case WINDOWS_EXE_32_WITHOUT_AV:
                downloadsPerHourPerTenant.setWindowsWithoutAVExe32(downloadsPerHourPerTenant.getWindowsWithoutAVExe32() +1);
                break;
            case WINDOWS_EXE_64_WITH_AV:
                downloadsPerHourPerTenant.setWindowsWithAVExe64(downloadsPerHourPerTenant.getWindowsWithAVExe64() +1);
                break;
            case WINDOWS_EXE_64_WITHOUT_AV:
                downloadsPerHourPerTenant.setWindowsWithoutAVExe64(downloadsPerHourPerTenant.getWindowsWithoutAVExe64() +1);
                break;
            case WINDOWS_MSI_32:
                downloadsPerHourPerTenant.setWindowsMsi32(downloadsPerHourPerTenant.getWindowsMsi32() + 1);
                break;
            case WINDOWS_MSI_64:
                downloadsPerHourPerTenant.setWindowsMsi64(downloadsPerHourPerTenant.getWindowsMsi64() +1);
                break;
            case MAC_TAR_WITH_AV:
                downloadsPerHourPerTenant.setMacWithAVTar(downloadsPerHourPerTenant.getMacWithAVTar()+1);
                break;
            case MAC_TAR_WITHOUT_AV:
                downloadsPerHourPerTenant.setMacWithoutAVTar(downloadsPerHourPerTenant.getMacWithoutAVTar()+1);
                break;
            case LINUX_TAR_32:
                downloadsPerHourPerTenant.setLinuxTar32(downloadsPerHourPerTenant.getLinuxTar32()+1);
                break;
            case LINUX_TAR_64:
                downloadsPerHourPerTenant.setLinuxTar64(downloadsPerHourPerTenant.getLinuxTar64()+1);
                break;
            default:
                break;
        }

        // Size is added for every notification that reaches here, whichever counter was
        // incremented above.
        downloadsPerHourPerTenant.setSize(downloadsPerHourPerTenant.getSize() + notifyDeploymentStatistics.getSize());
        deploymentDAO.saveDeploymentStatistics(downloadsPerHourPerTenant);
    }

    /**
     * Counts remote installation tool uses per tenant per GMT day; each notification adds one, and
     * the payload's platform list and size are not read.
     */
    @Override
    public void insertRemoteInstallationToolStatistics(NotifyDeploymentStatistics notifyDeploymentStatistics) {
        RequestInfoHolder.setTenantId(epsStatisticsProperties.getStatisticsDB());

        RemoteInstallationPerTenantDTO remoteInstallationPerTenant = null;

        if (null == notifyDeploymentStatistics.getTenantId()) {
            QHLOGGER.info("Invalid Tenant ID for deployment statistics for remote install count");
            return;
        }

        // Same midnight-GMT truncation as the notify install path, so the row is keyed by tenant
        // and day.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        cal.setTime(notifyDeploymentStatistics.getDate());
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        remoteInstallationPerTenant = deploymentDAO.geRemoteInstallationPerTenantByTenantId(
                notifyDeploymentStatistics.getTenantId(), cal.getTime());

        if (null == remoteInstallationPerTenant) {
            QHLOGGER.info("No remote install statistics for tenant Id" + notifyDeploymentStatistics.getTenantId());
            remoteInstallationPerTenant = new RemoteInstallationPerTenantDTO();
            remoteInstallationPerTenant.setTenantId(notifyDeploymentStatistics.getTenantId());
            remoteInstallationPerTenant.setDate(cal.getTime());
        }

        remoteInstallationPerTenant.setCount(remoteInstallationPerTenant.getCount() + 1);
        deploymentDAO.saveDeploymentStatistics(remoteInstallationPerTenant);
    }

}
