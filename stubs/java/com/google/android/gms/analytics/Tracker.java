// Stand-in for Google Analytics' Tracker (not served here): the app only holds it.
package com.google.android.gms.analytics;

public class Tracker {
}
