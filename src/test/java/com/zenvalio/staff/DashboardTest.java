/*
 * Checks SessionBoard after a real sign-in: its welcome toast, the name and status it shows, and
 * that each of the six cards opens its screen.
 */
package com.zenvalio.staff;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class DashboardTest extends AppTest {

    @Test
    public void welcomesTheStaffMemberAndEachCardOpensItsScreen() throws Exception {
        Staff stf = signIn("asha@college.example", "asha11");
        SessionBoard board = start(SessionBoard.class, with(SessionBoard.class, "user", stf));

        assertEquals("Welcome Dr. Asha Menon", ShadowToast.getTextOfLatestToast());
        assertEquals("Dr. Asha Menon", ((TextView) board.findViewById(R.id.stag)).getText().toString());
        assertEquals("HOD, Professor", ((TextView) board.findViewById(R.id.status)).getText().toString());

        // The three arrays line up by index: a card, the screen it opens, and whether that Intent
        // carries "user". Only the teachers list and the class-teacher list go without it.
        int[] cards = {R.id.cview11, R.id.cview12, R.id.cview21, R.id.cview22, R.id.cview31, R.id.cview32};
        Class<?>[] screens = {SearchStudent.class, Staff_Att_Calendar.class, TeachersList.class, ClassTeachers.class,
                DepartmentCoursesList.class, ChangePassword.class};
        boolean[] withUser = {true, true, false, false, true, true};
        for (int i = 0; i < cards.length; i++) {
            board.findViewById(cards[i]).performClick();
            // Read right after each click, so each Intent belongs to the card just pressed.
            Intent next = shadowOf(board).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(withUser[i], next.hasExtra("user"));
        }
    }
}
