/*
 * Shows the student attendance layout and does nothing beyond inflating it.
 */
package com.zenvalio.staff;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class StudAttendance extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stud_attendance);
    }
}
