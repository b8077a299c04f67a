/*
 * Wraps an Apache HttpClient to fetch one URL with GET and to POST forms. The constructor parses
 * the URL and builds a reusable HttpGet that carries the system user agent. It also builds a
 * client with default parameters, then runs a request at once to record the body length in the
 * static total. Each fetch method runs the same HttpGet again, so every call is a fresh round
 * trip. SendData posts to any URL through the same client and keeps its response in static fields.
 */
package com.fenrilio.tomcaganai.Utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.URI;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;



public class HTTPConnection{

    private static final int TIMEOUT_SOCKET = 5000;
    private static final int TIMEOUT_CONNECTION = 5000;

    private static final int __NOTFOUND__ = 404;
    private static final int __OK__ = 200;
    private static final int __BAD__ = 400;
    private static final int __UNAUTHO__ = 401;
    private static final int __CONTINUE__ = 100;

    /**
     * Stays null if the URL fails to parse, so each later request throws inside its method's catch
     * block and returns null or 0.
     */
    private HttpClient mHttpClient = null;


    HttpGet mHttpGet;
    /**
     * Chunk size for both stream readers, 600 * 1024 = 614400 bytes, allocated anew on each call.
     */
    private int RECEIVEBUFFERSIZE = 614400;
    /**
     * Static, so SendData calls from every instance overwrite the same response, entity and
     * stream.
     */
    private static HttpResponse response;
    private static HttpEntity entity;
    private static InputStream instream;
    /**
     * Each constructor call overwrites it, so it holds the size seen by the most recently built
     * instance.
     */
    public static int total = 0;

    String mUrl;

    public HTTPConnection(String url) {

        mUrl = url;
        URI uri;
        try
        {
            uri = new URI(url);

        } catch (Exception e)
        {
            // On a bad URL the constructor returns here, leaving both the request and the client
            // unset.
            System.out.println("Error url:" + e.toString());
            return;
        }
        if (mHttpGet == null)
        {

            mHttpGet = new HttpGet(uri);
            String userAgent = System.getProperty("http.agent");
            mHttpGet.setHeader("user-agent", userAgent);
        }

        mHttpGet.setURI(uri);

        // No timeouts are set here, so the client uses library defaults until setTimeoutConnection
        // replaces it.
        HttpParams httpParameters = new BasicHttpParams();

        if (mHttpClient == null)
        {
            mHttpClient = new DefaultHttpClient(httpParameters);

            mHttpClient.getParams().setParameter("http.useragent",
                    System.getProperty("http.agent"));
        }
        // Runs a full GET during construction, so building an instance costs one blocking round
        // trip.
        total = getSize();

    }// end constructor

    /**
     * Builds a client with the given millisecond timeouts in place of the current one. The
     * constructor's size request has already run with default timeouts. The new client lacks the
     * http.useragent parameter, but the HttpGet still sends its own user-agent header.
     */
    public void setTimeoutConnection(int timeoutConnection, int timeoutSocket) {
        mHttpClient = null;
        HttpParams httpParameters = new BasicHttpParams();

        HttpConnectionParams.setConnectionTimeout(httpParameters,
                timeoutConnection);

        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

        mHttpClient = new DefaultHttpClient(httpParameters);

    }// end setTimeoutConnection

    /**
     * Returns the live body stream of a fresh GET, or null on any failure. The caller must read it
     * to the end or close it, because the connection stays busy until the entity is consumed.
     */
    public InputStream getContent() {
        InputStream result = null;

        try
        {

            // Each call replaces the process-wide java.net default cookie handler, which serves
            // URLConnection and not this Apache client.
            CookieManager cookieManager = new CookieManager();
            CookieHandler.setDefault(cookieManager);
            BasicCookieStore cookieStore = new BasicCookieStore();
            HttpContext localContext = new BasicHttpContext();
            localContext.setAttribute("http.cookie-store", cookieStore);

            HttpResponse res = mHttpClient.execute(mHttpGet);

            result = res.getEntity().getContent();

        } catch (Exception e)
        {
            result = null;
        }

        return result;
    }// end getContent

    /**
     * EntityUtils falls back to ISO-8859-1 when the response names no charset. The method returns
     * an empty string when there is no entity and null on failure, so callers must handle both.
     */
    public String getString() {
        String result = "";
        try
        {
            HttpResponse res = mHttpClient.execute(mHttpGet);
            HttpEntity getResponseEntity = res.getEntity();

            if (getResponseEntity != null)
            {
                result = EntityUtils.toString(getResponseEntity);
            }
        } catch (Exception e)
        {
            result = null;
        }

        return result;
    }// end getString

    public int getSize() {
        int result = 0;
        try
        {
            HttpResponse res = mHttpClient.execute(mHttpGet);
            HttpEntity getResponseEntity = res.getEntity();

            if (getResponseEntity != null)
            {

                // getContentLength returns a long, which is -1 when the length is unknown.
                // Math.round takes it through the float overload to an int, so -1 stays -1 and
                // 2048 stays 2048.
                result = Math.round(getResponseEntity.getContentLength());
                // Frees the client's one connection for the next request.
                EntityUtils.consume(getResponseEntity);
            }
        } catch (Exception e)
        {

            result = 0;

        }

        return result;
    }// end getSize

    /**
     * Returns the whole body as bytes, or null when every attempt fails or reading throws.
     */
    public byte[] getArrByteContent() {
        InputStream is;
        int attempts = 0;

        // Stops at the first non-null stream. After three nulls, the read below throws on the null
        // stream and the method returns null.
        do
        {
            is = getContent();
            attempts++;
        } while (is == null && (attempts < 3));
        try
        {
            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            byte[] abInBuffer = new byte[RECEIVEBUFFERSIZE];
            int nBytesRead = 0;

            while (nBytesRead != -1)
            {
                // A read can return fewer bytes than asked, so only that count is copied, and -1
                // ends the loop.
                nBytesRead = is.read(abInBuffer, 0, RECEIVEBUFFERSIZE);

                if (nBytesRead != -1)
                {
                    bao.write(abInBuffer, 0, nBytesRead);
                }
            }

            byte[] arr = bao.toByteArray();

            is.close();

            return arr;
        } catch (Exception e)
        {
            System.out.println("errrrrrrrrrr" + e.toString());
        }

        return null;

    }

    /**
     * Reads like getArrByteContent but allows four attempts, then decodes the bytes using any
     * leading byte order mark. It returns null when reading or decoding fails.
     */
    public String getStringContent() {
        String data = null;
        InputStream is;
        int attempts = 0;

        do
        {
            is = getContent();
            attempts++;
        } while (is == null && (attempts < 4));

        try
        {
            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            byte[] abInBuffer = new byte[RECEIVEBUFFERSIZE];
            int nBytesRead = 0;
            while (nBytesRead != -1)
            {

                nBytesRead = is.read(abInBuffer, 0, RECEIVEBUFFERSIZE);

                if (nBytesRead != -1)
                {
                    bao.write(abInBuffer, 0, nBytesRead);

                }
            }

            // A body too short for a byte order mark skips the checks that would read past it.
            byte[] arr = bao.toByteArray();

            if (arr.length > 2 && (arr[0] == 0x00) && (arr[1] == 0x00) && (arr[2] == (byte) 0xFE)
                    && (arr[2] == (byte) 0xFF))
            {
                String osUnicode = new String(arr, "UTF-32");
            } else
            {
                if (arr.length > 2 && (arr[0] == (byte) 0xFF) && (arr[1] == (byte) 0xFE)
                        && (arr[2] == 0x00) && (arr[2] == 0x00))
                {
                    String osUnicode = new String(arr, "UTF-32");
                }
            }

            // pick the charset from the byte order mark
            if (arr.length > 2 && (arr[0] == (byte) 0xEF) && (arr[1] == (byte) 0xBB) && (arr[2] == (byte) 0xBF))
            {
                // Java's UTF-8 decoder keeps the mark as a leading U+FEFF character in the result.
                data = new String(arr, "UTF-8");

            } else
            {
                if (arr.length > 1 && (arr[0] == (byte) 0xFE) && (arr[1] == (byte) 0xFF))
                {
                    // The UTF-16 decoder reads the mark to pick the byte order and drops it; for
                    // example FF FE 41 00 decodes little-endian to "A".
                    data = new String(arr, "UTF-16");

                } else if (arr.length > 1 && (arr[0] == (byte) 0xFF) && (arr[1] == (byte) 0xFE))
                {
                    data = new String(arr, "UTF-16");

                } else
                {
                    // With no recognised mark, the platform default charset decodes the bytes.
                    data = new String(arr);

                }
            }

            is.close();

            if (!data.equals(null))
            {

                return data;
            }
        } catch (Exception e)
        {
            System.out.println("errrrrrrrrrr" + e.toString());
            data = null;
        }

        return data;

    }
    /**
     * Reads lines in the named encoding and rejoins them with \n, so "a\r\nb" becomes "a\nb\n". An
     * unknown encoding or a buffsize of zero or less throws before reading; the outer catch logs
     * it and the method returns an empty string.
     */
    public static String convertStreamToString(java.io.InputStream is, String encode, int buffsize) {
        StringBuilder sb = new StringBuilder();
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(is, encode), buffsize);
            String line = null;
            try {
                while ((line = in.readLine()) != null) {
                    sb.append(line + "\n");
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            Log.e("Exception", "Exception found in convertStreanToString Utilities.java: " + e.toString());
        }
        return sb.toString();
    }

    public static String convertStreamToString(java.io.InputStream is) {
        // Rejoins lines the same way as the overload above but decodes with the platform default
        // charset. A read error is printed, and the text read so far is returned.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();

        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
    /**
     * Posts the pairs form-encoded to urlparam, not to the constructor's URL, and returns the body
     * only on status 200. Any other status, or any exception, gives null.
     */
    public String SendData(String urlparam, List<NameValuePair> nameValuePairs) { // dong bo gui
        String resultString = "";
        HttpPost requestPost = new HttpPost(urlparam);
        try {
            // Without a charset argument, UrlEncodedFormEntity encodes the form body as
            // ISO-8859-1.
            requestPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            response = mHttpClient.execute(requestPost);
            if (response.getStatusLine().getStatusCode() == __OK__) {
                entity = response.getEntity();
                instream = entity.getContent();
                resultString = convertStreamToString(instream);
                instream.close();
            } else {
                Log.d("Checked","Status not 200. ConnectionManagement.java - nameValuePairs");
                resultString = null;
            }
        } catch (Exception e) {
            Log.w("Exception", "Found exceptiion in ConnectionManagement.java: "+ e.toString());
            resultString = null;
        }
        return resultString;
    }

}
