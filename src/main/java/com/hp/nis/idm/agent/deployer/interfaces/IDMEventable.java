package com.hp.nis.idm.agent.deployer.interfaces;

/**
 * A reporter of deployer messages that names itself; IDMEventManager groups its messages under
 * that name.
 */
public interface IDMEventable {
	public String getFriendlyName();
}
