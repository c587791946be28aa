package com.bratavio.platform.service.user.role.data.builder;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.user.role.constant.MSSPModule;
import com.bratavio.platform.service.user.role.constant.MSSPUserModuleSpecificPrivilege;
import com.bratavio.platform.service.user.role.dto.MSSPUserRoleDTO;
import com.bratavio.platform.service.user.role.dto.PrivilegeMSSPModuleDTO;
import com.bratavio.platform.service.user.role.error.UserRoleError;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * This service provides methods to create MSSP user role rule for privileges. Also it contains methods to get and validate the MSSP user role rules.
 * 
 *
 */
@Service
public class MsspUserRoleRuleService {
	
	/**
	 * Logs skipped validations.
	 */
	public static final QHLogger LOGGER = QHLoggerFactory.getLogger(MsspUserRoleRuleService.class);
	
	public static final String	DOT		  	= ".";
	/**
	 * String.split takes a regex, so the dot must be escaped; a bare "." would match every
	 * character.
	 */
	public static final String	ESCAPED_DOT = "\\" + DOT;

	/**
	 * Creates the MSSP user role rules.
	 * 
	 * @param moduleSpecificPrivilege the module specific privilege for which the rule will be applicable.
	 * @param currentRoleType current role type
	 * @param roleTypeToBeActed role type to be acted.
	 * @return the rule
	 */
	public String createRule(MSSPUserModuleSpecificPrivilege moduleSpecificPrivilege, MSSPUserRoleType currentRoleType, MSSPUserRoleType roleTypeToBeActed) {
		// Rule format is privilege.currentRole.targetRole. For example, P with MSP and MSP_ADMIN
		// gives "P.MSP.MSP_ADMIN".
		return moduleSpecificPrivilege.name().concat(DOT).concat(currentRoleType.name()).concat(DOT).concat(roleTypeToBeActed.name());
	}
	
	/**
	 * Gets the role types for that currentRoleType to be applied according to specified moduleSpecificPrivilege. If moduleSpecificPrivilege has no rules, then it returns null.
	 * @param moduleSpecificPrivilege the privilege
	 * @param currentRoleType the role type
	 * @return {@link List<String>}
	 */
	public List<String> getMSSPUserRoleTypesForModuleSpecificPrivilege(MSSPUserModuleSpecificPrivilege moduleSpecificPrivilege, MSSPUserRoleType currentRoleType) {
		// Stays null when the privilege has no rules. Callers get null, not an empty list.
		List<String> userRoleTypes = null;
		
		if(!ObjectUtil.isNullOrEmpty(moduleSpecificPrivilege.getRules())) {
			// Initialize the userRoleTypes list.
			userRoleTypes = new ArrayList<String>();
			
			for(String rule : moduleSpecificPrivilege.getRules()) {
				// Rules that do not split into exactly three segments are skipped.
				String[] subRuleArr = rule.split(ESCAPED_DOT);
				if(subRuleArr != null && subRuleArr.length == 3) {
					// The middle segment is the acting role and the last is the target. With rules
					// P.MSP.MSP_ADMIN and P.SA.MSP, MSP yields [MSP_ADMIN].
					if(currentRoleType.name().equals(subRuleArr[1])) {
						userRoleTypes.add(subRuleArr[2]);						
					}
				}
			}			
		}
		
		return userRoleTypes;
	}
	
	/**
	 * Checks that the assigned role grants privilegeToCheck on moduleToCheck. If that module
	 * defines rules, ruleToCheck must be one of them.
	 */
	public void validateRule(MSSPModule moduleToCheck, Privilege privilegeToCheck, String ruleToCheck, MSSPUserRoleDTO assignedMsspUserRole) throws QHPlatformException {
		
		// A missing rule, module or privilege skips validation entirely instead of failing.
		if(StringUtils.isEmpty(ruleToCheck) || moduleToCheck == null || privilegeToCheck == null) {
			LOGGER.info("Returning from validateRule as one or more of these fields are empty. ruleToCheck = " + ruleToCheck + 
					", moduleToCheck = " + moduleToCheck + ", privilegeToCheck = " + privilegeToCheck);
			return;
		}
		
		// A null role or a role without privileges always fails validation.
		if(assignedMsspUserRole == null) {
			throw new QHPlatformException(UserRoleError.QH_ERROR_MSSP_USER_ROLE_MODULE_SPECIFIC_RULE_VALIDATION_FAILED, "Assigned MSSP user role is null");
		} else if(ObjectUtil.isNullOrEmpty(assignedMsspUserRole.getPrivileges())) {
			throw new QHPlatformException(UserRoleError.QH_ERROR_MSSP_USER_ROLE_MODULE_SPECIFIC_RULE_VALIDATION_FAILED, "Assigned MSSP user role privileges are empty");
		}
		
		boolean modulePresent = false;
		for(PrivilegeMSSPModuleDTO assignedPrivilege : assignedMsspUserRole.getPrivileges()) {
			// Only privilege entries with modules whose privilege name equals privilegeToCheck are
			// considered.
			if(!ObjectUtil.isNullOrEmpty(assignedPrivilege.getMsspModules()) && assignedPrivilege.getPrivilege() != null && assignedPrivilege.getPrivilege().getPrivilegeName() == privilegeToCheck) {
				for(MSSPModule module : assignedPrivilege.getMsspModules()) {
					if(module == moduleToCheck) {
						modulePresent = true;
						// A module with no rules accepts any rule once the module is found.
						if(!ObjectUtil.isNullOrEmpty(moduleToCheck.getRules()) && !moduleToCheck.getRules().contains(ruleToCheck)) {
							throw new QHPlatformException(UserRoleError.QH_ERROR_MSSP_USER_ROLE_MODULE_SPECIFIC_RULE_VALIDATION_FAILED, "Rule '" + ruleToCheck + "' " +
													"does not present in MSSP user role module rules.");
						}
					}
				}
			}
		}
		// Fails when no matching privilege entry lists the module.
		if(!modulePresent) {
			throw new QHPlatformException(UserRoleError.QH_ERROR_MSSP_USER_ROLE_MODULE_SPECIFIC_RULE_VALIDATION_FAILED, "Assigned MSSP user role privileges does not contain module " + moduleToCheck + ".");
		}
	}
	
	

}
