package com.zenvalio.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SignInTest extends AppTest {

    @Test
    public void knownStaffOpensTheDashboardWithTheirRecord() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.userEmail, "asha@college.example");
        type(login, R.id.userPassword, "asha11");
        login.findViewById(R.id.signIn).performClick();

        Intent next = awaitStarted(login);
        assertEquals(SessionBoard.class.getName(), next.getComponent().getClassName());
        Staff stf = (Staff) next.getSerializableExtra("user");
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
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
