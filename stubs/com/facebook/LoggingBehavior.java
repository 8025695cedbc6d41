// Stand-in for the Facebook SDK's LoggingBehavior: REQUESTS makes GraphRequest log each request.
package com.facebook;

public enum LoggingBehavior {
    REQUESTS
}
