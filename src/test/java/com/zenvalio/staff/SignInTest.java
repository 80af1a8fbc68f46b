/*
 * Checks sign-in both ways: correct credentials must return a Staff carrying the stored full name
 * and department, and a wrong password must toast a refusal and open nothing.
 */
package com.zenvalio.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SignInTest extends AppTest {

    @Test
    public void knownStaffOpensTheDashboardWithTheirRecord() throws Exception {
        Staff stf = signIn("asha@college.example", "asha11");
        assertEquals("Dr. Asha Menon", stf.getFullName());
        assertEquals("PHYSICS", stf.DEPT);
    }

    @Test
    public void refusedSignInShowsAMessageAndStays() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.userEmail, "asha@college.example");
        type(login, R.id.userPassword, "wrong");
        login.findViewById(R.id.signIn).performClick();

        awaitToast("Sorry, Email or Password is Wrong!");
        // A null next-started activity means the refused click launched no other screen, so the
        // user is still on the login form.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
