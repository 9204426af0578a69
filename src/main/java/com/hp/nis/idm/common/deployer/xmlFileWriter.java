package com.hp.nis.idm.common.deployer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Writes XML straight to one file, or to an in-memory buffer when no file name is given. When the
 * file already exists, its content is carried over and new elements are appended inside its root.
 */
public class xmlFileWriter extends xmlWriter {

  protected Writer m_out = null;
  protected OutputStream m_os = null;
  private BufferedOutputStream m_bos = null;
  protected String m_root = null;

  private String m_filename = "blah.idm";
  private boolean m_hasheaders = false;
  private boolean m_hasroot = false;
  private String m_context = "";
  private int m_envelopes = 0;
  private String m_buffer = null;
  protected ArrayList m_writers = new ArrayList();

  public xmlFileWriter() {

  }

  /**
   * The root must be set before setupStreams, which uses it to cut the old content. The streams
   * must exist before init, which wraps them in the UTF-8 writer.
   */
  public xmlFileWriter(String filename, String rootname) {
    this.m_filename = filename;

    m_root = rootname;
    setupStreams(filename);
    init();
  }

  /**
   * Opens the output streams. An existing file is read first and its content
   * up to the closing root tag is kept so it can be written back.
   *
   * @param filename
   */
  private void setupStreams(String filename) {
    m_filename = filename;
    try {
      if (filename != null) {
        File f = new File(filename);
        if (!f.exists()) {
          System.out.println("creating file:" + filename);
          f.createNewFile();

          m_os = new FileOutputStream(filename);
          m_bos = new BufferedOutputStream(m_os);

        }
        // This means that file already exists
        // Read it, cut it at the closing root element
        // And then reset the file so that it can be
        // written appropriately
        else {
          // The existing content has to be held in m_buffer before the FileOutputStream below opens
          // the same file for output, because that truncates it.
          FileInputStream fis = new FileInputStream(f);
          BufferedInputStream bis = new BufferedInputStream(fis);

          int size = (int) f.length();

          byte[] bytes = new byte[size];
          bis.read(bytes);
          bis.close();
          // The file was written in UTF-8 by init, so it is read back in UTF-8.
          m_buffer = new String(bytes, StandardCharsets.UTF_8);

          if (m_buffer.indexOf(XML_HEADER) > -1) {
            m_hasheaders = true;
          }
          if (m_root != null) {
            if (m_buffer.indexOf(m_root) > -1) {
              m_hasroot = true;
            }
            // Cutting at the closing root tag lets new elements land inside the root. The closing
            // tag is written again from the stack by stopElement or finish.
            int rootEnd = m_buffer.indexOf("</" + m_root + ">");
            if (rootEnd > -1) {
              m_buffer = m_buffer.substring(0, rootEnd);
            }
          }

          System.out.println("reusing file:" + filename);
          m_os = new FileOutputStream(filename);
          m_bos = new BufferedOutputStream(m_os);
        }

      } else {
        // not to/from a file not pre/processing..
        m_os = new ByteArrayOutputStream();
        m_bos = new BufferedOutputStream(m_os);

      }

    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  public void setFileName(String filename) {
    m_filename = filename;
  }

  /**
   * Name and value are written as given, without escaping.
   */
  public void addElement(String name, String value) {
    try {
      m_out.write("<" + name + ">" + value + "</" + name + ">\t\n");
    } catch (Exception e) {

    }
  }

  @Override
  public void startElement(String name) {
    try {
      super.m_stack.push(name);
      m_out.write("<" + name + ">\t\n");
    } catch (Exception e) {
    }

  }

  public void startElement(String name, String value) {
    try {
      super.m_stack.push(escapeXml(name));

      if (value != null) {
        // The element is left open; stopElement writes its closing tag.
        m_out.write("\t\n<" + escapeXml(name) + ">" + escapeXml(value));
      } else {
        m_out.write("\t\n<" + escapeXml(name) + "> " + "\t\n");
      }
    } catch (Exception e) {

    }
  }

  @Override
  public void startElement(String name, Hashtable attribs, String value) {
    try {
      super.m_stack.push(escapeXml(name));

      m_out.write("<" + escapeXml(name));
      if (attribs != null) {

        Iterator it = attribs.keySet().iterator();
        while (it.hasNext()) {
          String key = (String) it.next();
          String attribValue = (String) attribs.get(key);
          m_out.write(" " + escapeXml(key) + "=\""
            + escapeXml(attribValue) + "\"");
        }

        m_out.write(" >");

      } else if (value != null) {
        m_out.write(" >\t\n " + escapeXml(value));
      } else {
        m_out.write(" >\t\n");
      }
    } catch (Exception e) {
    }
  }

  /**
   * @return the number of envelopes added through addEnvelope
   */
  public int getEnvelopeCount() {
    return this.m_envelopes;
  }

  public void addEnvelope(String name, Hashtable attribs, String value) {
    try {
      // Counted before writing, so a failed write still counts as an envelope.
      m_envelopes++;

      super.m_stack.push(escapeXml(name));

      m_out.write("<" + escapeXml(name) + " ");
      if (attribs != null) {
        Iterator it = attribs.keySet().iterator();
        while (it.hasNext()) {
          String key = (String) it.next();
          String attribValue = (String) attribs.get(key);
          m_out.write(" " + escapeXml(key) + "=\""
            + escapeXml(attribValue) + "\"");
        }
      }
      // The value is written raw, so it may carry markup; a null value leaves the envelope empty.
      m_out.write(" >\t\n" + (value == null ? "" : value));
    } catch (Exception e) {
    }
    // Envelopes are always closed at once and never stay on the stack.
    stopElement();

  }

  @Override
  public void stopElement() {
    try {

      // Closes only the most recent open element and does nothing when none is open.
      if (super.m_stack.peek() != null) {
        m_out.write("</" + super.m_stack.pop()
          + ">\t\n");

      }
    } catch (Exception e) {

    }
  }

  @Override
  protected void init() {
    try {
      if (m_bos != null) {
        m_out = new OutputStreamWriter(m_bos, "UTF8");
      } else {
        m_out = new OutputStreamWriter(m_os, "UTF8");
      }
    } catch (UnsupportedEncodingException usc) {
      usc.printStackTrace();

    }
    try {

      if (!m_hasheaders) {
        m_out.write(XML_HEADER
          + System.getProperty("line.separator"));
        if (!m_hasroot) {
          startElement(m_root);
        } else {
          // The root's start tag is in the old text; pushing it writes its cut closing tag again.
          super.m_stack.push(m_root);
        }
        if (m_buffer != null) {
          m_out.write(m_buffer);
        }
      } else if (m_buffer != null) {
        // Drops the old header and the one character after it before writing a fresh header. With
        // the 21-character header this keeps the text from index 22.
        m_buffer = m_buffer.substring(XML_HEADER.length()
          + 1);
        m_out.write(XML_HEADER
          + System.getProperty("line.separator"));
        m_out.write(m_buffer);
        if (!m_hasroot) {

          startElement(m_root);
        } else {
          // The root's start tag is already in the replayed text. Pushing it means its closing tag
          // is still written later.
          super.m_stack.push(m_root);
        }
      }

    } catch (IOException ioe) {
      ioe.printStackTrace();

    }

  }

  public void setWriter(xmlFileWriter writer) {
    if (m_writers == null) {
      m_writers = new ArrayList();
    }
    m_writers.add(writer);
  }

  public void addWriter(xmlFileWriter writer) {
    if (m_writers == null) {
      m_writers = new ArrayList();
    }
    m_writers.add(writer);
  }

  /**
   * Only the innermost open element is closed here, so nested elements must be stopped before this
   * call.
   */
  public void finish() {
    try {

      if (super.m_stack.peek() != null) {
        this.stopElement();
      }
      m_out.flush();
      m_out.close();
      m_os.flush();
      m_os.close();

    } catch (IOException ioe) {
      ioe.printStackTrace();

    }
  }

  public void setRoot(String root) {
    m_root = escapeXml(root);

  }

  public void saveToFile(String filename) {
    String afilename = filename;
    if (filename == null || filename.length() == 0) {
      afilename = m_filename;
    }
    try {
      File f = new File(
        idmConfigFile.getDataDir() + "//" + afilename);
      if (!f.exists()) {
        f.createNewFile();
      }

      FileWriter fw = new FileWriter(f.getAbsolutePath(), StandardCharsets.UTF_8);
      m_out.flush();
      fw.write(m_filename == null ? ((ByteArrayOutputStream) m_os).toString(StandardCharsets.UTF_8)
        : new String(InstallerUtil.readFileBytes(m_filename), StandardCharsets.UTF_8));
      fw.flush();
      fw.close();

      m_out.close();
      m_os.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Every line, including the first, is preceded by the line separator. Returns null when there is
   * no file (an in-memory writer), or when the file is missing or cannot be read.
   */
  public String getContents() {
    if (m_filename == null) {
      return null;
    }
    File f = new File(m_filename);
    String result = "";
    if (!f.exists()) {
      return null;
    }
    try {
      BufferedReader br = new BufferedReader(new FileReader(f, StandardCharsets.UTF_8));

      String line = null;

      while ((line = br.readLine()) != null) {
        result += System.getProperty("line.separator") + line;
      }

      br.close();
      return result;
    } catch (Exception e) {
    }
    return null;
  }

  public String getFileName() {

    return this.m_filename;
  }

  public static void main(String[] args) {

    xmlFileWriter writer = new xmlFileWriter("tester6.xml", "root");
    writer.startElement("this", "is it");
    writer.stopElement();
    writer.finish();
    System.out.println(writer.getContents());
  }

}
