/*
 * Empty marker type shared by the field-level and whole-object validator contracts.
 */
package com.bratavio.platform.validator.service;

public interface Validator {

}
