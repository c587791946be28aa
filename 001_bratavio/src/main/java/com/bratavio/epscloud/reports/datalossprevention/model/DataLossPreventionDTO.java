package com.bratavio.epscloud.reports.datalossprevention.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.reports.model.CommonReportDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * A DLP report record stored in the tenant's "rptDlp" collection. Each field has two names: a
 * short one in JSON (for example "unm") and a full one in MongoDB (for example "userName"). Null
 * fields are left out of the JSON.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Document(collection="rptDlp")
@TenantDb
public class DataLossPreventionDTO extends CommonReportDTO {
    
    /**
     * Changing this value stops instances serialized with the old value from deserializing.
     */
    private static final long serialVersionUID = 609446661274782255L;
    
    /**
     * Indexed because reports are filtered by user name. background=true asks MongoDB to build the
     * index without blocking other operations on the collection.
     */
    @Indexed (background=true)
    @JsonProperty(value="unm")
    @Field("userName")
    private String userName;
    
    @JsonProperty(value="fpth")
    @Field("filePath")
    private String filePath;
    
    /**
     * Indexed for filtering by channel. The service treats the value "DLP4" specially when it
     * inserts a record.
     */
    @Indexed (background=true)
    @JsonProperty(value="chtyp")
    @Field("channelType")
    private String channelType;
    
    @JsonProperty(value="chdet")
    @Field("channelDetail")
    private String channelDetail;
    
    @JsonProperty(value="daid")
    @Field("dataId")
    private String dataId;
    
    @JsonProperty(value="cntyp")
    @Field("contentType")
    private String contentType;
       
    /**
     * A primitive int, so it reads 0 when absent and is always written, even with NON_NULL.
     */
    @JsonProperty(value="mitid")
    @Field("matchedItemId")
    private int matchedItemId;
    
    @JsonProperty(value="mitem")
    @Field("matchedItem")
    private String matchedItem;
    
    /**
     * The three names differ: actionId in Java, "aid" in JSON and "action" in MongoDB. Mongo
     * queries must use "action".
     */
    @JsonProperty(value="aid")
    @Field("action")
    private String actionId;
    
    @JsonProperty(value="send")
    @Field("sender")
    private String sender;
    
    @JsonProperty(value="reclt")
    @Field("recipientList")
    private String recipientList;
    
    @JsonProperty(value="sub")
    @Field("subject")
    private String subject;
    
    @JsonProperty(value="pnm")
    @Field("printerName")
    private String printerName;
    
    @JsonProperty(value="docnm")
    @Field("documentName")
    private String documentName;
    
    /**
     * A primitive int that defaults to 0. For "DLP4" records the service sets it to -1 when no
     * application mapping is found.
     */
    @JsonProperty(value="lapid")
    @Field("localAppId")
    private int localAppId;


    /**
     * @return the userName
     */
    public String getUserName() {
        return userName;
    }
    
    /**
     * @param userName the userName to set
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }
    
    /**
     * @return the filePath
     */
    public String getFilePath() {
        return filePath;
    }
    
    /**
     * @param filePath the filePath to set
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
    
    /**
     * @return the channelDetail
     */
    public String getChannelDetail() {
        return channelDetail;
    }
    
    /**
     * @param channelDetail the channelDetail to set
     */
    public void setChannelDetail(String channelDetail) {
        this.channelDetail = channelDetail;
    }
    
    /**
     * @return the dataId
     */
    public String getDataId() {
        return dataId;
    }


    /**
     * @param dataId the dataId to set
     */
    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    /**
     * @return the matchedItem
     */
    public String getMatchedItem() {
        return matchedItem;
    }
    
    /**
     * @param matchedItem the matchedItem to set
     */
    public void setMatchedItem(String matchedItem) {
        this.matchedItem = matchedItem;
    }
    
    /**
     * @return the sender
     */
    public String getSender() {
        return sender;
    }
    
    /**
     * @param sender the sender to set
     */
    public void setSender(String sender) {
        this.sender = sender;
    }
    
    /**
     * @return the subject
     */
    public String getSubject() {
        return subject;
    }
    
    /**
     * @param subject the subject to set
     */
    public void setSubject(String subject) {
        this.subject = subject;
    }
    
    /**
     * @return the printerName
     */
    public String getPrinterName() {
        return printerName;
    }
    
    /**
     * @param printerName the printerName to set
     */
    public void setPrinterName(String printerName) {
        this.printerName = printerName;
    }
    
    /**
     * @return the documentName
     */
    public String getDocumentName() {
        return documentName;
    }
    
    /**
     * @param documentName the documentName to set
     */
    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }
    
    /**
     * @return the matchedItemId
     */
    public int getMatchedItemId() {
        return matchedItemId;
    }

    /**
     * @param matchedItemId the matchedItemId to set
     */
    public void setMatchedItemId(int matchedItemId) {
        this.matchedItemId = matchedItemId;
    }

    /**
     * @return the localAppId
     */
    public int getLocalAppId() {
        return localAppId;
    }

    /**
     * @param localAppId the localAppId to set
     */
    public void setLocalAppId(int localAppId) {
        this.localAppId = localAppId;
    }

    /**
     * @return the channelType
     */
    public String getChannelType() {
        return channelType;
    }

    /**
     * @param channelType the channelType to set
     */
    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    /**
     * @return the contentType
     */
    public String getContentType() {
        return contentType;
    }

    /**
     * @param contentType the contentType to set
     */
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * @return the actionId
     */
    public String getActionId() {
        return actionId;
    }

    /**
     * @param actionId the actionId to set
     */
    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    /**
     * @return the recipientList
     */
    public String getRecipientList() {
        return recipientList;
    }

    /**
     * @param recipientList the recipientList to set
     */
    public void setRecipientList(String recipientList) {
        this.recipientList = recipientList;
    }

    /**
     * This method will construct query string for DLP
     * @return String query string
     */
    @Override
    public String formatPayload() { 
        // Builds key=value pairs joined by '^' in a fixed order, starting with incidentOn. Values
        // are appended as they are. Null strings print as "null" and the int fields print as
        // numbers, for example "...^matchedItemId=0^matchedItem=null^...^localAppId=-1".
        return new StringBuilder()
        .append("incidentOn=")
        .append(getIncidentOn())
        .append("^userName=")
        .append(this.userName)
        .append("^filePath=")
        .append(this.filePath)
        .append("^channelType=")
        .append(this.channelType)
        .append("^channelDetail=")
        .append(this.channelDetail)
        .append("^dataId=")
        .append(this.dataId)
        .append("^contentType=")
        .append(this.contentType)
        .append("^matchedItemId=")
        .append(this.matchedItemId)
        .append("^matchedItem=")
        .append(this.matchedItem)
        .append("^actionId=")
        .append(this.actionId)
        .append("^sender=")
        .append(this.sender)
        .append("^recipientList=")
        .append(this.recipientList)
        .append("^subject=")
        .append(this.subject)
        .append("^printerName=")
        .append(this.printerName)
        .append("^documentName=")
        .append(this.documentName)
        .append("^localAppId=")
        .append(this.localAppId).toString();
    }
 
}
