package com.bratavio.platform.service.news.util;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.news.error.NewsError;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class NewsUtil {
	private NewsUtil() {
	}
	private static final QHLogger LOGGER = QHLoggerFactory.getLogger(NewsUtil.class);
	
	public static byte[] getNewsFileBytes(String fileName) throws QHPlatformException {
		byte[] newsBytes = null;
		try {
			Path path = Paths.get(fileName);
			// A missing file yields null instead of an exception. Read errors are rethrown as
			// QHPlatformException.
			if(path.toFile().exists()) {
				newsBytes = Files.readAllBytes(path);
			}
			return newsBytes;
		
		} catch (IOException e) {
			LOGGER.error("IOException occured while reading News file" + e);
			throw new QHPlatformException(NewsError.QH_ERROR_NEWS_ERROR_READING_NEWS_FILE);
		}
	}
	/**
	 * This method converts little-endian byte data to decimal data
	 * @param byteArray
	 * @return
	 */
	public static int getDecimalData(byte[] byteArray) {
		StringBuilder bitPart = new StringBuilder();
		for(byte b : byteArray) {
			// A negative byte gives a 32-character sign-extended string, so its low 8 bits are
			// kept. Other bytes are padded to 8 bits.
			if(Integer.toBinaryString(b).length()>24) {
					// Prepending makes the last byte the most significant, so {0x34, 0x12} gives
					// 0x1234 = 4660.
					bitPart.insert(0,Integer.toBinaryString(b).substring(24));
			}else {
				bitPart.insert(0, String.format("%8s", Integer.toBinaryString(b)).replace(' ', '0'));
			}
		}
		// An empty array, or four bytes with the top bit set, makes parseInt throw
		// NumberFormatException.
		return Integer.parseInt(bitPart.toString(), 2);
	}
	/**
	 * This method swaps first 4 bits with last 4 bits of a byte for decryption
	 * @param b
	 * @return
	 */
	private static String swapBits(byte b) {
		String bits;
		if(Integer.toBinaryString(b).length()>24) {
			bits = Integer.toBinaryString(b).substring(24);
		}else {
			bits = String.format("%8s", Integer.toBinaryString(b)).replace(' ', '0');
		}
		// For example, 0x3A becomes 0xA3, and applying the swap twice restores the original byte.
		String lastBits = bits.substring(4); 
		String firstBits =  bits.substring(0, 4);
		return lastBits+firstBits;
	}
	
	/**
	 * This method decrypt the complete block and helps to parse it to readable data.
	 * @param byteDataArray
	 */
	public static void decryptData(byte[] byteDataArray) {
		// This overwrites the caller's array.
		for(int i=0; i<byteDataArray.length; i++) {
			String bits  = NewsUtil.swapBits(byteDataArray[i]);
			// Values 128-255 wrap back to negative bytes on the cast.
			byte b1 = (byte) Integer.parseInt(bits,2);
			byteDataArray[i]=b1;
		}
	}
}
