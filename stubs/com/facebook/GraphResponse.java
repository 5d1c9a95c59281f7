// Stand-in for com.facebook.GraphResponse (Facebook Android SDK), written from the app's calls.
package com.facebook;

/**
 * The answer to a Graph request; the app reads the object handed beside it.
 */
public class GraphResponse {
}
