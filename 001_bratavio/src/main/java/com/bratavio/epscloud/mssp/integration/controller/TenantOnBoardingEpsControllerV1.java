package com.bratavio.epscloud.mssp.integration.controller;

/**
 * Tenant onboarding of the MSSP integration. Its requests arrive as messages of the Kafka
 * producer bridge (see MuleControllerV1); CsmTenantController logs under this name.
 */
public class TenantOnBoardingEpsControllerV1 {
}
