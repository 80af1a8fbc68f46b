/*
 * Drives ForgotActivity from the sign-in screen's link. A registered email, an unknown one and an
 * empty field each get their own toast, and the back link returns to LoginActivity.
 */
package com.zenvalio.staff;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ForgotPasswordTest extends AppTest {

    @Test
    public void sendsTheEmailAndToastsByTheReplysIdThenGoesBack() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // Found by its visible text, as a user would find it, rather than by a view id.
        withText(login.getWindow().getDecorView(), "Forgot Password?").performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgotActivity.class.getName(), next.getComponent().getClassName());
        ForgotActivity forgot = start(ForgotActivity.class, next);

        type(forgot, R.id.userForgotMail, "binu@college.example");
        forgot.findViewById(R.id.sendPassword).performClick();
        awaitToast("new Password is Sent to Registered Email.");

        type(forgot, R.id.userForgotMail, "nobody@college.example");
        forgot.findViewById(R.id.sendPassword).performClick();
        awaitToast("Sorry, Email does not Exist!");

        // An empty field ends in the retry toast, not in the unknown-email one.
        type(forgot, R.id.userForgotMail, "");
        forgot.findViewById(R.id.sendPassword).performClick();
        awaitToast("Oops, Try Again.");

        withText(forgot.getWindow().getDecorView(), "Back to Sign In").performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(forgot).getNextStartedActivity().getComponent().getClassName());
    }
}
