/*
 * Packs a list of files into one flat zip, copying each file through a single shared 8 KB buffer.
 */
package com.syvinor.shake.internal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ZipUtils {
    private ZipUtils() {
    }

    /**
     * Writes the files into one zip, each under its own name. A missing file fails the whole zip.
     */
    public static void zip(String[] files, String zipFile) throws IOException {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            byte[] buffer = new byte[8192];
            for (String path : files) {
                File file = new File(path);
                // Only the file name is kept, not its folders. Two paths that end in the same name
                // give a duplicate entry, which ZipOutputStream rejects with a ZipException.
                out.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    int read;
                    // Only the bytes read this time are written, so a short last chunk adds no
                    // leftover bytes from the buffer.
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
                out.closeEntry();
            }
        }
    }
}
