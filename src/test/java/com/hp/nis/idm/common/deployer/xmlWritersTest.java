/*
 * Checks the XML writers by parsing their output with the JDK DOM parser. xmlWriter copies one
 * escaped stream to several writers. xmlFileWriter builds XML in a file or in memory, reopens an
 * existing file to add inside its root, and counts envelopes. idmConfigFile uses xmlFileWriter to
 * write the information model: each add call opens an element and the matching stopAdding call
 * closes it, so calls must come in nesting order.
 */
package com.hp.nis.idm.common.deployer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public class xmlWritersTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /** getContents puts a line separator before every line, the first too. */
  private static Document parse(String xml) throws Exception {
    // Trimming drops that leading separator, which the parser would reject before the XML
    // declaration.
    return DocumentBuilderFactory.newInstance().newDocumentBuilder()
      .parse(new InputSource(new StringReader(xml.trim())));
  }

  private static String text(Document doc, String name) {
    // The text is trimmed because the writers may put line breaks and indentation around it; only
    // the first element with the name is read.
    return doc.getElementsByTagName(name).item(0).getTextContent().trim();
  }

  @Test
  public void xmlWriterWritesTheSameEscapedXmlToEveryWriter() throws Exception {
    StringWriter first = new StringWriter();
    StringWriter second = new StringWriter();
    ArrayList<Writer> writers = new ArrayList<Writer>();
    writers.add(first);
    writers.add(second);
    // Every writer in the list gets the same output, which is compared below character for
    // character.
    xmlWriter writer = new xmlWriter(xmlWriter.XML_HEADER, "root", writers);
    writer.startElement("root");
    // Markup characters in the value must be escaped for the parser to hand back the original
    // text.
    writer.startElement("name", null, "a<b & \"c\"");
    writer.stopElement();
    Hashtable attribs = new Hashtable();
    attribs.put("id", "1");
    // With attributes and a null value, the element is expected to carry just its attribute.
    writer.startElement("item", attribs, null);
    writer.stopElement();
    writer.stopElement();
    writer.stopElement(); // nothing open: writes nothing

    assertEquals(first.toString(), second.toString());
    Document doc = parse(first.toString());
    assertEquals("root", doc.getDocumentElement().getTagName());
    assertEquals("a<b & \"c\"", text(doc, "name"));
    assertEquals("1", ((Element) doc.getElementsByTagName("item").item(0)).getAttribute("id"));
  }

  @Test
  public void fileWriterWritesANewFileAndAddsToAnExistingOneInsideItsRoot() throws Exception {
    String name = new File(tmp.getRoot(), "model.xml").getPath();
    // The file does not exist yet, so the writer starts a new document with the given root.
    xmlFileWriter writer = new xmlFileWriter(name, "root");
    writer.startElement("first", "caf\u00e9");
    writer.stopElement();
    writer.finish();
    // Non-ASCII text must come back unchanged, so the encoding written has to match the one the
    // parser reads.
    assertEquals("caf\u00e9", text(parse(writer.getContents()), "first"));

    // A second writer on the same file keeps the first element and adds inside the same root, not
    // after it, so the root ends with exactly two descendants.
    xmlFileWriter again = new xmlFileWriter(name, "root");
    again.startElement("second", "two");
    again.stopElement();
    again.finish();
    Document doc = parse(again.getContents());
    assertEquals("root", doc.getDocumentElement().getTagName());
    assertEquals("caf\u00e9", text(doc, "first"));
    assertEquals("two", text(doc, "second"));
    assertEquals(2, doc.getDocumentElement().getElementsByTagName("*").getLength());

    // A file with its root but no XML header gets its closing root tag back.
    File bare = new File(tmp.getRoot(), "bare.xml");
    InstallerUtil.writeFileBytes(bare, "<root><first>one</first></root>".getBytes("UTF-8"));
    xmlFileWriter reopened = new xmlFileWriter(bare.getPath(), "root");
    // addElement writes a whole element in one call, where the calls above pair startElement with
    // stopElement.
    reopened.addElement("second", "two");
    reopened.finish();
    assertEquals(2, parse(reopened.getContents()).getDocumentElement().getElementsByTagName("*").getLength());
  }

  @Test
  public void inMemoryWriterSavesTheBuiltXmlUnderTheDataDir() throws Exception {
    // With no file name the XML is held in memory; saveToFile then writes it under idmConfigFile's
    // data directory, and the test reads it back as UTF-8.
    xmlFileWriter writer = new xmlFileWriter(null, "root");
    writer.startElement("item", "kept");
    writer.stopElement();
    writer.stopElement();
    writer.saveToFile("mem.xml");
    File saved = new File(idmConfigFile.getDataDir(), "mem.xml");
    assertEquals("kept", text(parse(new String(InstallerUtil.readFileBytes(saved.getPath()), "UTF-8")), "item"));
  }

  @Test
  public void envelopesAreClosedAndCountedWithOrWithoutAValue() throws Exception {
    xmlFileWriter writer = new xmlFileWriter(new File(tmp.getRoot(), "env.xml").getPath(), "root");
    Hashtable attribs = new Hashtable();
    attribs.put("id", "2");
    // An envelope's value is inserted as raw markup, so its inner element parses as a child; a
    // null value leaves an envelope holding only its attributes.
    writer.addEnvelope("e1", null, "<inner>raw</inner>");
    writer.addEnvelope("e2", attribs, null);
    writer.addElement("plain", "v");
    writer.finish();
    // Only the two envelopes are counted, not the plain element.
    assertEquals(2, writer.getEnvelopeCount());
    Document doc = parse(writer.getContents());
    assertEquals("raw", text(doc, "inner"));
    assertEquals("2", ((Element) doc.getElementsByTagName("e2").item(0)).getAttribute("id"));
    assertEquals("v", text(doc, "plain"));
  }

  @Test
  public void modelWrittenThroughAnotherWriterKeepsItsNesting() throws Exception {
    xmlFileWriter target = new xmlFileWriter(new File(tmp.getRoot(), "fwd.xml").getPath(), "idm_information_model");
    // The model writes through target, so target's finish, not the model's, completes the file.
    idmConfigFile model = new idmConfigFile("idm_information_model", target);
    model.addLocation("lobby", "ground floor", "1");
    model.addDevice("switch1", null);
    model.addPortList("1", "24", "false");
    model.addPort("1", "uplink", "2");
    model.stopAddingPortList();
    model.stopAddingDevice();
    model.stopAddingLocation();
    // stopAddingLocation has closed the location, so this realm is expected directly under the
    // root.
    model.addRealm("r1", "first", "3");
    target.finish();
    Document doc = parse(target.getContents());
    // Each stopAdding call closes the block its add call opened, so deviceDetail sits in device
    // and device sits in location.
    Element detail = (Element) doc.getElementsByTagName("deviceDetail").item(0);
    assertEquals("device", detail.getParentNode().getNodeName());
    assertEquals("location", detail.getParentNode().getParentNode().getNodeName());
    assertEquals("idm_information_model",
      doc.getElementsByTagName("realm").item(0).getParentNode().getNodeName());
  }

  @Test
  public void modelFileHoldsEveryPartWithItsDefaults() throws Exception {
    String name = new File(tmp.getRoot(), "model.idm.xml").getPath();
    // The second argument does not set the root: the file's root is expected to be
    // idm_information_model.
    idmConfigFile model = new idmConfigFile(name, "server");
    model.addAgentID("agent1");
    model.addTransactionID("7");
    model.addRealm("r1", "first", "1");
    model.addRealm("r2", "second", null, "10", null, "FALSE", "alias", "2", null);
    model.addRealmAttributes("true");
    model.addUser("alice", "staff", "", "3", "", true);
    model.addAccessProfile("guest", "20", true, null, "", true, null, null, false, "acl1", "4");
    model.addVlanInfo("false", "true", "1", "1-20");
    model.addAccessPolicyGroup("staff", "r1", "true", "5");
    model.addPolicyRule("1", null, null, "any", "any", null, "6", null);
    model.stopAddingAccessPolicyGroup();
    model.addGlobalRule("1");
    model.addGAllUsers("true");
    model.addGRuleProfile("guest");
    model.stopAddingGlobalRule();
    model.addACL("acl1", "8", "9");
    model.addACE("permit ip any any", "1");
    model.stopAddingACL();
    model.addIDMTime("11", "2026-01-01", "2026-12-31", "false", "true", null, "work", "none");
    model.addHoliday("new year");
    model.addLocation("lobby", "ground floor", "12");
    model.addBSSID("00:11:22:33:44:55");
    model.addAPMAC("66:77:88:99:aa:bb");
    model.addDevice("switch1", null);
    model.addPortList("1", "24", "false");
    model.addPort("1", "uplink", "13");
    model.stopAddingPortList();
    model.stopAddingDevice();
    model.stopAddingLocation();
    model.finish();

    Document doc = parse(model.getContents());
    assertEquals("idm_information_model", doc.getDocumentElement().getTagName());
    // Of the two realms only one defaultRealm is expected, and the nulls and empty strings passed
    // above are expected to give the defaults and missing elements checked here.
    assertEquals(2, doc.getElementsByTagName("realm").getLength());
    assertEquals("false", text(doc, "allowUnknownUsers"));
    assertEquals(1, doc.getElementsByTagName("defaultRealm").getLength());
    assertEquals("", text(doc, "Password"));
    assertEquals(0, doc.getElementsByTagName("userSystems").getLength());
    assertEquals(0, doc.getElementsByTagName("qosInfo").getLength());
    assertEquals("true", text(doc, "anyLocation"));
    // Only the first ruleProfile is read; it is expected to be REJECT, even though the only
    // profile named is guest, which is given later to the global rule.
    assertEquals("REJECT", text(doc, "ruleProfile"));
    assertEquals("AccessPolicyGroup",
      doc.getElementsByTagName("policyrule").item(0).getParentNode().getNodeName());
    assertEquals("gPolicyRule", doc.getElementsByTagName("gAllUsers").item(0).getParentNode().getNodeName());
    assertEquals("acl", doc.getElementsByTagName("ace").item(0).getParentNode().getNodeName());
    assertEquals("11", text(doc, "timeDbid"));
    assertEquals("portsList", doc.getElementsByTagName("port").item(0).getParentNode().getNodeName());
    assertEquals("location", doc.getElementsByTagName("device").item(0).getParentNode().getNodeName());
  }

  @Test
  public void fileNameAndDataDir() {
    String name = idmConfigFile.createFileName("srv", "rad", "realm");
    // The expected name has srv and rad joined by one underscore, then rad and realm joined by
    // two, followed by seven numeric parts and the _idm.xml suffix.
    assertTrue(name, name.matches("srv_rad__realm(_\\d+){7}_idm\\.xml"));
    File dir = new File(idmConfigFile.getDataDir());
    assertTrue(dir.isDirectory());
    // The data directory is idm/data under the working directory, and it must exist as a
    // directory.
    assertEquals(new File("idm/data").getAbsoluteFile(), dir);
  }
}
