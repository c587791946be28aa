/*
 * Converts text to and from a compact URL-safe form: zip deflates a string's bytes and encode
 * turns them into URL-safe Base64, while decode and unzip reverse those two steps. Each step wraps
 * library failures in a QHEPSException with the same error code, and zipArray carries the bytes
 * between steps.
 */
package com.bratavio.epscloud.util;

import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import org.apache.commons.codec.binary.Base64;

public class EpsCryptoUtils {
	public static final QHLogger QHLOGGER = QHLoggerFactory
			.getLogger(EpsCryptoUtils.class);

	/**
	 * Utility function to encode the zipped contents
	 * 
	 * @param compressed
	 * @return URL-safe base 64 encoded contents
	 * @throws QHEPSException
	 */
	public String encode(zipArray compressed) throws QHEPSException {
		try {
			// Only the byte array is encoded; the zipArray length field is not consulted.
			return Base64.encodeBase64URLSafeString(compressed.bArray);
		} catch (Exception e) {
			QHLOGGER.error("Error on encoding" + e);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
		}
	}

	/**
	 * To decode base 64 encoded contents of zipped string
	 * 
	 * @param output
	 * @return decoded bytes
	 * @throws QHEPSException
	 */
	public byte[] decode(String output) throws QHEPSException {
		try {
			// URL-safe mode; the Commons Codec decoder accepts both the URL-safe and the standard
			// Base64 alphabets.
			Base64 decoder = new Base64(true);
			return decoder.decode(output);
		} catch (Exception e) {
			QHLOGGER.error("Error on decoding" + e);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
		}
	}

	/**
	 * Utility function to unzip a string
	 * 
	 * @param compressed
	 * @return inflated contents
	 * @throws QHEPSException
	 */
	public zipArray unzip(final byte[] compressed) throws QHEPSException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream(
				compressed.length);
		Inflater decompresser = null;
		byte[] retBuff = null;
		// Output chunk twice the input size: 100 compressed bytes give a 200-byte chunk, and each
		// inflate call appends at most that much. Empty input gives a zero-length chunk and skips
		// the loop, so the result is empty.
		byte[] buff = new byte[compressed.length * 2];

		try {
			decompresser = new Inflater();
			decompresser.setInput(compressed, 0, compressed.length);
			// Stops once the stream's end is reached or all input has been handed to the inflater.
			while (!decompresser.finished() && decompresser.getRemaining() > 0) {
				final int count = decompresser.inflate(buff);
				baos.write(buff, 0, count);
			}
			baos.close();
			retBuff = baos.toByteArray();
		} catch (DataFormatException | IOException e) {
			QHLOGGER.error("Error" + e);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
		} finally {
			baos = null;
			// end frees the inflater's native memory, which lives outside the Java heap.
			if (null != decompresser)
				decompresser.end();
			decompresser = null;
			buff = null;
		}
		return new zipArray(retBuff, retBuff.length);

	}

	/**
	 * Utility function to zip a string
	 * 
	 * @param toCompress
	 * @return deflated contents
	 * @throws QHEPSException
	 */
	public zipArray zip(String toCompress) throws QHEPSException {
		byte[] result = null;
		// at least one byte, otherwise deflate never makes progress on empty input
		result = new byte[Math.max(toCompress.length() * 2, 1)];
		Deflater compresser = new Deflater();
		byte[] retBuff = null;

		// getBytes uses the platform default charset, so the unzipped bytes must be decoded with
		// the same charset to get the string back.
		compresser.setInput(toCompress.getBytes());
		// finish comes before deflating so the loop can run until finished, flushing all output in
		// chunks of the buffer size.
		compresser.finish();
		ByteArrayOutputStream bos = new ByteArrayOutputStream(
				toCompress.getBytes().length);
		while (!compresser.finished()) {
			final int bytesCompressed = compresser.deflate(result);
			bos.write(result, 0, bytesCompressed);
		}
		try {
			bos.close();
			retBuff = bos.toByteArray();
		} catch (IOException e) {

			QHLOGGER.error("Error" + e);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
		} finally {
			result = null;
			if (null != compresser)
				compresser.end();
			compresser = null;
			bos = null;
		}
		return new zipArray(retBuff, retBuff.length);
	}

	/**
	 * Inner and not static, so instances are made through an EpsCryptoUtils object, as zip and
	 * unzip do; both set length to the array's length.
	 */
	public class zipArray {
		private byte bArray[];
		private int length;

		public zipArray(byte[] result, int resultLength) {
			setbArray(result);
			setLength(resultLength);
		}

		public zipArray(byte[] result) {
			setbArray(result);
			setLength(result.length);
		}

		public byte[] getbArray() {
			return bArray;
		}

		public void setbArray(byte[] bArray) {
			this.bArray = bArray;
		}

		public int getLength() {
			return length;
		}

		public void setLength(int length) {
			this.length = length;
		}
	}

}
