/*
 * Extracts a zip archive into a directory, reporting progress through an optional listener, and
 * returns true on success or false after logging any failure. The File overloads fill in defaults
 * and open the archive, then hand a buffered stream to the InputStream overload, which does the
 * work. That overload walks the entries in order, skips directories, refuses any entry whose
 * resolved path leaves the target directory, creates parent folders and copies each file's bytes.
 * No exception escapes; every failure is logged and turned into false.
 */
package ixdalin.yface.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.MalformedInputException;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveInputStream;

public class UnzipUtil
{
    private static final int BUFFER_SIZE = 8192;


    /**
     * Uses no listener and, through the next overload, deletes the archive afterwards.
     */
    public static boolean unzip(File zipFile, File targetDirectory)
    {
        return unzip(zipFile, targetDirectory, null);
    }

    /**
     * Defaults delete to true, so the archive file is removed whether extraction succeeds or
     * fails.
     */
    public static boolean unzip(File zipFile, File targetDirectory, OnUnzipListener listener)
    {
        return unzip(zipFile, targetDirectory, true, listener);
    }

    public static boolean unzip(File zipFile, File targetDirectory, boolean delete, OnUnzipListener listener)
    {
        // A missing archive returns false before the finally block is reached, so nothing is
        // deleted.
        if (!zipFile.exists()) return false;

        try
        {
            FileInputStream zipInput = new FileInputStream(zipFile);
            // The length passed on is the archive file's size on disk. The listener's progress, by
            // contrast, counts extracted bytes.
            return unzip(new BufferedInputStream(zipInput), targetDirectory, zipFile.length(), listener);
        }
        catch (Exception e)
        {
            YFaceLog.e(UnzipUtil.class, "Error while unzip", e);
            return false;
        }
        finally
        {
            // Runs after the return value is chosen, on both the success and the failure path.
            if (delete) zipFile.delete();
        }
    }

    public static boolean unzip(InputStream input, File targetDirectory, long length, OnUnzipListener listener)
    {
        // Created up front so the canonical path below resolves against an existing directory.
        targetDirectory.mkdirs();

        try
        {
            ZipArchiveInputStream zInput = new ZipArchiveInputStream(input);

            String canonicalTarget = targetDirectory.getCanonicalPath();
            // The trailing separator stops a sibling path from passing the prefix test. For a
            // target of /data/t, the path /data/t2/a does not start with /data/t/ and is rejected.
            String targetPrefix = canonicalTarget.endsWith(File.separator) ? canonicalTarget : canonicalTarget + File.separator;

            ZipArchiveEntry entry;
            long nProgressSize = 0;
            while (true)
            {
                try
                {
                    // A filename that cannot be decoded is logged, and the loop asks for the next
                    // entry.
                    entry = zInput.getNextZipEntry();
                }
                catch (MalformedInputException e)
                {
                    YFaceLog.e(UnzipUtil.class, "Filename encoding error", e);
                    continue;
                }

                if (entry == null) break;

                if (entry.isDirectory()) continue;

                File outputFile = new File(targetDirectory, entry.getName());
                // Canonical resolution removes ".." segments. An entry named "../x" under /data/t
                // resolves to /data/x, fails the check and throws. The catch below returns false,
                // and files already written stay in place.
                if (!outputFile.getCanonicalPath().startsWith(targetPrefix))
                {
                    throw new IOException("Entry is outside of the target directory: " + entry.getName());
                }
                String path = outputFile.getPath();
                // Splits on '/' rather than File.separator to find the parent folder, then creates
                // it, along with any missing ancestors, before the file is opened.
                if (path.lastIndexOf('/') != -1)
                {
                    File targetDir = new File(path.substring(0, path.lastIndexOf('/')));
                    targetDir.mkdirs();
                }

                BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(path));

                byte[] buffer = new byte[BUFFER_SIZE];
                int nCurrentSize = 0;
                while ((nCurrentSize = zInput.read(buffer)) > 0)
                {
                    output.write(buffer, 0, nCurrentSize);
                    // A running total across all entries, not per file. With two 10000-byte files,
                    // the listener sees values up to 20000.
                    nProgressSize += nCurrentSize;
                    if (listener != null) listener.onUnzipUpdate(nProgressSize, length);
                }

                output.close();
            }

            zInput.close();
        }
        catch (Exception e)
        {
            YFaceLog.e(UnzipUtil.class, "Error while unzip", e);
            return false;
        }

        return true;
    }

    /**
     * Receives one callback per buffer written, on the thread that called unzip.
     */
    public interface OnUnzipListener
    {
        void onUnzipUpdate(long progress, long length);
    }
}
