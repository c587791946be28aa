/*
 * Registers device records for migration by checking for duplicates and then handing each new
 * record to ManageDeviceService for persistence. addUsbDevice and saveDevice both pass the record
 * through the private validateDeviceInfoDTO. It normalizes whitespace in the name, model and
 * serial in place, enforces length limits, and returns the id of a device already stored with the
 * same model name and added-as value. A non-null id ends the call with a response carrying that id
 * instead of a save. Otherwise missing fields are filled with "-", and applicable permissions are
 * fetched from PolicyService by device type before saving.
 */
package com.bratavio.epscloud.migration.managedevice.service.impl;

import com.bratavio.epscloud.configuration.constant.EnumDeviceAddedAs;
import com.bratavio.epscloud.configuration.constant.EnumDeviceType;
import com.bratavio.epscloud.configuration.managedevice.dao.ManageDeviceDAO;
import com.bratavio.epscloud.configuration.managedevice.model.DeviceInfoDTO;
import com.bratavio.epscloud.configuration.managedevice.service.ManageDeviceService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.migration.managedevice.service.ManageDeviceMigrationService;
import com.bratavio.epscloud.policy.model.PolicyDTO;
import com.bratavio.epscloud.policy.service.PolicyService;
import com.bratavio.epscloud.validate.Validator;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.io.Serializable;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.stereotype.Service;

/**
 * Spring creates this as a bean and fills the three collaborators by field injection; apart from
 * them the class holds no per-request state.
 */
@Service
@EnableMongoAuditing
public class ManageDeviceMigrationServiceImpl implements ManageDeviceMigrationService<DeviceInfoDTO>
{

    @Autowired
    ManageDeviceDAO<DeviceInfoDTO> manageDeviceDAO;

    @Autowired
    PolicyService<PolicyDTO> policyService;
    
    @Autowired    
    ManageDeviceService<DeviceInfoDTO> manageDeviceService;
   
    

    /**
     * Placeholder stored for a missing serial in addUsbDevice, and in saveDevice either for a
     * missing model name or over the serial when a model is given.
     */
    private static final String HYPHEN = "-";

   
    public static final QHLogger QHLOGGER = QHLoggerFactory
            .getLogger(ManageDeviceMigrationServiceImpl.class);

    @Override
    public SaveResponseDTO addUsbDevice(DeviceInfoDTO deviceInfoDto, String tenantId)
            throws QHEPSException, QHPlatformException
    {
        // Any name that already has a stored record is rejected. The lookup sees the name as
        // received, before validateDeviceInfoDTO trims it and collapses runs of spaces, so "Flash
        // Drive" and "Flash Drive" are looked up as different strings.
        String docId = manageDeviceDAO.checkDuplicateDeviceName(deviceInfoDto.getDeviceName());
        if (null != docId)
        {
            QHLOGGER.error("Device is  already present for deviceName: " + deviceInfoDto.getDeviceName());
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_DEVICE_IS_ALREADY_ADDED);
        }
        // Builds a fresh DTO from only the fields below. Type and added-as are always forced to
        // USB storage. The model name is left unset, so the save stores it as "-" and keeps the
        // serial.
        DeviceInfoDTO deviceInfo = new DeviceInfoDTO();
        // A null or empty serial becomes "-". A blank serial such as "   " passes this test and is
        // later trimmed to "" by validateDeviceInfoDTO, which is then what gets saved.
        if (null != deviceInfoDto.getDeviceSerialNo() && !"".equals(deviceInfoDto.getDeviceSerialNo()))
        {
            deviceInfo.setDeviceSerialNo(deviceInfoDto.getDeviceSerialNo());
        }
        else
        {
            deviceInfo.setDeviceSerialNo(HYPHEN);
        }
        deviceInfo.setDeviceGUID(deviceInfoDto.getDeviceGUID());
        deviceInfo.setDeviceName(deviceInfoDto.getDeviceName());
        deviceInfo.setManufacturer(deviceInfoDto.getManufacturer());
        deviceInfo.setDeviceSizeInGB(deviceInfoDto.getDeviceSizeInGB());
        deviceInfo.setDeviceStatus(deviceInfoDto.getDeviceStatus());
        deviceInfo.setVendorId(deviceInfoDto.getVendorId());
        deviceInfo.setProductId(deviceInfoDto.getProductId());
        deviceInfo.setEncryptionType(deviceInfoDto.getEncryptionType());
        deviceInfo.setDevType(EnumDeviceType.DEVICE_TYPE_USB_STORAGE_DEVICE.getDeviceType());
        deviceInfo.setDevAddedAs((EnumDeviceAddedAs.DEVICE_ADDED_AS_USB.getDeviceAddedAs()));
        // Permissions are fetched for the USB storage type in the given tenant rather than copied
        // from the input DTO.
        deviceInfo.setApplicablePermissions(policyService.getDeviceApplicablePermissions(
                EnumDeviceType.DEVICE_TYPE_USB_STORAGE_DEVICE.getDeviceType(), tenantId));
        // The model name is unset here, so the model lookup does not match the "-" of other USB
        // devices.
        String existingDeviceId = validateDeviceInfoDTO(deviceInfo);
        // A model match ends the call with a response holding only the existing id: nothing is
        // saved and no exception is raised, unlike the name clash above.
        if (null != existingDeviceId)
        {
            QHLOGGER.error("Device is already added with similar model :" + deviceInfo.getDeviceName());
            deviceInfo.setId(existingDeviceId);
            SaveResponseDTO saveResponse = new SaveResponseDTO();
            saveResponse.setId(existingDeviceId);
            return saveResponse;
        }
        // Only devices with no name or model match reach this two-argument save, which receives
        // the tenant id explicitly.
        return manageDeviceService.save(deviceInfo, tenantId);
    }


    /**
     * Normalizes the name in place, then throws QHEPSException when the normalized name is outside
     * 1 to 65 characters, when it is already stored, or when the vendor or product id is zero or
     * negative. Unlike validateDeviceInfoDTO, it returns nothing and treats a duplicate as an
     * error.
     */
    public void validateDeviceInfoDTOForOtherDevice(DeviceInfoDTO deviceInfo) throws QHEPSException
    {
        QHLOGGER.info("Entry");
        if (null == deviceInfo)
        {
            QHLOGGER.error("DeviceInfoDTO is empty");
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
        }
        Validator.validateNull(deviceInfo.getDeviceName());
        // trim plus replaceAll(" +", " ") turns "  USB   Key  " into "USB Key" (7 characters).
        // Only spaces are collapsed, so tabs inside the name stay as they are.
        deviceInfo.setDeviceName(deviceInfo.getDeviceName().trim().replaceAll(" +", " "));
        // Limits apply to the normalized length, so a name made only of spaces trims to length 0
        // and fails here.
        if (65 < deviceInfo.getDeviceName().length()
                || 1 > deviceInfo.getDeviceName().length())
        {
            QHLOGGER.error("DeviceName lenght is not proper");
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
        }
        if (deviceInfo.getDeviceName().length() < 1)
        {
            QHLOGGER.error("DeviceName is not proper");
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
        }
     
        
        // The duplicate check runs on the normalized name, and only after the length checks have
        // passed.
        String docId = manageDeviceDAO.checkDuplicateDeviceName(deviceInfo.getDeviceName());
        if (null != docId)
        {
            QHLOGGER.error("Duplicate deviceName");
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_DEVICE_IS_ALREADY_ADDED);
        }
        // Vendor and product ids must each be at least 1.
        if (deviceInfo.getVendorId() <= 0)
        {
            QHLOGGER.error("Vendor ID is not proper.");
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);

        }
        if (deviceInfo.getProductId() <= 0)
        {
            QHLOGGER.error("Product ID is not proper.");
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);

        }
    }


    /**
     * Works on the caller's DTO: it normalizes and length-checks the name, model and serial in
     * place. It then returns the id of a stored device with the same model name and added-as
     * value, or null when there is none. A match is only logged here, and the callers decide what
     * to do with it.
     */
    private String validateDeviceInfoDTO(DeviceInfoDTO deviceInfo) throws QHEPSException
    {
        QHLOGGER.info("Entry");
        if (null == deviceInfo)
        {
            QHLOGGER.error("DeviceInfoDTO is empty");
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
        }
        Validator.validateNull(deviceInfo.getDeviceName());
        deviceInfo.setDeviceName(deviceInfo.getDeviceName().trim().replaceAll(" +", " "));
        if (65 < deviceInfo.getDeviceName().length()
                || 1 > deviceInfo.getDeviceName().length())
        {
            QHLOGGER.error("DeviceName length is not proper");
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
        }
        // Model and serial are optional: null or "" skips both normalization and the limit check.
        // Otherwise the limit is measured after trimming, 116 characters for the model and 149 for
        // the serial.
        if (!"".equals(deviceInfo.getModelName()) && null != deviceInfo.getModelName())
        {
            Validator.validateNull(deviceInfo.getModelName());
            deviceInfo.setModelName(deviceInfo.getModelName().trim().replaceAll(" +", " "));
            if (116 < deviceInfo.getModelName().length())
              {
                QHLOGGER.error("ModelName lenght is not proper");
                throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
              }
        }
        if (!"".equals(deviceInfo.getDeviceSerialNo()) && null != deviceInfo.getDeviceSerialNo())
        {
            Validator.validateNull(deviceInfo.getDeviceSerialNo());
            deviceInfo.setDeviceSerialNo(deviceInfo.getDeviceSerialNo().trim().replaceAll(" +", " "));
            if (149 < deviceInfo.getDeviceSerialNo().length())
              {
                QHLOGGER.error("serial number length is not proper");
                throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
              }
        }
        
        // Only the model name and the added-as value are passed to the lookup, so the serial and
        // the device name play no part in this match.
        String documentId = manageDeviceDAO.checkDuplicateDevice(deviceInfo.getModelName(), deviceInfo.getDevAddedAs());
        if (null != documentId)
        {
            QHLOGGER.error("Device is already added");
        }
        return documentId;
    }


    public void delete(Serializable id) throws QHPlatformException
    {
    }

    @Override
    public void delete(DeviceInfoDTO entity) throws QHPlatformException
    {
    }

    public void delete(Iterable<Serializable> entityIds) throws QHPlatformException
    {
    }
    
    @Override
    public DeviceInfoDTO get(Serializable id) throws QHPlatformException
    {
        return null;
    }

    @Override
    public Iterable<DeviceInfoDTO> getAll(PagableSortable filter) throws QHPlatformException
    {
        return null;
    }

    
    @Override
    public SaveResponseDTO saveDevice(DeviceInfoDTO devDto, String tenantId) throws QHPlatformException
    {

     
        QHLOGGER.info("Entry");
        // The tenant is placed on the request holder before validateDeviceInfoDTO queries the DAO;
        // the save below is the one-argument form that takes no tenant.
        RequestInfoHolder.setTenantId(tenantId);
        // A null DTO fails inside validation with QHEPSException before any field is read. An
        // existing model match returns that id without saving.
        String deviceId = validateDeviceInfoDTO(devDto);
        if (null != deviceId)
        {
            SaveResponseDTO saveResponse = new SaveResponseDTO();
            saveResponse.setId(deviceId);
            return saveResponse;
        }
        // Given model "X100" and serial "SN1", the serial is stored as "-". Given no model, the
        // model becomes "-" and the serial keeps its normalized value, which may be null.
        if (!"".equals(devDto.getModelName()) && null != devDto.getModelName())
        {
            devDto.setDeviceSerialNo(HYPHEN);
        }
        else
        {
            devDto.setModelName(HYPHEN);
        }
        // Permissions follow the device type taken from the input, whereas addUsbDevice always
        // uses the USB storage type.
        devDto.setApplicablePermissions(
                policyService.getDeviceApplicablePermissions(devDto.getDevType(), tenantId));
        return manageDeviceService.save(devDto);
    }


    @Override
    public UpdateResponseDTO update(DeviceInfoDTO entity) throws QHPlatformException
    {
        return null;
    }


    public Iterable<UpdateResponseDTO> update(Iterable<DeviceInfoDTO> entities) throws QHPlatformException
    {
        return null;
    }


    @Override
    public SaveResponseDTO save(DeviceInfoDTO entity) throws QHPlatformException
    {
        return null;
    }

}
