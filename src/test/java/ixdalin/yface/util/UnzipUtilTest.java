/*
 * Checks UnzipUtil against archives built on the fly in a temporary folder, where each entry holds
 * its own name as UTF-8 bytes, so extracted contents and the total byte count follow from the
 * names alone. One test covers nested extraction, progress reporting and removal of the archive;
 * the other covers refusing an entry that escapes the target and a missing archive.
 */
package ixdalin.yface.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnzipUtilTest {
    /**
     * JUnit creates a fresh folder before each test and deletes it afterwards, so archives and
     * outputs never carry over between tests.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The try-with-resources closes the stream, which finishes the archive, before the file is
     * handed back for reading.
     */
    private File zip(String... entries) throws Exception {
        File zip = tmp.newFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : entries) {
                out.putNextEntry(new ZipEntry(name));
                out.write(name.getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return zip;
    }

    @Test
    public void extractsNestedEntriesAndDeletesTheArchive() throws Exception {
        // Only file entries are written, with no directory entries, so the unzip must create
        // games/game_3 and games/game_12 itself.
        File zip = zip("games/game_3/a.png", "games/game_12/b.mp3");
        File target = new File(tmp.getRoot(), "out");
        // A one-element array lets the lambda record the last progress value, since a captured
        // local must be effectively final.
        long[] last = new long[1];
        assertTrue(UnzipUtil.unzip(zip, target, (progress, length) -> last[0] = progress));
        assertEquals("games/game_3/a.png",
                new String(Files.readAllBytes(new File(target, "games/game_3/a.png").toPath()), StandardCharsets.UTF_8));
        assertTrue(new File(target, "games/game_12/b.mp3").exists());
        // Progress ends at the total bytes written: 18 for the first name plus 19 for the second
        // gives 37.
        assertEquals("games/game_3/a.pnggames/game_12/b.mp3".length(), last[0]);
        // A successful extraction removes the archive.
        assertFalse(zip.exists());
    }

    @Test
    public void refusesAnEntryOutsideTheTarget() throws Exception {
        File target = new File(tmp.getRoot(), "out");
        // "../evil.txt" resolves to the target's parent, so unzip must return false and write
        // nothing there.
        assertFalse(UnzipUtil.unzip(zip("../evil.txt"), target));
        assertFalse(new File(tmp.getRoot(), "evil.txt").exists());
        // A missing archive gives false rather than an exception.
        assertFalse(UnzipUtil.unzip(new File(tmp.getRoot(), "missing.zip"), target));
    }
}
