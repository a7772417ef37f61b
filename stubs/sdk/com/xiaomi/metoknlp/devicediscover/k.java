/*
 * Stand-in for the push SDK's real-IP request (stubs/, see README): GETs the URL and sends the
 * body to n's handler as message 3 (null when the request failed).
 */
package com.xiaomi.metoknlp.devicediscover;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

class k extends AsyncTask<String, Void, String> {

    private final n discoverer;

    k(n discoverer) {
        this.discoverer = discoverer;
    }

    @Override
    protected String doInBackground(String... urls) {
        try (InputStream in = new URL(urls[0]).openStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int read; (read = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, read);
            }
            return body.toString("UTF-8").trim();
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String body) {
        discoverer.j_2.obtainMessage(3, body).sendToTarget();
    }
}
