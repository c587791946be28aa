/*
 * Implements upgrade persistence on MongoDB through the inherited mongoTemplate. It touches three
 * stores. The "upgradation" collection is upserted on oldVersion, platformId, type and locale. The
 * ServerUpgradeDTO collection is kept to at most one document by removing everything before each
 * save. The ServerInformationDTO collection has its servedClientGuids array grown and pruned with
 * $addToSet and $pull. Several reads first set the tenant id in RequestInfoHolder, and this class
 * never resets it. Most mutators return MongoDB's modified count, so 0 means either no matching
 * document or no change.
 */
package com.bratavio.epscloud.upgradation.dao.impl;

import com.mongodb.BasicDBObject;
import com.mongodb.client.result.UpdateResult;
import com.bratavio.epscloud.common.model.ServedClientGuidDTO;
import com.bratavio.epscloud.upgradation.constant.EnumDownloadStatus;
import com.bratavio.epscloud.upgradation.constant.EnumVersionType;
import com.bratavio.epscloud.upgradation.dao.UpgradationCustomDAO;
import com.bratavio.epscloud.upgradation.model.ServerInformationDTO;
import com.bratavio.epscloud.upgradation.model.ServerUpgradeDTO;
import com.bratavio.epscloud.upgradation.model.UpgradationDTO;
import com.bratavio.epscloud.upgradation.service.impl.UpgradationServiceImpl;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.bson.Document;
import org.json.JSONException;
import org.json.simple.parser.ParseException;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;

public class UpgradationDAOImpl extends CustomDAOImpl<UpgradationDTO> implements UpgradationCustomDAO {

  public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(UpgradationServiceImpl.class);

  @Override
  public List<UpgradationDTO> getUpgradationDTOList(byte versionType) {
    QHLOGGER.info("Entry");
    Criteria criteria;
    // Only the MAJOR or MINOR code filters by type; any other byte returns every record that has a
    // type field at all.
    if (EnumVersionType.MAJOR.getVersionType() == versionType || EnumVersionType.MINOR.getVersionType() == versionType) {
      criteria = Criteria.where("type").is(versionType);
    } else {
      criteria = Criteria.where("type").exists(true);

    }

    Query query = createQuery(criteria);
    return mongoTemplate.find(query, UpgradationDTO.class);
  }

  /**
   * 
   * @param object
   * @return {@link Update}
   */
  public Update getUpdatedField(Document object) {
    QHLOGGER.info("Entry");
    Update update = new Update();
    List<String> excludeList = new ArrayList<>();

    String idField = "_id";
    // The excluded keys are the fields saveUpgradeInformation matches on, so $set never rewrites
    // them, and on an insert MongoDB takes them from the query's equality criteria; _id is left
    // out because MongoDB does not allow changing it.
    excludeList.add(idField);
    excludeList.add("type");
    excludeList.add("platformId");
    excludeList.add("oldVersion");
    excludeList.add("locale");
    for (String key : object.keySet()) {
      Object value = object.get(key);
      if (!excludeList.contains(key)) {
        update.set(key, value);
      }
    }
    return update;
  }

  /**
   * 
   * @param type
   * @param platformId
   * @return
   */

  @Override
  public List<UpgradationDTO> getUpgradationByTypeAndPlatform(byte type, byte platformId) {
    QHLOGGER.info("Entry");
    Criteria criteria = new Criteria();
    // Both values must match exactly; an empty list is returned when no record matches.
    criteria.and("platformId").is(platformId);
    criteria.and("type").is(type);
    Query query = new Query(criteria);
    QHLOGGER.info("Exit");
    return mongoTemplate.find(query, UpgradationDTO.class);
  }

  /**
   * 
   * @param upgradationInfo
   * @return long
   */
  @Override
  public long saveUpgradeInformation(UpgradationDTO upgradationInfo) {
    QHLOGGER.info("Entry");
    Document dbDoc = new Document();
    Criteria criteria = new Criteria();
    criteria.and("oldVersion").is(upgradationInfo.getOldVersion());
    criteria.and("platformId").is(upgradationInfo.getPlatformId());
    criteria.and("type").is(upgradationInfo.getType());
    criteria.and("locale").is(upgradationInfo.getUpgradeBuildLocale());
    Query query = new Query(criteria);
    // Converts the DTO with the template's own mapping so that the $set keys match the stored
    // field names.
    mongoTemplate.getConverter().write(upgradationInfo, dbDoc);
    Update update = getUpdatedField(dbDoc);

    // Updates the record with the same four keys, or inserts a new one when none exists.
    UpdateResult updateResult = mongoTemplate.upsert(query, update, "upgradation");
    // On an insert MongoDB reports an upserted id and a modified count of 0, so 1 is returned
    // instead. For example, new keys give 1, new values for existing keys give 1, and resending
    // identical values gives 0.
    if (updateResult.getUpsertedId() != null && updateResult.getModifiedCount() == 0) {
      return 1L;
    }
    return updateResult.getModifiedCount();
  }

  /**
   * 
   * @param tenantId
   * @return {@link ServerUpgradeDTO}
   */
  @Override
  public ServerUpgradeDTO getServerUpdateInfo(String tenantId) {
    QHLOGGER.info("Entry");
    // Sets the tenant before querying; the empty query returns the first document, which is the
    // only one that saveServerUpgradeInfo leaves behind.
    RequestInfoHolder.setTenantId(tenantId);
    Query query = new Query();
    return mongoTemplate.findOne(query, ServerUpgradeDTO.class);
  }

  /**
   * 
   * @param serverUpgradeInfo
   * @return {@link long}
   * @throws JSONException 
   */
  @Override
  public long saveServerUpgradeInfo(ServerUpgradeDTO serverUpgradeInfo) throws JSONException, IOException, ParseException {
    QHLOGGER.info("Entry");
    // If any document exists, all documents are removed, so afterwards the collection holds only
    // the record saved below.
    ServerUpgradeDTO serverUpgradeDTO = (ServerUpgradeDTO) mongoTemplate.findOne(new Query(), ServerUpgradeDTO.class);
    if (null != serverUpgradeDTO) {
      mongoTemplate.remove(new Query(), ServerUpgradeDTO.class);
    }
    mongoTemplate.save(serverUpgradeInfo);
    // Always returns 1; a failed save surfaces as an exception rather than as a return value.
    return 1L;
  }

  /**
   * 
   * @param upgradation
   * @return {@link boolean}
   */
  @Override
  public boolean saveServerInformation(ServerInformationDTO upgradation) {
    // save inserts the document, or replaces the one with the same id; the result is always true.
    mongoTemplate.save(upgradation);
    return true;
  }

  /**
   * 
   * @param EPSVersion
   * @return ServerInformationDTO
   */
  @Override
  public ServerInformationDTO getServerInformation(String EPSVersion) {
    QHLOGGER.info("Entry");
    Criteria criteria;
    criteria = Criteria.where("epsVersion").is(EPSVersion);
    Query query = createQuery(criteria);
    // Returns null when no document has exactly this epsVersion.
    ServerInformationDTO serverInformationDTO = mongoTemplate.findOne(query, ServerInformationDTO.class);
    if (null != serverInformationDTO) {
      QHLOGGER.info("serverInformationDTO" + serverInformationDTO.toString());
    }
    return serverInformationDTO;
  }

  @Override
  public ServerInformationDTO getServerInformation() {
    QHLOGGER.info("Entry");
    Criteria criteria;
    criteria = Criteria.where("epsVersion").exists(true);
    Query query = new Query(criteria);
    // Set after the query is built but before it runs; the holder is not restored afterwards.
    RequestInfoHolder.setTenantId("global");
    return mongoTemplate.findOne(query, ServerInformationDTO.class);
  }

  @Override
  public void updateServerUpgradeDTO(String version, EnumDownloadStatus status) {
    QHLOGGER.info("Entry");
    Query query = new Query();
    query.addCriteria(Criteria.where("version").is(version));
    Update update = new Update();
    // Stores the enum's code; only the first document with this version changes, and a version
    // with no document is silently ignored.
    update.set("downloadStatus", status.getDownloadStatus());
    mongoTemplate.updateFirst(query, update, ServerUpgradeDTO.class);
  }

  @Override
  public long removeServerUpgradeInfo(ServerUpgradeDTO serverUpgradeInfo) {
    QHLOGGER.info("Entry");
    ServerUpgradeDTO serverUpgradeDTO = (ServerUpgradeDTO) mongoTemplate.findOne(new Query(), ServerUpgradeDTO.class);
    // Returns 0 when a document existed and the whole collection was dropped, and 1 when the
    // collection was already empty.
    if (null != serverUpgradeDTO) {
      mongoTemplate.dropCollection(ServerUpgradeDTO.class);
      return 0L;
    }

    return 1L;
  }

  @Override
  public long deleteServerUpgradeInfo() {
    // Drops the collection whether or not it holds anything, and always returns 0.
    mongoTemplate.dropCollection(ServerUpgradeDTO.class);
    QHLOGGER.info("serverupgradeinfo collection Deleted");
    return 0L;

  }

  /**
   * 
   * @param deleteTs
   * @return long
   */
  @Override
  public long removeGuidEntryFromServer(Date deleteTs) {
    QHLOGGER.info("Entry");
    Query query = Query.query(Criteria.where("servedClientGuids").exists(true));
    Update update = new Update();
    // Removes every entry whose createdTs is at or before deleteTs; with a noon cutoff, entries
    // from 11:00 and 12:00 go and one from 13:00 stays. Only the first document is changed, so the
    // result is 0 or 1.
    update.pull("servedClientGuids", new BasicDBObject("createdTs", new BasicDBObject("$lte", deleteTs)));
    UpdateResult updateResult = mongoTemplate.updateFirst(query, update, ServerInformationDTO.class);
    return updateResult.getModifiedCount();
  }

  /**
   * 
   * @param servedClientGuid
   * @return long
   */
  @Override
  public long addServedClientGuidsOnServer(ServedClientGuidDTO servedClientGuid) {
    QHLOGGER.info("Entry");
    Criteria criteria = new Criteria();
    criteria.and("servedClientGuids").exists(true);
    // $ne on an array field matches only when no element has this clientGuid, so a GUID already
    // present returns 0. $addToSet alone compares whole entries and would add the same GUID again
    // when createdTs differs.
    criteria.and("servedClientGuids.clientGuid").ne(servedClientGuid.getClientGuid());
    Query query = createQuery(criteria);
    Update update = new Update();
    update.addToSet("servedClientGuids", servedClientGuid);
    UpdateResult updateResult = mongoTemplate.updateFirst(query, update, ServerInformationDTO.class);
    return updateResult.getModifiedCount();
  }

  /**
   * 
   * @param servedClientGuid
   * @return long
   */
  @Override
  public long removeServedClientGuidFromServer(String servedClientGuid) {
    QHLOGGER.info("Entry");
    Criteria criteria = new Criteria();
    criteria.and("servedClientGuids").exists(true);
    // in with a single value acts as equality, so a GUID that is absent matches nothing and
    // returns 0.
    criteria.and("servedClientGuids.clientGuid").in(servedClientGuid);
    Query query = createQuery(criteria);
    Update update = new Update();
    // Pulls every entry with this clientGuid, including duplicates.
    update.pull("servedClientGuids", new BasicDBObject("clientGuid", servedClientGuid));
    UpdateResult updateResult = mongoTemplate.updateFirst(query, update, ServerInformationDTO.class);
    return updateResult.getModifiedCount();
  }

  /**
   * 
   * @return ServerInformationDTO
   */
  @Override
  public ServerInformationDTO getServerInfByServedClientGuid() {
    QHLOGGER.info("Entry");
    // Returns the first document that has the array, or null when none does.
    Query query = Query.query(Criteria.where("servedClientGuids").exists(true));
    return mongoTemplate.findOne(query, ServerInformationDTO.class);
  }

  /**
   * 
   * @param servedClientGuid
   * @return long
   */
  @Override
  public long removeServedClntGuidFrmSrvrAfterAVAckn(String servedClientGuid) {
    QHLOGGER.info("Entry");
    Criteria criteria = new Criteria();
    criteria.and("servedClientGuids").exists(true);
    criteria.and("servedClientGuids.clientGuid").in(servedClientGuid);
    Query query = createQuery(criteria);
    Update update = new Update();
    // Uses the same query and pull as removeServedClientGuidFromServer; returns 1 if an entry was
    // removed, otherwise 0.
    update.pull("servedClientGuids", new BasicDBObject("clientGuid", servedClientGuid));
    UpdateResult updateResult = mongoTemplate.updateFirst(query, update, ServerInformationDTO.class);
    return updateResult.getModifiedCount();
  }

}
