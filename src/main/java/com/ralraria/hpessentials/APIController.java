package com.ralraria.hpessentials;

import android.content.Context;
import android.util.Base64;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

/**
 * Enum singleton for the API server at the string resource api_url. Every request carries the
 * Basic authorization header of the last setAuthorizationHeader call.
 */
public enum APIController {
    INSTANCE;

    public String baseURL;
    private final AsyncHttpClient client = new AsyncHttpClient();

    public void setContext(Context context) {
        baseURL = context.getString(R.string.api_url);
    }

    public void setAuthorizationHeader(String username, String password) {
        String token = Base64.encodeToString((username + ":" + password).getBytes(), Base64.NO_WRAP);
        client.addHeader("Authorization", "Basic " + token);
    }

    public void get(String path, RequestParams parameters, AsyncHttpResponseHandler handler) {
        client.get(baseURL + path, parameters, handler);
    }

    /**
     * Pages follow the session's issue, so its title goes along as parameter issue.
     */
    public void getHTML(String path, HashMap<String, String> parameters, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams(parameters != null ? parameters : new HashMap<String, String>());
        params.put("issue", SessionManager.INSTANCE.getIssue().title);
        get(path, params, handler);
    }
}
