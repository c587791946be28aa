package com.bratavio.platform.common.util;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ObjectUtil {
	
	/**
	 * Validates whether the passed objectList collection is null or empty or not.
	 * 
	 * @param objectList to validate against empty
	 * @return true if null or empty else false
	 */
	public static boolean isNullOrEmpty(Collection<? extends Object> objectList){
		
		// size() is never negative, so this is the same as size() == 0.
		return objectList == null || objectList.size() <= 0;
	}
	
	/**
	 * Validates whether the passed objectArray is null or empty or not.
	 * 
	 * @param objectArray to validate against empty
	 * @return true if null or empty else false
	 */
	public static boolean isNullOrEmpty(Object[] objectArray){
		
		return objectArray == null || objectArray.length <= 0;
	}
	
	/**
	 * Validates whether the passed string is null or empty or not.
	 * 
	 * @param string to validate against empty
	 * @return true if null or empty else false
	 */
	public static boolean isNullOrEmpty(String string){

		return string == null || string.isEmpty();
	}
	
	
	/**
	 * A null argument gives 0. Unboxing null directly would throw NullPointerException.
	 */
	public static int getInt(Integer integer){

		return integer != null ? integer : 0;

	}
	
	public static boolean getBoolean(Boolean bool){

		// A null argument gives false instead of a NullPointerException.
		return bool != null ? bool : false;

	}
	
	public static long getLong(Long longVal){

		// A null argument gives 0 instead of a NullPointerException.
		return longVal != null ? longVal : 0;	
	}
	
	public static double getDouble(Double doubleVal){

		return doubleVal != null ? doubleVal : 0.0d;	
	}
	
	public static float getFloat(Float floatVal){
		return floatVal != null ? floatVal : 0.0f;	
	}
	
	/**
	 * Returns the first element in the passed objects collection.if objects are not null and not empty
	 * else null.
	 * 
	 * @param objects to get the first element
	 * @return element if passed collection is not null or empty else null
	 */
	public static Object getFirstElement(Collection<? extends Object> objects){
		
		Object firstObj = null;
		
		if(!isNullOrEmpty(objects)){
			
			// "First" follows the collection's iteration order, which for a HashSet is arbitrary.
			// A null first element returns null, the same as an empty collection.
			firstObj = objects.iterator().next();
		}
		
		return firstObj;
	}
	
	/**
	 * Takes a sequence of integers,puts those integers in to a Set and returns the Set.  
	 * 
	 * @param integers to convert the Set
	 * @return Set of integers
	 */
	public static Set<Integer> getIntegerSet(Integer... integers) {
		
		// An explicit null array gives null, while calling with no arguments gives an empty set.
		// Duplicates collapse into one entry.
		if (null != integers) {
			Set<Integer> intSet = new HashSet<>(integers.length);
			for (Integer i : integers) {
				intSet.add(i);
			}
			return intSet;
		}
		return null;

	}
	
	/**
	 * Takes a sequence of strings,puts those strings in to a Set and returns the Set.  
	 * 
	 * @param strings to convert to a Set
	 * @return Set of strings
	 */
	public static Set<String> getStringSet(String... strings) {
		
		// An explicit null array gives null, while calling with no arguments gives an empty set.
		// Duplicates collapse into one entry.
		if (null != strings) {
			Set<String> stringSet = new HashSet<>(strings.length);
			Collections.addAll(stringSet, strings);
			return stringSet;
		}
		return null;

	}
	
	/**
	 * Validates whether the collection contains the given key or not.  
	 * 
	 * @param inputVal to check whether exist in the collection or not
	 * @param collection to search for the given inputVal
	 * @return Returns true if exist in the collection else false
	 */
	public static boolean contains(String inputVal, Collection<String> collection) {
		
		boolean contains = false;
		
		// A null inputVal always gives false, even if the collection holds a null element.
		if (!ObjectUtil.isNullOrEmpty(collection) && null != inputVal) {
			for (String string : collection) {
				if (inputVal.equals(string)) {
					contains = true;
					break;
				}
			}
		}
		return contains;

	}
	
	
	/**
	 * Validates that the Map<String, String> is neither null nor empty.
	 *
	 * @param map to validate
	 * @return Returns true if the map has entries else false.
	 */
	public static Boolean isMapNotEmtyAndNotNull(Map<String, String> map) {
		
		// The result is always true or false, never null, despite the boxed return type.
		if(map != null && !map.isEmpty()) {
			return true;
		}
		return false;
	}
}
