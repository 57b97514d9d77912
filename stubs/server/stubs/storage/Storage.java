/*
 * Stand-in for the file storage service (Aliyun OSS, reached through the real oss-android-sdk from
 * utils/OssUploader), which can't be had here. A small HTTP server on this machine: PUT stores the
 * body under the object key, GET serves it back. For an IP endpoint the SDK (2.9.5) puts the bucket
 * neither in the host nor in the path: it asks http://ip:port//{object key}, with the Host header
 * of ClientConfiguration.setIpWithHeader. com.sun.net.httpserver refuses a request target starting
 * with "//" (400 "Bad request URI"), so this reads HTTP/1.1 from a plain socket (Content-Length
 * bodies, one request per connection). PutObject's answer carries what the SDK reads: ETag and
 * x-oss-request-id.
 */
package stubs.storage;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class Storage {

    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final Map<String, String> types = new ConcurrentHashMap<>();
    /** The keys that have been read back with GET. */
    private final Set<String> served = ConcurrentHashMap.newKeySet();

    public Storage start(int port) throws IOException {
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread accepting = new Thread(() -> {
            while (true) {
                try {
                    Socket socket = server.accept();
                    Thread serving = new Thread(() -> serve(socket), "storage stand-in");
                    serving.setDaemon(true);
                    serving.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "storage stand-in");
        accepting.setDaemon(true);
        accepting.start();
        return this;
    }

    public byte[] object(String key) {
        return objects.get(key);
    }

    public boolean wasServed(String key) {
        return served.contains(key);
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            String[] request = line(in).split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String header = line(in); !header.isEmpty(); header = line(in)) {
                int colon = header.indexOf(':');
                headers.put(header.substring(0, colon).trim().toLowerCase(Locale.ROOT), header.substring(colon + 1).trim());
            }
            byte[] body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
            String key = URI.create("http://storage" + request[1]).getPath().replaceFirst("^/+", "");

            StringBuilder head = new StringBuilder();
            byte[] answer = new byte[0];
            if ("PUT".equals(request[0])) {
                objects.put(key, body);
                types.put(key, headers.getOrDefault("content-type", "application/octet-stream"));
                head.append("HTTP/1.1 200 OK\r\nETag: \"").append(md5(body)).append("\"\r\n");
            } else if (objects.containsKey(key)) {
                served.add(key);
                answer = objects.get(key);
                head.append("HTTP/1.1 200 OK\r\nContent-Type: ").append(types.get(key)).append("\r\n");
            } else {
                answer = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>NoSuchKey</Code>"
                        + "<Message>The specified key does not exist.</Message><Key>" + key + "</Key></Error>")
                        .getBytes(StandardCharsets.UTF_8);
                head.append("HTTP/1.1 404 Not Found\r\nContent-Type: application/xml\r\n");
            }
            head.append("x-oss-request-id: ").append(UUID.randomUUID()).append("\r\n")
                    .append("Content-Length: ").append(answer.length).append("\r\nConnection: close\r\n\r\n");
            OutputStream out = s.getOutputStream();
            out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
            out.write(answer);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** One line of the request head, without its CRLF. */
    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int b = in.read(); b != -1 && b != '\n'; b = in.read()) {
            if (b != '\r') {
                bytes.write(b);
            }
        }
        return bytes.toString(StandardCharsets.ISO_8859_1);
    }

    private static String md5(byte[] body) {
        try {
            return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(body)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
