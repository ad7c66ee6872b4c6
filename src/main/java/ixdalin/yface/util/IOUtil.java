/*
 * Static helpers for file and stream IO: recursive deletion, channel-based file copy, reading a
 * whole file into a byte array, creating a .nomedia marker, and copying a stream into a file.
 * writeStreamToFile builds on copy and closeAndThrowExceptionToReport, so the output file is
 * closed on every path and the first IOException is the one reported. The deletion, file-copy,
 * marker and close-and-log helpers log failures through YFaceLog or return a result instead of
 * throwing. The read, write and stream-copy helpers throw IOException.
 */
package ixdalin.yface.util;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * A class having static methods for IO operations
 */
public class IOUtil {

    /**
     * Size of the buffer copy reads into, so a 20000-byte stream takes at least three reads, such
     * as 8192, 8192 and 3616 bytes.
     */
    private static final int DEFAULT_BUFFER_SIZE = 8192;

    /**
     * Deletes children before the directory itself, since a non-empty directory can't be deleted.
     * listFiles returns null on an IO error, in which case only the final delete is tried, and the
     * results of delete are ignored, so a partial failure is silent.
     */
    public static void deleteFileOrDirectory(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            File[] fileArray = fileOrDirectory.listFiles();

            if (fileArray != null) {
                for (File child : fileArray) {
                    deleteFileOrDirectory(child);
                }
            }
        }

        fileOrDirectory.delete();
    }

    /**
     * Copies the whole source into dest, which FileOutputStream creates or truncates, with one
     * transferFrom starting at position 0; any exception is logged and reported as false.
     */
    @SuppressWarnings("resource")
    public static boolean copyFileUsingFileChannel(File source, File dest) {
        try {
            FileInputStream fileInputStream = new FileInputStream(source);
            FileChannel sourceChannel = fileInputStream.getChannel();

            FileOutputStream fileOutputStream = new FileOutputStream(dest);
            FileChannel destinationChannel = fileOutputStream.getChannel();

            destinationChannel.transferFrom(sourceChannel, 0, sourceChannel.size());

            sourceChannel.close();
            fileInputStream.close();
            destinationChannel.close();
            fileOutputStream.close();
        } catch (Exception e) {
            YFaceLog.e(IOUtil.class, "File copy error", e);
            return false;
        }

        return true;
    }

    public static byte[] getBytesFromFile(File f) throws IOException {
        return getBytesFromFileNIO(f);
    }

    private static byte[] getBytesFromFileNIO(File file)
            throws IOException {
        FileInputStream fileInputStream = new FileInputStream(file);
        FileChannel fileChannel = fileInputStream.getChannel();

        // The file's length at this moment sizes the buffer, and the cast to int limits it to
        // files under 2 GiB.
        long fileSize = file.length();
        byte[] buffer = new byte[(int) fileSize];
        ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
        long offset = 0L;

        // Positional reads fill the buffer from offset until fileSize bytes are in or end of file
        // is reached; if the file shrank in the meantime, the rest of the buffer stays zero.
        while (offset < fileSize) {
            int readCount = fileChannel.read(byteBuffer, offset);

            if (readCount < 0) {
                // End of file
                break;
            }

            offset += readCount;
        }

        fileChannel.close();
        fileInputStream.close();
        return buffer;
    }

    /**
     * Creates an empty .nomedia file in parentPath only when none exists; a failure is logged, not
     * thrown.
     */
    public static void makeNomediaFile(String parentPath) {
        File nomedia = new File(parentPath, ".nomedia");

        if (!nomedia.exists()) {
            try {
                nomedia.createNewFile();
            } catch (IOException e) {
                YFaceLog.e(IOUtil.class, "File create error", e);
            }
        }
    }

    /**
     * Closes the output file on every path: an IOException from the copy is rethrown by
     * closeAndThrowExceptionToReport after closing, and any other Throwable is rethrown after
     * closing.
     */
    public static void writeStreamToFile(
            InputStream inputStream, File file) throws IOException {
        FileOutputStream out = null;

        try {
            out = new FileOutputStream(file);
            IOUtil.copy(inputStream, out);
        } catch (IOException e) {
            closeAndThrowExceptionToReport(out, e);
            return;
        } catch (Throwable e) {
            closeAndThrowExceptionToReport(out, null);
            throw e;
        }

        closeAndThrowExceptionToReport(out, null);
    }

    /**
     * Copies until read returns -1 and returns the byte count; neither stream is closed, so the
     * caller owns both.
     */
    public static int copy(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buf = new byte[DEFAULT_BUFFER_SIZE];
        int count = 0;
        int n;

        while ((n = inputStream.read(buf)) != -1) {
            outputStream.write(buf, 0, n);
            count += n;
        }

        return count;
    }

    /**
     * Closes closeable if it is non-null, then throws exceptionToReport if one was given, else the
     * close failure if any. For example, a write error followed by a close error rethrows the
     * write error.
     */
    public static void closeAndThrowExceptionToReport(
            Closeable closeable, IOException exceptionToReport) throws IOException {
        IOException exception = exceptionToReport;

        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            if (exception == null) {
                exception = e;
            }
        }

        if (exception != null) {
            throw exception;
        }
    }

    /**
     * Closes a possibly null closeable and logs a failure, with the closeable's string form,
     * instead of throwing.
     */
    public static void closeAndLogIfFailed(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            YFaceLog.e(IOUtil.class, "Failed to close: " + String.valueOf(closeable), e);
        }
    }
}
