// Stand-in for TakePhoto (org.devio.takephoto, not served by any registry): one picked picture.
package org.devio.takephoto.model;

public class TImage {

    private String compressPath;

    public TImage(String compressPath) {
        this.compressPath = compressPath;
    }

    /** Path of the compressed copy (the picture itself when compression is off). */
    public String getCompressPath() {
        return compressPath;
    }
}
