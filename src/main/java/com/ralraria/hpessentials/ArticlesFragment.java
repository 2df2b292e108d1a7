/*
 * A ContentFragment for the /issue/articles page that inflates its own layout instead of the
 * default one.
 */
package com.ralraria.hpessentials;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ArticlesFragment extends ContentFragment {

    public ArticlesFragment() {
        remotePath = "/issue/articles";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be set before super.onCreateView, which inflates rootViewId. The layout must still
        // hold a WebView with the id webView.
        rootViewId = R.layout.fragment_articles;
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
