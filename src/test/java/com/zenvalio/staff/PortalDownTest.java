/*
 * Stops CollegePortal to check how both request paths report a portal that does not answer.
 * ForgotActivity shows Volley's error message, and TeachersList gets PortalService's empty reply.
 */
package com.zenvalio.staff;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import portal.CollegePortal;

public class PortalDownTest extends AppTest {

    @Test
    public void aPortalThatDoesNotAnswerIsReported() throws Exception {
        CollegePortal.stop();
        try {
            ForgotActivity forgot = start(ForgotActivity.class, new Intent());
            type(forgot, R.id.userForgotMail, "asha@college.example");
            forgot.findViewById(R.id.sendPassword).performClick();
            // Any toast ends the wait, and its text comes from Volley's error.
            assertTrue(await(() -> ShadowToast.getTextOfLatestToast()).contains("Connection refused"));

            TeachersList teachers = start(TeachersList.class, new Intent());
            awaitToast("Sorry! Try Again");
            // An empty reply leaves the list without an adapter.
            assertNull(((ListView) teachers.findViewById(R.id.tlistview)).getAdapter());
        } finally {
            // Runs in finally, so the portal is started again even when an assertion fails.
            CollegePortal.start();
        }
    }
}
