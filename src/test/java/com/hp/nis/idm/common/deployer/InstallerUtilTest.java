/*
 * Checks InstallerUtil's file helpers against a temporary folder: writing replaces a file's bytes,
 * reading returns them, and the check value is the file's Adler-32 checksum written as a decimal
 * string.
 */
package com.hp.nis.idm.common.deployer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class InstallerUtilTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void writesReadsAndChecksFileBytes() throws Exception {
    File f = new File(tmp.getRoot(), "data.bin");
    InstallerUtil.writeFileBytes(f, "old content".getBytes("US-ASCII"));
    byte[] bytes = "Wikipedia".getBytes("US-ASCII");
    InstallerUtil.writeFileBytes(f, bytes); // replaces the old file
    assertArrayEquals(bytes, InstallerUtil.readFileBytes(f.getPath()));
    // Adler-32 of "Wikipedia" is 0x11E60398
    assertEquals("300286872", InstallerUtil.fileCheckValue(f));
    // Empty data gives "1", the Adler-32 starting value, so a missing file's "0" cannot be
    // mistaken for an empty file.
    assertEquals("1", InstallerUtil.fileCheckValue(new byte[0]));
  }

  @Test
  public void missingFileReadsAsNullAndChecksAsZero() throws Exception {
    File missing = new File(tmp.getRoot(), "missing");
    assertNull(InstallerUtil.readFileBytes(missing.getPath()));
    assertEquals("0", InstallerUtil.fileCheckValue(missing));
  }

  @Test(expected = IOException.class)
  public void writingNullDataThrows() throws Exception {
    // Null data is expected to fail with IOException.
    InstallerUtil.writeFileBytes(new File(tmp.getRoot(), "x"), null);
  }
}
