/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.search.geocode): the result of an address to
 * point search (the code never asks for one).
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
