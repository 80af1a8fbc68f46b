package com.zenvalio.staff;

import android.content.Context;

/**
 * Fetches a department's classrooms for DepartmentCoursesList: execute(url, dept).
 */
public class DepartmentCourseListServices extends PortalService {

    public DepartmentCourseListServices(Context context) {
        super("dept");
    }
}
