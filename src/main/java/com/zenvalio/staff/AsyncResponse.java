package com.zenvalio.staff;

/**
 * Implemented by the list screens: a portal service hands them its reply's text on the main thread.
 */
public interface AsyncResponse {
    void processFinish(String output);
}
