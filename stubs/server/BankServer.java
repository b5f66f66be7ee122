/*
 * Stand-in for the bank's servers that the app calls by URL (they can't be had here): serves sign-out
 * (GET /gateway/auth/logout), the statement downloads (GET /download/csv?... and /download/pdf?...) and the document
 * upload (PUT /gateway/document/upload, multipart; the file is kept under the uploads folder) on 127.0.0.1. A
 * session is named by the first cookie the request carries; sign-out ends it, and an ended session gets 401.
 * Tap for balance (POST /tfb/initiate, POST /tfb/balance): initiate issues a card token for the signed-in session's
 * card (header tokenid), balance answers the balance of the card a token (header tbt) names; a token older than
 * TOKEN_LIFETIME_MS gets error 633, an unknown one 631. Card balances are given at the start as card=amount.
 * Card tokens for wallets (POST /tpc/provision/<wallet>, POST /tpc/tokens): provisioning issues a token reference
 * for the card its encrypted payload names (the pass data the wallet adds), and tokens lists the references issued
 * for a card. Cheque extraction (POST /rtti/check, POST /kta/check, the pictures of the sides as multipart parts)
 * answers which sides came and each picture's size, or the error of a missing picture.
 * Start: java -cp target/classes server.BankServer [port [uploads folder [card=amount ...]]]
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;

public final class BankServer {
    private final HttpServer server;
    private final Set<String> endedSessions = Collections.synchronizedSet(new HashSet<>());
    private final File uploads;
    static final long TOKEN_LIFETIME_MS = 30 * 60 * 1000L;
    /** Card (last four digits) to balance. */
    private final Map<String, String> balances = new ConcurrentHashMap<>();
    /** Card token to its card and the time it was issued. */
    private final Map<String, String[]> tokens = new ConcurrentHashMap<>();
    /** A card's encrypted payload to the wallet token references issued for it. */
    private final Map<String, List<String>> walletTokens = new ConcurrentHashMap<>();

    public BankServer(int port, File uploads) throws IOException {
        this.uploads = uploads;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/gateway/auth/logout", this::logout);
        server.createContext("/gateway/document/upload", this::upload);
        server.createContext("/download/", this::statement);
        server.createContext("/tfb/initiate", this::initiate);
        server.createContext("/tfb/balance", this::balance);
        server.createContext("/tpc/provision/", this::provision);
        server.createContext("/tpc/tokens", this::walletTokens);
        server.createContext("/rtti/check", this::extractCheck);
        server.createContext("/kta/check", this::extractCheck);
    }

    /** Sets a card's balance, as the bank's books hold it. */
    public void setBalance(String card, String amount) {
        balances.put(card, amount);
    }

    public static void main(String[] args) throws IOException {
        BankServer bank = new BankServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089,
                new File(args.length > 1 ? args[1] : "target/bank-uploads"));
        for (int i = 2; i < args.length; i++) {
            bank.setBalance(args[i].substring(0, args[i].indexOf('=')), args[i].substring(args[i].indexOf('=') + 1));
        }
        bank.server.start();
        System.out.println("Bank server on " + bank.url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The value of the first cookie pair of the request, or null. */
    private static String session(HttpExchange exchange) {
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookie == null || !cookie.contains("=")) {
            return null;
        }
        String first = cookie.split(";")[0];
        return first.substring(first.indexOf('=') + 1).trim();
    }

    private void logout(HttpExchange exchange) throws IOException {
        String session = session(exchange);
        if (session == null || !endedSessions.add(session)) {
            answer(exchange, 401, "application/json", "{\"error\":\"no session\"}");
        } else {
            answer(exchange, 200, "application/json", "\"logged out\"");
        }
    }

    private void statement(HttpExchange exchange) throws IOException {
        String session = session(exchange);
        if (session == null || endedSessions.contains(session)) {
            answer(exchange, 401, "text/plain", "no session");
            return;
        }
        String query = exchange.getRequestURI().getQuery() == null ? "" : exchange.getRequestURI().getQuery();
        StringBuilder rows = new StringBuilder("field,value\n");
        for (String pair : query.split("&")) {
            if (!pair.isEmpty()) {
                rows.append(pair.replaceFirst("=", ",")).append('\n');
            }
        }
        if (exchange.getRequestURI().getPath().endsWith("/pdf")) {
            answer(exchange, 200, "application/pdf", pdf("Statement " + query));
        } else {
            answer(exchange, 200, "text/csv", rows.toString());
        }
    }

    /** Keeps the multipart "DocumentContent" file under uploads/<session>/ and answers its name, size and form. */
    private void upload(HttpExchange exchange) throws IOException {
        String session = session(exchange);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (session == null || endedSessions.contains(session)) {
            answer(exchange, 401, "application/json", "{\"error\":\"no session\"}");
            return;
        }
        if (!"PUT".equals(exchange.getRequestMethod()) || type == null || !type.contains("boundary=")) {
            answer(exchange, 400, "application/json", "{\"error\":\"multipart PUT expected\"}");
            return;
        }
        StringBuilder form = new StringBuilder();
        String fileName = null;
        int size = 0;
        for (String[] part : parts(exchange, type)) {
            String headers = part[0];
            String content = part[1];
            String name = headers.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
            if (headers.contains("filename=\"")) {
                fileName = new File(headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1")).getName();
                File folder = new File(uploads, session);
                folder.mkdirs();
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                Files.write(new File(folder, fileName).toPath(), bytes);
                size = bytes.length;
            } else {
                form.append(form.length() == 0 ? "" : ",").append('"').append(name).append("\":\"")
                        .append(content.replace("\"", "")).append('"');
            }
        }
        if (fileName == null) {
            answer(exchange, 400, "application/json", "{\"error\":\"no DocumentContent file\"}");
            return;
        }
        answer(exchange, 200, "application/json", "{\"status\":\"uploaded\",\"fileName\":\"" + fileName
                + "\",\"size\":" + size + ",\"form\":{" + form + "}}");
    }

    private void initiate(HttpExchange exchange) throws IOException {
        String session = session(exchange);
        String card = exchange.getRequestHeaders().getFirst("tokenid");
        if (session == null || session.isEmpty() || "null".equals(session) || endedSessions.contains(session)
                || card == null) {
            answer(exchange, 200, "application/json", "{\"errorCode\":\"630\",\"errorMessage\":\"Missing parameters\"}");
            return;
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, new String[]{card, String.valueOf(System.currentTimeMillis())});
        answer(exchange, 200, "application/json", "{\"errorCode\":\"0\",\"errorMessage\":\"\",\"tbt\":\"" + token + "\"}");
    }

    private void balance(HttpExchange exchange) throws IOException {
        String[] issued = tokens.get(String.valueOf(exchange.getRequestHeaders().getFirst("tbt")));
        if (issued == null) {
            answer(exchange, 200, "application/json", "{\"errorCode\":\"631\",\"errorMessage\":\"Unknown card token\"}");
        } else if (System.currentTimeMillis() - Long.parseLong(issued[1]) > TOKEN_LIFETIME_MS) {
            answer(exchange, 200, "application/json", "{\"errorCode\":\"633\",\"errorMessage\":\"Card token expired\"}");
        } else {
            answer(exchange, 200, "application/json", "{\"errorCode\":\"0\",\"errorMessage\":\"\",\"cardBalance\":\""
                    + balances.getOrDefault(issued[0], "0.00") + "\",\"cardLast4\":\"" + issued[0] + "\"}");
        }
    }

    /** The string value of a key in a JSON body, or null. */
    private static String field(String json, String key) {
        Matcher matcher = java.util.regex.Pattern.compile("\"" + key + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return matcher.find() ? matcher.group(1) : null;
    }

    private void provision(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String payload = field(body, "encryptedPayload");
        if (payload == null || field(body, "scheme") == null || field(body, "walletUserId") == null
                || field(body, "deviceId") == null) {
            answer(exchange, 400, "application/json", "{\"error\":\"missing parameter\"}");
            return;
        }
        if (field(body, "authorizationCode") == null) {
            answer(exchange, 401, "application/json", "{\"error\":\"no authorization\"}");
            return;
        }
        String reference = "tok-" + UUID.randomUUID();
        walletTokens.computeIfAbsent(payload, key -> new CopyOnWriteArrayList<>()).add(reference);
        answer(exchange, 200, "application/json", "{\"encryptedPassData\":\"" + reference + "\"}");
    }

    private void walletTokens(HttpExchange exchange) throws IOException {
        String payload = field(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "encryptedPayload");
        if (payload == null) {
            answer(exchange, 400, "application/json", "{\"error\":\"missing parameter\"}");
            return;
        }
        StringBuilder list = new StringBuilder();
        for (String reference : walletTokens.getOrDefault(payload, new CopyOnWriteArrayList<>())) {
            list.append(list.length() == 0 ? "" : ",").append("{\"id\":\"").append(reference).append("\",\"state\":\"ACTIVE\"}");
        }
        answer(exchange, 200, "application/json", "{\"tokenList\":[" + list + "]}");
    }

    /** The parts of a multipart body: headers and content, each byte as one char (ISO-8859-1). */
    private static List<String[]> parts(HttpExchange exchange, String type) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        List<String[]> parts = new java.util.ArrayList<>();
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split >= 0) {
                parts.add(new String[]{part.substring(0, split), part.substring(split + 4, part.length() - 2)});
            }
        }
        return parts;
    }

    /**
     * Reads a cheque as far as this replacement can: which sides came and each picture's size (from its PNG header);
     * a side without a picture is an error, in the RTTI or KTA server's own shape.
     */
    private void extractCheck(HttpExchange exchange) throws IOException {
        boolean kta = exchange.getRequestURI().getPath().startsWith("/kta/");
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        StringBuilder fields = new StringBuilder();
        String missing = type == null || !type.contains("boundary=") ? "any" : null;
        for (String[] part : missing != null ? new java.util.ArrayList<String[]>() : parts(exchange, type)) {
            String side = part[0].replaceAll("(?s).*; name=\"([^\"]*)\".*", "$1");
            byte[] png = part[1].getBytes(StandardCharsets.ISO_8859_1);
            if (png.length < 24) {
                missing = side;
                break;
            }
            java.nio.ByteBuffer header = java.nio.ByteBuffer.wrap(png, 16, 8);
            fields.append(fields.length() == 0 ? "" : ",").append("\"").append(side).append("Size\":\"")
                    .append(header.getInt()).append('x').append(header.getInt()).append("\"");
        }
        if (missing != null || fields.length() == 0) {
            String message = "No picture of the " + (missing == null ? "any" : missing) + " side";
            answer(exchange, 400, "application/json", kta ? "{\"ErrorMessage\":\"" + message + "\"}"
                    : "{\"error\":{\"message\":\"" + message + "\"}}");
            return;
        }
        answer(exchange, 200, "application/json", "{\"fields\":{\"server\":\"" + (kta ? "KTA" : "RTTI") + "\"," + fields + "}}");
    }

    /** A one-page PDF that shows the text. */
    private static String pdf(String text) {
        String content = "BT /F1 12 Tf 72 720 Td (" + text.replace("(", "").replace(")", "") + ") Tj ET";
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        return pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n").toString();
    }

    private static void answer(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
