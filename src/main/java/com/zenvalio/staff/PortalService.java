package com.zenvalio.staff;

import android.os.AsyncTask;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * Started with execute(url, values...): posts each value as a form field, under the name its
 * subclass gives at the same place, and hands the reply's text to delegate on the main thread. A
 * failed request hands on an empty text, which the screens treat as a failure.
 */
public class PortalService extends AsyncTask<String, Void, String> {
    public AsyncResponse delegate;
    private String[] fields;

    public PortalService(String... fields) {
        this.fields = fields;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < fields.length; i++) {
                form.append(i == 0 ? "" : "&").append(fields[i]).append("=")
                        .append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            HttpURLConnection con = (HttpURLConnection) new URL(params[0]).openConnection();
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = con.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            Scanner reply = new Scanner(con.getInputStream(), "UTF-8").useDelimiter("\\A");
            return reply.hasNext() ? reply.next() : "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    protected void onPostExecute(String output) {
        delegate.processFinish(output);
    }
}
