package com.hp.jcore.framework;

import com.hp.jcore.eventserver.EventServer;
import com.hp.jcore.eventserver.SEvent;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Stand-in for the com.hp.jcore client framework, which is not to be had: this machine's address,
 * and sending an event to the server, here the in-process EventServer stand-in.
 */
public class ClientFramework {

	public static InetAddress getLocalHost() throws UnknownHostException {
		return InetAddress.getLocalHost();
	}

	public static void sendEvent(SEvent event) {
		EventServer.receive(event);
	}
}
