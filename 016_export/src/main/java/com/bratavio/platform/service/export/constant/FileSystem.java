/*
 * Where an output file is stored: S3 or the local filesystem.
 */
package com.bratavio.platform.service.export.constant;

public enum FileSystem {
    S3, NFS
}
