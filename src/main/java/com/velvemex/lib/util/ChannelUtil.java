package com.velvemex.lib.util;

import app.context.AppHolder;

import com.leon.channel.common.ApkSignatureSchemeV2Verifier$SignatureNotFoundException;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Reads the distribution channel that the packaging tool writes into the APK Signing Block.
 */
public class ChannelUtil {

    /**
     * Id of the channel's id-value pair in the signing block.
     */
    public static final int CHANNEL_BLOCK_ID = 0x881155ff;

    /**
     * Cached after the first read, including "" on failure, so the APK is read at most once.
     */
    public static String channel;

    /**
     * The APK's channel, or "" when the APK has no signing block or no channel in it.
     */
    public static String getChannel() {
        if (channel == null) {
            try {
                channel = readChannel(new File(AppHolder.getAppContext().getApplicationInfo().sourceDir));
            } catch (IOException | ApkSignatureSchemeV2Verifier$SignatureNotFoundException e) {
                channel = "";
            }
        }
        return channel;
    }

    public static String readChannel(File apk)
            throws IOException, ApkSignatureSchemeV2Verifier$SignatureNotFoundException {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            // The End of Central Directory record ends the zip, behind a comment of up to 65535 bytes.
            int tail = (int) Math.min(file.length(), 22 + 65535);
            ByteBuffer end = read(file, file.length() - tail, tail);
            int eocd = -1;
            // Scans backwards so the record nearest the end wins; i never goes past tail - 22, so
            // getInt stays within the buffer.
            for (int i = tail - 22; i >= 0 && eocd < 0; i--) {
                if (end.getInt(i) == 0x06054b50) {
                    eocd = i;
                }
            }
            if (eocd < 0) {
                throw new IOException("Not a zip archive");
            }
            // The central directory offset is unsigned 32 bits; masking keeps offsets above 2 GB
            // positive.
            long centralDirectory = end.getInt(eocd + 16) & 0xffffffffL;
            // The signing block sits right before the central directory and ends with its size
            // and the magic "APK Sig Block 42".
            ByteBuffer footer = read(file, centralDirectory - 24, 24);
            if (footer.getLong(8) != 0x20676953204b5041L || footer.getLong(16) != 0x3234206b636f6c42L) {
                throw new ApkSignatureSchemeV2Verifier$SignatureNotFoundException();
            }
            // The block size excludes the block's own leading 8-byte size field.
            long blockSize = footer.getLong(0);
            // Starts just after the leading size field and stops before the 24-byte footer; e.g.
            // blockSize 4096 reads 4072 bytes of pairs from centralDirectory - 4096.
            ByteBuffer pairs = read(file, centralDirectory - blockSize, (int) blockSize - 24);
            // Each pair is an 8-byte length, then a 4-byte id and length - 4 bytes of value; 12
            // bytes is the smallest header.
            while (pairs.remaining() >= 12) {
                long length = pairs.getLong();
                int id = pairs.getInt();
                if (id == CHANNEL_BLOCK_ID) {
                    byte[] value = new byte[(int) length - 4];
                    pairs.get(value);
                    return new String(value, StandardCharsets.UTF_8);
                }
                // Skips the value; e.g. length 10 moves 6 bytes on, to the next pair 18 bytes
                // after this one began.
                pairs.position(pairs.position() + (int) length - 4);
            }
            // No pair carried the channel id.
            return "";
        }
    }

    public static ByteBuffer read(RandomAccessFile file, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        // The zip and signing block fields are little-endian.
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
