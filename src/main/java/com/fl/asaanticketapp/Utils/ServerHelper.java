/*
 * Each call to serverPostRequest starts one worker thread that builds the body with formBody,
 * sends it as a UTF-8 form POST and reads the answer with read. The outcome is posted to the main
 * looper, where the progress dialog (if any) is dismissed before exactly one of the two callback
 * methods runs. The only shared state is the Context used for the dialog, so calls can overlap,
 * each with its own thread and dialog.
 */
package com.fl.asaanticketapp.Utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Posts form parameters to the ticket server off the main thread and hands the answer back on the
 * main thread: the body to onSuccess, or a message to onError when the server can't be reached or
 * answers with an error status.
 */
public class ServerHelper {

    /**
     * Both methods run on the main thread, because the worker posts them through a main-looper
     * Handler, so implementations may touch views directly.
     */
    public interface ServerCallback {
        /**
         * Receives the whole body, decoded as UTF-8.
         */
        void onSuccess(String response);

        /**
         * Receives either the status and error body, e.g. "400 bad date" for any status of 300 or
         * more, or the IOException's toString when connecting or reading fails.
         */
        void onError(String error);
    }

    /**
     * Used only to build the progress dialog.
     */
    private final Context context;

    public ServerHelper(Context context) {
        this.context = context;
    }

    /**
     * Shows a progress dialog with progressMsg until the answer arrives, unless progressMsg is
     * empty.
     */
    public void serverPostRequest(final String url, final Map<String, String> params, String progressMsg,
                                  final ServerCallback callback) {
        // progressMsg must not be null, since isEmpty is called on it. The dialog is created on
        // the calling thread before the worker starts, so it is already showing while the request
        // runs.
        final ProgressDialog progressDialog = progressMsg.isEmpty() ? null
                : ProgressDialog.show(context, "", progressMsg, true);
        // Created before the thread starts, so the worker can hand its result to the main thread
        // whichever thread called.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String response = null;
                String error = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Connecting is limited to 10 s and each read to 30 s; a timeout is an
                    // IOException and so ends in onError.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(30000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    // Declares the same charset that formBody encodes with and that the body bytes
                    // are written in.
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    OutputStream out = connection.getOutputStream();
                    out.write(formBody(params).getBytes("UTF-8"));
                    out.close();
                    int status = connection.getResponseCode();
                    // Every status below 300 counts as success; 3xx and above go to onError with
                    // the error body.
                    if (status < 300) {
                        response = read(connection.getInputStream());
                    } else {
                        // getErrorStream may return null when there is no body; read turns that
                        // into "", giving e.g. "500 ".
                        error = status + " " + read(connection.getErrorStream());
                    }
                    connection.disconnect();
                } catch (IOException e) {
                    // A malformed url raises MalformedURLException, which is an IOException, so it
                    // also reaches onError rather than escaping the thread.
                    error = e.toString();
                }
                // The anonymous Runnable can capture only final locals, hence these copies.
                final String finalResponse = response;
                final String finalError = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Dismissed before the callback, so a callback that opens a dialog or
                        // another screen doesn't find this one still showing.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        if (finalError == null) {
                            callback.onSuccess(finalResponse);
                        } else {
                            callback.onError(finalError);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Joins URL-encoded key=value pairs with '&' in the map's iteration order, e.g. {a="b c",
     * d="x&y"} gives "a=b+c&d=x%26y". An empty map gives "". Keys and values must be non-null for
     * URLEncoder.
     */
    private static String formBody(Map<String, String> params) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }
        return body.toString();
    }

    /**
     * Drains the stream in 4 KB chunks and decodes all the bytes once at the end, so a multibyte
     * character split across chunks still decodes. The stream is closed afterwards.
     */
    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
