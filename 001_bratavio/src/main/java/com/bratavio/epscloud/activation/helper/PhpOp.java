package com.bratavio.epscloud.activation.helper;

import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.io.UnsupportedEncodingException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Converts PHP commands, key/value pairs and strings between plain text and
 * secure form.
 */
@Service
public class PhpOp
{
    /**
     * Logger.
     */
    public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(PhpOp.class);
    
    /**
     * Autowired reference of class Crypt
     */
    @Autowired
    private Crypt mObjCrypt;
    
    /**
     * Autowired reference of class UTF8
     */
    @Autowired
    private UTF8 mObjUTF8;
    
    /**
     * Autowired reference of class Base64Url
     */
    @Autowired
    private Base64Url mObjBase64Url;

    /**
     * This function takes a phpCommand and converts the keys and values of its
     * parameters to secure form if bMakeSecure is true, otherwise to plain
     * text form. Applying the secure conversion twice on a phpCommand changes
     * the output, so caller should take care of applying it only on a command
     * that has not been secured earlier.
     * 
     * @param strPhpCommand
     *            String to be converted
     * @return Returns null if specified parameter is null or any key/value in
     *         specified phpCommand can't be converted.
     */
    String transformPhpCommand(String strPhpCommand, boolean bMakeSecure, String m_strKey)
    	{
    		// Only the text after the last '?' is transformed; everything up to and including it
    		// is copied as is. Example: "run.php?a=1&b" in secure mode gives "run.php?" + S(a) +
    		// "=" + S(1) + "&" + S(b) + "=", where S is convertToSecureString.
    		QHLOGGER.info("Entry");
    	
    		/*
    		 * Separator between the key and value of a key/value pair. It is '='
    		 * in php command format.
    		 */
    		final String SEP_KEY_VALUE = "=";
	
    		/*
    		 * Separator before the beginning of a php argument. It is '?' in php
    		 * command format.
    		 */
    		final char SEP_PHP_ARGUMENT = '?';
	
    		/*
    		 * Separator before the beginning of a key value pair. It is '&' in
    		 * php command format.
    		 */
    		final String SEP_KEYVALUE_PAIR = "&";

    		if (null == strPhpCommand)
    		{
    			return null;
    		}

    		StringBuilder strTransformPhpCommand = new StringBuilder();

    		// Because this uses lastIndexOf, an earlier '?' in the path stays in the copied
    		// prefix. A '?' inside a parameter would become the split point instead.
    		int iIndex = strPhpCommand.lastIndexOf(SEP_PHP_ARGUMENT);
    		String strTmpCommand;

    		if (-1 != iIndex)
    		{
    			strTransformPhpCommand.append(strPhpCommand.substring(0, iIndex + 1));

    			++iIndex; // Point to next character
    			strTmpCommand = strPhpCommand.substring(iIndex);
    		}
    		else
    		{
    			// With no '?' at all, the whole string is treated as the parameter list.
    			strTmpCommand = strPhpCommand;
    		}

    		int iBeginIndex = 0;
    		String strTemp = strTmpCommand;
    		int iEndIndex = strTemp.indexOf(SEP_KEYVALUE_PAIR);
    		// With no '&' the loop runs once, for a single pair.
    		boolean bIsKeyValue = (-1 != iEndIndex) ? true : false;

    		while (true)
    		{
    			String strToken;
    			String strField;
    			String strValue;

    			if (-1 != iEndIndex)
    			{
    				// iBeginIndex stays 0 because strTemp is cut down to the text after each '&'.
    				strToken = strTemp.substring(iBeginIndex, iEndIndex);
    				strTemp = strTemp.substring(iEndIndex + 1);
    			}
    			else
    			{
    				strToken = strTemp;
    			}

    			// The split is at the first '=' only, so "k=a=b" gives key "k" and value "a=b",
    			// and the value is transformed as one string.
    			iIndex = strToken.indexOf(SEP_KEY_VALUE);

    			if (-1 == iIndex)
    			{
    				strField = strToken;
    				strValue = "";
    			}
    			else
    			{
    				strField = strToken.substring(0, iIndex);
    				strValue = strToken.substring(iIndex + 1);
    			}

    			if (bMakeSecure)
    			{
    				// In secure mode an empty key makes this return null, and that fails the whole
    				// command. An empty key comes from "&&", a leading '=' or a trailing '&'.
    				strField = convertToSecureString(strField, m_strKey);
    			}
    			else
    			{
    				strField = convertToPlainString(strField, m_strKey);
    			}

    			if (null == strField)
    			{
    				return null;
    			}

    			// '=' is always written, even for a bare key, so "b" comes out as "S(b)=".
    			strTransformPhpCommand.append(strField).append(SEP_KEY_VALUE);

    			// An empty value is passed through as empty and not converted, because converting
    			// empty text returns null.
    			if (strValue.length() > 0)
    			{
    				if (bMakeSecure)
    				{
    					strValue = convertToSecureString(strValue, m_strKey);
    				}
    				else
    				{
    					strValue = convertToPlainString(strValue, m_strKey);
    				}

    				if (null == strValue)
    				{
    					return null;
    				}

    				strTransformPhpCommand.append(strValue);
    			}

    			if (false == bIsKeyValue)
    			{
    				break;
    			}

    			iEndIndex = strTemp.indexOf(SEP_KEYVALUE_PAIR);
    			// The separator is written before the next pair is parsed. The last pair is
    			// handled on one more pass with bIsKeyValue false, and then the loop ends.
    			strTransformPhpCommand.append(SEP_KEYVALUE_PAIR);
    			if (-1 == iEndIndex)
    			{
    				bIsKeyValue = false; // Parse last key value
    			}
    		}

    		return strTransformPhpCommand.toString();
    	}

	
	String convertToSecurePhpCommand(String strPhpCommand, String m_strKey)
	{
		QHLOGGER.info("Entry");
		
		// Securing a command that is already secured encrypts it again, so the result differs.
		return transformPhpCommand(strPhpCommand, true, m_strKey);
	}

    /**
     * This function takes a plain text string and converts it to secure form.
     * Applying this function twice on a string changes the output, so caller
     * should take care of applying this function over string that is already in
     * secured state.
     * 
     * @param strData
     *            String to be converted to secure form
     * @return Returns null if specified parameter is null.
     */
    public String convertToSecureString(String strData, String m_strKey)
    	{
    		QHLOGGER.info("Entry");
    		
    		// Error if input is null.
    		if (null == strData)
    		{
    			return null;
    		}

    		byte[] byarrData;

    		// Encode the UTF-16 string to UTF-8 string.
    		byarrData = mObjUTF8.encode(strData);

    		// Error is byarrData is 0, it can be because of some error in
    		// UTF-8 encoding.
    		if (0 == byarrData.length)
    		{
    			// Empty input also ends here, because UTF8.encode returns no bytes for "". An
    			// empty string therefore cannot be secured.
    			return null;
    		}

    			// Encrypt the obtained UTF-8 data byte array.
    			byarrData = mObjCrypt.encrypt(byarrData, m_strKey);

    			// Error if byarrData is empty, it can be because of some error in
    			// encryption.
    			if (0 == byarrData.length)
    			{
    				return null;
    			}

    		// Base64 URL encode the encrypted data.
			{
				byarrData = mObjBase64Url.encode(byarrData);

				// Error if byarrData is empty, it can be because of some error in
				// Base64 encoding.
				if (0 == byarrData.length)
				{
					return null;
				}
			}

    		// ISO-8859-1 maps each byte to one char, so the string has exactly as many chars as
    		// the encoded byte array has bytes.
    		try
    		{
    			// Construct string from the resulting byte array.
    			return new String(byarrData, "ISO-8859-1");
    		}
    		catch (UnsupportedEncodingException e)
    		{
    			QHLOGGER.info("ConvertToSecureString: " + e);
    		}

    		return null;
    	}
    
    /**
     * This function converts a key and a value to secure form and joins them
     * as a key/value pair.
     * 
     * @param strKey
     *            Key to be converted to secure form
     * @param strValue
     *            Value to be converted to secure form
     * @return Returns null if either parameter is null or can't be converted.
     */
    
    String convertToSecureKeyValuePair(String strKey, String strValue, String m_strKey)
    	{
    		QHLOGGER.info("Entry");
    		
    		/*
    		 * Separator between the key and value of a key/value pair. It is '='
    		 * in php command format.
    		 */
    		final String SEP_KEY_VALUE = "=";

    		// Unlike transformPhpCommand, an empty key or value is not allowed here.
    		// convertToSecureString returns null for "", so the whole pair becomes null.
    		if ((null == strKey) || (null == strValue))
    		{
    			return null;
    		}

    		String strSecureKey;

    		// Secure String for the first part of key/value pair that is key
    		strSecureKey = convertToSecureString(strKey, m_strKey);
    		if (null == strSecureKey)
    		{
    			return null;
    		}

    		String strSecureValue;

    		// Secure String for the second part of key/value pair that is value
    		strSecureValue = convertToSecureString(strValue, m_strKey);
    		if (null == strSecureValue)
    		{
    			return null;
    		}

    		// The result has the form S(key)=S(value), where S is convertToSecureString.
    		return strSecureKey + SEP_KEY_VALUE + strSecureValue;
    	}

    /**
     * This function takes a phpCommand whose parameters are in secure form and
     * converts them to plain text form.
     * 
     * @param strPhpCommand
     *            String to be converted to plain text form
     * @return Returns null if specified parameter is null or any key/value in
     *         specified phpCommand can't be converted to plain text form.
     */
    
    String convertToPlainPhpCommand(String strPhpCommand, String m_strKey)
    	{
		QHLOGGER.info("Entry");
			
			return transformPhpCommand(strPhpCommand, false, m_strKey);
		}

    /**
     * This function takes a string in secure form and converts it to plain
     * text.
     * 
     * @param strData
     *            String to be converted to plain text form
     * @return Returns null if specified parameter is null or can't be
     *         converted.
     */
    public String convertToPlainString(String strData, String m_strKey)
    	{
    		QHLOGGER.info("Entry");
    		
    		// Error if input is null.
    		if (null == strData)
    		{
    			return null;
    		}

    		byte[] byarrData;

    		// Base 64 decode the input string to get the encoded data
    		// Please note the.getBytes() below will work propely only if
    		// 'strData' contains 7-bit ASCII chars only.
    		byarrData = mObjBase64Url.Decode(strData.getBytes());
    		if (null == byarrData)
    		{
    			return null;
    		}

    			// Decrypt the obtained byte array.
    			byarrData = mObjCrypt.decrypt(byarrData, m_strKey);

    			// Error if byarrData is empty, it can be because of some error in
    			// decryption.
    			if ( 0 == byarrData.length)
    			{
    				return null;
    			}

    		// Decode the UTF-8 bytes to a string.
    		return mObjUTF8.decode(byarrData);
    	}
}
