/*
 * Empty type that repositories extend so they can add hand-written query methods.
 */
package com.bratavio.platform.core.dao;

public interface CustomDAO<T> {

}
