package com.luck.picture.lib.entity;

/**
 * Stand-in for the picture selector library's LocalMedia (the library is not served by any
 * registry reachable here): one picked or captured image file.
 */
public class LocalMedia {

    private final String compressPath;

    public LocalMedia(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
