/*
 * The products tab. By default it loads its remotePath, while searchForProduct fetches
 * search-result HTML for a query into the web view. Clearing the query after a search reloads the
 * default content. Each request takes a number from the loads counter, and an answer is applied
 * only if its number is still the latest.
 */
package com.ralraria.hpessentials;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.HashMap;

public class ProductsFragment extends ContentFragment {
	
	private ActionBar actionBar;
	private boolean didSearch = false;
		    
    public ProductsFragment() {
        remotePath = "/issue/products";
    }
    
    public void searchForProduct(String query) {
        // An empty query does nothing unless a search was shown before; in that case the default
        // content is reloaded once and didSearch is cleared.
        if (query.length() > 0) {
            didSearch = true;
            // The web view in place when the request starts is captured, so the callback writes to
            // that view.
            final WebView _webView = webView;
            // Pre-incrementing gives each request a fresh number. For example, typing "l" then
            // "la" yields two requests, and only the one whose number still equals loads is
            // rendered.
            final int load = ++loads;
            HashMap<String, String> parameters = new HashMap<String, String>();
            parameters.put("q", query);
            APIController.INSTANCE.getHTML("/issue/products/search", parameters, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String data) {
                    // A later search or the restored content wins over a late answer.
                    if (data != null && load == loads) {
                        // A base element is inserted right after the closing title tag, so
                        // relative links in the returned page resolve against the API base URL. A
                        // page without a closing title tag gets no base element.
                        String HTML = data.replaceAll("</title>", "</title><base href=\""+APIController.INSTANCE.baseURL+"\">");
                        _webView.loadDataWithBaseURL(null, HTML, null, null, null);
                    }
                }
            });
        } else if (didSearch) {
            loadContent();
            didSearch = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
        // Asks the activity to rebuild its options menu now that this fragment declares no menu of
        // its own.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootViewId = R.layout.fragment_products;
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
