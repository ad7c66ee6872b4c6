// A stand-in for the app's server, for tests and the start command: the bytes of its placeholder game files.
package ixdalin.yface.server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * A .png is a small square of one colour, the colour picked from the name so neighbouring files
 * tell apart; any other file (the Talk game's .mp3) is a quarter second of silent MPEG audio.
 * Files of the same colour share their bytes.
 */
final class PlaceholderFiles {

    private static final int IMAGE_SIZE = 64;

    private static final int[] COLOURS = {
            0xE57373, 0x64B5F6, 0x81C784, 0xFFD54F, 0xBA68C8, 0x4DB6AC,
            0xFF8A65, 0x7986CB, 0xAED581, 0xF06292, 0x4FC3F7, 0xA1887F
    };

    private static final Map<Integer, byte[]> PNG_BY_COLOUR = new ConcurrentHashMap<>();
    private static final byte[] SILENT_MP3 = silentMp3(10);

    private PlaceholderFiles() {
    }

    static byte[] forName(String name) {
        if (name.endsWith(".png")) {
            int colour = COLOURS[Math.floorMod(name.hashCode(), COLOURS.length)];
            return PNG_BY_COLOUR.computeIfAbsent(colour, PlaceholderFiles::solidPng);
        }
        return SILENT_MP3;
    }

    /**
     * An 8-bit palette PNG whose palette holds the one colour: signature, IHDR, PLTE, one IDAT of
     * unfiltered rows of index 0, IEND.
     */
    static byte[] solidPng(int rgb) {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(pixels)) {
            deflater.write(new byte[(1 + IMAGE_SIZE) * IMAGE_SIZE]);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }

        ByteArrayOutputStream header = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(header)) {
            out.writeInt(IMAGE_SIZE);
            out.writeInt(IMAGE_SIZE);
            out.writeByte(8); // bit depth
            out.writeByte(3); // colour type: palette
            out.writeByte(0); // compression
            out.writeByte(0); // filter
            out.writeByte(0); // no interlace
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(png)) {
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            writeChunk(out, "IHDR", header.toByteArray());
            writeChunk(out, "PLTE", new byte[] {(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
            writeChunk(out, "IDAT", pixels.toByteArray());
            writeChunk(out, "IEND", new byte[0]);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return png.toByteArray();
    }

    private static void writeChunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.writeInt(data.length);
        out.write(typeBytes);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }

    /**
     * MPEG-1 Layer III frames at 128 kbit/s, 44.1 kHz, mono, each 417 bytes: a header and zeroed
     * side information and data, which decodes to silence.
     */
    private static byte[] silentMp3(int frameCount) {
        int frameLength = 144 * 128000 / 44100;
        byte[] bytes = new byte[frameLength * frameCount];
        for (int i = 0; i < frameCount; i++) {
            int offset = i * frameLength;
            bytes[offset] = (byte) 0xFF;
            bytes[offset + 1] = (byte) 0xFB;
            bytes[offset + 2] = (byte) 0x90;
            bytes[offset + 3] = (byte) 0xC4;
        }
        return bytes;
    }
}
