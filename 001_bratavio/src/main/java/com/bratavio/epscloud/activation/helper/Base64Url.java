/*
 * Converts bytes to and from a Base64 variant whose alphabet is A-Z, a-z and 0-9, with '_' for 62,
 * '!' for 63 and '$' as padding. encode reads the bytes as ISO-8859-1 chars, so each value is
 * 0-255, and turns every 3-byte group into 4 symbols. Decode first uses IsBase64 to check that
 * every byte is a letter, digit, '_', '!' or '$', then reverses the mapping group by group.
 * Invalid input and handled errors return an empty array rather than null.
 */
package com.bratavio.epscloud.activation.helper;

import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.io.UnsupportedEncodingException;

import org.springframework.stereotype.Service;

@Service
public class Base64Url {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(Base64Url.class);

	private static final String ISO_8859_1 = "ISO-8859-1";

	/**
	 * Encoding operation encodes the given byte array.
	 * 
	 * @param byarrData input data
	 * @return encoded data
	 */
	public byte[] encode(byte[] byarrData) {
		QHLOGGER.info("Entry");
		if (null == byarrData) {
			return new byte[0];
		}

		int iLength = byarrData.length;

		if (iLength <= 0) {
			return new byte[0];
		}
		String strData;
		try {
			strData = new String(byarrData, ISO_8859_1);
		} catch (UnsupportedEncodingException e) {
			QHLOGGER.error("Encode: " + e);
			return new byte[0];
		}

		int iPos = 0;
		int iIndex = 0;
		char ch1, ch2, ch3;
		char ch4, ch5, ch6, ch7;

		StringBuilder strEncode = new StringBuilder();

		while (iPos < iLength) {
			ch2 = 0;
			ch3 = 0;
			ch1 = strData.charAt(iPos);
			if (iPos + 1 < iLength) {
				ch2 = strData.charAt(iPos + 1);
			}
			if (iPos + 2 < iLength) {
				ch3 = strData.charAt(iPos + 2);
			}

			// These lines split the group's 24 bits into four 6-bit values. For "Ma" (77, 97, and
			// a missing third byte read as 0) they are 19, 22, 4 and 0, which gives "TWE" plus one
			// '$'.
			ch4 = (char) (ch1 >> 2);
			ch5 = (char) ((ch1 & 0x03) << 4 | ch2 >> 4);
			ch6 = (char) ((ch2 & 0x0f) << 2 | ch3 >> 6);
			ch7 = (char) (ch3 & 0x3f);

			// iIndex always equals the builder's current length at this point, so each insert acts
			// as an append.
			strEncode.insert(iIndex, GetBase64Symbol(ch4));
			strEncode.insert(iIndex + 1, GetBase64Symbol(ch5));

			// '$' serves as the padding character
			if (iPos + 1 < iLength) {
				strEncode.insert(iIndex + 2, GetBase64Symbol(ch6));
			} else {
				strEncode.insert(iIndex + 2, '$');
			}

			if (iPos + 2 < iLength) {
				strEncode.insert(iIndex + 3, GetBase64Symbol(ch7));
			} else {
				strEncode.insert(iIndex + 3, '$');
			}

			iPos += 3;
			iIndex += 4;
		}
		return strEncode.toString().getBytes();
	}

	/**
	 * Decoding operation decodes the given Base64-encoded input data.
	 * 
	 * @param byarrData input data
	 * @return decoded data
	 */
	public byte[] Decode(byte[] byarrData) {
		QHLOGGER.info("Entry");
		int iPos = -1;
		int iIndex = -1;
		char ch1, ch2, ch3, ch4;
		char uch1, uch2, uch3, uch4;

		if (null == byarrData) {
			return new byte[0];
		}
		int iLength = byarrData.length;
		if (iLength <= 0) {
			return new byte[0];
		}
		boolean bRet = IsBase64(byarrData);
		if (!bRet) {
			return new byte[0];
		}
		String strData;
		try {
			strData = new String(byarrData, ISO_8859_1);
		} catch (UnsupportedEncodingException e) {
			QHLOGGER.error("Decode: " + e);
			return new byte[0];
		}
		StringBuilder strDecode;
		try {
			strDecode = new StringBuilder(0);

			iPos = 0;
			iIndex = 0;

			while (iPos < iLength) {
				ch1 = strData.charAt(iPos);
				// Missing trailing symbols default to 'A' (value 0), so input whose length is not
				// a multiple of 4 still decodes. "TWE" gives 77, 97 and an extra 0 byte, where
				// "TWE$" gives only 77 and 97.
				ch2 = 'A';
				ch3 = 'A';
				ch4 = 'A';
				if (iPos + 1 < iLength) {
					ch2 = strData.charAt(iPos + 1);
				}
				if (iPos + 2 < iLength) {
					ch3 = strData.charAt(iPos + 2);
				}
				if (iPos + 3 < iLength) {
					ch4 = strData.charAt(iPos + 3);
				}
				// GetASCIISymbol maps '_' to 62 and every other non-alphanumeric symbol, '!' and
				// '$' included, to 63.
				uch1 = GetASCIISymbol(ch1);
				uch2 = GetASCIISymbol(ch2);
				uch3 = GetASCIISymbol(ch3);
				uch4 = GetASCIISymbol(ch4);

				strDecode.insert(iIndex, ((char) (uch1 << 2 | uch2 >> 4)));
				// A '$' drops output only in the final group. A '$' in an earlier group leaves the
				// builder shorter than iIndex, so the next insert throws and the catch returns an
				// empty array.
				if (ch3 != '$') {
					strDecode.insert(iIndex + 1, ((char) ((uch2 & 0x0f) << 4 | uch3 >> 2)));
				}
				if (ch4 != '$') {
					strDecode.insert(iIndex + 2, ((char) ((uch3 & 0x03) << 6 | uch4)));
				}

				iPos += 4;
				iIndex += 3;
			}
		} catch (Exception e) {
			QHLOGGER.error("Decode: " + e);
			return new byte[0];
		}

		try {
			// Each decoded char is at most 255, so ISO-8859-1 turns each one back into exactly one
			// byte.
			return strDecode.toString().getBytes(ISO_8859_1);
		} catch (UnsupportedEncodingException e) {
			QHLOGGER.error("Encode: " + e);
			return new byte[0];
		}
	}

	/**
	 * To check whether the data is in Base64 format.
	 * 
	 * @param byarrData input data
	 * @return true, if data is in Base64 format, false otherwise
	 */
	boolean IsBase64(byte[] byarrData) {
		QHLOGGER.info("Entry");
		if (null == byarrData) {
			return false;
		}
		int iLength = byarrData.length;
		int iPos = 0;
		// Java bytes are signed, so values above 127 are negative and fail every range test. Such
		// bytes are rejected, and so are whitespace and '='.
		for (iPos = 0; iPos < iLength; iPos++) {
			if (checkWhetherContainsOtherThanAlphabet(byarrData, iPos)
					&& checkWhetherContainsOtherThanDigit(byarrData, iPos)
					&& checkWhetherContainsSpecialCharacters(byarrData, iPos)) {

				return false;
			}
		}
		return true;
	}

	/**
	 * To get equivalent Base64 format for the input character
	 * 
	 * @param chSymbol input character
	 * @return equivalent Base64 format
	 */
	char GetBase64Symbol(char chSymbol) {

		QHLOGGER.debug("Entry");
		// The input is a 6-bit value from 0 to 63. The value 63, and anything larger, becomes '!'.
		if (chSymbol < 26) {
			return (char) ('A' + chSymbol);
		}

		if (chSymbol < 52) {
			return (char) ('a' + (chSymbol - 26));
		}

		if (chSymbol < 62) {
			return (char) ('0' + (chSymbol - 52));
		}

		if (62 == chSymbol) {
			return '_';
		}

		return '!';

	}

	/**
	 * To get ASCII form of given symbol
	 * 
	 * @param chSymbol input character
	 * @return ASCII form of given character
	 */
	char GetASCIISymbol(char chSymbol) {
		QHLOGGER.debug("Entry");
		if (chSymbol >= 'A' && chSymbol <= 'Z') {
			return (char) (chSymbol - 'A');
		}

		if (chSymbol >= 'a' && chSymbol <= 'z') {
			return (char) (chSymbol - 'a' + 26);
		}

		if (chSymbol >= '0' && chSymbol <= '9') {
			return (char) (chSymbol - '0' + 52);
		}

		if ('_' == chSymbol) {
			// The chars '>' and '?' are 62 and 63, so these two returns give the symbol's 6-bit
			// value directly.
			return '>';
		}

		return '?';
	}

	boolean checkWhetherContainsOtherThanAlphabet(byte[] byarrData, int iPos) {
		// True when the byte lies in neither 'A'-'Z' (65-90) nor 'a'-'z' (97-122).
		return ((byarrData[iPos] < 65 || byarrData[iPos] > 90) && (byarrData[iPos] < 97 || byarrData[iPos] > 122));
	}

	boolean checkWhetherContainsOtherThanDigit(byte[] byarrData, int iPos) {
		return (byarrData[iPos] < 48 || byarrData[iPos] > 57);
	}

	boolean checkWhetherContainsSpecialCharacters(byte[] byarrData, int iPos) {
		// True when the byte is none of the three non-alphanumeric symbols. IsBase64 rejects a
		// byte only when all three helpers return true.
		return ('_' != byarrData[iPos] && '!' != byarrData[iPos] && '$' != byarrData[iPos]);
	}
}
