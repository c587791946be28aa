/*
 * Implements the custom patch download status operations against MongoDB through the inherited
 * mongoTemplate, reading and writing PatchStatusDTO documents in its mapped collection. A record
 * can be read by patch GUID, inserted in bulk or changed in place. Both update methods rewrite
 * only downloadStatus and errorCode, on every document whose patchGuid matches.
 */
package com.bratavio.epscloud.onprem.pm.download.dao.impl;

import com.mongodb.client.result.DeleteResult;
import com.bratavio.epscloud.onprem.pm.download.constants.EnumPatchDownloadStatus;
import com.bratavio.epscloud.onprem.pm.download.dao.PatchDownloadStatusCustomDAO;
import com.bratavio.epscloud.onprem.pm.download.model.PatchStatusDTO;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.List;

import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;

public class PatchDownloadStatusDAOImpl extends CustomDAOImpl<PatchStatusDTO> implements PatchDownloadStatusCustomDAO {

    /** The QHLOGGER. */
    public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(PatchDownloadStatusDAOImpl.class);

    @Override
    public PatchStatusDTO getPatchDownloadStatusRecord(String patch) {
        QHLOGGER.info("Entry");
        /*Creating criteria on the patch guid*/
        Criteria criteria = new Criteria();
        // Matches on the stored patchGuid field; this lookup does not use the revision number.
        criteria.and("patchGuid").is(patch);

        Query query =  new Query(criteria);
        QHLOGGER.info("Exit");
        // findOne returns the first matching document, or null when no record has this patch GUID,
        // so callers must handle null.
        return (PatchStatusDTO) mongoTemplate.findOne(query, PatchStatusDTO.class );
    }

    @Override
    public DeleteResult deletePatchDownloadStatusByPMServerGUID(String pmServerGuid) {
        QHLOGGER.info("Entry");
        Query query = new Query();
        return mongoTemplate.remove(query, PatchStatusDTO.class);
    }

    @Override
    public void insertPatchRecordList(List<PatchStatusDTO> patch) {
        QHLOGGER.info("Entry");
        // Sends the whole list in one insert call into the collection mapped for PatchStatusDTO.
        mongoTemplate.insert(patch, PatchStatusDTO.class);
        QHLOGGER.info("Exit");
    }

    @Override
    public void updatePatchStatus(PatchStatusDTO patchStatus) {
        QHLOGGER.info("Entry");
        Criteria criteria = new Criteria();
        // Reads the key from the passed record, so patchStatus must not be null; its
        // revisionNumber is ignored.
        criteria.and("patchGuid").is(patchStatus.getPatchGuid());
        Update update = new Update();
        update.set("downloadStatus", patchStatus.getDownloadStatus());
        update.set("errorCode", patchStatus.getErrorCode());
        // updateMulti changes every document with this patchGuid and inserts nothing, so an
        // unknown GUID leaves the collection unchanged.
        mongoTemplate.updateMulti(new Query(criteria), update, PatchStatusDTO.class);
        QHLOGGER.info("Exit");
    }

    @Override
    public void updatePatchStatusById(String patchGuid, EnumPatchDownloadStatus status, int errorCode) {
        QHLOGGER.info("Entry");
        Criteria criteria = new Criteria();
        criteria.and("patchGuid").is(patchGuid);
        Update update = new Update();
        // Stores the enum's int form, which keeps the field in the same type as
        // PatchStatusDTO.downloadStatus.
        update.set("downloadStatus", status.getDownloadStatus());
        update.set("errorCode", errorCode);
        mongoTemplate.updateMulti(new Query(criteria), update, PatchStatusDTO.class);
        QHLOGGER.info("Exit");
    }
}
