package com.hp.nis.idm.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hp.jcore.eventserver.EventServer;
import com.hp.jcore.eventserver.SEvent;
import com.hp.nis.idm.agent.deployer.interfaces.IDMEventable;
import com.hp.nis.idm.common.deployer.IDMDeployerEventMap;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class IDMEventManagerTest {

  private final IDMEventable named = new IDMEventable() {
    public String getFriendlyName() {
      return "switch deployer";
    }
  };

  @Before
  public void clearServer() {
    EventServer.getEvents().clear();
  }

  /** The texts of the events the server got, checking category and type on the way. */
  private static List<String> received() {
    List<String> texts = new ArrayList<String>();
    for (SEvent event : EventServer.getEvents()) {
      assertEquals(IDMDeployerEventMap.CAT_DEPLOYER_SUMMARIZED_MESSAGE, event.getCategory());
      assertEquals(IDMDeployerEventMap.DEPLOY_STATUS_MESSAGE, event.getType());
      texts.add(((IDMAgentSummarizedMessage) event.getData()).getMessage());
    }
    return texts;
  }

  @Test
  public void summarizedMessagesAreGroupedPerEntityAndARepeatKeptOnce() {
    IDMEventManager.addEventToSummarize(named, "deployed");
    IDMEventManager.addEventToSummarize(named, "deployed");
    IDMEventManager.addEventToSummarize(named, "verified");
    IDMEventManager.addEventToSummarize(this, "tested");
    IDMEventManager.addEventToSummarize(null, "ignored");
    IDMEventManager.addEventToSummarize(this, null);
    IDMEventManager.reportSummarizedEvents();

    List<String> texts = received();
    assertEquals(2, texts.size());
    String joined = String.join("|", texts);
    assertTrue(joined, joined.contains("Reporting entity: switch deployer \t\n "));
    assertTrue(joined, joined.contains("Reporting entity: " + getClass().getName() + " \t\n tested"));
    assertEquals(joined.indexOf("deployed"), joined.lastIndexOf("deployed"));
    assertTrue(joined.contains("verified"));
    assertTrue(!joined.contains("ignored"));

    IDMEventManager.reportSummarizedEvents(); // nothing is left to send
    assertEquals(2, EventServer.getEvents().size());
  }
}
