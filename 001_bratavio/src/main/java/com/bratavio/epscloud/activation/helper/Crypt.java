/*
 * XORs the data with a repeating key, using key char iIndex % keyLength for byte iIndex. decrypt
 * just calls encrypt, because XOR with the same key byte reverses itself.
 */
package com.bratavio.epscloud.activation.helper;

import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import org.springframework.stereotype.Service;

@Service
public class Crypt {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(Crypt.class);

	byte[] encrypt(byte[] byarrData, String m_strKey) {
		QHLOGGER.info("Entry");
		int iIndex = 0;
		int m_iKeyLength = m_strKey.length();

		if (null == byarrData) {
			return new byte[0];
		}

		if (byarrData.length <= 0) {
			return new byte[0];
		}

		byte[] byarrEncrypt = new byte[byarrData.length];

		for (iIndex = 0; iIndex < byarrData.length; iIndex++) {
			int iPos = iIndex % m_iKeyLength;
			// The XOR works in int and the cast keeps the low 8 bits, so only the low byte of each
			// key char matters. For example, 0x41 with key 'K' (0x4B) gives 0x0A, and 0x0A with
			// 'K' gives back 0x41.
			byarrEncrypt[iIndex] = (byte) (byarrData[iIndex] ^ m_strKey.charAt(iPos));

			// a zero result is replaced by the key character itself
			if (0 == byarrEncrypt[iIndex])
				byarrEncrypt[iIndex] = (byte) m_strKey.charAt(iPos);
		}

		return byarrEncrypt;
	}

	// encrypt/decrypt data
	byte[] decrypt(byte[] byarrData, String m_strKey) {
		QHLOGGER.info("Entry");
		return encrypt(byarrData, m_strKey);
	}

}
