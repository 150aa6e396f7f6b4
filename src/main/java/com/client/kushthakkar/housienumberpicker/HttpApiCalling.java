/*
 * Builds a form body, sends it in one POST and reads back the reply. Apihit percent-encodes each
 * key and value of the map as UTF-8 and joins the pairs as key=value with '&'. It then opens a
 * connection to the address from the property or the argument, writes the body and collects the
 * reply bytes into a string. Any exception on the way is logged under the HttpApiCalling tag.
 */
package com.client.kushthakkar.housienumberpicker;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts a map as a UTF-8 form body and returns the reply body. The system property
 * housie.login.url, where set, replaces the address that the caller names.
 */
public class HttpApiCalling {
    private String url;
    private HashMap<String, String> postDataParams;

    public HttpApiCalling(String url, HashMap<String, String> postDataParams) {
        this.url = url;
        this.postDataParams = postDataParams;
    }

    /**
     * Returns an empty body when the exchange fails, which the caller's JSON parse rejects.
     */
    public String Apihit(String url, HashMap<String, String> postDataParams) {
        StringBuilder body = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : postDataParams.entrySet()) {
                // The separator goes before every pair except the first, so {a=1, b=2} gives
                // "a=1&b=2" (map order) and an empty map gives an empty body.
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("housie.login.url", url)).openConnection();
            connection.setRequestMethod("POST");
            // Output must be enabled before getOutputStream is called, otherwise that call throws
            // instead of letting the body be written.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            // getInputStream throws for HTTP error statuses, so an error reply ends in the catch
            // and returns an empty string rather than the error body.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // read returns -1 at end of stream, which ends the loop; each chunk of up to 4096
                // bytes is appended as read.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    reply.write(buffer, 0, n);
                }
                // Decoding happens once over all bytes, so a multibyte UTF-8 character split
                // across two chunks is still decoded intact.
                return reply.toString("UTF-8");
            }
        } catch (Exception e) {
            Log.d("HttpApiCalling", String.valueOf(e));
            return "";
        }
    }
}
