/*
 * Walks from the dashboard's change-password card through three attempts: a wrong current
 * password, then an empty new one, then a valid change. Signing in again with the new password
 * confirms the change.
 */
package com.zenvalio.staff;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

public class ChangePasswordTest extends AppTest {

    @Test
    public void theSignedInStaffSetsANewPassword() throws Exception {
        SessionBoard board = start(SessionBoard.class,
                with(SessionBoard.class, "user", signIn("deepak@college.example", "deepak21")));
        board.findViewById(R.id.cview32).performClick();
        ChangePassword change = start(ChangePassword.class, shadowOf(board).getNextStartedActivity());

        type(change, R.id.currentPassword, "wrong");
        type(change, R.id.newPassword, "deepak22");
        change.findViewById(R.id.changePassword).performClick();
        awaitToast("Sorry, Current Password is Wrong!");

        // From here on the current field holds the right password, and only the new one changes
        // between the last two presses.
        type(change, R.id.currentPassword, "deepak21");
        type(change, R.id.newPassword, "");
        change.findViewById(R.id.changePassword).performClick();
        awaitToast("Oops, Try Again.");

        type(change, R.id.newPassword, "deepak22");
        change.findViewById(R.id.changePassword).performClick();
        awaitToast("Password is Changed.");
        // The sign-in succeeds only with the new password, and it returns the same staff ID.
        assertEquals("21", signIn("deepak@college.example", "deepak22").ID);
    }
}
