/*
 * Declares the Mongo queries behind this report: a paged, sorted fetch of the records that match a
 * Criteria, and two ways of counting the matches.
 */
package com.bratavio.epscloud.reports.googleaccesscontroller.dao;

import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.reports.googleaccesscontroller.model.GoogleAccessControllerDTO;
import com.bratavio.platform.core.dao.CustomDAO;

import java.util.List;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;

public interface GoogleAccessControllerCustomDAO extends CustomDAO<GoogleAccessControllerDTO> {

  List<GoogleAccessControllerDTO> getGoogleAccessControllerReports(Criteria criteria, PageRequest pageRe, Sort sort)
      throws QHEPSException;

  /**
   * Counts matches from a query built directly on the criteria, while the other count builds its
   * query through the inherited helper.
   */
  long getReportsCount(Criteria criteria);

  long getGoogleAccessControllerReportsCount(Criteria criteria);

}
