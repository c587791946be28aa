package com.bratavio.epscloud.offboard.model;

/**
 * 
 * <p>ApplicationOnboardingStatus.java</p>
 * <p>Description: 
 * This class is to represent tenant onboarding status on applications
 * </p>
 */
public enum ApplicationOnboardingStatus {
    PENDING(0), //Default status when tenant/product is created
    ONBOARDED(1),// to represent tenant/product onboarded on application
    OFFBOARDED(2),// to represent tenant/product removed from application
    FAILED(3);// to represent on boarding failed on application
    
    /**
     * Codes match declaration order today (0 to 3); read them through getApplOnboardingStatus so
     * reordering constants cannot change them.
     */
    private int applOnboardingStatus;
    ApplicationOnboardingStatus(int applOnboardingStatus){
			this.applOnboardingStatus=applOnboardingStatus;
	    }	
	public int getApplOnboardingStatus(){
			return applOnboardingStatus;
			}
	
}
