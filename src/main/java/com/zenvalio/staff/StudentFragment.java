/*
 * Shows a student's profile page in a WebView, using the admission number from the "ANO" argument
 * as the page's ano query value. With no arguments the WebView stays blank.
 */
package com.zenvalio.staff;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

public class StudentFragment extends Fragment {
    private String sano;
    private WebView webpage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_student, container, false);
        webpage = view.findViewById(R.id.webpage);

        //get the arguments passed by the activity
        if (getArguments() != null) {
            sano = getArguments().getString("ANO");
            try {
                webpage.getSettings().setJavaScriptEnabled(true);
                // If "ANO" is absent, getString returns null and trim throws; the catch only logs
                // this, leaving the page empty.
                webpage.loadUrl("https://www.campus.example/edu/academics/session/app/theme/profile.php?ano="+sano.trim());
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        return  view;
    }
}
