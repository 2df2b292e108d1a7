/*
 * Single enum instance that holds the login state, the loaded issue, the role flags and a static
 * Otto event bus. startSession sets the authorization header and requests "/issue". On success it
 * stores the credentials and issue and posts SESSION_STARTED. A 401 posts SESSION_ACCESS_DENIED,
 * and any other failure posts SESSION_ERROR. endSession clears the stored credentials and posts
 * SESSION_ENDED, and reloadSession posts SESSION_RESTARTED without any network call. Activities
 * learn of every outcome by registering on the bus returned by getEventBus.
 */
package com.ralraria.hpessentials;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.ralraria.hpessentials.models.IssueModel;
import com.squareup.otto.Bus;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public enum SessionManager {
    INSTANCE;

    /**
     * Notification handles; subscribers compare them by reference, so notifications must be built
     * from these constants.
     */
    public static final String SESSION_RESTARTED = "SESSION_RESTARTED";
    public static final String SESSION_STARTED = "SESSION_STARTED";
    public static final String SESSION_ERROR = "SESSION_ERROR";
    public static final String SESSION_ACCESS_DENIED = "SESSION_ACCESS_DENIED";
    public static final String SESSION_ENDED = "SESSION_ENDED";
    public static final String SESSION_LOGIN = "SESSION_LOGIN";

    private boolean isLoggedIn = false;
    /**
     * Static, so every caller shares one bus. Posting reaches only the subscribers registered at
     * that moment.
     */
    private static final Bus eventBus = new Bus();

	private IssueModel issue;

    public boolean isLoggedIn() {
        return isLoggedIn;
    }

    public void setIssue(IssueModel i) {
	    issue = i;
    }
    
    public IssueModel getIssue() {
    	return issue;
    }

    public void reloadSession() {
        Timber.d("reloadSession!!");
        eventBus.post(new SessionManagerNotification(SESSION_RESTARTED));
    }

    /**
     * Set from the "/issue" response in startSession and read by MainActivity to decide what the
     * home button does.
     */
    public boolean isAdministrator = false;
    public boolean isPreviewer = false;

    public void startSession(String username, String password) {
        APIController.INSTANCE.setAuthorizationHeader(username, password);
        APIController.INSTANCE.get("/issue", null, new JsonHttpResponseHandler() {
        	@Override
            public void onSuccess(JSONObject jsonIssue) {
				IssueModel issue = new IssueModel();
				issue.initWithJSON(jsonIssue);
                // isAdministrator comes from "administrator", isPreviewer from "previewer". If a key
                // is missing, the exception is caught and the flags not yet set keep their values.
                try {
                    // Android's JSONObject.getString turns a JSON boolean into its text, so both
                    // true and "TRUE" give true, while "1" gives false.
                    isAdministrator = jsonIssue.getString("administrator").equalsIgnoreCase("true");
                    isPreviewer = jsonIssue.getString("previewer").equalsIgnoreCase("true");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Credentials are stored only after the server has accepted them, so a rejected
                // login is never saved.
                Credentials.INSTANCE.store(username, password);
                setIssue(issue);
                isLoggedIn = true;
                eventBus.post(new SessionManagerNotification(SESSION_STARTED));
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
                // 401 is the only status that counts as access denied; every other failure status
                // is reported as SESSION_ERROR.
                if (statusCode == 401) {
                    eventBus.post(new SessionManagerNotification(SessionManager.SESSION_ACCESS_DENIED));
                } else {
                    Timber.d("Error: "+statusCode);
                    eventBus.post(new SessionManagerNotification(SessionManager.SESSION_ERROR));
                }
            }
        });
    }

    public void pauseSession() {
    }

    public void endSession() {
        // Only the stored credentials are cleared; the issue, the role flags and isLoggedIn keep
        // their current values.
        Credentials.INSTANCE.clear();
        eventBus.post(new SessionManagerNotification(SESSION_ENDED));
    }

    public Bus getEventBus() {
        return eventBus;
    }


}
