/*
 * Stand-in for the file storage service (Aliyun OSS, reached through the real oss-android-sdk from
 * utils/OssUploader), which can't be had here. A small HTTP server on this machine: PUT stores the
 * body under the object key, GET serves it back. For an IP endpoint the SDK (2.9.5) puts the bucket
 * neither in the host nor in the path: it asks http://ip:port//{object key}, with the Host header
 * of ClientConfiguration.setIpWithHeader. com.sun.net.httpserver refuses a request target starting
 * with "//" (400 "Bad request URI"), so this reads HTTP/1.1 from a plain socket (Content-Length
 * bodies, one request per connection). PutObject's answer carries what the SDK reads: ETag and
 * x-oss-request-id.
 * It also stands in for the app's token service (Aliyun STS, setting oss_sts_url): GET /sts hands
 * out a fresh random temporary key, secret and security token (valid one hour) in the JSON that the
 * SDK's OSSAuthCredentialsProvider reads; a PUT is stored only when it is signed (OSS signature V1)
 * with a key handed out here and carries its security token, else refused with 403 AccessDenied.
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
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class Storage {

    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final Map<String, String> types = new ConcurrentHashMap<>();
    /** The keys that have been read back with GET. */
    private final Set<String> served = ConcurrentHashMap.newKeySet();
    /** The temporary keys handed out by GET /sts: access key id to {secret, security token}. */
    private final Map<String, String[]> issued = new ConcurrentHashMap<>();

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
            if ("GET".equals(request[0]) && "sts".equals(key)) {
                String id = "STS." + UUID.randomUUID();
                String[] secret = {UUID.randomUUID().toString(), UUID.randomUUID().toString()};
                issued.put(id, secret);
                answer = ("{\"StatusCode\": 200, \"AccessKeyId\": \"" + id + "\", \"AccessKeySecret\": \"" + secret[0]
                        + "\", \"SecurityToken\": \"" + secret[1] + "\", \"Expiration\": \""
                        + Instant.now().plus(1, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS) + "\"}").getBytes(StandardCharsets.UTF_8);
                head.append("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\n");
            } else if ("PUT".equals(request[0]) && !signed(request[0], key, headers)) {
                answer = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>AccessDenied</Code>"
                        + "<Message>The request is not signed with a temporary key of this storage.</Message></Error>")
                        .getBytes(StandardCharsets.UTF_8);
                head.append("HTTP/1.1 403 Forbidden\r\nContent-Type: application/xml\r\n");
            } else if ("PUT".equals(request[0])) {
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

    /**
     * Whether the request carries "Authorization: OSS id:signature" for a key handed out by GET /sts,
     * its security token, and the signature of OSS V1 (HMAC-SHA1 with the key's secret over the verb,
     * Content-MD5, Content-Type, Date, the sorted x-oss- headers and /bucket/key; the one bucket here
     * is huilife-image).
     */
    private boolean signed(String verb, String key, Map<String, String> headers) {
        String authorization = headers.getOrDefault("authorization", "");
        int colon = authorization.lastIndexOf(':');
        String[] secret = authorization.startsWith("OSS ") && colon > 4 ? issued.get(authorization.substring(4, colon)) : null;
        // Only the security token is compared. The Expiration handed out is never checked, and the
        // Date header is not compared with the clock, so a key stays valid as long as the server
        // runs. OSS instead refuses expired tokens and requests whose time is too far off.
        if (secret == null || !secret[1].equals(headers.get("x-oss-security-token"))) {
            return false;
        }
        StringBuilder text = new StringBuilder(verb).append('\n');
        for (String name : new String[]{"content-md5", "content-type", "date"}) {
            text.append(headers.getOrDefault(name, "")).append('\n');
        }
        for (Map.Entry<String, String> header : new TreeMap<>(headers).entrySet()) {
            if (header.getKey().startsWith("x-oss-")) {
                text.append(header.getKey()).append(':').append(header.getValue()).append('\n');
            }
        }
        text.append("/huilife-image/").append(key);
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret[0].getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] signature = mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(signature).equals(authorization.substring(colon + 1));
        } catch (Exception e) {
            throw new IllegalStateException(e);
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
