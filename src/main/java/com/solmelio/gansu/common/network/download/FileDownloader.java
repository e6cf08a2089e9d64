/*
 * Copies an input stream into a file in 8 KB chunks and reports running byte counts to an optional
 * listener.
 */
package com.solmelio.gansu.common.network.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileDownloader {
    public interface Callbacks {
        interface DownloadListener {
            void onProgress(long current, long total, boolean done);
        }
    }

    public static void download(InputStream in, long total, File file, Callbacks.DownloadListener listener) throws IOException {
        byte[] buffer = new byte[8192];
        long current = 0;
        // The output file is created or truncated, and it is closed even when a read fails; the
        // input stream is not closed here.
        try (OutputStream out = new FileOutputStream(file)) {
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                current += n;
                if (listener != null) {
                    listener.onProgress(current, total, false);
                }
            }
        }
        // The done=true call comes only after the file is closed, with the full count; a 5-byte
        // body gives one 5/total false call, then 5/total true.
        if (listener != null) {
            listener.onProgress(current, total, true);
        }
    }
}
