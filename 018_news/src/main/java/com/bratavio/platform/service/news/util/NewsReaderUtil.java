/*
 * Reads a binary news file from the configured path, checks its header and checksum, and turns
 * each fixed-size encrypted record into a NewsDTO. processNewsFile drives the flow: it loads the
 * bytes through NewsUtil and calls validateHeader, which stores the header checksum and record
 * count in two instance fields. It then compares that checksum with calculateCheckSum over the
 * bytes after the 45-byte header. For each record it slices a block with readNewsBlock, swaps the
 * nibbles of every byte in place with NewsUtil.decryptData and decodes the fields with
 * parseNewsBlock. validateHeader must run before the checksum check and the record loop, since
 * both read the fields it sets.
 */
package com.bratavio.platform.service.news.util;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.news.config.NewsProperties;
import com.bratavio.platform.service.news.constant.NewsType;
import com.bratavio.platform.service.news.dto.NewsDTO;
import com.bratavio.platform.service.news.error.NewsError;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class NewsReaderUtil {
	/**
	 * Record count taken from header bytes 41..45 by validateHeader and used as the loop bound in
	 * processNewsFile; it holds the value from the most recently validated file.
	 */
	private int NEWS_NO_OF_RECORDS;
	/**
	 * Checksum stored in header bytes 37..41, set by validateHeader and compared with the sum from
	 * calculateCheckSum.
	 */
	private int NEWS_CHECKSUM;
	
	/**
	 * Supplies the news file path read at the start of processNewsFile.
	 */
	@Autowired
	private NewsProperties newsProperties;
	
	private final QHLogger LOGGER = QHLoggerFactory.getLogger(NewsReaderUtil.class);
	
	private NewsReaderUtil() { }
	
	/**
	 * This method validates Header. Firstly validates signature,
	 * then validates copyright.
	 * Then reads the header checksum and the news records count.
	 * @param newsBytes
	 * @throws QHPlatformException
	 */
	private void validateHeader(byte[] newsBytes) throws QHPlatformException {
		//Validate Signature
		byte[] signature = Arrays.copyOf(newsBytes, 4);
		// Header bytes 0..4 are decoded with the platform default charset and NUL characters are
		// stripped, so a signature padded with zero bytes still matches the expected string.
		String signatureString = new String(signature).replaceAll("\0", "");
		LOGGER.info("Signature : "+signatureString);
		if (!"QHMS".equals(signatureString)) {
			LOGGER.error("News file signature string not matching");
			throw new QHPlatformException(NewsError.QH_ERROR_NEWS_INVALID_SIGNATURE);
		}
		//Validate Copyright
		byte[] copyright = Arrays.copyOfRange(newsBytes, 4, 37);
		String copyrightString = new String(copyright).replaceAll("\0", "");
		LOGGER.info("Copyright : "+copyrightString);
		if (!"Quick Heal Technologies (P) Ltd.".equals(copyrightString)) {
			LOGGER.error("News file copyright string not matching");
			throw new QHPlatformException(NewsError.QH_ERROR_NEWS_INVALID_COPYRIGHT);
		}
		
		//Read CheckSum
		byte[] checksum = Arrays.copyOfRange(newsBytes, 37, 41);
		// Little-endian read: bytes {0x2C, 0x01, 0x00, 0x00} give 0x0000012C = 300.
		Integer checkSum = NewsUtil.getDecimalData(checksum);
		LOGGER.info("Checksum : "+checkSum);
		NEWS_CHECKSUM = checkSum;
		
		//Read NewsRecords Count
		byte[] newsRecordsCountBytes = Arrays.copyOfRange(newsBytes, 41, 45);
		Integer newsRecordsCount = NewsUtil.getDecimalData(newsRecordsCountBytes);
		LOGGER.info("NewsRecords Count : "+newsRecordsCount);
		NEWS_NO_OF_RECORDS = newsRecordsCount;
	}
	
	/**
	 * This method reads news records block by block. Each news block is 887 bytes long.
	 * @param newsBytes
	 * @param record_no
	 * @return
	 */
	private byte[] readNewsBlock(byte[] newsBytes, int record_no) {
		// Block i starts at 44 + 887*i, so record 0 covers bytes 44..931 and record 1 covers
		// 931..1818. If the end passes the file length, copyOfRange pads the copy with zero bytes;
		// if the start passes it, copyOfRange throws.
		return Arrays.copyOfRange(newsBytes, 44 + 887 * record_no, 931 + 887 * record_no);
	}

	/**
	 * THis method parses news block read as parameter and returns a populated NewsDto object.
	 * @param newsBlockBytes
	 * @return
	 * @throws IOException
	 */
	private NewsDTO parseNewsBlock(byte[] newsBlockBytes) throws IOException {
		ByteBuffer buffByte = null;
		NewsDTO newsDTO = new NewsDTO();
		
		// Used only to format the expiry and creation dates for the log lines below.
		SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		
		// Message Id
		byte[] messageId = Arrays.copyOfRange(newsBlockBytes, 1, 2);
		// Offset 0 of the decrypted block is not read. Each single-byte field is read as a signed
		// byte, so stored values above 127 come out negative.
		buffByte = getByteBuffer(messageId);
		byte messageIdByte = buffByte.get();
		LOGGER.info("Message Id : " + messageIdByte);
		newsDTO.setMessageId((int)messageIdByte);
		
		// Product Id
		byte[] productId = Arrays.copyOfRange(newsBlockBytes, 2, 3);
		buffByte = getByteBuffer(productId);
		byte productIdByte = buffByte.get();
		// Product id, flavour, version and message flags are only logged and are not copied into
		// the DTO.
		LOGGER.info("Product Id : " + productIdByte);
		
		// Product Flavour
		byte[] byfFlavour = Arrays.copyOfRange(newsBlockBytes, 3, 4);
		buffByte = getByteBuffer(byfFlavour);
		byte byfFlavourByte = buffByte.get();
		LOGGER.info("Product Flavour : " + byfFlavourByte);
		
		// Product Version 
		byte[] dwfProductVersion = Arrays.copyOfRange(newsBlockBytes, 4, 8);
		buffByte = getByteBuffer(dwfProductVersion);
		byte dwfProductVersionByte = buffByte.get();
		LOGGER.info("Product Version : " + dwfProductVersionByte);
		
		// URL Path
		byte[] wszURLPath = Arrays.copyOfRange(newsBlockBytes, 8, 520);
		// The URL field is 512 bytes (8..520); bytes are decoded with the default charset and NUL
		// padding is removed.
		String newsURL = new String(wszURLPath).replaceAll("\0", "");
		LOGGER.info("URL Path : " +newsURL );
		newsDTO.setNewsURL(newsURL);
		
		// Priority
		byte[] byPriority = Arrays.copyOfRange(newsBlockBytes, 520, 521);
		buffByte = getByteBuffer(byPriority);
		byte byPriorityByte = buffByte.get();
		LOGGER.info("Priority : " + byPriorityByte);
		newsDTO.setPriority((int) byPriorityByte);
		
		// Message Flag
		byte[] byMessageFlags = Arrays.copyOfRange(newsBlockBytes, 521, 522);
		buffByte = getByteBuffer(byMessageFlags);
		byte byMessageFlagsByte = buffByte.get();
		LOGGER.info("Message Flag : " + byMessageFlagsByte);
		
		// Msg Expiry Date
		byte[] msgExpiryDate = Arrays.copyOfRange(newsBlockBytes, 522, 538);
		// Expiry and creation dates each occupy 16 bytes, decoded by getDateFromByte.
		Date expiryDate = getDateFromByte(msgExpiryDate);
		LOGGER.info("MsgExpiryDate : "+dt.format(expiryDate));
		newsDTO.setExpiry(expiryDate);
		
		// Msg Created Date
		byte[] msgCreatedDate = Arrays.copyOfRange(newsBlockBytes, 538, 554);
		Date creationDate = getDateFromByte(msgCreatedDate);
		LOGGER.info("MsgCreatedDate : "+dt.format(creationDate));
		newsDTO.setPublishedOn(creationDate);
		
		// Country Name
		byte[] wszCountryName = Arrays.copyOfRange(newsBlockBytes, 554, 628);
		String displayInCountry = new String(wszCountryName).replaceAll("\0", "");
		LOGGER.info("Country Name : " + displayInCountry);
		newsDTO.setDisplayInCountry(displayInCountry);
		
		// Message
		byte[] wszMessage = Arrays.copyOfRange(newsBlockBytes, 628, 888);
		// Range 628..888 is one byte longer than the 887-byte block, so copyOfRange supplies a
		// trailing zero byte, which the NUL stripping then removes.
		String article = new String(wszMessage).replaceAll("\0", "");
		LOGGER.info("Message : " + article);
		newsDTO.setArticle(article);
		
		//Set type of news as MANUAL
		newsDTO.setNewsType(NewsType.MANUAL);
		
		return newsDTO;

	}

	/**
	 * This method parses byte to date
	 * @param byteArray
	 * @return
	 * @throws IOException
	 */
	private Date getDateFromByte(byte[] byteArray) throws IOException {
		//Year
		byte[] wYear = Arrays.copyOf(byteArray, 2);
		// The year comes from bytes 0..1 through getDateYear, which yields the same little-endian
		// value NewsUtil.getDecimalData would give.
		int wYearInt =getDateYear(wYear);
		
		//Month
		byte[] wMonth = Arrays.copyOfRange(byteArray, 2, 4);
		int wMonthInt = NewsUtil.getDecimalData(wMonth);
		
		//Day
		byte[] wDay = Arrays.copyOfRange(byteArray, 6, 8);
		// Bytes 4..6 are not read; the day comes from bytes 6..8.
		int wDayInt = NewsUtil.getDecimalData(wDay);
		
		//Hour
		byte[] wHour = Arrays.copyOfRange(byteArray, 8, 10);
		int wHourInt = NewsUtil.getDecimalData(wHour);
		
		//Minute
		byte[] wMinute = Arrays.copyOfRange(byteArray, 10, 12);
		int wMinuteInt =NewsUtil.getDecimalData(wMinute);
		
		//Second
		byte[] wSecond = Arrays.copyOfRange(byteArray, 12, 14);
		int wSecondInt = NewsUtil.getDecimalData(wSecond);
		LOGGER.info("Date format : yyyy/mm/dd, hh/mm/ss " + " Value : " + wYearInt + "/" + wMonthInt +"/" +wDayInt + ", " +wHourInt+"/"+wMinuteInt+"/"+wSecondInt);

		// Months are stored 1-based, but Calendar months are 0-based, hence the minus one: a
		// stored 3 becomes index 2.
		Calendar calendar = new GregorianCalendar(wYearInt,wMonthInt-1,wDayInt, wHourInt, wMinuteInt, wSecondInt);
		// The zone is set to GMT before getTime computes the instant from the fields.
		calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
		return calendar.getTime();
	}

	// Reads the two year bytes as a little-endian unsigned value
	private int getDateYear(byte[] wYear) {
		String yearBitPart0;
		// A negative byte widens to a 32-character two's-complement string, so only its last 8
		// characters are kept; a non-negative byte gives at most 7 digits and is left-padded with
		// zeros to 8.
		if(Integer.toBinaryString(wYear[0]).length()>24) {
				yearBitPart0 = Integer.toBinaryString(wYear[0]).substring(24);
		}else {
				yearBitPart0 = String.format("%8s", Integer.toBinaryString(wYear[0])).replace(' ', '0');
		}
		String yearBitPart1; 
		if(Integer.toBinaryString(wYear[1]).length()>24) {
			yearBitPart1 = Integer.toBinaryString(wYear[1]).substring(24);
		}else {
			yearBitPart1 = String.format("%8s", Integer.toBinaryString(wYear[1])).replace(' ', '0');
		}
		// The second byte becomes the high byte: {0x10, 0x01} gives "00000001" + "00010000" =
		// 0x0110 = 272.
		String finalYearBits = yearBitPart1+yearBitPart0;
		return Integer.parseInt(finalYearBits, 2);
	}

	private ByteBuffer getByteBuffer(byte[] byteArray) {
		return ByteBuffer.wrap(byteArray);
	}

	/**
	 * Main controller which controlls news file read and returns news records as NewsDTO object.
	 * @return
	 * @throws QHPlatformException
	 */
	public List<NewsDTO> processNewsFile() throws QHPlatformException {
		List<NewsDTO> newsList = null;
		try {
			// getNewsFileBytes returns null when the path does not exist; in that case this method
			// returns null rather than an empty list.
			byte[] newsBytes = NewsUtil.getNewsFileBytes(newsProperties.getNewsFilePath());
			if (newsBytes == null) {
				LOGGER.error("News file not found..");
				return newsList;
			}
			
			// Validate Header
			validateHeader(newsBytes);
			
			// CheckSum
			int calculatedCheckSum = calculateCheckSum(newsBytes);
			// The sum covers every byte after the header, including all record blocks, so a change
			// to any record byte alters it.
			if(NEWS_CHECKSUM != calculatedCheckSum) {
				LOGGER.error("Header checksum not mathing calculated checksum of file. Header CheckSum : " + NEWS_CHECKSUM+", Calculated Checksum :"+calculatedCheckSum);
				throw new QHPlatformException(NewsError.QH_ERROR_NEWS_INVALID_CHECKSUM);
			}
			
			// All News Records
			newsList = new ArrayList<>();
			// A header count of zero yields an empty list; header and checksum exceptions
			// propagate to the caller.
			for (int i = 0; i < NEWS_NO_OF_RECORDS; i++) {
				byte[] news_Record_Bytes = readNewsBlock(newsBytes, i);
				
				//Decrypt Data
				NewsUtil.decryptData(news_Record_Bytes);
				
				//Parse news block
				NewsDTO newsDTO = parseNewsBlock(news_Record_Bytes);
				newsList.add(newsDTO);
			}

		} catch (FileNotFoundException e) {
			// Both catch branches only log, so the method returns whatever newsList holds at that
			// point: null if the failure came before the list was created, otherwise the records
			// parsed so far.
			LOGGER.error("News file not found.." + e);
		} catch (IOException e) {
			LOGGER.error("IOException occured while reading News file byte data" + e);
		}
		return newsList;
	}

	/**
	 * Calculate CheckSum as the sum of all unsigned bytes after the header.
	 * So 45 bytes from start are not used.
	 * @param newsBytes
	 * @return
	 */
	private int calculateCheckSum(byte[] newsBytes) {
		int checkSum = 0;
		// Starts at 45 to skip the header; for example, trailing bytes 0x01 and 0xFF add 1 + 255 =
		// 256.
		for(int i = 45; i<newsBytes.length; i++){
				checkSum = checkSum + byteToUnsignedInt(newsBytes[i]);
		}
		LOGGER.info("Caclculated CheckSum : " + checkSum);
		return checkSum;
	}
	
	
	private int byteToUnsignedInt(byte b) {
		// Masking with 0xFF removes sign extension, so byte -1 becomes 255.
		return 0 | b & 0xFF;
	}
}
