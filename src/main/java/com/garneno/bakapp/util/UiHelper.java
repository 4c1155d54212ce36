/*
 * Small UI and text helpers: a non-cancelable progress dialog, reading a stream into one string,
 * splitting key=value pairs into a JSONObject, and a one-button alert.
 */
package com.garneno.bakapp.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.garneno.bakapp.R;
import com.garneno.bakapp.fill.ProgressCancelListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

public final class UiHelper {
    public static ProgressDialog showProgressDialog(Context context, CharSequence message) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(null);
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        // context must be an Activity, or this cast throws before the dialog is shown. With
        // setCancelable(false) the back key cannot cancel the dialog, so this listener runs only
        // if cancel is called in code.
        progressDialog.setOnCancelListener(new ProgressCancelListener((Activity) context));
        progressDialog.show();
        return progressDialog;
    }

    public static String readStream(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        try {
            String line = null;
            // readLine drops line breaks, so the lines "a" and "b" come back as "ab". The stream
            // is closed in every case, and an IOException returns the text read so far.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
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

    public static JSONObject parseParams(String string, String regExp) {
        JSONObject json = new JSONObject();
        try {
            String[] s = string.split(regExp);
            for (int i = 0; i < s.length; i++) {
                // The split on = only finds the key, and the value is everything after the first
                // =, so "k=a=b" gives k mapped to "a=b". A piece with no = makes substring throw,
                // and the pairs added before it are returned.
                String keyValue[] = s[i].split("=");
                json.put(keyValue[0], s[i].substring(keyValue[0].length() + 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 显示提示对话框
     * @param context 界面
     * @param title 标题
     * @param text 提示内容
     * @param drawable 图标的资源id
     */
    public static void showAlert(Activity context, String title, String text, int drawable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(drawable);
        builder.setTitle(title);
        builder.setMessage(text);
        builder.setPositiveButton(R.string.Ensure, null);
        builder.show();
    }
    

}
