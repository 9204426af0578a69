/*
 * Builds XML text by writing each fragment to a list of Writers, which always ends with an
 * internal StringWriter. Element names are pushed on a contextStack when started, and stopElement
 * pops the newest one to write its closing tag, so tags close in reverse order of opening. The
 * three-argument constructor calls init, which writes the header; the other constructors leave
 * that to the caller. Names, attribute keys and values pass through escapeXml before writing.
 */
package com.hp.nis.idm.common.deployer;

import java.io.InputStream;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

public class xmlWriter {

  /**
   * xmlFileWriter looks for this exact text in an existing file to decide whether a header is
   * already there.
   */
  public static String XML_HEADER = "<?xml version=\"1.0\"?>";

  private ArrayList<Writer> m_writers = new ArrayList<Writer>();
  private ArrayList<InputStream> m_inputstreams = null;
  /**
   * Names of open elements, innermost at index 0.
   */
  protected contextStack m_stack = new contextStack();
  protected StringWriter m_defaultwriter;
  protected String m_root = null;
  protected String m_header = null;

  public xmlWriter() {
	  m_writers = new ArrayList();
	  m_defaultwriter = new StringWriter();
	  m_writers.add(m_defaultwriter);
  }
  public xmlWriter(String header, String root) {
    m_header = header;
    m_root = root;
    m_writers = new ArrayList();
    m_defaultwriter = new StringWriter();
    m_writers.add(m_defaultwriter);
  }

  /**
   * The caller's list is copied and the default StringWriter goes last, so every fragment reaches
   * the caller's writers first.
   */
  public xmlWriter(String header, String root, ArrayList<Writer> writers) {
    m_header = header;
    m_root = root;
    m_writers = new ArrayList();
    m_writers.addAll(writers);
    m_defaultwriter = new StringWriter();
    m_writers.add(m_defaultwriter);
    init();
  }

  public void addWriter(Writer writer) {
    m_writers.add(writer);
  }
  public void startElement(String name) {

    m_stack.push(escapeXml(name));
    writeToStreams("<" + escapeXml(name) + ">\t\n");
  }

  public void startDocument() {

  }

  /**
   * A writer that throws is reported and skipped; the rest still get the data.
   */
  protected void writeToStreams(String data) {
    Iterator<Writer> it = m_writers.iterator();
    while (it.hasNext()) {
      Writer writer = it.next();
      try {
        writer.write(data);
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public void processHeader() {
    if (m_header != null) {
      writeToStreams(m_header + "\t\n");
    }
  }

  protected void setHeader(String header) {
    this.m_header = header;
  }

  protected void init() {
    this.startDocument();
    this.processHeader();
  }

  /**
   * Replaces the five XML special characters with entities, so "a<b" becomes "a&lt;b". data must
   * be non-null.
   */
  protected static String escapeXml(String data) {
    StringBuffer sb = new StringBuffer();
    int l = data.length();
    for (int i = 0; i < l; i++) {
      char c = data.charAt(i);
      switch (c) {
      case '<':
        sb.append("&lt;");
        break;
      case '>':
        sb.append("&gt;");
        break;
      case '&':
        sb.append("&amp;");
        break;
      case '\'':
        sb.append("&apos;");
        break;
      case '"':
        sb.append("&quot;");
        break;
      default:
        sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * When attribs is non-null the value is not written and the start tag ends with " >"; for
   * example, name "a" with attribute x="1" gives <a x="1" >. Attribute order follows the
   * Hashtable's key iteration.
   */
  public void startElement(String name, Hashtable attribs, String value) {
    try {
      m_stack.push(escapeXml(name));

      writeToStreams("<" + escapeXml(name));
      if (attribs != null) {

        Iterator it = attribs.keySet().iterator();
        while (it.hasNext()) {
          String key = (String) it.next();
          String attribValue = (String) attribs.get(key);
          writeToStreams(" " + escapeXml(key) + "=\"" +
                         escapeXml(attribValue) + "\"");
        }

        writeToStreams(" >");

      }
      else if (value != null) {
        writeToStreams(" >\t\n " + escapeXml(value));
      }
      else {
        writeToStreams(" >\t\n");
      }
    }
    catch (Exception e) {
    }

  }

  public void writeall(String data) {
    writeToStreams(data);
  }

  /**
   * On an empty stack peek returns null, so nothing is written.
   */
  public void stopElement() {
    try {
      if (m_stack.peek() != null) {
        String element = m_stack.pop();
        writeToStreams("</" + element + ">\t\n");
      }
    }
    catch (Exception e) {

    }
  }

  public class contextStack
      extends ArrayList {

    public contextStack() {

    }

    public void push(String context) {

      // Inserting at index 0 keeps the newest name at the front for peek and pop.
      this.add(0, context);
    }

    public String pop() {
      if (this.size() == 0) {
        return null;
      }
      String result = (String) this.get(0);
      this.remove(0);
      return result;
    }

    public String peek() {
      if (this.size() == 0) {
        return null;
      }
      return (String) this.get(0);
    }
  }
  public static void main(String[] args) {
    StringWriter writer = new StringWriter();
    ArrayList<Writer> writers = new ArrayList<Writer>();
    writers.add(writer);
    // Prints the header and a tab-newline, then <test>, <test2>, </test2>, <test3>, </test3> and
    // </test>, each tag followed by a tab and newline; the root "test" given here is only stored,
    // never written itself.
    xmlWriter xwriter = new xmlWriter(XML_HEADER ,"test",writers);
    xwriter.startElement("test");
    xwriter.startElement("test2");
    xwriter.stopElement();
    xwriter.startElement("test3");
    xwriter.stopElement();
    xwriter.stopElement();
    System.out.println(writer.toString());
  }
}
