package com.bratavio.epscloud.policy.model;

import com.bratavio.platform.mongo.driver.annotation.TenantDb;
import com.bratavio.platform.mongo.driver.dto.MongoDTO;

import org.bson.types.ObjectId;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Abstract base for every feature policy document. All subclasses write to this one
 * featurepolicies collection and add their own "settings" field.
 */
@Document(collection = "featurepolicies")
@TenantDb
public abstract class FeaturePolicyDTO extends MongoDTO
{
    private static final long serialVersionUID = 1L;

	@Field("fpGUID")
	private String fpGUID;
	
	@Field("fpPolicyVersion")
	private String fpPolicyVersion;
	
	/**
	 * Held as a primitive int, so a document without this field reads back as 0 rather than null.
	 */
	@Field("policyFeatureId")
	private int policyFeatureId;
	
	/**
	 * Converts the ObjectId to its hex string and hands it to the String overload; a null objId
	 * throws NullPointerException.
	 */
	public void setId(ObjectId objId){this.setId(objId.toString());}

	/**
	 * @return the fpGUID
	 */
	public String getFpGUID() {
		return fpGUID;
	}

	/**
	 * @param fpGUID the fpGUID to set
	 */
	public void setFpGUID(String fpGUID) {
		this.fpGUID = fpGUID;
	}

	/**
	 * @return the fpPolicyVersion
	 */
	public String getFpPolicyVersion() {
		return fpPolicyVersion;
	}

	/**
	 * @param fpPolicyVersion the fpPolicyVersion to set
	 */
	public void setFpPolicyVersion(String fpPolicyVersion) {
		this.fpPolicyVersion = fpPolicyVersion;
	}

	/**
	 * @return the policyFeatureId
	 */
	public int getPolicyFeatureId() {
		return policyFeatureId;
	}

	/**
	 * @param policyFeatureId the policyFeatureId to set
	 */
	public void setPolicyFeatureId(int policyFeatureId) {
		this.policyFeatureId = policyFeatureId;
	}

	/**
	 * @return the serialversionuid
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
