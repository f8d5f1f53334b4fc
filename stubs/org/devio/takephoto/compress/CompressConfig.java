// Stand-in for TakePhoto (org.devio.takephoto, not served by any registry): the size limit for the
// compressed picture.
package org.devio.takephoto.compress;

public class CompressConfig {

    private int maxSize;

    public int getMaxSize() {
        return maxSize;
    }

    public static class Builder {

        private CompressConfig config = new CompressConfig();

        /** Largest size of the compressed file, in bytes. */
        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
