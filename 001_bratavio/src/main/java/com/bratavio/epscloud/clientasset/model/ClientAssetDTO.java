/*
 * Models one endpoint's hardware and software inventory as a document in the clientAssets
 * collection, the collection that ClientAssetDAOImpl queries by name. Each field has a short JSON
 * key for the wire and a longer stored key, and the nested types hold the details for each area.
 * Null fields are dropped from JSON output, so a partial record serializes to only the parts that
 * are set.
 */
package com.bratavio.epscloud.clientasset.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import java.util.Date;
import java.util.List;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@JsonInclude(JsonInclude.Include.NON_NULL)
@Document(collection = "clientAssets")
@TenantDb
public class ClientAssetDTO extends EpsBaseDTO {

	/**
	 * Fixes the Java serialization identity; changing it makes instances serialized under the old
	 * value fail to read back.
	 */
	private static final long serialVersionUID = 8895651167370400286L;
	
	@JsonProperty("egid")
	@Field("endpointGuid")
	private String endpontGuid;
	
	@JsonProperty("scdt")
	@Field("scanDate")
	private Date scanDate;
	
	@JsonProperty("unm")
	@Field("userName")
	private String userName;
	
	@JsonProperty("enm")
	@Field("endpointName")
	private String endpointName;
	
	/**
	 * Each list holds zero or more items of its kind and is left out of JSON when null, unlike an
	 * empty list, which serializes as [].
	 */
	@JsonProperty("nwa")
	@Field("networkAdapters")
	private List<NetworkAdapterDTO> networkAdapters;
	
	@JsonProperty("usbmsd")
	@Field("usbMassStorageDevices")
	private List<UsbMassStorageDeviceDTO> usbMassStorageDevices;
	
	@JsonProperty("prntr")
	@Field("printers")
	private List<PrinterDTO> printers;
	
	@JsonProperty("adptr")
	@Field("adapters")
	private List<AdapterDTO> adapters; 
	
	@JsonProperty("dsks")
	@Field("diskStorage")
	private DiskStorageDTO diskStorage;
	
	@JsonProperty("usr")
	@Field("users")
	private List<ClientUserDTO> users;
	
	@JsonProperty("binf")
	@Field("biosInfo")
	private BiosInfoDTO biosInfo;
	
	@JsonProperty("pinf")
	@Field("processorInfo")
	private ProcessorInfoDTO processorInfo;
	
	@JsonProperty("mbi")
	@Field("motherboardInfo")
	private MotherboardInfoDTO motherboardInfo; 
	
	@JsonProperty("osi")
	@Field("operatingSystemInfo")
	private OperatingSystemInfoDTO operatingSystemInfo;
	
	@JsonProperty("rami")
	@Field("ramInfo")
	private RamInfoDTO ramInfo;
	
	@JsonProperty("csi")
	@Field("clientSystemInfo")
	private ClientSystemInfoDTO clientSystemInfo;
	
	/**
	 * Turn-on and turn-off times are kept as separate dates, and nothing here ties one to the
	 * other.
	 */
	@JsonProperty("lton")
	@Field("lastTurnOn")
	private Date lastTurnOn;
	
	@JsonProperty("ltof")
	@Field("lastTurnOff")
	private Date lastTurnOff;


	/**
	 * Jackson ties this accessor pair to the field through the shared name endpontGuid, so the
	 * JSON key stays egid; renaming one without the other splits the property in two.
	 */
	public String getEndpontGuid() {
		return endpontGuid;
	}
	public void setEndpontGuid(String endpontGuid) {
		this.endpontGuid = endpontGuid;
	}
	public Date getScanDate() {
		return scanDate;
	}
	public void setScanDate(Date scanDate) {
		this.scanDate = scanDate;
	}
	
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getEndpointName() {
		return endpointName;
	}
	public void setEndpointName(String endpointName) {
		this.endpointName = endpointName;
	}
	public List<NetworkAdapterDTO> getNetworkAdapters() {
		return networkAdapters;
	}
	public void setNetworkAdapters(List<NetworkAdapterDTO> networkAdapters) {
		this.networkAdapters = networkAdapters;
	}
	public List<UsbMassStorageDeviceDTO> getUsbMassStorageDevices() {
		return usbMassStorageDevices;
	}
	public void setUsbMassStorageDevices(List<UsbMassStorageDeviceDTO> usbMassStorageDevices) {
		this.usbMassStorageDevices = usbMassStorageDevices;
	}
	public List<PrinterDTO> getPrinters() {
		return printers;
	}
	public void setPrinters(List<PrinterDTO> printers) {
		this.printers = printers;
	}
	public List<AdapterDTO> getAdapters() {
		return adapters;
	}
	public void setAdapters(List<AdapterDTO> adapters) {
		this.adapters = adapters;
	}
	public DiskStorageDTO getDiskStorage() {
		return diskStorage;
	}
	public void setDiskStorage(DiskStorageDTO diskStorage) {
		this.diskStorage = diskStorage;
	}
	public List<ClientUserDTO> getUsers() {
		return users;
	}
	public void setUsers(List<ClientUserDTO> users) {
		this.users = users;
	}
	public BiosInfoDTO getBiosInfo() {
		return biosInfo;
	}
	public void setBiosInfo(BiosInfoDTO biosInfo) {
		this.biosInfo = biosInfo;
	}
	public ProcessorInfoDTO getProcessorInfo() {
		return processorInfo;
	}
	public void setProcessorInfo(ProcessorInfoDTO processorInfo) {
		this.processorInfo = processorInfo;
	}
	public MotherboardInfoDTO getMotherboardInfo() {
		return motherboardInfo;
	}
	public void setMotherboardInfo(MotherboardInfoDTO motherboardInfo) {
		this.motherboardInfo = motherboardInfo;
	}
	public OperatingSystemInfoDTO getOperatingSystemInfo() {
		return operatingSystemInfo;
	}
	public void setOperatingSystemInfo(OperatingSystemInfoDTO operatingSystemInfo) {
		this.operatingSystemInfo = operatingSystemInfo;
	}
	public RamInfoDTO getRamInfo() {
		return ramInfo;
	}
	public void setRamInfo(RamInfoDTO ramInfo) {
		this.ramInfo = ramInfo;
	}
	public ClientSystemInfoDTO getClientSystemInfo() {
		return clientSystemInfo;
	}
	public void setClientSystemInfo(ClientSystemInfoDTO clientSystemInfo) {
		this.clientSystemInfo = clientSystemInfo;
	}
	public Date getLastTurnOn() {
		return lastTurnOn;
	}
	public void setLastTurnOn(Date lastTurnOn) {
		this.lastTurnOn = lastTurnOn;
	}
	public Date getLastTurnOff() {
		return lastTurnOff;
	}
	public void setLastTurnOff(Date lastTurnOff) {
		this.lastTurnOff = lastTurnOff;
	}
	
	
}
