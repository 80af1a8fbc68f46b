/*
 * Shows one student's attendance page in a WebView, with the "ANO" argument choosing the student.
 * With no arguments the WebView is left blank.
 */
package com.zenvalio.staff;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

/**
 * platformStudent's attendance report tab: the student's attendance page for "ANO".
 */
public class AttendanceFragment extends Fragment {
    private String sano;
    private WebView webpage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_student, container, false);
        webpage = view.findViewById(R.id.webpage);

        if (getArguments() != null) {
            // A missing "ANO" leaves sano null, so trim throws inside the try and the catch only
            // logs it, which leaves the page blank.
            sano = getArguments().getString("ANO");
            try {
                // JavaScript is switched on before loadUrl so the page's scripts run from the
                // first load.
                webpage.getSettings().setJavaScriptEnabled(true);
                webpage.loadUrl("https://www.campus.example/edu/academics/session/app/theme/attendance.php?ano="+sano.trim());
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        return  view;
    }
}
