package com.cyvaria.happy.valentine.day;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;

//This class is used for reading input stream
// This InputStream is created by URL
// This Uses an HTTP URL connection
public class JsonReader {
    Utility utility = new Utility();
    // utility is an object of utility class which helps with strict mode

    public String readUrl(String address) throws JSONException {
        String resultString = "";
        utility.checkStrictModeThread();
        // checking mode
        try {
            URL url = new URL(address);
            HttpURLConnection httpconn = (HttpURLConnection) url.openConnection();
            if (httpconn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream input = httpconn.getInputStream();
                if (input != null) {
                    resultString = this.convertStreamToString(input);
                } else {
                    Log.i("Input Stream is Null", "Input Stream is Null");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // an empty string means the request failed or the response was not OK
        return resultString;
    }

    /**
     * Reads the input stream line by line into a string
     * and closes the stream afterwards.
     *
     * @param is stream to read
     */
    private String convertStreamToString(InputStream is) {
        /*
         * To convert the InputStream to String we use the
		 * BufferedReader.readLine() method. We iterate until the BufferedReader
		 * return null which means there's no more data to read. Each line will
		 * appended to a StringBuilder and returned as String.
		 */
        StringBuilder sb = new StringBuilder();
        String line = null;
        if (is != null) {
            /** I have input stream */
            BufferedReader reader = new BufferedReader(new InputStreamReader(is), 2048);
            if (reader != null) {
                try {
                    while ((line = reader.readLine()) != null) {
                        sb.append((line + "\n"));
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
            }
        } else {
            Log.i("Input Stream is Null", "Input Stream is Null in convertStreamToString");
        }
        return sb.toString();
    }
}
