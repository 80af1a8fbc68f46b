/*
 * Checks student search. SearchStudent trims the keyword and passes it, with the chosen field, to
 * SearchResult. SearchResult lists the matches and opens a student by "ANO". An empty keyword, no
 * match and an unusable reply each end in a toast with no list.
 */
package com.zenvalio.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SearchStudentsTest extends AppTest {

    @Test
    public void findsStudentsByTheChosenFieldAndOpensOne() throws Exception {
        SearchStudent search = start(SearchStudent.class,
                with(SearchStudent.class, "user", signIn("asha@college.example", "asha11")));
        // Spaces are typed around the keyword on purpose, since the Intent below must carry it
        // trimmed.
        type(search, R.id.skeyword, " anu ");
        ((Spinner) search.findViewById(R.id.sfield)).setSelection(1);
        // Runs posted work so the spinner's selection is in place before the search button reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        search.findViewById(R.id.btnsearch).performClick();
        Intent next = awaitStarted(search);
        assertEquals("anu", next.getStringExtra("key"));
        // Spinner position 1 gives this field value.
        assertEquals("StudentName-SNAME", next.getStringExtra("field"));

        SearchResult result = start(SearchResult.class, next);
        ListView list = result.findViewById(R.id.srlistview);
        assertEquals("Anu K | Admn No. 2024/1001 Class : BSC-PHY-1 | D/o Mr.Kumar", row(list, 0));
        assertEquals(1, list.getAdapter().getCount());
        click(list, 0);
        assertEquals("1001", shadowOf(result).getNextStartedActivity().getStringExtra("ANO"));
    }

    @Test
    public void anEmptyKeywordAsksForIt() throws Exception {
        // No "user" extra is needed to reach the empty-keyword check.
        SearchStudent search = start(SearchStudent.class, new Intent());
        search.findViewById(R.id.btnsearch).performClick();
        awaitToast("Please fill the columns");
        // Nothing is started when the keyword is empty.
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void noMatchShowsTheToastAndNoList() throws Exception {
        SearchResult result = start(SearchResult.class,
                new Intent().putExtra("key", "zzz").putExtra("field", "StudentName-SNAME"));
        // No match shows the same toast as a failed list, and no adapter is set.
        awaitToast("Sorry! only for Class Teachers");
        assertNull(((ListView) result.findViewById(R.id.srlistview)).getAdapter());
    }

    @Test
    public void aReplyThatIsNotAListShowsTheToast() throws Exception {
        // A reply that is not JSON ends in the same toast as no match.
        start(SearchResult.class, new Intent().putExtra("key", "anu").putExtra("field", "StudentName-SNAME"))
                .processFinish("<html>Service Unavailable</html>");
        assertEquals("Sorry! only for Class Teachers", ShadowToast.getTextOfLatestToast());
    }
}
