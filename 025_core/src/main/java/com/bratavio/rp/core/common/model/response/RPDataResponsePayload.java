/*
 * Holds JSON command nodes and an MD5 hex digest of them. md5 is only filled when calculateCmdMD5
 * runs after cmds is set.
 */
package com.bratavio.rp.core.common.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class RPDataResponsePayload{
	
    @JsonProperty(value = "md5")
    private String md5;
    
    @JsonProperty(value = "cmds")
    private List<JsonNode> cmds;
    
    public static final QHLogger RP_PE_LOGGER  = QHLoggerFactory.getLogger(RPDataResponsePayload.class);

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public List<JsonNode> getCmds() {
		return cmds;
	}

	public void setCmds(List<JsonNode> cmds) {
		this.cmds = cmds;
	}
	
	/**
	 * Returns false and leaves md5 unchanged when cmds is null or hashing fails.
	 */
	public boolean calculateCmdMD5() {
		StringBuilder sb=null;
		ObjectMapper jsonMapper = new ObjectMapper();
		
		if (null == this.getCmds()) {
			return false;
		}		
		
		try {
			 	byte[] byMd5 = null;
			 	MessageDigest messageDigest5 = MessageDigest.getInstance("MD5");
			 	// Hashes the JSON text of the whole list, which getBytes encodes with the platform
			 	// default charset.
			 	messageDigest5.update(jsonMapper.writeValueAsString(this.getCmds()).getBytes());
			 	byMd5 = messageDigest5.digest();
			 
			 	if (null != byMd5) {
				 	sb = new StringBuilder();
				 	for (int i = 0; i < byMd5.length; ++i) {
				 		// Adding 0x100 forces three hex digits, so substring(1) keeps two per
				 		// byte, with any leading zero. Byte 0x0a gives 266, then "10a", then "0a".
				 		// Byte -1 gives 511, then "1ff", then "ff". The final string has 32
				 		// lowercase digits.
				 		sb.append(Integer.toString((byMd5[i] & 0xff) + 0x100, 16).substring(1));
				 	}	
				 	this.setMd5(sb.toString());
			 	}
			}
			catch(IOException | NoSuchAlgorithmException e){
				RP_PE_LOGGER.error("Error occured in calculateCmdMD5",e);
				return false;
			}
		return true;
	}
	@Override
	public String toString() {		
		return "RPDataResponsePayload [" + ", cmd=" + cmds + "]";
	}

	
}
