package com.bratavio.platform.crypto.util;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.crypto.error.CryptoError;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import javax.xml.bind.DatatypeConverter;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.Hex;

public class EncryptionUtils {
	
	public static final QHLogger LOGGER = QHLoggerFactory.getLogger(EncryptionUtils.class);
	
	/**
	 * The function to convert the Hex String Into Byte Array.<br>
	 * @param hexString String Hex String to convert into Byte.
	 * @return byte[] Return Byte Array of Hex String.
	 */
	public static byte[] convertHexToByte(String hexString) throws QHPlatformException{
		
		try {
			// Odd-length or non-hex input makes decodeHex throw, and a null string throws on
			// toCharArray; every case ends up as the one conversion-failed error.
			return Hex.decodeHex(hexString.toCharArray());
		} catch (Exception ex) {
			LOGGER.error("Error ocuured while coverting hex to byte for string "+hexString);
			throw new QHPlatformException(CryptoError.QH_CRYPTO_ERR_CONVERSION_FAILED);
		}
	}
	
	/**
	 * The function to convert the byte array into hex string.<br>
	 * @param byteArr Byte Array to convert into hex string.
	 * @return String Return Hex of Byte Array.
	 */
	public static String convertByteToHex(byte[] byteArr) {
		// Output is uppercase: {0x0A, (byte) 0xFF} gives "0AFF". convertHexToByte accepts either
		// case, so the two methods round-trip.
		return DatatypeConverter.printHexBinary(byteArr);
	}
	
	/**
	 * The function to get Base64 Encoded String.<br>
	 * @param byteStr byte[] Byte Array to encode.
	 * @return String Return Base64 Encoded String, or null if encoding failed.
	 */
	public static String getBase64EncodedString(byte[] byteStr) {
		
		String base64String = null;
		try {
			// Base64 output is pure ASCII, so reading it as UTF-8 loses nothing.
			base64String = new String(Base64.encodeBase64(byteStr), "UTF-8");
		}catch (Exception e) {
			LOGGER.error("Error ocuured while gettting base64 encoded string for byte "+byteStr);
			new QHPlatformException(CryptoError.QH_CRYPTO_ERR_ENCRYPTION_FAILED);
		}
		return base64String;
	}
}
