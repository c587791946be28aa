/*
 * Writes the regular files lying directly in one directory into a single flat zip; subdirectories
 * are left out.
 */
package com.bratavio.platform.common.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Zips the files of a source directory into one zip file, each entry named by its file name.
 */
public class ZipUtil {

	private final String sourceFolder;

	private final String outputZipFile;

	public ZipUtil(String sourceFolder, String outputZipFile) {
		this.sourceFolder = sourceFolder;
		this.outputZipFile = outputZipFile;
	}

	public void zipIt() throws IOException {
		// listFiles answers null when the path is no directory or cannot be read, which becomes
		// the IOException below.
		File[] files = new File(sourceFolder).listFiles(File::isFile);
		if (files == null) {
			throw new IOException(sourceFolder + " is not a valid directory path");
		}
		// The output is opened only after listing succeeds; closing the stream finishes the zip.
		try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(outputZipFile))) {
			for (File file : files) {
				zos.putNextEntry(new ZipEntry(file.getName()));
				Files.copy(file.toPath(), zos);
				zos.closeEntry();
			}
		}
	}
}
