/*
 * Checks the TeachersList directory. It lists all five staff with contact and post. A tap dials
 * the row's number only once CALL_PHONE is granted, a row without a number toasts instead of
 * asking for permission, and a reply that is not a list, such as an HTML error page, toasts a
 * retry message.
 */
package com.zenvalio.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StaffDirectoryTest extends AppTest {

    @Test
    public void listsAllStaffAndDialsOnceCallPermissionIsGranted() throws Exception {
        TeachersList teachers = start(TeachersList.class, new Intent());
        ListView list = teachers.findViewById(R.id.tlistview);
        assertEquals("Dr. Asha Menon |  Contact : 9846000011 | Post : PHYSICS - HOD", row(list, 0));
        assertEquals(5, list.getAdapter().getCount());

        // Without the permission, the first tap only requests CALL_PHONE, and whatever starts next
        // must not be a call.
        click(list, 0);
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(teachers).getLastRequestedPermission().requestedPermissions[0]);
        assertNotEquals(Intent.ACTION_CALL, shadowOf(teachers).getNextStartedActivity().getAction());

        // Once the permission is granted, the same tap must start ACTION_CALL on a tel: URI built
        // from the row's contact.
        shadowOf(teachers.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(list, 0);
        Intent call = shadowOf(teachers).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9846000011", call.getDataString());
    }

    @Test
    public void aRowWithoutANumberSaysSo() throws Exception {
        TeachersList teachers = start(TeachersList.class, new Intent());
        ListView list = teachers.findViewById(R.id.tlistview);
        assertEquals("Mr. Binu Thomas |  Contact :  | Post : PHYSICS - Lecturer", row(list, 1));
        click(list, 1);
        awaitToast("Sorry! Contact Number is missing");
        // A null last request shows the missing number is caught before any permission is asked
        // for.
        assertNull(shadowOf(teachers).getLastRequestedPermission());
    }

    @Test
    public void aReplyThatIsNotAListShowsTheToast() throws Exception {
        start(TeachersList.class, new Intent()).processFinish("<html>Service Unavailable</html>");
        assertEquals("Sorry! Try Again", ShadowToast.getTextOfLatestToast());
    }
}
