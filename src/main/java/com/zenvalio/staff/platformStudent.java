/*
 * Hosts a student's pages behind a bottom navigation bar. The "ANO" extra from the launching
 * intent is handed as the "ANO" argument to the fragment each tab selects: profile, attendance
 * reports or fees. Each tab press builds a new fragment and replaces the contents of scontainer
 * with it, and the back item ends the process.
 */
package com.zenvalio.staff;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

public class platformStudent extends AppCompatActivity {

    private BottomNavigationView bview;
    private String ano;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_platform_student);

        ano=getIntent().getStringExtra("ANO");

        bview = findViewById(R.id.bottom_snav);
        bview.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Each case gives its new fragment a Bundle holding ano under "ANO", the key
                // StudentFragment and StudentFeesFragment read.
                Fragment selectedFragment = null;
                switch (item.getItemId()){
                    case R.id.nav_sprofile:
                        selectedFragment= new StudentFragment();
                        Bundle bundlep=new Bundle();
                        bundlep.putString("ANO",ano);
                        selectedFragment.setArguments(bundlep);
                        break;
                    case R.id.nav_sreports:
                        selectedFragment= new AttendanceFragment();
                        Bundle bundler=new Bundle();
                        bundler.putString("ANO",ano);
                        selectedFragment.setArguments(bundler);
                        break;
                    case R.id.nav_sfees:
                        selectedFragment= new StudentFeesFragment();
                        Bundle bundlef=new Bundle();
                        bundlef.putString("ANO",ano);
                        selectedFragment.setArguments(bundlef);
                        break;
                    case R.id.nav_back:
                        // System.exit stops the whole process, so the replace call below is never
                        // reached for this item.
                        System.exit(0);
                        break;
                }
                // replace swaps out the current fragment rather than stacking it, and no
                // back-stack entry is added, so Back does not step through earlier tabs.
                getSupportFragmentManager().beginTransaction().replace(R.id.scontainer, selectedFragment).commit();
                return true;
            }
        });

        // Shows the profile tab at the first start only; after recreation the fragment manager
        // restores the tab that was shown.
        if (savedInstanceState == null) {
            Fragment fragmentObj= new StudentFragment();
            Bundle bundle=new Bundle();
            bundle.putString("ANO",ano);
            fragmentObj.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.scontainer,fragmentObj).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Adds nothing to the default back handling.
        super.onBackPressed();
    }
}
