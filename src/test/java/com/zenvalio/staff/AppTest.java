/*
 * Base for the Robolectric tests of the app's screens, which run against CollegePortal, started
 * before each test. Tests build screens with start and with, fill fields with type and press views
 * directly. Anything that depends on a Volley or AsyncTask reply goes through await, which drives
 * the main looper until the reply's effect shows. signIn, row, click and withText let tests walk
 * the app as a user would, through lists and visible text.
 */
package com.zenvalio.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import java.util.function.Supplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import portal.CollegePortal;

/**
 * Runs the app's screens under Robolectric against the portal stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Runs before every test, so each one begins with the portal running and PicassoProvider set
     * up for the screens.
     */
    @Before
    public void startPortal() throws Exception {
        CollegePortal.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Runs the main looper, where Volley and AsyncTask deliver, until there is a value. */
    static <T> T await(Supplier<T> value) throws InterruptedException {
        T got = value.get();
        // Gives up after 1000 rounds of about 10 ms each, roughly ten seconds, and then returns
        // the last value even if it is still null or false, so callers must assert on it.
        for (int i = 0; i < 1000 && (got == null || Boolean.FALSE.equals(got)); i++) {
            // Idling runs the deliveries already posted, and the sleep gives the background
            // threads time to post theirs.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            got = value.get();
        }
        return got;
    }

    static void awaitToast(String text) throws InterruptedException {
        // Waits for the latest toast to match and then asserts, so a timeout fails showing the
        // expected and the actual text.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    static Intent awaitStarted(Activity screen) throws InterruptedException {
        // getNextStartedActivity is null until the screen starts another one, so the wait ends at
        // the first started Intent.
        Intent next = await(() -> shadowOf(screen).getNextStartedActivity());
        assertNotNull("no screen was opened", next);
        return next;
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup takes the activity through create, start and resume, so the requests that onCreate
        // sends are already on their way when this returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static Intent with(Class<?> screen, String key, java.io.Serializable value) {
        // Sets the component by class name in the app's package, so start can build that activity
        // from the Intent.
        return new Intent().setClassName("com.zenvalio.staff", screen.getName()).putExtra(key, value);
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Signs in through LoginActivity and returns the Staff that it hands to SessionBoard. */
    static Staff signIn(String email, String password) throws InterruptedException {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.userEmail, email);
        type(login, R.id.userPassword, password);
        login.findViewById(R.id.signIn).performClick();
        Intent next = awaitStarted(login);
        // Fails the test unless the sign-in ends on SessionBoard, so callers can rely on the
        // returned Staff.
        assertEquals(SessionBoard.class.getName(), next.getComponent().getClassName());
        return (Staff) next.getSerializableExtra("user");
    }

    /** Waits for a list's rows and gives the view of the one at position. */
    static View rowView(ListView list, int position) throws InterruptedException {
        // Waits until the screen sets an adapter, which the list screens do once their reply has
        // arrived.
        await(() -> list.getAdapter());
        // A null convertView makes the adapter build a fresh row view.
        return list.getAdapter().getView(position, null, list);
    }

    /** The row at position as its texts joined by " | ". */
    static String row(ListView list, int position) throws InterruptedException {
        return texts(rowView(list, position));
    }

    static String texts(View view) {
        // Buttons and EditTexts are TextViews too, so they count by their text.
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = texts(((ViewGroup) view).getChildAt(i));
            // Empty texts are skipped, so a row whose views show "A", "" and "B" gives "A | B".
            if (!text.isEmpty()) all.append(all.length() == 0 ? "" : " | ").append(text);
        }
        return all.toString();
    }

    /** The view under root that shows text, as a user finds a link. */
    static View withText(View root, String text) {
        // Searches depth first, and the first match in child order wins; it returns null when no
        // view shows exactly this text.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    static void click(ListView list, int position) throws InterruptedException {
        // The position is passed as the id too, so a listener that reads the id sees the position.
        list.performItemClick(rowView(list, position), position, position);
    }
}
