package com.gartatec.f1.f1plugintool;

import java.io.IOException;
import java.util.zip.ZipFile;

/**
 * The expansion (OBB) file opened as a zip archive, for looking up its entries by name.
 */
public class ZipResourceFile {
    private ZipFile zipFile;

    /**
     * Throws IOException when the file is missing or cannot be read as a zip archive.
     */
    public ZipResourceFile(String zipFileName) throws IOException {
        zipFile = new ZipFile(zipFileName);
    }

    public boolean isExists(String entryName) {
        return zipFile.getEntry(entryName) != null;
    }
}
