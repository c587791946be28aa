/*
 * Holds one user-defined dictionary stored per tenant: a display name, a lowercase copy of that
 * name, a description and a list of content strings. Setting the display name trims it and derives
 * the lowercase copy, so both fields always come from one call. JSON uses the short keys dnm, desc
 * and cont, while the database fields keep their full names. The name, lowercase-name and
 * description setters call trim or toLowerCase, so passing null to any of them throws a
 * NullPointerException.
 */
package com.bratavio.epscloud.configuration.udd.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import java.util.List;

import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * This class holds a user-defined DLP dictionary. The
 * <code>@Document</code> annotation maps the POJO to mongo db collection
 * 
 * @see EpsBaseDTO.java,DlpDictionaryService.java
 **/

@Document(collection = "DlpDictionary")
@JsonInclude(JsonInclude.Include.NON_NULL)
@TenantDb
public class DlpDictionaryDTO extends EpsBaseDTO{


	private static final long serialVersionUID = -1L;

	@Field("dictionaryName")
	@JsonProperty(value = "dnm")
    private String dictionaryName;
  
	/**
	 * The unique index is on the lowercased name, so names such as "Finance" and "finance" cannot
	 * both be stored.
	 */
	@Field("dictNameLower")
	@JsonProperty(value = "dictNameLower")
	@Indexed(unique = true)
    private String dictNameLower;
  
	@Field("description")
	@JsonProperty(value = "desc")
    private String description;
   
	/**
	 * The service replaces this list with its trimmed, deduplicated entries in case-insensitive
	 * order before saving.
	 */
	@Field("contents")
	@JsonProperty(value = "cont")
    private List<String> contents;
    
    public List<String> getContents(){
		return contents;
	}
    
	public void setContents(List<String> contents) {
		this.contents = contents;
    	
	}
	public String getDictionaryName() {
		return dictionaryName;
	}
	/**
	 * For example, " Finance " is stored as "Finance", and dictNameLower becomes "finance".
	 */
	public void setDictionaryName(String dictionaryName) {
    	
		this.dictionaryName = dictionaryName.trim();
    	this.setDictNameLower(this.dictionaryName);
	} 
	public String getDictNameLower() {
		return dictNameLower;
	}
	/**
	 * Calling this directly lowercases the given value and overwrites the copy derived from the
	 * display name.
	 */
	public void setDictNameLower(String dictNameLower) {
		this.dictNameLower = dictNameLower.toLowerCase();
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description.trim();
	}
    @Override
    public String toString() {
	return "DlpDictionaryDTO [" + "dictionaryName=" + dictionaryName + ", dictNameLower=" + dictNameLower
		+ ", description=" + description + ", contents=" + contents + "]";
    }
}
