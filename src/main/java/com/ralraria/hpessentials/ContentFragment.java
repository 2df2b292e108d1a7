/*
 * Loads an HTML page from the API into a WebView, with MainActivity's progress dialog shown while
 * the request runs. Subclasses choose the page by setting remotePath in their constructor. They
 * may swap the layout through rootViewId before onCreateView runs. A load starts when the view is
 * created and again on every fragmentDidAppear call. The loads counter lets only the newest
 * request's answer reach the WebView.
 */
package com.ralraria.hpessentials;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Shows the HTML page at remotePath for the session's issue in a WebView.
 */
public class ContentFragment extends BaseFragment {

    protected String remotePath;
    protected int rootViewId = R.layout.fragment_content;
    protected WebView webView;
    /** Counts the loads into webView; an answer is shown only while its load is the latest. */
    protected int loads;

    public void loadContent() {
        final MainActivity activity = (MainActivity) getActivity();
        // Captured now, so the answer goes to the WebView this load started with, even if a later
        // onCreateView replaces the field.
        final WebView _webView = webView;
        // For example, loads 1 and 2 both run. When the first answer arrives, load is 1 but loads
        // is 2, so that answer is dropped.
        final int load = ++loads;
        activity.showProgressDialog(getString(R.string.text_dialog_loading));
        APIController.INSTANCE.getHTML(remotePath, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String data) {
                if (data != null && load == loads) {
                    // Inserts a base tag after the title so relative links resolve against the
                    // API base URL.
                    String HTML = data.replaceAll("</title>", "</title><base href=\""+APIController.INSTANCE.baseURL+"\">");
                    _webView.loadDataWithBaseURL(null, HTML, null, null, null);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
                Toast.makeText(activity, R.string.error_load_error, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinish() {
                // onFinish follows success and failure alike, so the dialog closes either way,
                // including for a dropped stale answer.
                activity.hideProgressDialog();
            }
        });
    }

    @Override
    public void fragmentDidAppear() {
        loadContent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(rootViewId, container, false);
        webView = (WebView) rootView.findViewById(R.id.webView);
        // Runs before the view is returned. webView must already be assigned, because loadContent
        // captures it.
        loadContent();
        return rootView;
    }
}
