/*
 * Fills the public title field from the "title" key of an issue JSON object and logs it at verbose
 * level.
 */
package com.ralraria.hpessentials.models;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class IssueModel extends Model {
	
	//------------------------------
	// Public members
	//------------------------------
	public String title;
	
	//------------------------------
	// Super members
	//------------------------------
	@Override
	public void initWithJSON( JSONObject pResult )
	{
		try
		{
			title = ( String )pResult.get( "title" );
			Timber.v( "title :" + title );
		}
		catch ( JSONException anException )
		{
			// A missing key is only printed, so title keeps its earlier value.
			anException.printStackTrace();
		}
	}

}
