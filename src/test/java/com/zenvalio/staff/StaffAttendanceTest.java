/*
 * Walks the HOD attendance flow from calendar to sheet. sheet() types a day into
 * Staff_Att_Calendar, presses its go button and opens StaffAttendance from the intent the calendar
 * started, so every sheet is freshly loaded. The tests cover the saved statuses shown as icons, a
 * status picked from a row's dialog and kept after reloading, the refusals for days that cannot be
 * marked, and a reply missing its fields.
 */
package com.zenvalio.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class StaffAttendanceTest extends AppTest {

    /** Picks a day on Staff_Att_Calendar and gives the screen that a working day opens. */
    private static StaffAttendance sheet(Staff stf, String day) throws Exception {
        Staff_Att_Calendar calendar = start(Staff_Att_Calendar.class, with(Staff_Att_Calendar.class, "user", stf));
        ((TextView) calendar.findViewById(R.id.stf_cal_sel_date)).setText(day);
        calendar.findViewById(R.id.goStaffAttendance).performClick();
        // The sheet is built from the Intent the calendar itself started, so it gets whatever
        // extras the calendar put on it for the chosen day.
        return start(StaffAttendance.class, awaitStarted(calendar));
    }

    /**
     * Tells which status a row shows by the drawable resource its ImageView was created from, so
     * assertions compare R.drawable constants instead of images.
     */
    private static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.a_attendance)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aWorkingDayListsTheDepartmentWithItsSavedStatuses() throws Exception {
        StaffAttendance sheet = sheet(signIn("asha@college.example", "asha11"), "14/12/2026");
        assertEquals("DEPT : PHYSICS", ((TextView) sheet.findViewById(R.id.stf_att_head1)).getText().toString());
        assertEquals("ATTENDANCE SHEET - 14/12/2026", ((TextView) sheet.findViewById(R.id.stf_att_head2)).getText().toString());
        ListView list = sheet.findViewById(R.id.stf_att_listview);
        // The first row joins name, contact and post with " | ", and its post shows the list holds
        // the signed-in HOD's department.
        assertEquals("Dr. Asha Menon | 9846000011 | HOD", row(list, 0));
        // PABS "$11$P|$112$A|": 11 is present, 12 stands only inside $112$, 112 is absent.
        assertEquals(R.drawable.sps_att_present, icon(rowView(list, 0)));
        assertEquals(R.drawable.sps_att_unknown, icon(rowView(list, 1)));
        assertEquals(R.drawable.sps_att_absent, icon(rowView(list, 2)));
    }

    @Test
    public void aChosenStatusIsPostedShownAndSaved() throws Exception {
        Staff stf = signIn("asha@college.example", "asha11");
        ListView list = sheet(stf, "15/12/2026").findViewById(R.id.stf_att_listview);
        View row = rowView(list, 1);
        assertEquals(R.drawable.sps_att_unknown, icon(row));
        // Clicking the status icon opens a choice dialog; position 1 is the item the next
        // assertion expects to mean duty.
        row.findViewById(R.id.a_attendance).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals(R.drawable.sps_att_duty, icon(row));
        awaitToast("Updated Successfully");

        // Opening the same day again builds a new sheet from a fresh load, so the duty icon here
        // proves the status was stored, not just drawn on the old row.
        list = sheet(stf, "15/12/2026").findViewById(R.id.stf_att_listview);
        assertEquals(R.drawable.sps_att_duty, icon(rowView(list, 1)));
    }

    @Test
    public void theCalendarTellsWhyADayCannotBeMarked() throws Exception {
        Staff stf = signIn("asha@college.example", "asha11");
        // Each pair is a date typed in and the toast expected for it: a day with no planner entry,
        // a locked day, a date that does not exist, and a holiday.
        String[][] replies = {
                {"25/12/2026", "Attendance Planner is not Ready, Contact Admin."},
                {"01/12/2026", "Sorry, The attendance is Locked for other days."},
                {"31/02/2026", "Oops, Something went wrong."},
                {"13/12/2026", "Sorry, The selected day has been marked as Holiday"}};
        Staff_Att_Calendar calendar = start(Staff_Att_Calendar.class, with(Staff_Att_Calendar.class, "user", stf));
        for (String[] reply : replies) {
            ((TextView) calendar.findViewById(R.id.stf_cal_sel_date)).setText(reply[0]);
            calendar.findViewById(R.id.goStaffAttendance).performClick();
            awaitToast(reply[1]);
        }
        // Null here means none of the four refused clicks launched the sheet.
        assertNull(shadowOf(calendar).getNextStartedActivity());

        // A staff member who is not a department HOD is refused at once, before any date is typed,
        // and again nothing is started.
        Staff noDept = signIn("eldho@college.example", "eldho31");
        calendar = start(Staff_Att_Calendar.class, with(Staff_Att_Calendar.class, "user", noDept));
        calendar.findViewById(R.id.goStaffAttendance).performClick();
        awaitToast("Sorry! Only Department HOD's are permitted to mark Attendance");
        assertNull(shadowOf(calendar).getNextStartedActivity());
    }

    @Test
    public void aRecordWithoutItsFieldsShowsTheToast() throws Exception {
        StaffAttendance sheet = sheet(signIn("asha@college.example", "asha11"), "14/12/2026");
        // processFinish is fed a reply directly: a record with only ID lacks the fields the sheet
        // reads, and the expected outcome is an error toast rather than a crash.
        sheet.processFinish("[{\"ID\":\"11\"}]");
        assertEquals("Oops! Something went wrong.", ShadowToast.getTextOfLatestToast());
    }
}
