package com.hp.jcore.eventserver;

import java.io.Serializable;

/**
 * Stand-in for the com.hp.jcore framework's server event, which is not to be had: a category, a
 * type code and a payload.
 */
public class SEvent implements Serializable {
	private final String m_category;
	private final long m_type;
	private final Serializable m_data;

	public SEvent(String category, long type, Serializable data) {
		m_category = category;
		m_type = type;
		m_data = data;
	}

	public String getCategory() {
		return m_category;
	}

	public long getType() {
		return m_type;
	}

	public Serializable getData() {
		return m_data;
	}
}
