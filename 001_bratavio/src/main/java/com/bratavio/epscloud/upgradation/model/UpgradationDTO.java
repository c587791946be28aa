/*
 * Describes one upgrade record. It holds old and new version strings, a byte type and a platform
 * id. For each of three components (client agent, client AV, update agent) it keeps a value for
 * each of three sources (CDN, update agent, server). It also holds a locale, a rollout phase and a
 * list of incompatible operating systems. The class is marked @TenantDb, is stored in the
 * upgradation collection and travels as JSON under short keys, with null fields omitted.
 * UpgradationService is typed to this class and passes it to and from its upgrade methods, and the
 * copy constructor lets one record be built from another.
 */
package com.bratavio.epscloud.upgradation.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import java.util.List;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = "upgradation")
@TenantDb
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UpgradationDTO extends EpsBaseDTO {
	private static final long serialVersionUID = 8707928353076369707L;

	@JsonProperty("oldv")
	@Field("oldVersion")
	private String oldVersion;

	@JsonProperty("newv")
	@Field("newVersion")
	private String newVersion;
	
	/**
	 * This is a primitive byte, so it defaults to 0 and is never null; NON_NULL therefore never
	 * drops it, and JSON always carries a type. The service's list methods take a byte argument of
	 * the same kind.
	 */
	@JsonProperty("type")
	@Field("type")
	private byte type;

	/**
	 * Also primitive, so a record built without setting it reads as platform 0 and is written with
	 * pid 0.
	 */
	@JsonProperty("pid")
	@Field("platformId")
    private byte platformId;

	/**
	 * The nine source fields follow one key pattern: ca, av and ua name the component, and no
	 * suffix, ua or ser names the source (CDN, update agent, server).
	 */
	@JsonProperty("ca")
	@Field("clientAgentFromCDN")
	private String clientAgentFromCDN;
	
	@JsonProperty("av")
	@Field("clientAVFromCDN")
	private String clientAVFromCDN;

	@JsonProperty("ua")
	@Field("updateAgentFromCDN")
	private String updateAgentFromCDN;

	@JsonProperty("caua")
	@Field("clientAgentFromUpdateAgent")
	private String clientAgentFromUpdateAgent;
	
	@JsonProperty("avua")
	@Field("clientAVFromUpdateAgent")
	private String clientAVFromUpdateAgent;

	@JsonProperty("uaua")
	@Field("updateAgentFromUpdateAgent")
	private String updateAgentFromUpdateAgent;

	/**
	 * The Java name is upgradeBuildLocale, the JSON key is loc and the Mongo field is locale; the
	 * copy constructor does carry it over.
	 */
	@JsonProperty("loc")
	@Field("locale")
	private String upgradeBuildLocale;

	@JsonProperty("caser")
	@Field("clientAgentFromServer")
	private String clientAgentFromServer;
	
	@JsonProperty("avser")
	@Field("clientAVFromServer")
	private String clientAVFromServer;

	@JsonProperty("uaser")
	@Field("updateAgentFromServer")
	private String updateAgentFromServer;

	@JsonProperty("phase")
	@Field("rolloutPhase")
	private String rolloutPhase;

	@JsonProperty("incompos")
	@Field("incompatibleOS")
	private List<String> incompatibleOS;
	
	/**
	 * Declared explicitly because the copy constructor below removes Java's implicit no-argument
	 * constructor, which Jackson needs to create instances when reading JSON.
	 */
	public UpgradationDTO() {

	}
	
	/**
	 * Copies fourteen fields one by one; rolloutPhase, incompatibleOS and any fields inherited
	 * from EpsBaseDTO are not copied and stay null. The strings are shared between the two
	 * objects, which is harmless because strings are immutable. A null argument throws
	 * NullPointerException on the first assignment.
	 */
	public UpgradationDTO(UpgradationDTO updateDTO) {
		this.oldVersion = updateDTO.oldVersion;
		this.newVersion = updateDTO.newVersion;
		this.type = updateDTO.type;
		this.platformId = updateDTO.platformId;
		this.clientAgentFromCDN = updateDTO.clientAgentFromCDN;
		this.clientAVFromCDN = updateDTO.clientAVFromCDN;
		this.updateAgentFromCDN = updateDTO.updateAgentFromCDN;
		this.clientAgentFromUpdateAgent = updateDTO.clientAgentFromUpdateAgent;
		this.clientAVFromUpdateAgent = updateDTO.clientAVFromUpdateAgent;
		this.updateAgentFromUpdateAgent = updateDTO.updateAgentFromUpdateAgent;
		this.clientAgentFromServer = updateDTO.clientAgentFromServer;
		this.clientAVFromServer = updateDTO.clientAVFromServer;
		this.updateAgentFromServer = updateDTO.updateAgentFromServer;
		this.upgradeBuildLocale = updateDTO.upgradeBuildLocale;
	}
	
	public String getOldVersion() {
		return oldVersion;
	}

	public void setOldVersion(String oldVersion) {
		this.oldVersion = oldVersion;
	}

	public String getNewVersion() {
		return newVersion;
	}

	public void setNewVersion(String newVersion) {
		this.newVersion = newVersion;
	}

	public byte getType() {
		return type;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public byte getPlatformId() {
        return platformId;
    }

    public void setPlatformId(byte platformId) {
        this.platformId = platformId;
    }

	public String getClientAgentFromCDN() {
		return clientAgentFromCDN;
	}

	public void setClientAgentFromCDN(String clientAgentFromCDN) {
		this.clientAgentFromCDN = clientAgentFromCDN;
	}

	public String getClientAVFromCDN() {
		return clientAVFromCDN;
	}

	public void setClientAVFromCDN(String clientAVFromCDN) {
		this.clientAVFromCDN = clientAVFromCDN;
	}

	public String getUpdateAgentFromCDN() {
		return updateAgentFromCDN;
	}

	public void setUpdateAgentFromCDN(String updateAgentFromCDN) {
		this.updateAgentFromCDN = updateAgentFromCDN;
	}

	/**
	 * Because it is static, Jackson does not serialize it as a property; it only returns the
	 * constant above.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getClientAgentFromUpdateAgent() {
		return clientAgentFromUpdateAgent;
	}

	public void setClientAgentFromUpdateAgent(String clientAgentFromUpdateAgent) {
		this.clientAgentFromUpdateAgent = clientAgentFromUpdateAgent;
	}

	public String getClientAVFromUpdateAgent() {
		return clientAVFromUpdateAgent;
	}

	public void setClientAVFromUpdateAgent(String clientAVFromUpdateAgent) {
		this.clientAVFromUpdateAgent = clientAVFromUpdateAgent;
	}

	public String getUpdateAgentFromUpdateAgent() {
		return updateAgentFromUpdateAgent;
	}

	public void setUpdateAgentFromUpdateAgent(String updateAgentFromUpdateAgent) {
		this.updateAgentFromUpdateAgent = updateAgentFromUpdateAgent;
	}

	public String getUpgradeBuildLocale() {
		return upgradeBuildLocale;
	}

	public void setUpgradeBuildLocale(String upgradeBuildLocale) {
		this.upgradeBuildLocale = upgradeBuildLocale;
	}

	public String getClientAgentFromServer() {
		return clientAgentFromServer;
	}

	public void setClientAgentFromServer(String clientAgentFromServer) {
		this.clientAgentFromServer = clientAgentFromServer;
	}

	public String getClientAVFromServer() {
		return clientAVFromServer;
	}

	public void setClientAVFromServer(String clientAVFromServer) {
		this.clientAVFromServer = clientAVFromServer;
	}

	public String getUpdateAgentFromServer() {
		return updateAgentFromServer;
	}

	public void setUpdateAgentFromServer(String updateAgentFromServer) {
		this.updateAgentFromServer = updateAgentFromServer;
	}
	
	public String getRolloutPhase() {
		return rolloutPhase;
	}

	public void setRolloutPhase(String rolloutPhase) {
		this.rolloutPhase = rolloutPhase;
	}

	public List<String> getIncompatibleOS() {
        return incompatibleOS;
    }

    public void setIncompatibleOS(List<String> incompatibleOS) {
        this.incompatibleOS = incompatibleOS;
    }

	@Override
	public String toString() {
		// Leaves out rolloutPhase and incompatibleOS, so log lines built from this text do not
		// show them.
		return "UpgradationDTO [oldVersion=" + oldVersion + ", newVersion=" + newVersion + ", type=" + type
				+ ", platformId=" + platformId + ", clientAgentFromCDN=" + clientAgentFromCDN + ", clientAVFromCDN="
				+ clientAVFromCDN + ", updateAgentFromCDN=" + updateAgentFromCDN + ", clientAgentFromUpdateAgent="
				+ clientAgentFromUpdateAgent + ", clientAVFromUpdateAgent=" + clientAVFromUpdateAgent
				+ ", updateAgentFromUpdateAgent=" + updateAgentFromUpdateAgent + ", upgradeBuildLocale="
				+ upgradeBuildLocale + ", clientAgentFromServer=" + clientAgentFromServer + ", clientAVFromServer="
				+ clientAVFromServer + ", updateAgentFromServer=" + updateAgentFromServer + "]";
	}
	
	
}
