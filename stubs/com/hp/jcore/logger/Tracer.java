package com.hp.jcore.logger;

/**
 * Stand-in for the com.hp.jcore tracer, which is not to be had: prints each trace line with the
 * tracer's name and the level.
 */
public class Tracer {
	private final String m_name;

	public Tracer(String name) {
		m_name = name;
	}

	public void trace3(String text) {
		trace(3, text);
	}

	public void trace8(String text) {
		trace(8, text);
	}

	private void trace(int level, String text) {
		System.out.println(m_name + " [trace" + level + "] " + text);
	}
}
