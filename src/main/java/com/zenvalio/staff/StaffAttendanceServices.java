package com.zenvalio.staff;

import android.content.Context;

/**
 * Fetches a department's staff for StaffAttendance: execute(url, dept).
 */
public class StaffAttendanceServices extends PortalService {

    public StaffAttendanceServices(Context context) {
        super("dept");
    }
}
