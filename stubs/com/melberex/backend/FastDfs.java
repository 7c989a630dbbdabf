package com.melberex.backend;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

/**
 * Stand-in for a FastDFS tracker and storage server: one loopback port that speaks the binary
 * protocol the org.csource client uses (query store, upload file, active test, quit). Uploaded
 * files are kept on disk under root as group1/M00/00/00/NAME.EXT and that id is answered.
 */
public final class FastDfs {
    public static final String GROUP = "group1";
    private static FastDfs shared;

    public final File root;
    private final ServerSocket server;

    private FastDfs(File root) throws IOException {
        this.root = root;
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::accept, "fastdfs-standin");
        t.setDaemon(true);
        t.start();
    }

    /** The one server of this JVM (the client's tracker setting is read once per process). */
    public static synchronized FastDfs shared() throws IOException {
        if (shared == null) {
            shared = new FastDfs(Files.createTempDirectory("fastdfs").toFile());
        }
        return shared;
    }

    public int port() {
        return server.getLocalPort();
    }

    /** The stored file of an id's remote name (M00/00/00/...). */
    public File file(String remoteName) {
        return new File(root, GROUP + "/" + remoteName);
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                final Socket s = server.accept();
                Thread t = new Thread(() -> serve(s), "fastdfs-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try (Socket sock = s) {
            DataInputStream in = new DataInputStream(sock.getInputStream());
            OutputStream out = sock.getOutputStream();
            byte[] header = new byte[10];
            while (true) {
                in.readFully(header);
                long len = ByteBuffer.wrap(header, 0, 8).getLong();
                byte cmd = header[8];
                if (cmd == 82) {
                    return;
                } else if (cmd == 101) {
                    in.skipBytes((int) len);
                    ByteBuffer b = ByteBuffer.allocate(40);
                    b.put(fixed(GROUP, 16)).put(fixed("127.0.0.1", 15)).putLong(port()).put((byte) 0);
                    reply(out, 0, b.array());
                } else if (cmd == 11) {
                    // The store path index byte is read and ignored; a real storage server uses it
                    // to choose among its store paths.
                    in.readByte();
                    long size = in.readLong();
                    byte[] ext = new byte[6];
                    in.readFully(ext);
                    byte[] content = new byte[(int) size];
                    in.readFully(content);
                    String e = new String(ext, StandardCharsets.UTF_8).trim().replace("\0", "");
                    // Always under M00/00/00 with a random name; a real storage server picks the
                    // subdirectories and derives the file name itself.
                    String name = "M00/00/00/" + UUID.randomUUID().toString().replace("-", "") + (e.isEmpty() ? "" : "." + e);
                    File f = file(name);
                    f.getParentFile().mkdirs();
                    Files.write(f.toPath(), content);
                    byte[] id = name.getBytes(StandardCharsets.UTF_8);
                    reply(out, 0, ByteBuffer.allocate(16 + id.length).put(fixed(GROUP, 16)).put(id).array());
                } else if (cmd == 111) {
                    reply(out, 0, new byte[0]);
                } else {
                    in.skipBytes((int) len);
                    reply(out, 22, new byte[0]);
                }
            }
        } catch (IOException e) {
            // the client closed the connection
        }
    }

    private static byte[] fixed(String s, int n) {
        byte[] out = new byte[n];
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(b, 0, out, 0, Math.min(n, b.length));
        return out;
    }

    private static void reply(OutputStream out, int status, byte[] body) throws IOException {
        out.write(ByteBuffer.allocate(10 + body.length).putLong(body.length).put((byte) 100).put((byte) status).put(body).array());
        out.flush();
    }
}
