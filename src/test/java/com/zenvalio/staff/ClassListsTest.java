/*
 * Checks the class teacher's lists. ClassTeachers lists classrooms, a classroom opens
 * ListViewActivity with its name under "CLS", and a student row opens platformStudent with that
 * student's "ANO". Rows are compared as their joined texts. Replies that are not a usable list are
 * fed straight to processFinish to check the failure toast.
 */
package com.zenvalio.staff;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ClassListsTest extends AppTest {

    @Test
    public void aClassroomOpensItsStudentsAndAStudentOpens() throws Exception {
        // ClassTeachers needs no "user" extra, so an empty Intent is enough.
        ClassTeachers classes = start(ClassTeachers.class, new Intent());
        ListView rooms = classes.findViewById(R.id.trslistview);
        assertEquals("BSC-PHY-1 | Strength : 2 [ Boys : 1 Girls : 1 ] | Incharge Mr. Binu Thomas[]", row(rooms, 0));
        assertEquals(3, rooms.getAdapter().getCount());
        click(rooms, 0);
        Intent next = shadowOf(classes).getNextStartedActivity();
        assertEquals("BSC-PHY-1", next.getStringExtra("CLS"));

        ListViewActivity students = start(ListViewActivity.class, next);
        ListView list = students.findViewById(R.id.slistview);
        assertEquals("1 - Anu K | Admn No. 2024/1001 Contact : 9447001001 | D/o Mr.Kumar", row(list, 0));
        click(list, 0);
        next = shadowOf(students).getNextStartedActivity();
        assertEquals(platformStudent.class.getName(), next.getComponent().getClassName());
        // The row's admission text is longer than the "ANO" handed on, which is the bare number.
        assertEquals("1001", next.getStringExtra("ANO"));
    }

    @Test
    public void admissionNumberTakesYnoOnlyWhenItDiffers() throws Exception {
        ListView first = start(ListViewActivity.class, new Intent().putExtra("CLS", "BSC-PHY-1")).findViewById(R.id.slistview);
        // The second student's row shows the bare admission number, while the first student's row
        // in the test above shows a longer form.
        assertEquals("2 - Biju S | Admn No. 1002 Contact : 9447001002 | S/o Mr.Suresh", row(first, 1));
        ListView second = start(ListViewActivity.class, new Intent().putExtra("CLS", "BSC-PHY-2")).findViewById(R.id.slistview);
        assertEquals("1 - Cini M | Admn No. 1003 Contact : 9447001003 | D/o Mr.Mathew", row(second, 0));
    }

    @Test
    public void aReplyThatIsNotAListShowsTheToast() throws Exception {
        ClassTeachers classes = start(ClassTeachers.class, new Intent());
        // processFinish runs on the test thread, so its toast can be read at once without await.
        classes.processFinish("<html>Service Unavailable</html>");
        assertEquals("Sorry! only for Class Teachers", ShadowToast.getTextOfLatestToast());
        ListViewActivity students = start(ListViewActivity.class, new Intent().putExtra("CLS", "BSC-PHY-1"));
        // Clearing the toasts first makes the assert see the one this call shows, not the one from
        // ClassTeachers.
        ShadowToast.reset();
        // A JSON array whose entry lacks the row fields also counts as a failure, not only text
        // that is not JSON.
        students.processFinish("[{\"ANO\":\"1001\",\"RNO\":\"1\"}]");
        assertEquals("Sorry! only for Class Teachers", ShadowToast.getTextOfLatestToast());
    }
}
