/*
 * Holds one client packager record for a tenant, mapped to the Mongo collection clientPackagers:
 * the package name, target group, platform and setup choices, proxy settings, an optional setup
 * password and the state of the built package. Its fields are read and written through plain
 * getters and setters, except taggingAllowed, which code in the same package can also set
 * directly. The copy constructor gives a second instance with the same field values. Limits are
 * declared on fields through the QH annotations, but nothing in this class checks them, so a
 * setter stores whatever value it is given.
 */
package com.bratavio.epscloud.deployment.model;

import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.epscloud.deployment.constants.DiskType;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;
import com.bratavio.platform.validator.annotation.QHMaxLength;
import com.bratavio.platform.validator.annotation.QHMinLength;
import com.bratavio.platform.validator.annotation.QHRange;
import com.bratavio.platform.validator.annotation.QHRequired;

import javax.persistence.Transient;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@TenantDb
@Document(collection = "clientPackagers")
public class ClientPackagerDTO extends EpsBaseDTO {

   /**
    * Fixed so that serialized instances can still be read after the class changes; changing it
    * makes previously serialized streams fail to deserialize.
    */
   private static final long serialVersionUID = 1231L;

   /**
    * Required, with a declared length of 1 to 50; setPackageName still accepts any String,
    * including null or longer text, so the limits matter only where the annotations are checked.
    */
   @QHRequired
   @Field("packageName")
   @QHMinLength(1)
   @QHMaxLength(50)
   private String packageName;

   @QHRequired
   @Field("groupName")
   private String groupName;

   @QHRequired
   @Field("groupGuid")
   private String groupGuid;

   /**
    * The declared range is 1 to 3, but an int field defaults to 0, so a new instance is outside
    * the range until setOsPlatform is called.
    */
   @QHRequired
   @QHRange(min = 1, max = 3)
   @Field("osPlatform")
   private int osPlatform;

   /**
    * The declared range of 0 to 6 includes the default 0, so an unset setupType is already in
    * range.
    */
   @QHRequired
   @QHRange(min = 0, max = 6)
   @Field("setupType")
   private int setupType;

   @QHRequired
   @Field("includeAntivirusSetup")
   private boolean includeAntivirusSetup;

   /**
    * Marked required, but as a primitive int it can never be null and holds 0 when unset.
    */
   @QHRequired
   @Field("validityPeriod")
   private int validityPeriod;

   /**
    * A long with no declared limits; it stays 0 until setDateOfCreation is called, and this class
    * fixes no unit for it.
    */
   @Field("dateOfCreation")
   private long dateOfCreation;

   /**
    * The proxy fields have no declared limits and are independent of the isProxySet and
    * isProxyAuthenticate flags; nothing here clears them when a flag is false.
    */
   @Field("proxyServer")
   private String proxyServer;

   @Field("proxyPort")
   private int proxyPort;

   @Field("proxyUserName")
   private String proxyUserName;

   @Field("proxyPassword")
   private String proxyPassword;

   /**
    * Required path, with a declared length of 3 to 204 characters.
    */
   @Field("clientInstallationPath")
   @QHRequired
   @QHMinLength(3)
   @QHMaxLength(204)
   private String clientInstallationPath;

   @Field("passWordProtectedSetup")
   private boolean passWordProtectedSetup;

   @Field("isProxySet")
   private boolean isProxySet;

   @Field("isProxyAuthenticate")
   private boolean isProxyAuthenticate;

   /**
    * Stored exactly as given; this class never compares it with packagerConfirmPassword and never
    * transforms it.
    */
   @Field("packagerPassword")
   private String packagerPassword;

   @Transient
   private String packagerConfirmPassword;

   @Field("isDefaultPackager")
   private boolean isDefaultPackager;

   @Field("filePath")
   private String filePath;

   @Field("diskType")
   private DiskType diskType;

   @Field("packagerCreated")
   private boolean packagerCreated;

   @Field("version")
   private String version;

   /**
    * The only field without private access, so code in this package can change it without calling
    * setTaggingAllowed.
    */
   @Field("taggingAllowed")
   boolean taggingAllowed;

   @Field("serverIp")
   private String serverIp;

   public String getServerIp() {
		return serverIp;
	}

	public void setServerIp(String serverIp) {
		this.serverIp = serverIp;
	}

	public boolean isTaggingAllowed() {
		return taggingAllowed;
	}

	public void setTaggingAllowed(boolean taggingAllowed) {
		this.taggingAllowed = taggingAllowed;
	}

	public String getPackagerConfirmPassword() {
      return packagerConfirmPassword;
   }

   public void setPackagerConfirmPassword(String packagerConfirmPassword) {
      this.packagerConfirmPassword = packagerConfirmPassword;
   }

   public String getPackagerPassword() {
      return packagerPassword;
   }

   public void setPackagerPassword(String packagerPassword) {
      this.packagerPassword = packagerPassword;
   }

   public boolean isIsProxyAuthenticate() {
      return isProxyAuthenticate;
   }

   public void setIsProxyAuthenticate(boolean isProxyAuthenticate) {
      this.isProxyAuthenticate = isProxyAuthenticate;
   }

   public boolean isIsProxySet() {
      return isProxySet;
   }

   public void setIsProxySet(boolean isProxySet) {
      this.isProxySet = isProxySet;
   }

   public int getSetupType() {
      return setupType;
   }

   public void setSetupType(int setupType) {
      this.setupType = setupType;
   }

   /**
    * Leaves every field at its Java default: null references, 0 for numbers and false for flags.
    */
   public ClientPackagerDTO() {
   }

   /** Create a copy of source */
   public ClientPackagerDTO(ClientPackagerDTO clientPackager) {
      // Copies each field declared in this class by reference, so the copy shares the source's
      // String and DiskType values. Fields inherited from EpsBaseDTO are not copied and keep
      // whatever the implicit super constructor sets. A null source throws NullPointerException on
      // this first access.
      this.packageName = clientPackager.packageName;
      this.groupName = clientPackager.groupName;
      this.groupGuid = clientPackager.groupGuid;
      this.osPlatform = clientPackager.osPlatform;
      this.setupType = clientPackager.setupType;
      this.includeAntivirusSetup = clientPackager.includeAntivirusSetup;
      this.validityPeriod = clientPackager.validityPeriod;
      this.dateOfCreation = clientPackager.dateOfCreation;
      this.proxyServer = clientPackager.proxyServer;
      this.proxyPort = clientPackager.proxyPort;
      this.proxyUserName = clientPackager.proxyUserName;
      this.proxyPassword = clientPackager.proxyPassword;
      this.clientInstallationPath = clientPackager.clientInstallationPath;
      this.passWordProtectedSetup = clientPackager.passWordProtectedSetup;
      this.isProxySet = clientPackager.isProxySet;
      this.isProxyAuthenticate = clientPackager.isProxyAuthenticate;
      this.packagerPassword = clientPackager.packagerPassword;
      this.packagerConfirmPassword = clientPackager.packagerConfirmPassword;
      this.isDefaultPackager = clientPackager.isDefaultPackager;
      this.filePath = clientPackager.filePath;
      this.diskType = clientPackager.diskType;
      this.packagerCreated = clientPackager.packagerCreated;
      this.version = clientPackager.version;
      this.taggingAllowed = clientPackager.taggingAllowed;
      // A field added to this class must also be copied here, or copies will hold that field's
      // default value.
      this.serverIp = clientPackager.serverIp;
   }

   public long getDateOfCreation() {
      return dateOfCreation;
   }

   public void setDateOfCreation(long dateOfCreation) {
      this.dateOfCreation = dateOfCreation;
   }

   public String getPackageName() {
      return packageName;
   }

   public void setPackageName(String packageName) {
      this.packageName = packageName;
   }

   public String getGroupName() {
      return groupName;
   }

   /**
    * Stores the argument as groupName unchanged; only the parameter name differs from the field
    * name.
    */
   public void setGroupName(String group) {
      this.groupName = group;
   }

   public String getGroupGuid() {
      return groupGuid;
   }

   public void setGroupGuid(String groupGuid) {
      this.groupGuid = groupGuid;
   }

   public int getOsPlatform() {
      return osPlatform;
   }

   public void setOsPlatform(int osPlatform) {
      this.osPlatform = osPlatform;
   }

   public boolean isIncludeAntivirusSetup() {
      return includeAntivirusSetup;
   }

   public void setIncludeAntivirusSetup(boolean includeAntivirusSetup) {
      this.includeAntivirusSetup = includeAntivirusSetup;
   }

   public int getValidityPeriod() {
      return validityPeriod;
   }

   public void setValidityPeriod(int validityPeriod) {
      this.validityPeriod = validityPeriod;
   }

   public String getProxyServer() {
      return proxyServer;
   }

   public void setProxyServer(String proxyServer) {
      this.proxyServer = proxyServer;
   }

   public int getProxyPort() {
      return proxyPort;
   }

   public void setProxyPort(int port) {
      this.proxyPort = port;
   }

   public String getProxyUserName() {
      return proxyUserName;
   }

   public void setProxyUserName(String userName) {
      this.proxyUserName = userName;
   }

   public String getProxyPassword() {
      return proxyPassword;
   }

   public void setProxyPassword(String password) {
      this.proxyPassword = password;
   }

   public String getClientInstallationPath() {
      return clientInstallationPath;
   }

   public void setClientInstallationPath(String clientInstallationPath) {
      this.clientInstallationPath = clientInstallationPath;
   }

   public boolean isPassWordProtectedSetup() {
      return passWordProtectedSetup;
   }

   public void setPassWordProtectedSetup(boolean passWordProtectedSetup) {
      this.passWordProtectedSetup = passWordProtectedSetup;
   }

   public boolean isIsDefaultPackager() {
      return isDefaultPackager;
   }

   public void setIsDefaultPackager(boolean isDefaultPackager) {
      this.isDefaultPackager = isDefaultPackager;
   }

   public String getFilePath() {
      return filePath;
   }

   public void setFilePath(String filePath) {
      this.filePath = filePath;
   }

   public DiskType getDiskType() {
      return diskType;
   }

   public void setDiskType(DiskType diskType) {
      this.diskType = diskType;
   }

   public boolean isPackagerCreated() {
      return packagerCreated;
   }

   public void setPackagerCreated(boolean packagerCreated) {
      this.packagerCreated = packagerCreated;
   }

   /**
    * @return the version
    */
   public String getVersion() {
      return version;
   }

   /**
    * @param version
    *           the version to set
    */
   public void setVersion(String version) {
      this.version = version;
   }
}
