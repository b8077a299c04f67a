/*
 * Covers the helper classes apart from the board: the preference-backed session stores,
 * HTTPConnection against a local HttpServer, and the formatting, time, HMAC, JSON list and font
 * helpers. Each session store is read back through a new instance, which shows the values live in
 * storage and not in the object.
 */
package com.fenrilio.tomcaganai;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.doithuong.fenrilio.tomcaganai.R;
import com.fenrilio.tomcaganai.Utils.HTTPConnection;
import com.fenrilio.tomcaganai.Utils.SessionManager;
import com.fenrilio.tomcaganai.Utils.SessionPushNotification;
import com.fenrilio.tomcaganai.Utils.SessionUpdateNotification;
import com.fenrilio.tomcaganai.Utils.Utilities;
import com.fenrilio.tomcaganai.Utils.Utils;
import com.fenrilio.tomcaganai.dto.SessionPushNotificationDto;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.junit.Test;

public class HelpersTest extends TestHost {

    static final byte[] BOM = { (byte) 0xEF, (byte) 0xBB, (byte) 0xBF, 'h', 'i' };

    /** Loopback: /plain, /bom and /empty answer a body, /form echoes a post, /missing is 404. */
    static String serve() throws IOException {
        // Port 0 lets the system pick a free port, and the returned base URL carries the one
        // actually bound, so no fixed port is needed.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                // /form answers with the first line of the request body, so a posted form comes
                // back as its encoded text without a newline.
                byte[] body = path.equals("/bom") ? BOM
                        : path.equals("/form") ? new java.util.Scanner(exchange.getRequestBody()).nextLine().getBytes()
                        : path.equals("/empty") ? new byte[0] : "plain body".getBytes();
                // A length of 0, as for /empty, makes this server use chunked encoding with no
                // chunks, which the client reads as an empty body.
                exchange.sendResponseHeaders(path.equals("/missing") ? 404 : 200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    @Test
    public void sessionStoresKeepTheirValuesAcrossInstancesUntilCleared() {
        new SessionManager(app).setDataBanner("[1]");
        assertEquals("[1]", new SessionManager(app).getDataBanner());
        new SessionManager(app).clearData();
        // clearData removes the stored banner, so a new reader gets null.
        assertNull(new SessionManager(app).getDataBanner());

        new SessionUpdateNotification(app).setDataUpdateNotification(3);
        assertEquals(3, new SessionUpdateNotification(app).getDataUpdateNotification());
        new SessionUpdateNotification(app).clearData();
        // The int store reads 0 after clearing.
        assertEquals(0, new SessionUpdateNotification(app).getDataUpdateNotification());

        // isCheckIn stays false after a null dto.
        new SessionPushNotification(app).createSessionNotification(null);
        assertFalse(new SessionPushNotification(app).isCheckIn());
        SessionPushNotificationDto dto = new SessionPushNotificationDto();
        dto.setDeviceRegID("reg");
        dto.setDeviceIsNotification(1);
        dto.setDeviceIsNoticeUpdate(2);
        new SessionPushNotification(app).createSessionNotification(dto);
        assertTrue(new SessionPushNotification(app).isCheckIn());
        SessionPushNotificationDto kept = new SessionPushNotification(app).getPushNotificationDetails();
        assertEquals("reg", kept.getDeviceRegID());
        assertEquals(1, kept.getDeviceIsNotification());
        assertEquals(2, kept.getDeviceIsNoticeUpdate());
    }

    @Test
    public void httpConnectionReadsBodiesWithAndWithoutAByteOrderMarkAndPostsForms() throws IOException {
        String base = serve();
        // getString and getStringContent agree on a body with no leading mark.
        assertEquals("plain body", new HTTPConnection(base + "/plain").getString());
        assertEquals("plain body", new HTTPConnection(base + "/plain").getStringContent());
        assertArrayEquals(BOM, new HTTPConnection(base + "/bom").getArrByteContent());
        // The raw bytes come back unchanged, and the string form keeps the leading character
        // instead of stripping it.
        assertEquals("\uFEFFhi", new HTTPConnection(base + "/bom").getStringContent());
        assertEquals("", new HTTPConnection(base + "/empty").getStringContent());

        List<NameValuePair> form = Arrays.<NameValuePair>asList(new BasicNameValuePair("a", "1"));
        // SendData posts to the URL it is given, not the constructor's. The trailing newline comes
        // from SendData, since the server's echo has none.
        assertEquals("a=1\n", new HTTPConnection(base + "/plain").SendData(base + "/form", form));
        // A 404 answer gives null instead of the error body.
        assertNull(new HTTPConnection(base + "/plain").SendData(base + "/missing", form));
    }

    @Test
    public void helperRules() throws Exception {
        // Dots group thousands from the right, and text that is not a number comes back unchanged.
        assertEquals("1.234.567", Utilities.NubmerFormatText("1234567"));
        assertEquals("12a", Utilities.NubmerFormatText("12a"));
        // 3725000 ms is 1 h 2 min 5 s, with the hours unpadded. Under an hour, 65000 ms shows as
        // minutes and seconds, both padded to two digits.
        assertEquals("1:02:05", Utilities.parseTime(3725000));
        assertEquals("01:05", Utilities.parseTime(65000));
        // RFC 4231, test case 2
        assertEquals("5bdcc146bf60754e6a042426089575c75a003f089d2739839dec58b964ec3843",
                Utilities.hmacDigest("what do ya want for nothing?", "Jefe", "HmacSHA256"));

        // The JSON text uses unquoted names and single quotes, which the org.json parser accepts.
        JSONArray list = new JSONArray("[{name:'a'},{name:'B'},{name:'b'}]");
        // remove(list, 1) is expected to leave a and b; removeObj with "b" is then expected to
        // leave only a.
        assertEquals("[{\"name\":\"a\"},{\"name\":\"b\"}]", Utilities.remove(list, 1).toString());
        assertEquals("[{\"name\":\"a\"}]", Utilities.removeObj(list, "b").toString());

        // The four-letter text "null" counts as empty, just like a null reference.
        assertTrue(Utilities.isEmptyOrNull("null"));
        assertTrue(Utilities.isEmptyOrNull(null));
        assertFalse(Utilities.isEmptyOrNull("x"));

        TextView text = new TextView(app);
        // Loads a font from a raw resource and sets it on the view.
        Utils.setFontForTextView(text, app, R.raw.vni_butlong);
        assertNotNull(text.getTypeface());
    }
}
