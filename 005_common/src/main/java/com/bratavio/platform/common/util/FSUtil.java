package com.bratavio.platform.common.util;

import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

public class FSUtil {
	public static final QHLogger LOGGER = QHLoggerFactory.getLogger(FSUtil.class);

	private FSUtil() {

	}

	/**
	 * Deletes the all the files and directories under the given path, if the path
	 * is of type directory
	 * 
	 * @param path
	 * @throws IOException
	 */
	public static void purge(File path) throws IOException {

		if (path.isDirectory()) {
			for (File p : path.listFiles()) {
				delete(p);
			}
		} else {
			// Only the entries under the directory are removed; the directory itself stays. A
			// plain file or a path that does not exist is rejected.
			throw new IOException(path.getAbsolutePath() + " is not a valid directory path");
		}
	}

	/**
	 * Creates directory structure of the given path, flag recursive is true means
	 * creates all the intermediate directories between the last specified path and
	 * the given path location
	 * 
	 * @param path
	 * @param recursive
	 * @throws IOException
	 */
	public static void mkdir(File path, boolean recursive) throws IOException {

		// Only an existing regular file is rejected. Any other path, including an existing
		// directory, is passed on to mkdir or mkdirs.
		if (path.isFile()) {
			throw new IOException(path.getAbsolutePath() + " is not a valid directory path");
		}

		else {
			if (recursive) {
				path.mkdirs();
			} else {
				path.mkdir();
			}
		}
	}

	/**
	 * Deletes the given path, including all files and directories under it
	 * 
	 * @param path
	 * @throws IOException
	 */
	public static void delete(File path) throws IOException {

		// Children are deleted before the directory itself, because File.delete fails on a
		// non-empty directory. A symbolic link is removed as a link and is not followed.
		if (path.isDirectory() && !Files.isSymbolicLink(path.toPath())) {
			for (File p : path.listFiles()) {
				delete(p);
			}
		}
		// The first entry that cannot be deleted stops the walk. Entries already removed stay
		// removed.
		if (!path.delete()) {
			throw new IOException("Unable to delete path " + path.getAbsolutePath());
		}
	}

	/**
	 * Creates new file with current time system. If the file is already exists then
	 * updates the current timestamp
	 * 
	 * @param path
	 * @throws IOException
	 */
	public static void touch(File path) throws IOException {
		long now = System.currentTimeMillis();
		touch(path, now);
	}

	/**
	 * Creates new file with the given timestamp. If the file is already exists then
	 * updates the timestamp. Directories are left untouched.
	 * 
	 * @param path
	 * @param timestamp
	 * @throws IOException
	 */
	public static void touch(File path, long timestamp) throws IOException {

		// Directories are skipped without any error.
		if (!path.isDirectory()) {

			// The exists check comes first, so createNewFile returning false for an existing file
			// is not treated as a failure.
			if (!path.exists() && !path.createNewFile()) {
				throw new IOException("Failed to create file " + path.getAbsolutePath());
			}
			boolean isModified = path.setLastModified(timestamp);

			LOGGER.info(" Sets the last-modified time of the file " + isModified);
		}
	}

	/**
	 * Copies the source to target. If source is of file type then target is treated
	 * as file If source is of directory type then target is treated as directory
	 * 
	 * @param fromPath
	 * @param toPath
	 * @throws IOException
	 */
	public static void copy(File fromPath, File toPath) throws IOException {

		if (false == fromPath.exists()) {
			throw new IOException(fromPath.getAbsolutePath() + " does not exist");
		}

		if (fromPath.isDirectory()) {
			if (false == toPath.exists()) {
				// Only the top level target is created, non-recursively, so the parent of toPath
				// must already exist. Deeper levels are created as the recursion reaches each
				// subdirectory.
				mkdir(toPath, false);
			}

			for (String name : fromPath.list()) {
				copy(new File(fromPath.getAbsolutePath(), name), new File(toPath.getAbsolutePath(), name));
			}
		} else {

			try (InputStream in = new BufferedInputStream(new FileInputStream(fromPath));
					OutputStream out = new BufferedOutputStream(new FileOutputStream(toPath));) {
				
				byte[] buffer = new byte[2048];
				// read returns -1 at end of stream, which ends the loop.
				for (int length = in.read(buffer); length > 0; length = in.read(buffer)) {
					out.write(buffer, 0, length);
				}
				buffer = null;
			}
		}
	}

	/**
	 * Moves a file from source to destination location
	 * 
	 * @param fromPath
	 * @param toPath
	 * @throws IOException
	 */
	public static void move(File fromPath, File toPath) throws IOException {
		copy(fromPath, toPath);
		// The source is deleted only after the whole copy succeeded. If deletion fails partway,
		// both locations hold entries.
		delete(fromPath);
	}

	/**
	 * Returns the number of files inside the specified directory
	 * <p>
	 * if the specified file is not a valid directory or does not exist, it throws an IOException
	 * <p>
	 * 
	 * @param path
	 * @return number of entries in the directory
	 * @throws IOException 
	 */
	public static int fileCountInDirectory(File path) throws IOException {
		int count = 0;

		if (path.isDirectory()) {
			// Counts direct entries only, files and subdirectories alike, without recursing.
			count = path.listFiles().length;
		} else {
			throw new IOException(path.getAbsolutePath() + " is not a valid directory path");
		}

		return count;
	}

}
