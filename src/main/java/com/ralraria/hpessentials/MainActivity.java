/*
 * The app's main tabbed screen. Three action-bar tabs drive a view pager whose swiping is turned
 * off, so a tab selection moves the pager and a page change moves the tab back. While resumed, the
 * activity is registered on the SessionManager event bus and finishes when a SESSION_ENDED
 * notification arrives. The first resume opens the splash screen, and later resumes tell the
 * fragment at index 0 that it appeared. A search view in the options menu is shown only on tab
 * position 1, and its text is forwarded to the ProductsFragment.
 */
package com.ralraria.hpessentials;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.SearchView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;

import timber.log.Timber;

public class MainActivity extends FragmentActivity implements
        ActionBar.TabListener, SearchView.OnQueryTextListener {

    /**
     * Paging is turned off in onCreate, so pages change only through tab selection or resetApp.
     */
    private CustomViewPager viewPager;
	private TabsPagerAdapter mAdapter;
	private ActionBar actionBar;
	private ProgressDialog progressDialog;
	
	/**
	 * The array order fixes the tab positions 0 to 2. Position 1 is the one that shows the search
	 * item, and its fragment receives the search queries.
	 */
	private String[] tabs = { "Uitgelicht", "Producten", "Actueel" };
    private SearchView searchView;
	private Menu optionsMenu;
	/**
	 * True between onResume and onPause.
	 */
	private boolean isVisible = false;
    /**
     * Stays false until the first onResume of this instance, so the splash screen opens once per
     * instance rather than on every resume.
     */
    private boolean isBooted = false;
    private final Timber.Tree crashReportingTree = new CrashReportingTree();

    public void showSplashScreen() {
        Intent i = new Intent(this, SplashActivity.class);
        startActivity(i);
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        Timber.v("onStop");
        // A showing dialog is dismissed when the activity leaves the screen, here and again in
        // onPause, so it does not outlive the visible activity.
        hideProgressDialog();
        super.onStop();
    }

    /**
     * Moves both the tab bar and the pager back to position 0, then notifies the fragment at index
     * 0 of the fragment manager's list, as a later onResume does.
     */
    private void resetApp() {
        actionBar.setSelectedNavigationItem(0);
        viewPager.setCurrentItem(0);
        BaseFragment fragment = (BaseFragment) getSupportFragmentManager().getFragments().get(0);
        fragment.fragmentDidAppear();
    }

    public void boot() {
        isBooted = true;
        showSplashScreen();
    }

    @Override
	protected void onResume() {
		Timber.d("onResume");
		super.onResume();
        // Registration is paired with the unregister in onPause, so session notifications reach
        // this activity only while it is resumed.
        SessionManager.INSTANCE.getEventBus().register(this);
		isVisible = true;
        if (!isBooted) {
            boot();
        } else {
            BaseFragment fragment = (BaseFragment) getSupportFragmentManager().getFragments().get(0);
            fragment.fragmentDidAppear();
        }
	}
	
    /**
     * Overrides i and both e overloads, and the error methods funnel into i(String, Object...).
     * That method's body is empty, so messages handed to this tree through these methods end
     * there, and the Throwable variants drop the throwable.
     */
    private static class CrashReportingTree extends Timber.HollowTree {

        @Override public void i(String message, Object... args) { }
        
        @Override public void i(Throwable t, String message, Object... args) { i(message, args); }

        @Override public void e(String message, Object... args) { i("ERROR: " + message, args); }

        @Override public void e(Throwable t, String message, Object... args) { e(message, args); }

    }
    
	@Override
    public void onBackPressed() {
    	Timber.d("onBackPressed");
    	// The whole task goes to the background instead of finishing this activity, so Back never
    	// destroys it and isBooted keeps its value for the next resume.
    	moveTaskToBack(true);
    }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Timber.d("onDestroy");
		Timber.uproot(crashReportingTree);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		Timber.d("onNewIntent");
		super.onNewIntent(intent);
		// Makes later getIntent calls return the newest intent rather than the one that first
		// created the activity.
		setIntent(intent);
	}
		
	@Override
	protected void onPause() {
		Timber.d("onPause");
		super.onPause();
		hideProgressDialog();
        SessionManager.INSTANCE.getEventBus().unregister(this);
		// The event bus is unregistered before pauseSession, so a notification posted from there
		// would not reach this activity.
		SessionManager.INSTANCE.pauseSession();
		isVisible = false;
	}

    /**
     * Hook that subclasses can override. Returning true keeps the search view expanded; the
     * default false makes it a collapsible action view.
     */
    protected boolean isAlwaysExpanded() {
        return false;
    }

	private void setupSearchView(MenuItem searchItem) {        
        if (isAlwaysExpanded()) {
        	searchView.setIconifiedByDefault(false);
        } else {
        	searchItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM |
		                                   MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        }
        
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        if (searchManager != null) {
            // The result of this call is discarded; only the searchable info for this activity's
            // own component is applied to the view.
            searchManager.getSearchablesInGlobalSearch();
            SearchableInfo info = searchManager.getSearchableInfo(getComponentName());
            searchView.setSearchableInfo(info);
            // The submit button is off because filtering happens on every text change in
            // onQueryTextChange, not on submit.
            searchView.setSubmitButtonEnabled(false);
        }

        searchView.setOnQueryTextListener(this);
    }
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.search_in_actionbar, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // Starts hidden, and onTabSelected shows item 0 of the menu only while tab position 1 is
        // selected.
        searchItem.setVisible(false);
        // Must be assigned before setupSearchView runs.
        searchView = (SearchView) searchItem.getActionView();
        setupSearchView(searchItem);
        optionsMenu = menu;
        return true;
    }	

    public void showIssueChooser() {
        Intent i = new Intent(this, IssueChooserActivity.class);
        startActivity(i);
        overridePendingTransition(0, 0);
    }
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
	        case android.R.id.home:
        		// Administrators and previewers use the home button to switch issues; everyone
        		// else gets the sign-out confirmation.
        		if (SessionManager.INSTANCE.isAdministrator || SessionManager.INSTANCE.isPreviewer) {
                    showIssueChooser();
                } else {
                    logoutClicked();
                }
	        	break;
            default:
            	result = super.onOptionsItemSelected(item);
    	}
        return result;
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		viewPager = (CustomViewPager) findViewById(R.id.pager);
        // With three pages and a limit of 3, every page stays alive. This keeps the fragment list
        // lookups by index in onResume, resetApp and onQueryTextChange able to reach all three
        // fragments.
        viewPager.setOffscreenPageLimit(3);
		actionBar = getActionBar();
		mAdapter = new TabsPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(mAdapter);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        viewPager.setPagingEnabled(false);

		LayoutInflater mInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    mInflater.inflate(R.layout.action_bar_title, null);
	    
        Typeface hpTypeFace = Typeface.createFromAsset(this.getAssets(), "fonts/HPSimplified_Rg.ttf");

		for (String tab_name : tabs) {
	        TextView tabView = (TextView) getLayoutInflater().inflate(R.layout.tabview, null);

	        tabView.setText(tab_name);
	        tabView.setTextSize(14);
	        tabView.setPadding(0, 46, 0, 0);
	        tabView.setTypeface(hpTypeFace, Typeface.BOLD);
			actionBar.addTab(actionBar.newTab()
	                .setCustomView(tabView)
                    .setTabListener(this));
		}

		// Looks up the platform's own action-bar title view by name; when the lookup finds no
		// view, the styling below is skipped.
		int actionBarTitleId = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");
	    TextView actionBarCustomTitleView = (TextView)findViewById(actionBarTitleId);
	    if (actionBarCustomTitleView != null) {
            actionBarCustomTitleView.setPadding(20, 0, 0, 0);
            actionBarCustomTitleView.setTypeface(hpTypeFace, Typeface.BOLD);
	    	actionBarCustomTitleView.setTextSize(20);
	    	actionBarCustomTitleView.setTextColor(Color.WHITE);
	    }
	    
        // Each instance plants its own tree and uproots it in onDestroy.
        Timber.plant(crashReportingTree);

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Keeps the tab bar in step when the pager's page changes.
				actionBar.setSelectedNavigationItem(position);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
        // APIController is handed this activity as its context; RootActivity also hands itself
        // over in its onCreate.
        APIController.INSTANCE.setContext(this);
	}

	@Override
	public void onTabReselected(android.app.ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabSelected(android.app.ActionBar.Tab tab, FragmentTransaction ft) {
        viewPager.setCurrentItem(tab.getPosition());
        // Tabs added in onCreate can be selected before onCreateOptionsMenu has run, so the menu
        // can still be null here.
        if (optionsMenu != null) {
            optionsMenu.getItem(0).setVisible(tab.getPosition() == 1);
        }
	}

	@Override
	public void onTabUnselected(android.app.ActionBar.Tab tab,
			FragmentTransaction ft) {
	}
    
    @Override
	public boolean onQueryTextChange(String query) {
        // Relies on index 1 of the fragment manager's list being the products page; the cast fails
        // if another fragment sits there.
        ProductsFragment productsFragment = (ProductsFragment) getSupportFragmentManager().getFragments().get(1);
        productsFragment.searchForProduct(query);
        return true;
	}
	
	@Override
	public boolean onQueryTextSubmit(String query) {
		Timber.d("Query = " + query + " : submitted");
		return true;
	}
	
	public void showProgressDialog(String message) {
		hideProgressDialog();
        // One dialog instance is reused; a second call first dismisses it and then shows it again
        // with the new message.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(false);
		}
		progressDialog.setMessage(message);
	    progressDialog.show();
	}

	public void hideProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

    public void logoutClicked() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(R.string.text_signout);
        alertDialogBuilder
                .setMessage(R.string.text_signout_are_you_sure)
                .setCancelable(false)
                .setPositiveButton(R.string.text_yes,new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        // Ending the session posts SESSION_ENDED on the bus, which
                        // sessionManagerNotification below answers by finishing this activity.
                        SessionManager.INSTANCE.endSession();
                    }
                })
                .setNegativeButton(R.string.text_no,new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @Subscribe
    public void sessionManagerNotification(SessionManagerNotification notification) {
        // Handles are compared by reference, so only notifications built with the SessionManager
        // constants themselves match.
        if (notification.getHandle() == SessionManager.SESSION_ENDED) {
            finish();
        }
    }
}
