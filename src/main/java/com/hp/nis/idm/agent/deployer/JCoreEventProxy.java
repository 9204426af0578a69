package com.hp.nis.idm.agent.deployer;

import com.hp.jcore.eventserver.SEvent;
import com.hp.jcore.framework.ClientFramework;

/**
 * Sends the agent's events to the server through the client framework.
 */
public class JCoreEventProxy {
	private static JCoreEventProxy instance = new JCoreEventProxy();

	public static JCoreEventProxy getInstance() {
		return instance;
	}

	public void sendServerEvent(SEvent event) {
		ClientFramework.sendEvent(event);
	}
}
