package com.hp.jcore.eventserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the com.hp.jcore event server, which is not to be had: an in-process server that
 * keeps every event it receives and prints one line for each.
 */
public class EventServer {
	private static final List<SEvent> m_events = new ArrayList<SEvent>();

	public static synchronized void receive(SEvent event) {
		m_events.add(event);
		System.out.println("event server: received event category=" + event.getCategory()
				+ " type=" + event.getType());
	}

	/**
	 * @return the events received so far, oldest first
	 */
	public static List<SEvent> getEvents() {
		return m_events;
	}
}
