/*
 * Checks platformStudent, which shows a student's portal pages in a WebView. The first page is the
 * profile for the ANO extra, and each bottom-bar tab loads its own page for the same student.
 * After the activity is recreated, the chosen tab's page is loaded again.
 */
package com.zenvalio.staff;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class StudentPlatformTest extends AppTest {

    /**
     * Idles the main looper first so that loads posted by a tab change have run, then reports the
     * WebView's last loaded URL.
     */
    private static String page(platformStudent platform) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((WebView) platform.findViewById(R.id.webpage)).getLastLoadedUrl();
    }

    @Test
    public void theBottomBarShowsTheStudentsProfileAttendanceAndFees() throws Exception {
        platformStudent platform = start(platformStudent.class, new Intent().putExtra("ANO", "1001"));
        String app = "https://www.campus.example/edu/academics/session/app/";
        assertEquals(app + "theme/profile.php?ano=1001", page(platform));

        BottomNavigationView bar = platform.findViewById(R.id.bottom_snav);
        bar.setSelectedItemId(R.id.nav_sreports);
        assertEquals(app + "theme/attendance.php?ano=1001", page(platform));
        bar.setSelectedItemId(R.id.nav_sfees);
        assertEquals(app + "theme1/fees.php?ano=1001", page(platform));
    }

    @Test
    public void aRecreatedScreenKeepsTheChosenTab() throws Exception {
        ActivityController<platformStudent> screen =
                Robolectric.buildActivity(platformStudent.class, new Intent().putExtra("ANO", "1001")).setup();
        ((BottomNavigationView) screen.get().findViewById(R.id.bottom_snav)).setSelectedItemId(R.id.nav_sfees);
        shadowOf(Looper.getMainLooper()).idle();
        // recreate() destroys the activity and creates it again. Seeing the fees page afterwards
        // shows the tab choice survived, rather than a reset to the profile.
        screen.recreate();
        assertEquals("https://www.campus.example/edu/academics/session/app/theme1/fees.php?ano=1001", page(screen.get()));
    }
}
