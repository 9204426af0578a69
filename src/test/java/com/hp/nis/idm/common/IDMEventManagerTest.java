/*
 * Checks how IDMEventManager turns deployer messages into server events, read back from the
 * in-process EventServer's shared event list. Messages queued with addEventToSummarize are grouped
 * per reporting entity and sent by reportSummarizedEvents, while reportEvent sends one message at
 * once. Each event's text starts with a header naming the entity. The event list is static, so it
 * is cleared before each test to start every count at zero.
 */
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
      // Every event, whether summarized or sent at once, is expected to carry the same category
      // and type, with an IDMAgentSummarizedMessage as its payload.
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
    // An entity that is not IDMEventable is named by its class name. A null entity or a null
    // message is expected to be dropped without any event.
    IDMEventManager.addEventToSummarize(this, "tested");
    IDMEventManager.addEventToSummarize(null, "ignored");
    IDMEventManager.addEventToSummarize(this, null);
    IDMEventManager.reportSummarizedEvents();

    List<String> texts = received();
    // There is one event per entity that has kept messages: the calls with a null entity and a
    // null message add none.
    assertEquals(2, texts.size());
    String joined = String.join("|", texts);
    assertTrue(joined, joined.contains("Reporting entity: switch deployer \t\n "));
    assertTrue(joined, joined.contains("Reporting entity: " + getClass().getName() + " \t\n tested"));
    // Equal first and last positions rule out a second copy of the repeated message.
    assertEquals(joined.indexOf("deployed"), joined.lastIndexOf("deployed"));
    assertTrue(joined.contains("verified"));
    assertTrue(!joined.contains("ignored"));

    IDMEventManager.reportSummarizedEvents(); // nothing is left to send
    assertEquals(2, EventServer.getEvents().size());
  }

  @Test
  public void textPastTheLimitIsCarriedIntoTheNextEvents() {
    List<String> sent = new ArrayList<String>();
    // There are forty messages of 61 characters each ("message-07-" followed by 50 dashes), plus
    // one message longer than twice the limit, so that message must be cut across at least three
    // events.
    for (int i = 0; i < 40; i++) {
      sent.add(String.format("message %02d %50s", i, "").replace(' ', '-'));
    }
    sent.add(String.format("%" + (2 * IDMEventManager.MAX_TEXT_PER_GLOB + 100) + "s", "long").replace(' ', '='));
    for (String message : sent) {
      IDMEventManager.addEventToSummarize(named, message);
    }
    IDMEventManager.reportSummarizedEvents();

    List<String> texts = received();
    assertTrue(texts.size() >= 5);
    for (String text : texts) {
      assertTrue(text.length() <= IDMEventManager.MAX_TEXT_PER_GLOB);
    }
    // Joined with nothing in between, the pieces must restore every message whole. A message cut
    // at the limit therefore goes on at the start of the next event, with no new header.
    String joined = String.join("", texts);
    assertTrue(joined.startsWith("Reporting entity: switch deployer"));
    for (String message : sent) {
      assertTrue(message, joined.contains(" \t\n " + message));
    }
  }

  @Test
  public void reportEventSendsOneMessageAtOnce() {
    // reportEvent sends nothing for a null message or a null entity, so these three calls leave
    // exactly one event.
    IDMEventManager.reportEvent(named, null);
    IDMEventManager.reportEvent(null, "ignored");
    IDMEventManager.reportEvent(named, "deploy failed");
    assertEquals(1, EventServer.getEvents().size());
    assertEquals("Reporting entity: switch deployer \t\n deploy failed", received().get(0));
    IDMEventManager.reportEvent(this, "done");
    assertEquals("Reporting entity: " + getClass().getName() + " \t\n done", received().get(1));
  }
}
