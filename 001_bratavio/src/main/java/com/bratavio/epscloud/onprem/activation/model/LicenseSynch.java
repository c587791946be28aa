/*
 * Holds a product key, three MAC id strings, an install number and a version string exchanged as
 * JSON, with no logic beyond plain getters and setters.
 */
package com.bratavio.epscloud.onprem.activation.model;

import com.fasterxml.jackson.annotation.JsonProperty;

	/**
	 * Pojo Class for Fields as Productkey, MacID, EPSNG Version
	 *
	 */
	public class LicenseSynch {

		private String productKey;
		
		private String MACID1; 
		
		private String MACID2;
		
		private String MACID3;

		private String INSTNO;

		private String EPSNG_VER;

		public String getProductKey() {
			return productKey;
		}

		public void setProductKey(String productKey) {
			this.productKey = productKey;
		}

		public String getMACID1() {
			return MACID1;
		}
		
		/**
		 * The annotation on the setter fixes the JSON key as MACID1, where Jackson's default
		 * naming would derive macid1 from the accessor name. The same applies to each upper-case
		 * property below.
		 */
		@JsonProperty("MACID1")
		public void setMACID1(String macid1) {
			this.MACID1 = macid1;
		}

		public String getMACID2() {
			return MACID2;
		}
		@JsonProperty("MACID2")
		public void setMACID2(String macid2) {
			this.MACID2 = macid2;
		}

		public String getMACID3() {
			return MACID3;
		}
		
		@JsonProperty("MACID3")
		public void setMACID3(String macid3) {
			this.MACID3 = macid3;
		}

		public String getINSTNO() {
			return INSTNO;
		}
		@JsonProperty("INSTNO")
		public void setINSTNO(String instNo) {
			this.INSTNO = instNo;
		}

		public String getEPSNG_VER() {
			return EPSNG_VER;
		}
		@JsonProperty("EPSNG_VER")
		public void setEPSNG_VER(String epsng_ver) {
			this.EPSNG_VER = epsng_ver;
		}

	}
