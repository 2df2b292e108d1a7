/*
 * Sends every request of the app to one server through one shared AsyncHttpClient. setContext must
 * run before the first request, since it sets baseURL and each path is appended to it.
 * setAuthorizationHeader adds its header on the shared client, so every later request carries it.
 * getHTML adds the session's issue title to the query and hands off to get. get keeps the handler
 * referenced before giving it to the client.
 */
package com.ralraria.hpessentials;

import android.content.Context;
import android.util.Base64;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Enum singleton for the API server at the string resource api_url. Every request carries the
 * Basic authorization header of the last setAuthorizationHeader call.
 */
public enum APIController {
    INSTANCE;

    /**
     * Prefix of every request URL. It is null until setContext runs, and it is public so it can be
     * reassigned directly.
     */
    public String baseURL;
    private final AsyncHttpClient client = new AsyncHttpClient();
    /**
     * The client holds a response handler only weakly once its answer is read, until the main
     * thread delivers it; without a strong reference a garbage collection in between loses the
     * answer. The latest handlers are kept here.
     */
    private final LinkedList<AsyncHttpResponseHandler> recentHandlers = new LinkedList<AsyncHttpResponseHandler>();

    public void setContext(Context context) {
        baseURL = context.getString(R.string.api_url);
    }

    public void setAuthorizationHeader(String username, String password) {
        // NO_WRAP keeps the token on one line, as a header value must. For example "a:b" encodes
        // to "YTpi". getBytes uses the platform's default charset.
        String token = Base64.encodeToString((username + ":" + password).getBytes(), Base64.NO_WRAP);
        client.addHeader("Authorization", "Basic " + token);
    }

    public void get(String path, RequestParams parameters, AsyncHttpResponseHandler handler) {
        recentHandlers.add(handler);
        // Caps the list at 32. Each call adds one handler and the 33rd add drops the oldest, so a
        // handler stays referenced through the next 32 requests.
        if (recentHandlers.size() > 32) {
            recentHandlers.removeFirst();
        }
        client.get(baseURL + path, parameters, handler);
    }

    /**
     * Pages follow the session's issue, so its title goes along as parameter issue.
     */
    public void getHTML(String path, HashMap<String, String> parameters, AsyncHttpResponseHandler handler) {
        // A null map becomes an empty one, so callers such as ContentFragment may pass null.
        RequestParams params = new RequestParams(parameters != null ? parameters : new HashMap<String, String>());
        params.put("issue", SessionManager.INSTANCE.getIssue().title);
        get(path, params, handler);
    }
}
