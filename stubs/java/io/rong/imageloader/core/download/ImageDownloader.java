// Stand-in for RongCloud's image loader ImageDownloader: its URI schemes.
package io.rong.imageloader.core.download;

public interface ImageDownloader {

    enum Scheme {
        DRAWABLE("drawable");

        private final String prefix;

        Scheme(String scheme) {
            prefix = scheme + "://";
        }

        public String wrap(String path) {
            return prefix + path;
        }
    }
}
