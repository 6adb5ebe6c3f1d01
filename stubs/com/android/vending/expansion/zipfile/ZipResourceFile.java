// Part of the working replacement for the APK expansion zip library
// (com.android.vending.expansion.zipfile), written for this project: reads the zip's central
// directory so each stored entry can be handed out as a descriptor into the zip file itself.
package com.android.vending.expansion.zipfile;

import android.content.res.AssetFileDescriptor;
import android.os.ParcelFileDescriptor;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ZipResourceFile {

    /** One entry; the data of a stored (method 0) entry lies at mOffset in mFile. */
    public static final class ZipEntryRO {
        public final File mFile;
        public final String mFileName;
        public final int mMethod;
        public final long mOffset;
        public final long mCompressedLength;
        public final long mUncompressedLength;

        ZipEntryRO(File file, String name, int method, long offset, long compressed, long uncompressed) {
            mFile = file;
            mFileName = name;
            mMethod = method;
            mOffset = offset;
            mCompressedLength = compressed;
            mUncompressedLength = uncompressed;
        }

        /** A descriptor over the entry's bytes in the zip; null for a compressed entry. */
        public AssetFileDescriptor getAssetFileDescriptor() {
            if (mMethod != 0) return null;
            try {
                ParcelFileDescriptor pfd = ParcelFileDescriptor.open(mFile, ParcelFileDescriptor.MODE_READ_ONLY);
                return new AssetFileDescriptor(pfd, mOffset, mUncompressedLength);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    private final Map<String, ZipEntryRO> entries = new LinkedHashMap<>();

    /** Later files (the patch) replace entries of the same name from earlier ones (the main file). */
    ZipResourceFile(List<File> files) throws IOException {
        for (File file : files) read(file);
    }

    public ZipEntryRO[] getAllEntries() {
        return entries.values().toArray(new ZipEntryRO[0]);
    }

    public AssetFileDescriptor getAssetFileDescriptor(String assetPath) {
        ZipEntryRO entry = entries.get(assetPath);
        return entry == null ? null : entry.getAssetFileDescriptor();
    }

    private void read(File file) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            // End of central directory: the last 0x06054b50 record, within 64 KiB of comment.
            int tailLength = (int) Math.min(raf.length(), 22 + 0xFFFF);
            ByteBuffer tail = readAt(raf, raf.length() - tailLength, tailLength);
            int eocd = tailLength - 22;
            while (eocd >= 0 && tail.getInt(eocd) != 0x06054b50) eocd--;
            if (eocd < 0) throw new IOException("Not a zip file: " + file);
            int count = tail.getShort(eocd + 10) & 0xFFFF;
            long dirSize = tail.getInt(eocd + 12) & 0xFFFFFFFFL;
            long dirOffset = tail.getInt(eocd + 16) & 0xFFFFFFFFL;

            ByteBuffer dir = readAt(raf, dirOffset, (int) dirSize);
            int p = 0;
            for (int i = 0; i < count; i++) {
                if (dir.getInt(p) != 0x02014b50) throw new IOException("Bad central directory in " + file);
                int method = dir.getShort(p + 10) & 0xFFFF;
                long compressed = dir.getInt(p + 20) & 0xFFFFFFFFL;
                long uncompressed = dir.getInt(p + 24) & 0xFFFFFFFFL;
                int nameLength = dir.getShort(p + 28) & 0xFFFF;
                int extraLength = dir.getShort(p + 30) & 0xFFFF;
                int commentLength = dir.getShort(p + 32) & 0xFFFF;
                long localOffset = dir.getInt(p + 42) & 0xFFFFFFFFL;
                byte[] name = new byte[nameLength];
                dir.position(p + 46);
                dir.get(name);
                // The data follows the local header, whose name and extra lengths may differ.
                ByteBuffer local = readAt(raf, localOffset + 26, 4);
                long dataOffset = localOffset + 30 + (local.getShort(0) & 0xFFFF) + (local.getShort(2) & 0xFFFF);
                String entryName = new String(name, StandardCharsets.UTF_8);
                entries.put(entryName, new ZipEntryRO(file, entryName, method, dataOffset, compressed, uncompressed));
                p += 46 + nameLength + extraLength + commentLength;
            }
        }
    }

    private static ByteBuffer readAt(RandomAccessFile raf, long offset, int length) throws IOException {
        byte[] bytes = new byte[length];
        raf.seek(offset);
        raf.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
