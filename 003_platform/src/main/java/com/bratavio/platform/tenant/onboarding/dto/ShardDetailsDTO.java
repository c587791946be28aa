/*
 * Describes how one collection is sharded: the collection name, the field used as shard key and
 * the sharding method, held as plain strings behind getters and setters.
 */
package com.bratavio.platform.tenant.onboarding.dto;

public class ShardDetailsDTO {

	private String collectionName;
	private String shardKey;
	private String ShardMethod;

	public String getCollectionName() {
		return collectionName;
	}

	public void setCollectionName(String collectionName) {
		this.collectionName = collectionName;
	}

	public String getShardKey() {
		return shardKey;
	}

	public void setShardKey(String shardKey) {
		this.shardKey = shardKey;
	}

	public String getShardMethod() {
		return ShardMethod;
	}

	public void setShardMethod(String shardMethod) {
		ShardMethod = shardMethod;
	}

}
