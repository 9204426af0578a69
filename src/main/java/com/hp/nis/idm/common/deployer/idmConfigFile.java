/*
 * Builds an identity-management XML model by sending nested element events through the inherited
 * startElement/stopElement pair. Each add method writes one element with its children. Several of
 * them open a container and leave it open (policy group, global rule, ACL, location, device, port
 * list), so callers can nest more entries before the matching stop method closes it, and every
 * caller must keep these opens and closes balanced. The four overridden writer methods either act
 * on this object through the base class or, when writers were supplied through the second
 * constructor, forward each event to every writer in list order instead. Static helpers supply the
 * data directory and a timestamped file name.
 */
package com.hp.nis.idm.common.deployer;

import com.hp.nis.idm.common.IDMEventManager;

import java.io.File;
import java.util.Calendar;
import java.util.Hashtable;

/**
 * Callers must pair every opened element with one stopElement; each helper below states how many
 * levels it leaves open, and the stop methods close exactly that many.
 */
public class idmConfigFile extends xmlFileWriter {

	private String m_filename = "test.idm.xml";

	// constants for the data path
	private static String LOCAL_IDM_PATH = "idm";
	/**
	 * Relative path, so it resolves against the process working directory and becomes idm/data
	 * under it.
	 */
	private static String LOCAL_IDM_DATA_PATH = LOCAL_IDM_PATH + "/" + "data";
	
	/**
	 * Tag names written into the model; IDM_INFO_MODEL is passed to the base writer as the root
	 * element name, the rest name child elements.
	 */
	public final static String IDM_INFO_MODEL=new String("idm_information_model");
	public final static String SEND_ONLY_SUPPORTED_ATT=new String("sendOnlySupportedAttributes");
	public final static String REALM=new String("realm");
	public final static String REALM_NAME=new String("realmName");
	public final static String REALM_DESC=new String("realmDesc");
	public final static String REALM_ALIAS=new String("realmAlias");
	public final static String DEFAULT_REALM=new String("defaultRealm");
	public final static String DEFAULT_VLAN=new String("defaultVLAN");
	public final static String ALLOW_UNKNOWN_USERS=new String("allowUnknownUsers");
	public final static String DO_NOTHING=new String("doNothing");
	public final static String DBID=new String("Dbid");
	public final static String TRANSACTION=new String("transaction");
	public final static String TIME=new String("time");
	public final static String IDM_TIME=new String("idmtime");
	public final static String ANY_TIME=new String("anyTime");
	public final static String TIME_DBID=new String("timeDbid");
	public final static String START_DATE=new String("fromDate");
	public final static String END_DATE=new String("toDate");
	public final static String NO_END_DATE=new String("noEndDate");
	public final static String ALL_DAY=new String("allDay");
	public final static String WEEK_DAY_PATTERN=new String("weekDayPattern");
	public final static String HOLIDAY=new String("holiday");
	public final static String HOLIDAYS=new String("holidays");
	public final static String LOCATION=new String("location");
	public final static String LOCATION_NAME=new String("locationName");
	public final static String DEVICE=new String("device");
	public final static String DEVICE_DETAIL=new String("deviceDetail");
	public final static String DEVICE_NAME=new String("deviceName");
	public final static String PORTS_LIST=new String("portsList");
	public final static String PORT_RANGE=new String("portRange");
	public final static String ALL_PORTS=new String("allPorts");
	public final static String PORTS_FROM=new String("portsFrom");
	public final static String PORTS_TO=new String("portsTo");
	public final static String ACCESS_PROFILE=new String("accessProfile");
	public final static String PROFILE_NAME=new String("accessProfileName");
	public final static String VLAN_ID=new String("vlanInfo");
	public final static String PROFILE_ACL=new String("profileAcl");
	public final static String QOS=new String("qosInfo");
	public final static String BW_IN_MAX=new String("bwInfo");
	public final static String POLICY_GROUP=new String("AccessPolicyGroup");
	public final static String POLICY_GROUP_NAME=new String("AccessPolicyGroupName");
	public final static String POLICY_GROUP_DEFAULT=new String("defaultAPG");
	public final static String POLICY_RULE=new String("policyrule");
	public final static String RULE_PROFILE_NAME=new String("ruleProfile");
	public final static String RULE_SQNO=new String("sequenceNum");
	public final static String RULE_TIME=new String("ruleTime");
	public final static String RULE_LOCATION=new String("ruleLocation");
	public final static String ANY_LOCATION=new String("anyLocation");
	public final static String RULE_SYSTEM=new String("system");
	public final static String RULE_HI=new String("clientState");
	public final static String USER=new String("user");
	public final static String USER_NAME=new String("userName");
	public final static String USER_GROUP=new String("userAPG");
	public final static String USER_SYSTEMS=new String("userSystems");
	public final static String ACL=new String("acl");
	public final static String ACL_DBID=new String("aclDbid");
	public final static String ACL_NAME=new String("aclName");
	public final static String ACE=new String("ace");
	public final static String ACE_CMD=new String("aceCmd");
	public final static String ACE_PRIORITY=new String("acePriority");
	public final static String GLOBAL_RULES=new String("globalRules");
	public final static String G_POLICY_RULE=new String("gPolicyRule");
	public final static String G_RULE_SQNO=new String("gSequenceNum");
	public final static String G_RULE_ALL_USERS=new String("gAllUsers");
	public final static String G_RULE_USER=new String("gUser");
	public final static String G_RULE_GROUP=new String("gAPG");
	public final static String G_RULE_ANY_LOCATION = new String("gAnyLocation");
	public final static String G_RULE_LOCATION = new String("gRuleLocation");
	public final static String G_RULE_TIME = new String("gRuleTime");
	public final static String G_RULE_ANY_TIME = new String("gRuleAnyTime");
	public final static String G_SYSTEM = new String("gSystem");
	public final static String G_RULE_HI=new String("gClientState");
	public final static String G_RULE_PROFILE_NAME=new String("gRuleProfile");
	public final static String G_RULE_ESSID=new String("gESSID");
	public final static String LAD_REALM=new String ("LADRealm");
	public final static String LAD_SERVER=new String ("LADServer");
	public final static String PASSWORD=new String("Password");
	public final static String EGRESS_INFO=new String("egress");
	public final static String ESSID=new String ("essid");
	public final static String ANYESSID=new String ("anyessid");
	
	/**
	 * Writes directly to the named file, with IDM_INFO_MODEL as the root element.
	 */
	public idmConfigFile(String filename, String serverName) {
		super(filename, IDM_INFO_MODEL);
	}

	/**
	 * Forwarding mode: the root name is stored and the given writer becomes a delegate, so every
	 * later element event goes to that writer instead of through this object's base-class output.
	 */
	public idmConfigFile(String root, xmlFileWriter writer) {
		m_root = root;
		m_writers.add(writer);
	}
	
	/**
	 * Creates idm/data with any missing parents on first use and returns its absolute path; later
	 * calls find it already present and only resolve the path.
	 */
	public static String getDataDir() {
		File f = new File(LOCAL_IDM_DATA_PATH);
		if(!f.exists())
			f.mkdirs(); // creating idm/data folder if it does not exist
		
		return f.getAbsolutePath();
	}
	
	/**
	 * With no delegates the base class writes the element; with delegates the base class is
	 * skipped and each delegate receives the same name and value in list order.
	 */
	public void startElement(String elementName, String value) {
		if (m_writers.size() == 0) {
			super.startElement(elementName, value);
		} else {
			for (int i = 0; i < m_writers.size(); i++) {
				xmlFileWriter writer = (xmlFileWriter) m_writers.get(i);
				writer.startElement(elementName, value);
			}
		}
	}

	/**
	 * Same fan-out rule as the two-argument form; the one attribute table is handed to every
	 * delegate.
	 */
	public void startElement(String elementName, Hashtable atts, String value) {
		if (m_writers.size() == 0) {
			super.startElement(elementName, atts, value);
		} else {
			for (int i = 0; i < m_writers.size(); i++) {
				xmlFileWriter writer = (xmlFileWriter) m_writers.get(i);
				writer.startElement(elementName, atts, value);
			}
		}
	}

	/**
	 * Each delegate closes its own innermost element, so delegates stay in step only because every
	 * start event was forwarded to all of them as well.
	 */
	public void stopElement() {
		if (m_writers.size() == 0) {
			super.stopElement();
		} else {
			for (int i = 0; i < m_writers.size(); i++) {
				xmlFileWriter writer = (xmlFileWriter) m_writers.get(i);
				writer.stopElement();
			}
		}
	}

	/**
	 * Initialisation follows the same rule: delegates are initialised instead of the base writer
	 * when any are present.
	 */
	protected void init() {
		if (m_writers.size() == 0) {
			super.init();
		} else {
			for (int i = 0; i < m_writers.size(); i++) {
				xmlFileWriter writer = (xmlFileWriter) m_writers.get(i);
				writer.init();
			}
		}
	} 
	
	/**
	 * Writes a complete user element and closes it. systems is written only when non-empty,
	 * password whenever non-null (an empty string is still written), and the LAD realm flag only
	 * as the literal "true" when isLad is set.
	 */
	public void addUser(String newUserName, String accessPolicyGroupName,String systems, String dbid, String password, boolean isLad) {
		startElement(USER, null);
		startElement(DBID, dbid);
		stopElement();
		startElement(USER_NAME, newUserName);
		stopElement();
		startElement(USER_GROUP, accessPolicyGroupName);
		stopElement();
		if (systems != null && systems.length() > 0) {
			startElement(USER_SYSTEMS, systems);
			stopElement();			
		}
		if (password != null) {
			startElement(PASSWORD, password);
			stopElement();			
		}
		if (isLad) {
			startElement(LAD_REALM, "true");
			stopElement();			
		}
		stopElement();
	}

	/**
	 * Leaf element whose tag is a literal, not one of the constants above.
	 */
	public void addAgentID(String name) {
		startElement("agentID", name);
		stopElement();
	}

	public void addTransactionID(String name) {
		startElement(TRANSACTION, name);
		stopElement();
	}

	
	/**
	 * Joins the names and the current time with underscores; the realm is preceded by two
	 * underscores because an empty piece sits between them. Numbers are not padded, so minute 7
	 * appears as "7", and HOUR is the 12-hour clock value 0 to 11. For servers "server" and
	 * "radius" and realm "realm1" the name starts "server_radius__realm1_" and ends "_idm.xml".
	 */
	public static String createFileName(String serverName, String raidusServerName, String realmName) {
		Calendar now = Calendar.getInstance();
		return serverName + "_"
		+ raidusServerName + "_" + "_" + realmName + "_" + Integer.toString(now.get(Calendar.WEEK_OF_YEAR)) + "_" 
		+ Integer.toString(now.get(Calendar.DAY_OF_MONTH)) + "_" 
		+ Integer.toString(now.get(Calendar.YEAR)) + "_"
		+ Integer.toString(now.get(Calendar.HOUR)) + "_"
		+ Integer.toString(now.get(Calendar.MINUTE)) + "_"
		+ Integer.toString(now.get(Calendar.SECOND)) + "_"
		+ Integer.toString(now.get(Calendar.MILLISECOND))
		+ "_idm.xml";
	}
	
	/**
	 * Opens the policy group and writes its id, name and default flag, but leaves the group open
	 * so policy rules can be nested inside; stopAddingAccessPolicyGroup closes it.
	 */
	public void addAccessPolicyGroup(String groupName, String realm, String isDefault, String dbid) {
		startElement(POLICY_GROUP, null);
		startElement(DBID, dbid);
		stopElement();
		startElement(POLICY_GROUP_NAME, groupName);
		stopElement();
		startElement(POLICY_GROUP_DEFAULT, isDefault);
		stopElement();
	}
	
	/**
	 * Closes one level, matching the group left open by addAccessPolicyGroup.
	 */
	public void stopAddingAccessPolicyGroup() {
		stopElement();
	}

	/**
	 * Short form: always marks the realm as default with "true" and closes the realm element
	 * itself.
	 */
	public void addRealm(String realmName, String realmDescription, String dbid) {
		startElement(REALM, null);
		startElement(DBID, dbid);
		stopElement();
		startElement(REALM_NAME, realmName);
		stopElement();
		startElement(REALM_DESC, realmDescription);
		stopElement();
		startElement(DEFAULT_REALM, "true");
		stopElement();
		stopElement();
	}		
	
	/**
	 * Full form, self-closing. Null allowUnknownUsers and doNothing are written as "false". The
	 * alias and LAD flag appear only when non-null, while defaultVLAN is always written.
	 */
	public void addRealm(String realmName, String realmDescription, 
			String allowUnknownUsers,String defaultVLAN,String doNothing, String defaultRealm, String realmAlias, String dbid,
			String LADRealm) {
		startElement(REALM, null);
		startElement(DBID, dbid);
		stopElement();
		startElement(REALM_NAME, realmName);
		stopElement();
		startElement(REALM_DESC, realmDescription);
		stopElement();
		if ( allowUnknownUsers==null){
			allowUnknownUsers = "false";
		}
		startElement(ALLOW_UNKNOWN_USERS, allowUnknownUsers);
		stopElement();
		if ( doNothing==null){
			doNothing = "false";
		}
		startElement(DO_NOTHING, doNothing );
		stopElement();
		startElement(DEFAULT_VLAN, defaultVLAN);
		stopElement();
		if ( realmAlias != null){
			startElement(REALM_ALIAS, realmAlias);
			stopElement();
		}
		// Case-insensitive check, so "false" or "FALSE" omits the element, and any other non-null
		// text, such as "true", is written unchanged.
		if (defaultRealm != null && !defaultRealm.equalsIgnoreCase("false")) {
			startElement(DEFAULT_REALM, defaultRealm);
			stopElement();
		}		
		if (LADRealm != null) {
			startElement(LAD_REALM, LADRealm);
			stopElement();
		}		
		stopElement();
	}

	/**
	 * Self-closing wrapper around a single attribute-policy flag.
	 */
	public void addRealmAttributes(String sendOnlySupportedAttributes){
		startElement("realmAttributes", null);
		startElement(SEND_ONLY_SUPPORTED_ATT, sendOnlySupportedAttributes);
		stopElement();
		stopElement();
	}

	
	/**
	 * Fixed name, independent of the file name given to the constructor.
	 */
	protected String generateFileName() {
		return "new.model.idm.xml";
	}
	
	/**
	 * Writes one complete rule and closes it, normally while a policy group is open. Each optional
	 * field has a fallback: a null location becomes anyLocation "true", a null time becomes
	 * anyTime "true", a null profile becomes "REJECT", and a null ESSID becomes anyessid "true".
	 */
	public void addPolicyRule(String ruleSeqNo,
			String ruleLocation,
			String time, 
			String ruleSystem, 
			String ruleClientState, 
			String ruleAcessProfile, String dbid,
			String ruleESSID) {
		startElement(POLICY_RULE, null);
		startElement(DBID, dbid);
		stopElement();
		startElement(RULE_SQNO, ruleSeqNo);
		stopElement();
		// Only one of the two branches opens an element, so the single stopElement after the
		// if/else closes whichever was opened.
		if ( ruleLocation != null ) {
			startElement(RULE_LOCATION, ruleLocation);
		} else {
			startElement(ANY_LOCATION,"true");
		}
		stopElement();
		if ( time != null ) {
			startElement(RULE_TIME,time);
		} else {
			startElement(ANY_TIME,"true");
		}
		stopElement();
		startElement(RULE_SYSTEM, ruleSystem);
		stopElement();
		startElement(RULE_HI, ruleClientState);
		stopElement();
		if ( ruleAcessProfile == null ){
			ruleAcessProfile = "REJECT";
		}
		startElement(RULE_PROFILE_NAME, ruleAcessProfile);
		stopElement();
		if (ruleESSID != null) {
			startElement(ESSID, ruleESSID);
			stopElement();			
		} else {
			startElement(ANYESSID, "true");
			stopElement();
		}
		stopElement();
	}

	/**
	 * Opens a global rule and writes its sequence number, leaving it open; the addG methods then
	 * add children and stopAddingGlobalRule closes it.
	 */
	public void addGlobalRule(String seqNo) {
		startElement(G_POLICY_RULE, null);
		startElement(G_RULE_SQNO, seqNo);
		stopElement();	
	}	

	/**
	 * Each addG method writes one leaf inside the currently open global rule and does not check
	 * which element is open.
	 */
	public void addGAllUsers(String allUsers) {
		startElement(G_RULE_ALL_USERS, allUsers);
		stopElement();	
	}		
	
	public void addGUser(String userName) {
		startElement(G_RULE_USER, userName);
		stopElement();	
	}
	
	public void addGAPG(String APGName){
		startElement(G_RULE_GROUP, APGName);
		stopElement();	
	}
	
	public void addGAnyLocation(String anyLocation){
		startElement(G_RULE_ANY_LOCATION, anyLocation);
		stopElement();	
	}
	public void addGRuleLocation(String location){
		startElement(G_RULE_LOCATION, location);
		stopElement();	
	}
	public void addGRuleAnyTime(String anyTime){
		startElement(G_RULE_ANY_TIME, anyTime);
		stopElement();	
	}
	public void addGRuleTime(String time){
		startElement(G_RULE_TIME, time);
		stopElement();	
	}
	public void addGSystem(String system){
		startElement(G_SYSTEM,system );
		stopElement();	
	}	
	public void addGWEssid(String gessid){
		startElement(G_RULE_ESSID,gessid );
		stopElement();	
	}	
	public void addGClientState(String gClientState){
		startElement(G_RULE_HI,gClientState );
		stopElement();	
	}
	public void addGRuleProfile(String ruleProfileName){
		startElement(G_RULE_PROFILE_NAME,ruleProfileName );
		stopElement();
	}	
	/**
	 * Closes the global rule opened by addGlobalRule.
	 */
	public void stopAddingGlobalRule() {
		stopElement();	
	}	
	
	/**
	 * Writes one complete profile and closes it. VLAN, QoS and bandwidth are written only when
	 * their overridable flag is set and the value is non-empty; for example, vlanInfo "10" with
	 * vlanIsOverridable false produces no VLAN element. acl and egress are written whenever
	 * non-null.
	 */
	public void addAccessProfile(String accessProfileName, String vlanInfo, 
			boolean vlanIsOverridable, String aclInfo, String qosInfo, boolean qosIsOverridable,
			String bwInfo, String egress, boolean bandwidthIsOverridable, String acl, String dbid) {
		startElement(ACCESS_PROFILE, null);
		startElement(DBID, dbid);
		stopElement();
		startElement(PROFILE_NAME, accessProfileName);
		stopElement();
		if ( vlanIsOverridable ) {
			if ( (vlanInfo != null ) && (vlanInfo.length() > 0 )) {
				startElement(VLAN_ID, vlanInfo);
				stopElement();
			}
		}
		if ( qosIsOverridable ){
			if ( (qosInfo != null ) && (qosInfo.length() > 0 )) {
				startElement(QOS, qosInfo);
				stopElement();
			}
		}

		if ( bandwidthIsOverridable ){
			if ( (bwInfo != null ) && (bwInfo.length() > 0 )) {
				startElement(BW_IN_MAX, bwInfo);
				stopElement();
			}
		}
		if (acl != null) {
			startElement(PROFILE_ACL, acl);
			stopElement();
		}

		if (egress != null) {
			startElement(EGRESS_INFO, egress);
			stopElement();			
		}
		stopElement();
	}
	
	/**
	 * Closes one open element; because addAccessProfile already closes its own element, calling
	 * this afterwards ends the enclosing element.
	 */
	public void stopaddAccessProfile() {
		stopElement();
	}

	/**
	 * Self-closing VLAN block; its literal tag equals the value of VLAN_ID, and all four children
	 * are written even when their values are null.
	 */
	public void addVlanInfo(String vlanIgnore, 
			String vlanTrust, 
			String vlanDefault, 
			String vlanAllowedList) {
		startElement("vlanInfo", null);
		startElement("vlanIgnore", vlanIgnore);
		stopElement();

		startElement("vlanTrust", vlanTrust);
		stopElement();

		startElement("vlanDefault", vlanDefault);
		stopElement();

		startElement("vlanAllowedList", vlanAllowedList);
		stopElement();

		stopElement();
	}
	
	/**
	 * Opens the ACL, writes its two ids and its name, and leaves it open for addACE calls until
	 * stopAddingACL.
	 */
	public void addACL( String aclName, String aclDbid, String dbid) {
		startElement(ACL, null);
		startElement(DBID, dbid);
		stopElement();
		startElement(ACL_DBID, aclDbid);
		stopElement();
		startElement(ACL_NAME, aclName);
		stopElement();
	}
	
	public void stopAddingACL() {
		stopElement();
	}

	/**
	 * Self-closing entry meant to sit inside an ACL opened by addACL.
	 */
	public void addACE(String ACECmd, String ACEPriority) {
		startElement(ACE, null);
		startElement(ACE_CMD, ACECmd);
		stopElement();
		startElement(ACE_PRIORITY, ACEPriority);
		stopElement();
		stopElement();
	}
	
	/**
	 * Self-closing time element. Every field is written unconditionally except the week-day
	 * pattern, which appears only when non-null.
	 */
	public void addIDMTime(String timeID,
	        String startDate,
	        String endDate,
	        String endDt,
	        String allDay,
	        String wkDayPattern,
	        String timeName,
	        String holidays
	        ) {
		startElement(TIME, null);
		// timeID is written twice, as the generic id and as the time-specific id.
		startElement(DBID, timeID);
		stopElement();
		startElement(TIME_DBID, timeID);
		stopElement();
		startElement(START_DATE, startDate);
		stopElement();
		startElement(END_DATE, endDate);
		stopElement();
		startElement(NO_END_DATE, endDt);
		stopElement();
		startElement(ALL_DAY,allDay);
		stopElement();
		startElement(HOLIDAYS,holidays);
		stopElement();
		if (wkDayPattern != null) {			
			startElement(WEEK_DAY_PATTERN,wkDayPattern);
			stopElement();			
		}
		startElement("timeName",timeName);
		stopElement();
		stopElement();
	}

	/**
	 * Leaf element written into whichever element is currently open.
	 */
	public void addHoliday(String holidayName) {
		startElement(HOLIDAY, holidayName);
		stopElement();
	}
	
	/**
	 * Opens a location with its id and name and leaves it open for devices; only
	 * stopAddingLocation closes it.
	 */
	public void addLocation(String locationName, String locationDiscription, String dbid) {
		startElement(LOCATION, null);
		startElement(DBID, dbid);
		stopElement();
		startElement(LOCATION_NAME, locationName);
		stopElement();
	}

	/**
	 * Opens two levels, the device and its detail, and writes only the name; stopAddingDevice
	 * closes both levels.
	 */
	public void addDevice(String deviceName, String ipAddress) {
		startElement(DEVICE, null);
		startElement(DEVICE_DETAIL, null);
		startElement(DEVICE_NAME, deviceName);
		stopElement();

	}

	/**
	 * Leaf element written into whichever element is currently open.
	 */
	public void addBSSID(String bssid){
		startElement("bssid", bssid);
		stopElement();
	}

	public void addAPMAC(String apmac){
		startElement("apMacAddress", apmac);
		stopElement();
	}
	
	/**
	 * Opens the ports list and a port range, fills the range and closes it, leaving the list
	 * itself open for addPort entries until stopAddingPortList.
	 */
	public void addPortList(String portsFrom, String portsTo, String allPorts) {
		startElement(PORTS_LIST, null);
		startElement(PORT_RANGE, null);
		startElement(ALL_PORTS,allPorts);
		stopElement();
		startElement(PORTS_FROM, portsFrom);
		stopElement();
		startElement(PORTS_TO, portsTo);
		stopElement();
		stopElement();
	}

	/**
	 * Self-closing port entry meant to sit inside the list left open by addPortList.
	 */
	public void addPort(String portNumber, String portName, String dbid) {
		startElement("port", null);
		startElement(DBID, dbid);
		stopElement();
		startElement("portNumber", portNumber);
		stopElement();
		startElement("portName", portName);
		stopElement();
		stopElement();
	}
	
	public void stopAddingPortList() {
		stopElement();
	}

	/**
	 * Two closes, matching the device and detail levels opened by addDevice.
	 */
	public void stopAddingDevice() {
		stopElement();
		stopElement();
	}

	public void stopAddingLocation() {
		stopElement();
	}

	/**
	 * Sample run showing a balanced call order. The realm and the user close themselves, the rule
	 * nests inside the open policy group, and the port list nests inside the device, which sits
	 * inside the location. The three stop calls then unwind the open levels from innermost to
	 * outermost before finish.
	 */
	public static void main(String[] args) {
		String fileName = getDataDir() + File.separator + createFileName("server", "radius", "realm1");
		idmConfigFile model = new idmConfigFile(fileName, "server");
		model.addRealm("realm1", "example realm", "1");
		model.addUser("alice", "staff", null, "2", null, false);
		model.addAccessPolicyGroup("staff", "realm1", "true", "3");
		model.addPolicyRule("1", null, null, "any", "any", null, "4", null);
		model.stopAddingAccessPolicyGroup();
		model.addLocation("lobby", "ground floor", "5");
		model.addDevice("switch1", null);
		model.addPortList("1", "24", "false");
		model.addPort("1", "uplink", "6");
		model.stopAddingPortList();
		model.stopAddingDevice();
		model.stopAddingLocation();
		model.finish();
		System.out.println(model.getContents());
		// Records a summary event naming the file and a check value computed from it; a failure is
		// printed and the summarized events are still reported.
		try {
			IDMEventManager.addEventToSummarize(model, "wrote " + fileName + ", check value "
					+ InstallerUtil.fileCheckValue(new File(fileName)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		IDMEventManager.reportSummarizedEvents();
	}
} /* end class idmConfigFile */
