/*
 * Tests DestinationServer on its own over plain HTTP. Each test gets a fresh temporary data folder
 * of reply files, starts the server on it and stops it afterwards. Reply files sit at the request
 * path plus .json; the server fills markers in them such as @token, @user and @record, keeps
 * posted records, and lists them back through @posted. The call helper sends one request and
 * returns its status and body as strings for the tests to check.
 */
package com.lansanix.destination.standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The destination stand-in server: replies from its data folder, tokens for known users only, kept posts. */
public class DestinationServerTest {
    /**
     * A fresh folder per test, so records one test posts never reach another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private DestinationServer server;
    private String url;

    @Before
    public void start() throws IOException {
        File data = folder.getRoot();
        // One account, reachable by usid or by mobile, as the token test shows.
        write(data, "users.json", "[{\"usid\":\"u1001\",\"mobile\":\"13800138000\",\"password\":\"pass123\"}]");
        write(data, "uaa/oauth/token.json", "{\"access_token\":\"@token\",\"token_type\":\"bearer\",\"scope\":\"app\"}");
        write(data, "ec/custom/login.json", "{\"code\":200,\"data\":{\"custom\":\"@user\"}}");
        write(data, "ec/custom/v1/addCustomInfo.json", "{\"code\":200,\"msg\":\"ok\"}");
        // The .refused file is the body sent when a registration is turned down; its code 500
        // arrives inside an HTTP 400 reply.
        write(data, "ec/custom/v1/addCustomInfo.refused.json", "{\"code\":500,\"msg\":\"registered\"}");
        write(data, "ec/th/v1/saveTicketHolderUser.json", "{\"code\":200,\"data\":\"@record\"}");
        // Lists the records posted to saveTicketHolderUser whose usid matches this request's usid
        // parameter.
        write(data, "ec/th/v1/viewlistTicketHolder.json",
                "{\"code\":200,\"data\":{\"PaginationSupport\":{\"items\":\"@posted:/ec/th/v1/saveTicketHolderUser?usid\"}}}");
        write(data, "ec/th/v1/deleteTicketHolder.json", "{\"code\":200}");
        server = new DestinationServer(data);
        // start returns the base URL that every call appends its path to.
        url = server.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void tokenOnlyForAKnownUserAndPassword() throws IOException {
        String[] reply = call("POST", "/uaa/oauth/token", "application/x-www-form-urlencoded",
                "username=13800138000&password=pass123&grant_type=password");
        assertEquals("200", reply[0]);
        String token = JsonParser.parseString(reply[1]).getAsJsonObject().get("access_token").getAsString();
        assertFalse(token.isEmpty());
        assertNotEquals("@token", token);
        assertEquals("200", call("POST", "/uaa/oauth/token", "application/x-www-form-urlencoded",
                "username=u1001&password=pass123")[0]);
        assertEquals("400", call("POST", "/uaa/oauth/token", "application/x-www-form-urlencoded",
                "username=u1001&password=wrong")[0]);
        assertEquals("400", call("POST", "/uaa/oauth/token", "application/x-www-form-urlencoded",
                "username=13900000000&password=pass123")[0]);
        assertEquals("400", call("POST", "/uaa/oauth/token", "application/x-www-form-urlencoded",
                "username=u1001")[0]);
        // A path with no reply file gives 404.
        assertEquals("404", call("GET", "/ec/home/v1/getHomeBaseInfo", null, null)[0]);
    }

    @Test
    public void aRegisteredUserLogsIn() throws IOException {
        String body = "{\"mobile\":\"13900139000\",\"lgtp\":\"01\",\"password\":\"secret\"}";
        // The first registration for this mobile succeeds; the same body again is refused with the
        // .refused reply.
        assertEquals("200", call("POST", "/ec/custom/v1/addCustomInfo?vertifycode=1234", "application/json", body)[0]);
        String[] again = call("POST", "/ec/custom/v1/addCustomInfo", "application/json", body);
        assertEquals("400", again[0]);
        assertTrue(again[1].contains("registered"));

        String[] login = call("POST", "/ec/custom/login", "application/json",
                "{\"usid\":\"13900139000\",\"password\":\"secret\",\"lgtp\":\"01\"}");
        assertEquals("200", login[0]);
        String usid = JsonParser.parseString(login[1]).getAsJsonObject().getAsJsonObject("data")
                .getAsJsonObject("custom").get("usid").getAsString();
        assertFalse(usid.isEmpty());
        assertEquals("400", call("POST", "/ec/custom/login", "application/json",
                "{\"usid\":\"13900139000\",\"password\":\"wrong\"}")[0]);
        // The token endpoint accepts the returned usid with the registered password, so
        // registration adds to the users the server knows.
        assertEquals("200", call("POST", "/uaa/oauth/token", "application/x-www-form-urlencoded",
                "username=" + usid + "&password=secret")[0]);
    }

    @Test
    public void keepsAContactUntilItIsDeleted() throws IOException {
        String[] saved = call("POST", "/ec/th/v1/saveTicketHolderUser?usid=u1001&access_token=t&action=1",
                "application/json", "{\"username\":\"Li Lei\",\"mobile\":\"13700137000\",\"seq\":\"\",\"usid\":\"u1001\"}");
        assertEquals("200", saved[0]);
        JsonObject record = JsonParser.parseString(saved[1]).getAsJsonObject().getAsJsonObject("data");
        String seq = record.get("seq").getAsString();
        assertFalse(seq.isEmpty());
        // The access_token from the query is not kept in the record.
        assertFalse(record.has("access_token"));

        JsonArray items = list("u1001");
        assertEquals(1, items.size());
        assertEquals("Li Lei", items.get(0).getAsJsonObject().get("username").getAsString());
        // Another usid sees none of u1001's records.
        assertEquals(0, list("u2002").size());

        // Deleting by seq removes the record from the list.
        assertEquals("200", call("DELETE", "/ec/th/v1/deleteTicketHolder?seq=" + seq + "&access_token=t", null, null)[0]);
        assertEquals(0, list("u1001").size());
    }

    private JsonArray list(String usid) throws IOException {
        String[] reply = call("GET", "/ec/th/v1/viewlistTicketHolder?page=1&pageSize=10&usid=" + usid, null, null);
        assertEquals("200", reply[0]);
        return JsonParser.parseString(reply[1]).getAsJsonObject().getAsJsonObject("data")
                .getAsJsonObject("PaginationSupport").getAsJsonArray("items");
    }

    /**
     * Sends one request and returns status and body as strings; Content-Type and the body are set
     * only when a body is given.
     */
    private String[] call(String method, String path, String type, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url + path).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getResponseCode sends the request; from 400 on the body is read from the error stream,
        // which may be null, hence the check.
        int status = c.getResponseCode();
        InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buf = new byte[4096];
            // read returns -1 at the end, and with a 4096-byte buffer it never returns 0, so the
            // loop stops only there.
            for (int n; (n = in.read(buf)) > 0; ) {
                text.write(buf, 0, n);
            }
            in.close();
        }
        return new String[]{String.valueOf(status), new String(text.toByteArray(), StandardCharsets.UTF_8)};
    }

    private static void write(File data, String path, String json) throws IOException {
        File f = new File(data, path);
        // Creates nested folders such as uaa/oauth before writing.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }
}
