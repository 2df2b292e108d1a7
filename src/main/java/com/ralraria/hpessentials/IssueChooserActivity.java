/*
 * Fetches the issue list from /issues and shows one title per row. The issues list and the adapter
 * are filled in the same order, so a row's position indexes its IssueModel. A click sets that
 * issue on SessionManager, asks it to reload the session and closes this screen.
 */
package com.ralraria.hpessentials;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.ralraria.hpessentials.models.IssueModel;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * Lists every issue for administrators and previewers. Choosing one makes it the session's issue
 * and reloads the session.
 */
public class IssueChooserActivity extends Activity {

    private final ArrayList<IssueModel> issues = new ArrayList<IssueModel>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issuechooser);
        // Starts empty; titles are added as the JSON answer arrives.
        adapter = new ArrayAdapter<String>(this, R.layout.list_issues, R.id.issueTitle);
        ListView issueListView = (ListView) findViewById(R.id.issueListView);
        issueListView.setAdapter(adapter);
        issueListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This relies on issues and adapter growing in step, which holds because both are
                // filled only in onSuccess.
                SessionManager.INSTANCE.setIssue(issues.get(position));
                SessionManager.INSTANCE.reloadSession();
                finish();
            }
        });
        // No failure callback is overridden, so a failed request just leaves the list empty.
        APIController.INSTANCE.get("/issues", null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(JSONArray jsonIssues) {
                try {
                    for (int i = 0; i < jsonIssues.length(); i++) {
                        IssueModel issue = new IssueModel();
                        issue.initWithJSON(jsonIssues.getJSONObject(i));
                        issues.add(issue);
                        adapter.add(issue.title);
                    }
                } catch (JSONException e) {
                    // A malformed entry ends the loop. Rows added before it stay listed and the
                    // rest are left out.
                    e.printStackTrace();
                }
            }
        });
    }
}
