// Stand-in for the yilvbao server (the host net.IpManager names), which can't be had. It runs on
// loopback, on a free port, and answers from a data folder that the run or the test supplies:
// - SOAP POST /services/androidBook, operation getMessInfo (properties method, params, md5str), as
//   net.WebserviceHelper sends it. The reply is <getMessInfoReturn> holding {"data","signed"}:
//   data = Base64 of the file <data>/soap/<method>.xml (or .json, .txt), signed = lower-case hex MD5
//   of (data + EncryptUtil.MD5KEY + EncryptUtil.MD5KEY_PWD). A file <data>/soap/<method>.raw is sent
//   as the getMessInfoReturn text itself, unsigned. No file for the call: a SOAP Fault.
//   Params are split on '|', Base64-decoded first when md5str is set.
// - Accounts: users are read from <data>/users.txt (lines userName|password|usid) and kept with the
//   ones the app registers (method 37: phone|pwd|pwd again|code; a phone already kept gets
//   soap/37-taken.*, else the user is kept with a new usid and gets soap/37.*). Login (method 02:
//   userName|pwd) gets soap/02.* for a kept user with that password, soap/02-nouser.* for an unknown
//   user and soap/02-badpwd.* for a wrong password. ${userName} and ${usid} in a reply file take the
//   user's values.
// - Any other GET path (net.HttpHelper's *.action, pages, images, the APK) is the file <data>/http<path>.
// serve(data) starts one stand-in for the process (or points the running one at another folder) and
// sets the system property yilvbao.server, which IpManager.initIP() reads, and yilvbao.scheme (http),
// which net.WebserviceHelper reads.
package com.lansanix.yilvbao.standin;

import com.lansanix.yilvbao.app.utils.EncryptUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

public class YilvbaoServer {
    public static final String PROPERTY = "yilvbao.server";
    private static final String SOAP_PATH = "/services/androidBook";
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String[] REPLY_TYPES = {".xml", ".json", ".txt"};
    private static YilvbaoServer shared;

    private final HttpServer server;
    private volatile File data;
    /** userName -> {password, usid} */
    private final Map<String, String[]> users = new HashMap<String, String[]>();
    private int lastUsid;

    /**
     * The stand-in of this process, answering from data; started on first use. Sets the system
     * property yilvbao.server to its address and yilvbao.scheme to http.
     */
    public static synchronized YilvbaoServer serve(File data) throws IOException {
        if (shared == null) {
            shared = new YilvbaoServer(data);
            shared.server.start();
        } else {
            shared.useData(data);
        }
        System.setProperty(PROPERTY, shared.address());
        System.setProperty("yilvbao.scheme", "http");
        return shared;
    }

    /** Runs the stand-in on the data folder args[0] until the process ends. */
    public static void main(String[] args) throws IOException {
        System.out.println(PROPERTY + "=" + serve(new File(args[0])).address());
    }

    private YilvbaoServer(File data) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    if (SOAP_PATH.equals(exchange.getRequestURI().getPath())) {
                        soap(exchange);
                    } else {
                        file(exchange);
                    }
                } finally {
                    exchange.close();
                }
            }
        });
        useData(data);
    }

    /** host:port */
    public String address() {
        return server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    /** Answers from another folder; the users kept so far give way to the folder's users.txt. */
    public synchronized void useData(File data) throws IOException {
        this.data = data;
        users.clear();
        lastUsid = 0;
        File file = new File(data, "users.txt");
        if (file.isFile()) {
            for (String line : new String(read(file), "UTF-8").split("\r?\n")) {
                String[] user = line.split(Pattern.quote("|"), -1);
                if (user.length == 3) {
                    users.put(user[0], new String[]{user[1], user[2]});
                }
            }
        }
    }

    private void soap(HttpExchange exchange) throws IOException {
        Element call;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Document request = factory.newDocumentBuilder().parse(exchange.getRequestBody());
            call = firstElement(request.getElementsByTagNameNS(ENV, "Body").item(0));
        } catch (Exception e) {
            fault(exchange, "soapenv:Client", "unreadable request: " + e);
            return;
        }
        if (call == null || !"getMessInfo".equals(call.getLocalName())) {
            fault(exchange, "soapenv:Client", "no such operation");
            return;
        }
        String method = child(call, "method");
        String params = child(call, "params");
        String md5str = child(call, "md5str");
        if (params != null && md5str != null && md5str.trim().length() > 0) {
            params = new String(Base64.getMimeDecoder().decode(params), "UTF-8");
        }
        String[] args = params == null ? new String[0] : params.split(Pattern.quote("|"), -1);

        Map<String, String> values = new HashMap<String, String>();
        String name;
        File data;
        synchronized (this) {
            name = answer(method, args, values);
            data = this.data;
        }
        File raw = new File(data, "soap/" + name + ".raw");
        if (raw.isFile()) {
            reply(exchange, new String(read(raw), "UTF-8"));
            return;
        }
        for (String type : REPLY_TYPES) {
            File file = new File(data, "soap/" + name + type);
            if (file.isFile()) {
                String text = new String(read(file), "UTF-8");
                for (Map.Entry<String, String> value : values.entrySet()) {
                    text = text.replace("${" + value.getKey() + "}", value.getValue());
                }
                String encoded = Base64.getEncoder().encodeToString(text.getBytes("UTF-8"));
                reply(exchange, "{\"data\":\"" + encoded + "\",\"signed\":\""
                        + md5(encoded + EncryptUtil.MD5KEY + EncryptUtil.MD5KEY_PWD) + "\"}");
                return;
            }
        }
        fault(exchange, "soapenv:Server", "no reply for method " + name);
    }

    /**
     * The name of the reply file for the call; keeps a registered user. The user's values go into
     * values.
     */
    private String answer(String method, String[] args, Map<String, String> values) {
        if ("02".equals(method) && args.length >= 2) {
            String[] user = users.get(args[0]);
            if (user == null) {
                return method + "-nouser";
            }
            if (!user[0].equals(args[1])) {
                return method + "-badpwd";
            }
            values.put("userName", args[0]);
            values.put("usid", user[1]);
        } else if ("37".equals(method) && args.length >= 2) {
            if (users.containsKey(args[0])) {
                return method + "-taken";
            }
            String usid;
            do {
                usid = String.valueOf(++lastUsid);
            } while (isUsid(usid));
            users.put(args[0], new String[]{args[1], usid});
            values.put("userName", args[0]);
            values.put("usid", usid);
        }
        return method;
    }

    private boolean isUsid(String usid) {
        for (String[] user : users.values()) {
            if (user[1].equals(usid)) {
                return true;
            }
        }
        return false;
    }

    private void reply(HttpExchange exchange, String text) throws IOException {
        send(exchange, 200, "text/xml;charset=utf-8", envelope(
                "<ns1:getMessInfoResponse xmlns:ns1=\"http://" + address() + SOAP_PATH + "\">"
                        + "<getMessInfoReturn xsi:type=\"xsd:string\">" + escape(text)
                        + "</getMessInfoReturn></ns1:getMessInfoResponse>"));
    }

    private void fault(HttpExchange exchange, String code, String text) throws IOException {
        send(exchange, 500, "text/xml;charset=utf-8", envelope("<soapenv:Fault><faultcode>" + code
                + "</faultcode><faultstring>" + escape(text) + "</faultstring></soapenv:Fault>"));
    }

    private static String envelope(String body) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soapenv:Envelope xmlns:soapenv=\"" + ENV
                + "\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\""
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"><soapenv:Body>" + body
                + "</soapenv:Body></soapenv:Envelope>";
    }

    private void file(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = new File(data, "http" + path);
        if (!"GET".equals(exchange.getRequestMethod()) || path.contains("..") || !file.isFile()) {
            send(exchange, 404, "text/plain;charset=utf-8", "not found: " + path);
            return;
        }
        String type = URLConnection.guessContentTypeFromName(file.getName());
        if (path.endsWith(".action") || path.endsWith(".json")) {
            type = "application/json;charset=utf-8";
        }
        send(exchange, 200, type == null ? "application/octet-stream" : type, read(file));
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        send(exchange, status, type, text.getBytes("UTF-8"));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static Element firstElement(Node parent) {
        if (parent == null) {
            return null;
        }
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                return (Element) node;
            }
        }
        return null;
    }

    private static String child(Element parent, String name) {
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node instanceof Element && name.equals(node.getLocalName())) {
                return node.getTextContent();
            }
        }
        return null;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] read(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
