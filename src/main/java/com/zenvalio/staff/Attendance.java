package com.zenvalio.staff;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One day of the attendance planner, Serializable so it can be passed as the "attDay_obj" Intent
 * extra. ADATE is yyyy-MM-dd, STATUS "W" marks a working day, and PABS holds the saved statuses as
 * "$ID$CODE|" entries. A missing field throws.
 */
public class Attendance implements Serializable {
    public String ADATE;
    public String STATUS;
    public String PABS;

    public Attendance(JSONObject response) throws JSONException {
        this.ADATE = response.getString("ADATE");
        this.STATUS = response.getString("STATUS");
        this.PABS = response.getString("PABS");
    }
}
