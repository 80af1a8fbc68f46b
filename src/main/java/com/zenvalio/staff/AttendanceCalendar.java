package com.zenvalio.staff;

import android.content.Intent;

/**
 * The students' twin of Staff_Att_Calendar, opened from DepartmentCoursesList with "user" and
 * "clase": the same day check, and a working day opens StudAttendance for that class.
 */
public class AttendanceCalendar extends Staff_Att_Calendar {

    @Override
    protected Intent attendanceSheet(Attendance att) {
        Intent i = new Intent(AttendanceCalendar.this, StudAttendance.class);
        i.putExtra("attDay_obj", att);
        i.putExtra("user", getIntent().getSerializableExtra("user"));
        i.putExtra("clase", getIntent().getStringExtra("clase"));
        return i;
    }
}
