package com.hp.nis.idm.common;

import com.hp.jcore.eventserver.SEvent;
import com.hp.jcore.framework.ClientFramework;
import com.hp.nis.idm.agent.deployer.DeployerAgentClientComponent;
import com.hp.nis.idm.agent.deployer.JCoreEventProxy;
import com.hp.nis.idm.agent.deployer.interfaces.IDMEventable;
import com.hp.nis.idm.common.deployer.IDMDeployerEventMap;

import java.net.UnknownHostException;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Collects messages per reporting entity and later sends them to the server as events of at most
 * MAX_TEXT_PER_GLOB characters each.
 */
public class IDMEventManager {
	
	public IDMEventManager() {
		try {
			// Stores the local address in the static m_ip used by every send; on failure it keeps
			// the value "localhost".
			m_ip = ClientFramework.getLocalHost().getHostAddress();
		} catch (UnknownHostException ukhe) {
			ukhe.printStackTrace();
		}
		instance = this;
	}
	
	/**
	 * @return IDMEventManager
	 */
	public static IDMEventManager getInstance() {
	if(instance==null)
		{
		 instance = new IDMEventManager();
		}
	 return instance;
	}
	
	/**
	 * @param reportingClass
	 * @param message
	 */
	private static String entityName(Object reportingClass, String message) {
	// A null reporter or message is ignored (null is returned). Messages are grouped under an
	// entity name: getFriendlyName() for IDMEventable reporters, the class name otherwise.
	String entity = "unknown";
	if(reportingClass==null)
	{
	 return null;
	}
	if(message==null)
	{
	 return null;
	}
	IDMEventable eventable = null;
	// A reporter that is not IDMEventable throws ClassCastException here and falls back to its
	// class name.
	try {
			eventable=(IDMEventable)reportingClass;
		} catch (Exception e)
		{
		eventable=null;
		}
	if(eventable!=null)
	{
	 entity = eventable.getFriendlyName();
	 }
	 else
	 {
	  entity = reportingClass.getClass().getName();
	 }
	 return entity;
	}
	
	public static void addEventToSummarize(Object reportingClass, String message) {
	String entity = entityName(reportingClass, message);
	if(entity==null)
	{
	 return;
	}
	 if(getInstance().m_eventstoSummarise.get(entity) == null)
	 {
	  getInstance().m_eventstoSummarise.put(entity, new Hashtable());
	 }
	 Hashtable messages = (Hashtable)getInstance().m_eventstoSummarise.get(entity);
	 // The message is its own key, so a repeated message from the same entity is kept only once.
	 messages.put(message,message);
	}
	
	
	/**
	 * Sends one message to the server at once, in the same form as a summarized event.
	 */
	public static void reportEvent(Object reportingClass, String message) {
	String entity = entityName(reportingClass, message);
	if(entity!=null)
	{
	 sendText("Reporting entity: "+entity+" \t\n "+message);
	}
	}
	
	private static void sendText(String messageText) {
	 DeployerAgentClientComponent.getTracer().trace3("Sending app event to server:" + messageText);
	 IDMAgentSummarizedMessage message = new IDMAgentSummarizedMessage(getInstance().m_ip,messageText);
	 SEvent event = new SEvent(IDMDeployerEventMap.CAT_DEPLOYER_SUMMARIZED_MESSAGE, IDMDeployerEventMap.DEPLOY_STATUS_MESSAGE, message);
	 JCoreEventProxy.getInstance().sendServerEvent(event);
	}
	
	/**
	 * Each entity's text starts with its name line, and every message is added on a new line.
	 */
	public static void reportSummarizedEvents() {
	String messageText = "";
	Iterator it = getInstance().m_eventstoSummarise.keySet().iterator();
	while(it.hasNext())
	{
	 Object reporter = it.next();
	 Hashtable messages = (Hashtable)getInstance().m_eventstoSummarise.get(reporter);
	 messageText = "Reporting entity: "+reporter;
	 Iterator mit = messages.keySet().iterator();
	 while(mit.hasNext())
	 {
	  String message = (String)mit.next();
	  if(message!=null)
	  {
	   messageText+=" \t\n ";
	   messageText+=message;
	  }
	  // While the text reaches the limit, its first MAX_TEXT_PER_GLOB characters are sent and the
	  // rest is carried on into the next event.
	  while(messageText.length()>=MAX_TEXT_PER_GLOB)
	  {
	   sendText(messageText.substring(0,MAX_TEXT_PER_GLOB));
	   messageText= messageText.substring(MAX_TEXT_PER_GLOB);
	  }
	 }
	 // Sends what is left for this entity; messageText is set again at the top of the loop for the
	 // next entity.
	 if(messageText.length()>0)
	 {
	 sendText(messageText);
	 }
	}
	// Clearing after the loop keeps the table unchanged while its key iterator is in use.
	getInstance().m_eventstoSummarise.clear();
	}
	
	// Data Attributes
	
	private static IDMEventManager instance;
	private static String m_ip="localhost";
	public static int MAX_TEXT_PER_GLOB = 1024;
	public static Hashtable m_eventstoSummarise = new Hashtable();
}
