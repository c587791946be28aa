/*
 * Lists two database kinds, MARIA and MONGO, as selector values.
 */
package com.bratavio.platform.core.dao.factory;

public enum DBType {
	MARIA,
	MONGO;
}
