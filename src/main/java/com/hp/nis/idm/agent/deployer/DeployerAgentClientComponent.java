package com.hp.nis.idm.agent.deployer;

import com.hp.jcore.logger.Tracer;

/**
 * The deployer agent's client component: holds the agent's one tracer.
 */
public class DeployerAgentClientComponent {
	private static Tracer m_tracer = new Tracer("DeployerAgent");

	public static Tracer getTracer() {
		return m_tracer;
	}
}
