/*
 * Follows the department attendance path. DepartmentCoursesList lists the classes of the signed-in
 * staff member's department, and a class opens AttendanceCalendar. A working day then opens
 * StudAttendance with the class, the day and the Staff. A reply that is not a list is checked for
 * its toast.
 */
package com.zenvalio.staff;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class DepartmentAttendanceTest extends AppTest {

    @Test
    public void aClassOpensItsCalendarAndAWorkingDayItsSheet() throws Exception {
        Staff stf = signIn("asha@college.example", "asha11");
        DepartmentCoursesList dept = start(DepartmentCoursesList.class, with(DepartmentCoursesList.class, "user", stf));
        assertEquals("PHYSICS DEPARTMENT", ((TextView) dept.findViewById(R.id.dept_head)).getText().toString());
        ListView rooms = dept.findViewById(R.id.deptclasslistview);
        assertEquals("BSC-PHY-2 | Strength : 1 [ Boys : 0 Girls : 1 ] | Incharge Mrs. Chitra Nair[9846000112]", row(rooms, 1));
        assertEquals(2, rooms.getAdapter().getCount());
        click(rooms, 1);
        Intent next = shadowOf(dept).getNextStartedActivity();
        assertEquals(AttendanceCalendar.class.getName(), next.getComponent().getClassName());

        // AttendanceCalendar copies "user" and "clase" from its own Intent, so it must be built
        // from the one the list started.
        AttendanceCalendar calendar = start(AttendanceCalendar.class, next);
        ((TextView) calendar.findViewById(R.id.stf_cal_sel_date)).setText("14/12/2026");
        calendar.findViewById(R.id.goStaffAttendance).performClick();
        // The sheet opens only after a reply arrives, so this waits instead of reading the next
        // Intent at once.
        next = awaitStarted(calendar);
        assertEquals(StudAttendance.class.getName(), next.getComponent().getClassName());
        assertEquals("BSC-PHY-2", next.getStringExtra("clase"));
        assertEquals("2026-12-14", ((Attendance) next.getSerializableExtra("attDay_obj")).ADATE);
        assertEquals("11", ((Staff) next.getSerializableExtra("user")).ID);
        // Only checks that the sheet builds from this Intent without throwing.
        start(StudAttendance.class, next);
    }

    @Test
    public void aReplyThatIsNotAListShowsTheToast() throws Exception {
        DepartmentCoursesList dept = start(DepartmentCoursesList.class,
                with(DepartmentCoursesList.class, "user", signIn("asha@college.example", "asha11")));
        dept.processFinish("<html>Service Unavailable</html>");
        assertEquals("Sorry! only for Department Staff", ShadowToast.getTextOfLatestToast());
    }
}
