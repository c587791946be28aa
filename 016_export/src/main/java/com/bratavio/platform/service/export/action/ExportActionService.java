/*
 * One step of an export run, driven entirely by the given action.
 */
package com.bratavio.platform.service.export.action;

public interface ExportActionService {
  void executeAction(ExportAction action) throws Exception;
}
