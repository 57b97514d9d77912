/*
 * Billing stand-in for the outside payment platform (the ".do" paths of api/ApiRequests, sent by
 * utils/ApiClient.postPayment), which can't be had here. A plain HTTP server on this machine: it
 * reads the WalletRequestBean JSON, decrypts its "encrypt" with the protocol's AES data key (the
 * one WalletCallback names) and records what it received. Every path is answered with a
 * WalletResponseBean saying unpaid / not done. It holds no private key and signs nothing, so the
 * app's RSA check of the answer (a purchase check) never passes.
 */
package stubs.payment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class PaymentPlatform {

    /** The protocol's data key (AES/ECB/PKCS5Padding, as utils/AesUtils). */
    static final String AES_KEY = "YOUR_16_BYTE_KEY";

    /** One request as received. */
    public static final class Received {
        public final String path;
        /** The WalletRequestBean: pid, tranSid, inputCharset, signType, sign, encrypt. */
        public final JsonObject request;
        /** Its "encrypt", decrypted: the bean of the call. */
        public final JsonObject data;

        Received(String path, JsonObject request, JsonObject data) {
            this.path = path;
            this.request = request;
            this.data = data;
        }
    }

    private final List<Received> received = new ArrayList<>();
    private HttpServer server;

    public PaymentPlatform start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** What was received so far, oldest first. */
    public synchronized List<Received> received() {
        return new ArrayList<>(received);
    }

    /** The latest request to a path (without the leading "/"), or null. */
    public synchronized Received last(String path) {
        for (int i = received.size() - 1; i >= 0; i--) {
            if (received.get(i).path.equals(path)) {
                return received.get(i);
            }
        }
        return null;
    }

    public synchronized void clear() {
        received.clear();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        JsonObject answer = new JsonObject();
        try (InputStream in = exchange.getRequestBody()) {
            JsonObject request = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject data = JsonParser.parseString(aes(Cipher.DECRYPT_MODE, request.get("encrypt").getAsString())).getAsJsonObject();
            synchronized (this) {
                received.add(new Received(path, request, data));
            }
            JsonObject result = new JsonObject();
            result.addProperty("success", "false");
            result.addProperty("retMsg", "未支付：计费替身不办理业务");
            answer.addProperty("tranSid", request.has("tranSid") ? request.get("tranSid").getAsString() : "");
            answer.addProperty("pid", request.has("pid") ? request.get("pid").getAsString() : "");
            answer.addProperty("retCode", "FAIL");
            answer.addProperty("signType", "RSA");
            answer.addProperty("sign", "");
            answer.addProperty("encrypt", aes(Cipher.ENCRYPT_MODE, result.toString()));
        } catch (Exception e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String aes(int mode, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
    }
}
