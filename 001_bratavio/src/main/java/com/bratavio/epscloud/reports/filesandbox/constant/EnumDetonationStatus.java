/*
 * Maps each file sandbox detonation state to a fixed integer code, which callers read through
 * getDetonationsStatus.
 */
package com.bratavio.epscloud.reports.filesandbox.constant;

public enum EnumDetonationStatus {
	
		COMPLETED(0),
		IN_PROGRESS(1),
		ANAYLSING(2),
		QUEUED(3),
		DETONATION_FAILED(4),
		SUBMISSION_FAILED(4);
	
	
		private int detonationStatus;
		

		EnumDetonationStatus(int detonationStatus) {
			this.detonationStatus=detonationStatus;
		}
		
		/**
		 * @return the detonation status code
		 */
		public int getDetonationsStatus() {
			return detonationStatus;
		}	
	
}
