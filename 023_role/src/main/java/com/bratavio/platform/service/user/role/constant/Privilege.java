/*
 * Declares three privilege constants, READ, MANAGE and DELETE, with no behaviour.
 */
package com.bratavio.platform.service.user.role.constant;

public enum Privilege {
    
  READ,
  
  MANAGE,
  
  DELETE;

}
