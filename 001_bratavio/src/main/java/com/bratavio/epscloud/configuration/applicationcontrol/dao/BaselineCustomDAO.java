/*
 * Declares the Mongo operations for baselines and for failed baseline commands, on top of the
 * generic CustomDAO contract; BaselineDAOImpl supplies them and BaselineDAO joins them with
 * BaseDAO.
 */
package com.bratavio.epscloud.configuration.applicationcontrol.dao;

import com.bratavio.epscloud.configuration.applicationcontrol.model.BaselineDTO;
import com.bratavio.epscloud.configuration.applicationcontrol.model.RpFailedBaselineActionDTO;
import com.bratavio.platform.core.dao.CustomDAO;

import java.util.List;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;

public interface BaselineCustomDAO extends CustomDAO<BaselineDTO> {

	BaselineDTO saveBaseline(BaselineDTO baselineDTO);

	List<BaselineDTO> getBaselineInfoList(PageRequest pageRequest, Sort sort);

	long getBaselinesCount();

	void deleteBaselineById(String BaselineId);

	/**
	 * In BaselineDAOImpl only the first matching document is returned, with every field kept, or
	 * null when none matches.
	 */
	BaselineDTO getBaselineJsonById(Criteria criteria);

	List<BaselineDTO> getBaselines(Criteria criteria);

	void saveFailedStatus(List<RpFailedBaselineActionDTO> listOfFailedCommands);

	List<RpFailedBaselineActionDTO> getAllFailedCommands();

	void deleteFailedCommand(Criteria criteria);

}
