package com.bratavio.epscloud.activation.helper;

import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.io.UnsupportedEncodingException;

import org.springframework.stereotype.Service;

/**
 * Class for UTF8 encode and decode
 */
@Service
public class UTF8
{

    /**
     * Logger.
     */
    public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(UTF8.class);

    /**
     * This function takes the UTF-16 string and encodes it to UTF-8 byte array.
     * 
     * @param strUTF16
     *            UTF-16 string to encode
     * @return Returns Encoded UTF-8 byte array
     */
    public byte[] encode(String strUTF16)
    {
    	// Null input, an encoding failure and "" all give an empty array. Callers treat an empty
    	// result as failure.
    	QHLOGGER.info("Entry");
    	if (null == strUTF16)
    	{
    		return new byte[0];
    	}

    	try
    	{
    		byte[] utf8 = strUTF16.getBytes("UTF-8");

    		return utf8;
    	}
    	catch (UnsupportedEncodingException e)
    	{
    		QHLOGGER.info("Encode: " + e);
    	}

    	return new byte[0];
    }

    /**
     * This function takes the UTF-8 byte array and converts it to UTF-16
     * string. Please note that valid UTF-8 byte array only is expected as
     * input.
     * 
     * @param byarrUTF8
     *            UTF-8 byte array to decode
     * @return Returns the decoded string
     */
    public String decode(byte[] byarrUTF8)
    	{
    		// Malformed UTF-8 is not rejected; the String constructor replaces bad sequences with
    		// U+FFFD. Null input gives null.
    		QHLOGGER.info("Entry");
    		
    		if (null == byarrUTF8)
    		{
    			return null;
    		}

    		try
    		{
    			return new String(byarrUTF8, "UTF-8");
    		}
    		catch (UnsupportedEncodingException e)
    		{
    			QHLOGGER.info("Decode: " + e);
    		}

    		return null;
    	}
}
