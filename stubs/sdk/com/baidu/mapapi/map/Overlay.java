/* Stand-in for the Baidu map SDK: something placed on the map (addOverlay returns it). */
package com.baidu.mapapi.map;

public abstract class Overlay {
}
