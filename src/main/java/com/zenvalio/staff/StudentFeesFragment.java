/*
 * Shows a student's fee page in a WebView, passing the admission number from the "ANO" argument as
 * the page's ano query value. With no arguments the WebView stays blank.
 */
package com.zenvalio.staff;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

public class StudentFeesFragment extends Fragment {
    private String sano;
    private WebView webpage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_student_fees, container, false);
        webpage = view.findViewById(R.id.webpage);

        //get the arguments passed by the activity
        if (getArguments() != null) {
            sano = getArguments().getString("ANO");
            try {
                webpage.getSettings().setJavaScriptEnabled(true);
                // If "ANO" is absent, getString returns null and trim throws; the catch below only
                // logs this, so the page stays empty.
                webpage.loadUrl("https://www.campus.example/edu/academics/session/app/theme1/fees.php?ano="+sano.trim());
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        return  view;
    }
}
