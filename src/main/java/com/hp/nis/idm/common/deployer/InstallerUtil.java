/*
 * Static helpers and key constants for agent updates: reading a whole file into a byte array,
 * writing a byte array to a newly created file, and computing an Adler-32 check value of a file's
 * bytes as a decimal string. The string constants name keys and file names for the update-info and
 * version-details databases and the data/download/ path. Tracing goes to an optional shared Tracer
 * set through setTracer. fileCheckValue(File) chains readFileBytes into the byte-array checksum,
 * so an empty file yields "0".
 */
package com.hp.nis.idm.common.deployer;

import com.hp.jcore.logger.Tracer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.Adler32;
import java.util.zip.Checksum;

public class InstallerUtil {
    /**
     * Shared by all static methods; null until setTracer is called, and every trace call is
     * skipped while it stays null.
     */
    private static Tracer utilTracer = null;

    public static void setTracer(Tracer aTracer) {
        utilTracer = aTracer;
    }

    /**
     * Same two path pieces that AGENT_DOWNLOAD_PATH joins, kept here as separate elements in path
     * order.
     */
    public static final String[] AGENT_DOWNLOAD_PATH_ELEMENTS = { "data/", "download/" };

    public static final String DEFAULT_UPDATE_SCRIPT = "update.sh";

    /**
     * interface map for files/arguments required for install
     */

    public static final String IDB_TOP = "UpdateInfo";

    public static final String IDB_AGENT_LIST = "AgentList";

    public static final String IDB_SUBDIR_KEY = "serverSourceSubDir";

    public static final String IDB_INSTALL_DETAILS = "Installation";

    public static final String IDB_INSTALL_PROGRAM = "programFile";

    public static final String IDB_INSTALL_ARGS = "Args";

    public static final String IDB_INSTALL_ARG_START = "arg";

    public static final String IDB_INSTALL_FILE_LIST = "FileList";

    public static final String IDB_COPY_FILE_NAME = "fileName";

    public static final String IDB_COPY_CHECK_VALUE = "checkValue";

    public static final String IDB_COPY_PERMISSIONS = "permissions";

    public static final String IDB_VERSION_DETAILS = "VersionDetails";

    /**
     * End interface map for the update info db
     */

    /**
     * Begin interface map for the version details db.
     */

    public static final String ADB_TOP = "AllVersionDetails";

    public static final String DIR_KEY = "serverSourceDir";

    public static final String UDPATE_INFO_DB_NAME = "UpdateInfoAllAgents.prp";

    public static final String UDPATE_VERSIONS_DB_NAME = "UpdateVersionInfo.prp";

    public static final String TEMP_UDPATE_VERSIONS_DB_NAME = "TempUpdateVersionInfo.prp";

    private static final String AGENT_DATA_DIR = "data/";

    private static final String AGENT_DOWNLOAD_DIR = "download/";

    /**
     * Concatenates to the relative path "data/download/", trailing slash included.
     */
    public static final String AGENT_DOWNLOAD_PATH = AGENT_DATA_DIR + AGENT_DOWNLOAD_DIR;

    public static byte[] readFileBytes(String aFullFileName) throws IOException {
        File fin = new File(aFullFileName);
        int flength = (int) fin.length();
        // File.length() is 0 for a missing file as well as an empty one, so both cases return null
        // instead of an array.
        if (flength == 0) {
            return null;
        }

        byte byteBuffer[] = new byte[flength];
        InputStream fis = new BufferedInputStream(new FileInputStream(fin));
        int bytesRead;
        try {
            // One read call is made to fill the buffer; the returned count is used only in the
            // trace line below.
            bytesRead = fis.read(byteBuffer, 0, byteBuffer.length);
        } finally {
            // Closing in finally releases the file handle even when read throws.
            fis.close();
        }

        if (utilTracer != null) {
            utilTracer.trace8("readFileBytes [filename,bytesRead]:  " + aFullFileName + ","
                    + bytesRead);
        }

        return byteBuffer;
    }

    public static void writeFileBytes(File aFile, byte[] aData) throws IOException {
        if ((aFile == null) || (aData == null)) {
            throw new IOException("Null parm to writeFileBytes, cannot continue.");
        }

        String longFileName = aFile.getAbsolutePath();

        if (utilTracer != null) {
            utilTracer.trace8("Will create local file:  " + longFileName + ";  length:  "
                    + aData.length);
        }

        // createNewFile returns false when the file already exists; the old file is then deleted
        // and creation retried, so existing content is replaced, and a second failure raises
        // IOException.
        if (!aFile.createNewFile()) {
            aFile.delete();
            if (!aFile.createNewFile()) {
                throw new IOException("Write failed on local file:  " + longFileName);
            }
        }

        OutputStream os = new BufferedOutputStream(new FileOutputStream(aFile));
        try {
            os.write(aData);
        } finally {
            os.close();
        }
    }

    public static String fileCheckValue(File aFile) throws IOException {
        return fileCheckValue(InstallerUtil.readFileBytes(aFile.getAbsolutePath()));
    }

    public static String fileCheckValue(byte[] theBytes) {
        if (theBytes == null) {
            // Null, which readFileBytes returns for an empty or missing file, maps to the fixed
            // value "0".
            return "0";
        }

        Checksum checker = new Adler32();
        checker.update(theBytes, 0, theBytes.length);
        // The Adler-32 value is an unsigned 32-bit number held in a long, so the result is decimal
        // digits from 0 to 4294967295.
        return "" + checker.getValue();
    }
}
