package com.hp.nis.idm.common.deployer;

/**
 * Event category names and type codes used by the deployer.
 */
public class IDMDeployerEventMap {

    // Categories

    // Message sent along with the agent event.
    public static final String CAT_DEPLOYER_SUMMARIZED_MESSAGE = "IDMDynDeploySummarizedMessage";
    
    public static final long DEPLOY_STATUS_MESSAGE = 1;

}
