/*
 * Serializable wrapper around one raw Map. Writing it out also needs the map and its entries to be
 * serializable.
 */
package com.privoro.util;

import java.io.Serializable;
import java.util.Map;

public class MapHolder implements Serializable {

	private Map map;

	public Map getMap() {
		return map;
	}

	public void setMap(Map map) {
		this.map = map;
	}

}
