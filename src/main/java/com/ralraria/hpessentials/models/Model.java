/*
 * Base model whose initWithJSON is a no-op for subclasses to override.
 */
package com.ralraria.hpessentials.models;

import org.json.JSONObject;

public class Model {

	public void initWithJSON( JSONObject pResult ) {}
}
