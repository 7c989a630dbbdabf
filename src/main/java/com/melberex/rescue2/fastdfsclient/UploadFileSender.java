/*
 * Setup chains through setListener and setLocalFile, and setLocalFile must come before start,
 * because the upload and every callback read localFile. start runs upload on a new thread. upload
 * connects to the tracker, gets a storage server, streams the file and builds the download URL
 * from the tracker's host and HTTP port. Both connections are closed in finally. All listener
 * calls happen on that worker thread.
 */
package com.melberex.rescue2.fastdfsclient;

import android.content.Context;

import org.csource.fastdfs.ClientGlobal;
import org.csource.fastdfs.StorageClient;
import org.csource.fastdfs.StorageServer;
import org.csource.fastdfs.TrackerClient;
import org.csource.fastdfs.TrackerServer;
import org.csource.fastdfs.UploadCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Uploads one local file to FastDFS on its own thread: asks the tracker for a storage server,
 * streams the file to it and reports start, progress (bytes sent, file size, bytes per second),
 * failure or success (the group and remote name, the time taken in ms and the file's URL) to the
 * listener, keyed by the local path.
 */
public class UploadFileSender {

    /**
     * May stay null. Each on* helper checks for null and then skips the report.
     */
    private UploadListener listener;
    private File localFile;
    private int imgType;

    /**
     * The context argument is not kept or used.
     */
    UploadFileSender(Context context) {
    }

    public UploadFileSender setListener(UploadListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * imgType is not used for the upload itself. It is only handed back to the listener in
     * onSuccess.
     */
    public UploadFileSender setLocalFile(File localFile, int imgType) {
        this.localFile = localFile;
        this.imgType = imgType;
        return this;
    }

    /**
     * Each call starts a separate thread, and nothing stops two calls on the same sender from
     * uploading the file twice.
     */
    public void start(final TrackerClient tracker) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                upload(tracker);
            }
        }).start();
    }

    private void upload(TrackerClient tracker) {
        onStart();
        final long begin = System.currentTimeMillis();
        TrackerServer trackerServer = null;
        StorageServer storageServer = null;
        try {
            // A missing tracker connection or storage server is turned into an IOException. The
            // catch below turns that into onFailed.
            trackerServer = tracker.getConnection();
            if (trackerServer == null) {
                throw new IOException("no tracker reachable");
            }
            storageServer = tracker.getStoreStorage(trackerServer);
            if (storageServer == null) {
                throw new IOException("no storage server, tracker error " + tracker.getErrorCode());
            }
            StorageClient client = new StorageClient(trackerServer, storageServer);
            // The size is read before streaming and passed to upload_file as the declared length,
            // so the file should not change while it is being sent.
            final long size = localFile.length();
            String name = localFile.getName();
            // Takes the text after the last dot: "photo.jpg" gives "jpg", "a.tar.gz" gives "gz",
            // and a name without a dot gives "".
            String ext = name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.') + 1);
            String[] r = client.upload_file(null, size, new UploadCallback() {
                @Override
                public int send(OutputStream out) throws IOException {
                    // Copies in 8 KB chunks and reports progress after every chunk written.
                    byte[] buf = new byte[8192];
                    long sent = 0;
                    try (InputStream in = new FileInputStream(localFile)) {
                        int n;
                        while ((n = in.read(buf)) > 0) {
                            out.write(buf, 0, n);
                            sent += n;
                            // The elapsed time is at least 1 ms, so the division below never
                            // divides by zero. Example: 16384 bytes sent 200 ms after begin gives
                            // 16384*1000/200 = 81920 bytes per second. The time counts from begin,
                            // so connection setup is included.
                            long ms = Math.max(1, System.currentTimeMillis() - begin);
                            onUpdate(sent, size, sent * 1000 / ms);
                        }
                    }
                    // Returns 0 once the whole file has been written to the storage stream.
                    return 0;
                }
            }, ext, null);
            // A null result means the storage server rejected the upload. Its error code goes into
            // the message that onFailed receives.
            if (r == null) {
                throw new IOException("upload failed, storage error " + client.getErrorCode());
            }
            String url = "http://" + trackerServer.getInetSocketAddress().getAddress().getHostAddress() + ":"
                    + ClientGlobal.g_tracker_http_port + "/" + r[0] + "/" + r[1];
            onSuccess(r, System.currentTimeMillis() - begin, url);
        } catch (Exception e) {
            onFailed(e);
        } finally {
            // Closes storage first, then tracker. An IOException from either close is swallowed,
            // so the success or failure already reported stands.
            try {
                if (storageServer != null) {
                    storageServer.close();
                }
                if (trackerServer != null) {
                    trackerServer.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * These helpers run on the upload thread, so a listener that touches views has to switch to
     * the main thread itself.
     */
    void onStart() {
        if (listener != null) {
            listener.onStart(localFile.getPath());
        }
    }

    void onFailed(Throwable e) {
        if (listener != null) {
            listener.onFailed(localFile.getPath(), e);
        }
    }

    void onUpdate(long fu, long fs, long ss) {
        if (listener != null) {
            listener.onUpdate(localFile.getPath(), fu, fs, ss);
        }
    }

    void onSuccess(String[] r, long ss, String url) {
        if (listener != null) {
            listener.onSuccess(localFile.getPath(), imgType, r, ss, url);
        }
    }
}
