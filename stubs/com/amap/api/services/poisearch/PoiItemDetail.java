// Stand-in for the search SDK's place detail record, the type of a listener callback; this
// stand-in's search sends no details.
package com.amap.api.services.poisearch;

public class PoiItemDetail {
}
