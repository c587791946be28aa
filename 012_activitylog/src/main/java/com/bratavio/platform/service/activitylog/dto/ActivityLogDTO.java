package com.bratavio.platform.service.activitylog.dto;

import com.bratavio.platform.mongo.driver.annotation.TenantDb;
import com.bratavio.platform.mongo.driver.dto.MongoDTO;
import com.bratavio.platform.service.activitylog.service.impl.ActivityLogCustomValidator;
import com.bratavio.platform.validator.annotation.QHCustomValidator;
import com.bratavio.platform.validator.annotation.QHMaxLength;
import com.bratavio.platform.validator.annotation.QHRequired;

import java.util.Date;
import java.util.List;

import org.springframework.data.annotation.CreatedDate;
import org.springframework.data.annotation.LastModifiedDate;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Activity log DTO
 */
@Document(collection = "activity-log")
@TenantDb
@QHCustomValidator(validatorClass = ActivityLogCustomValidator.class)
public class ActivityLogDTO extends MongoDTO {

  private static final long serialVersionUID = 1L;

  private String loggedInUserId;

  @QHMaxLength(value = 400)
  @Field("loggedInUserName")
  private String loggedInUserName;


  @QHMaxLength(value = 400)
  @Field("groupIdentifier")
  private String groupIdentifier;


  @QHRequired
  @QHMaxLength(value = 200)
  @Field("messageKey")
  private String messageKey;



  /**
   * The four-argument and six-argument constructors leave this null, not empty.
   */
  private List<String> messageParams;


  /**
   * Filled by Spring Data auditing on first save when auditing is enabled; no constructor sets it.
   */
  @CreatedDate
  @Field("createdTs")
  private Date createdTs;


  /**
   * Filled by Spring Data auditing on each save when auditing is enabled; no constructor sets it.
   */
  @LastModifiedDate
  @Field("updatedTs")
  private Date updatedTs;

  @QHMaxLength(value = 200)
  @Field("actionType")
  private String actionType;

  /**
   * Only the eight-argument constructor or the setter sets this; every other path leaves it null.
   */
  private List<String> oldMessageParams;

  /**
   * The IP address has no length cap, unlike the other string fields.
   */
  @Field("ipAddress")
  private String ipAddress;

  /**
   * Default constructor
   */
  public ActivityLogDTO() {}

  /**
   * 
   * @param loggedInUserId
   * @param loggedInUserName
   * @param groupIdentifier
   * @param messageKey
   * @param messageParams
   */
  public ActivityLogDTO(String loggedInUserId, String loggedInUserName, String groupIdentifier,
      String messageKey, List<String> messageParams) {
    // The list is stored by reference, so later changes to the caller's list show through this
    // DTO.
    this.loggedInUserId = loggedInUserId;
    this.loggedInUserName = loggedInUserName;
    this.groupIdentifier = groupIdentifier;
    this.messageKey = messageKey;
    this.messageParams = messageParams;
  }

  /**
   * 
   * @param loggedInUserId
   * @param loggedInUserName
   * @param groupIdentifier
   * @param messageKey
   */
  public ActivityLogDTO(String loggedInUserId, String loggedInUserName, String groupIdentifier,
      String messageKey) {
    this.loggedInUserId = loggedInUserId;
    this.loggedInUserName = loggedInUserName;
    this.groupIdentifier = groupIdentifier;
    this.messageKey = messageKey;
  }

  /**
   * 
   * @param groupIdentifier
   * @param messageKey
   * @param messageParams
   */
  public ActivityLogDTO(String groupIdentifier, String messageKey, List<String> messageParams) {
    // This form and the next leave the user id and user name null, for activities logged without a
    // logged-in user.
    this.groupIdentifier = groupIdentifier;
    this.messageKey = messageKey;
    this.messageParams = messageParams;
  }

  /**
   * 
   * @param groupIdentifier
   * @param messageKey
   */
  public ActivityLogDTO(String groupIdentifier, String messageKey) {
    this.groupIdentifier = groupIdentifier;
    this.messageKey = messageKey;
  }


  /**
   * @param loggedInUserId
   * @param loggedInUserName
   * @param groupIdentifier
   * @param messageKey
   * @param messageParams
   * @param actionType
   * @param oldMessageParams
   * @param ipAddress
   */
  public ActivityLogDTO(String loggedInUserId, String loggedInUserName, String groupIdentifier,
      String messageKey, List<String> messageParams, String actionType,
      List<String> oldMessageParams, String ipAddress) {
    this.loggedInUserId = loggedInUserId;
    this.loggedInUserName = loggedInUserName;
    this.groupIdentifier = groupIdentifier;
    this.messageKey = messageKey;
    this.messageParams = messageParams;
    this.actionType = actionType;
    this.oldMessageParams = oldMessageParams;
    this.ipAddress = ipAddress;
  }

  /**
   * @param loggedInUserId
   * @param loggedInUserName
   * @param groupIdentifier
   * @param messageKey
   * @param messageParams
   * @param actionType
   * @param ipAddress
   */
  public ActivityLogDTO(String loggedInUserId, String loggedInUserName, String groupIdentifier,
      String messageKey, List<String> messageParams, String actionType, String ipAddress) {
    // Same as the eight-argument form, but oldMessageParams stays null.
    this.loggedInUserId = loggedInUserId;
    this.loggedInUserName = loggedInUserName;
    this.groupIdentifier = groupIdentifier;
    this.messageKey = messageKey;
    this.messageParams = messageParams;
    this.actionType = actionType;
    this.ipAddress = ipAddress;
  }

  /**
   * @param loggedInUserId
   * @param loggedInUserName
   * @param groupIdentifier
   * @param messageKey
   * @param actionType
   * @param ipAddress
   */
  public ActivityLogDTO(String loggedInUserId, String loggedInUserName, String groupIdentifier,
      String messageKey, String actionType, String ipAddress) {
    // Both parameter lists stay null here.
    this.loggedInUserId = loggedInUserId;
    this.loggedInUserName = loggedInUserName;
    this.groupIdentifier = groupIdentifier;
    this.messageKey = messageKey;
    this.actionType = actionType;
    this.ipAddress = ipAddress;
  }


  /**
   * @return the loggedInUserId
   */
  public String getLoggedInUserId() {
    return loggedInUserId;
  }


  /**
   * @param loggedInUserId the loggedInUserId to set
   */
  public void setLoggedInUserId(String loggedInUserId) {
    this.loggedInUserId = loggedInUserId;
  }


  /**
   * @return the loggedInUserName
   */
  public String getLoggedInUserName() {
    return loggedInUserName;
  }


  /**
   * @param loggedInUserName the loggedInUserName to set
   */
  public void setLoggedInUserName(String loggedInUserName) {
    this.loggedInUserName = loggedInUserName;
  }


  /**
   * @return the groupIdentifier
   */
  public String getGroupIdentifier() {
    return groupIdentifier;
  }


  /**
   * @param groupIdentifier the groupIdentifier to set
   */
  public void setGroupIdentifier(String groupIdentifier) {
    this.groupIdentifier = groupIdentifier;
  }


  /**
   * @return the messageKey
   */
  public String getMessageKey() {
    return messageKey;
  }


  /**
   * @param messageKey the messageKey to set
   */
  public void setMessageKey(String messageKey) {
    this.messageKey = messageKey;
  }


  /**
   * @return the messageParams
   */
  public List<String> getMessageParams() {
    return messageParams;
  }


  /**
   * @param messageParams the messageParams to set
   */
  public void setMessageParams(List<String> messageParams) {
    this.messageParams = messageParams;
  }


  /**
   * @return the createdTs
   */
  public Date getCreatedTs() {
    return createdTs;
  }


  /**
   * @param createdTs the createdTs to set
   */
  public void setCreatedTs(Date createdTs) {
    this.createdTs = createdTs;
  }


  /**
   * @return the updatedTs
   */
  public Date getUpdatedTs() {
    return updatedTs;
  }


  /**
   * @param updatedTs the updatedTs to set
   */
  public void setUpdatedTs(Date updatedTs) {
    this.updatedTs = updatedTs;
  }

  /**
   * 
   * @return actionType
   */
  public String getActionType() {
    return actionType;
  }

  /**
   * 
   * @param actionType
   */
  public void setActionType(String actionType) {
    this.actionType = actionType;
  }

  /**
   * 
   * @return oldMessageParams
   */
  public List<String> getOldMessageParams() {
    return oldMessageParams;
  }

  /**
   * 
   * @param oldMessageParams
   */
  public void setOldMessageParams(List<String> oldMessageParams) {
    this.oldMessageParams = oldMessageParams;
  }

  /**
   * 
   * @return ipAddress
   */
  public String getIpAddress() {
    return ipAddress;
  }

  /**
   * 
   * @param ipAddress
   */
  public void setIpAddress(String ipAddress) {
    this.ipAddress = ipAddress;
  }

  /**
   * To String
   */
  @Override
  public String toString() {
    // Leaves out createdTs, updatedTs and any fields inherited from MongoDTO.
    return "ActivityLogDTO [loggedInUserId=" + loggedInUserId + ", loggedInUserName="
        + loggedInUserName + ", groupIdentifier=" + groupIdentifier + ", messageKey=" + messageKey
        + ", messageParams=" + messageParams + ", actionType=" + actionType + ", oldMessageParams="
        + oldMessageParams + ", ipAddress=" + ipAddress + "]";
  }

}
