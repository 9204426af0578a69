/*
 * Serializable holder pairing an IP address with message text, both set in the constructor and
 * read back through getters.
 */
package com.hp.nis.idm.common;

import java.io.Serializable;

public class IDMAgentSummarizedMessage implements Serializable {
	private String m_ip = null;
	private String m_message=null;
	
	public IDMAgentSummarizedMessage(String ip,String message)
	{
	 m_ip = ip;
	 m_message = message;
	}
    public String getIp()
	{
	 return m_ip;
	}	 
    public String getMessage()
	{
	 return m_message;
	}
}
