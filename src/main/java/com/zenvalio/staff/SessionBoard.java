/*
 * Dashboard shown after sign-in. It greets the staff member and sends them to the other staff
 * screens. onCreate reads the Staff object from the "user" extra and shows the name, post and
 * photo. It then attaches a click listener to each card. Cards for student search, department
 * courses, the attendance calendar and password change pass the same Staff object on as "user".
 * Cards for the teacher lists start their screens with no extras, and one card ends the app's
 * process.
 */
package com.zenvalio.staff;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.squareup.picasso.Picasso;

import org.json.JSONObject;

public class SessionBoard extends AppCompatActivity{

    private CardView cview11, cview12, cview21, cview22,cview31, cview32,cview41, cview42;
    private TextView uname, status, att_cls;
    private ImageView uimg;
    private SharedPreferences staff;
    private String uid;
    private JSONObject jsonObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_session_board);

        // The listeners below capture stf, and the first status.setText is outside the try, so
        // this screen needs a non-null "user" extra.
        Staff stf = (Staff) getIntent().getSerializableExtra("user");

        uname = findViewById(R.id.stag);
        status = findViewById(R.id.status);
        att_cls = findViewById(R.id.att_cls);
        uimg = findViewById(R.id.userImage);

        status.setText(stf.getFullName());

        try{
            status.setText(stf.POST + ", " + stf.DESIGNATION);
            Toast.makeText(this,"Welcome " + stf.getFullName(),Toast.LENGTH_LONG).show();

            uname.setText(stf.getFullName());
            // UID.toString() throws if UID is null. By then the toast and the name are already
            // shown, so only the photo is skipped and the catch prints the trace.
            String setImageUrl="https://www.college.example/edu/academics/uphotos/" + stf.UID.toString() + ".jpg";

            Picasso.get()
                    .load(setImageUrl)
                    .into(uimg);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Each card found here gets exactly one listener below. A card id missing from the layout
        // makes findViewById return null, and setting its listener then throws.
        cview11 = findViewById(R.id.cview11);
        cview12 = findViewById(R.id.cview12);
        cview21 = findViewById(R.id.cview21);
        cview22 = findViewById(R.id.cview22);
        cview32 = findViewById(R.id.cview32);
        cview42 = findViewById(R.id.cview42);
        cview31 = findViewById(R.id.cview31);

        // This label is fixed text and does not depend on the Staff data.
        att_cls.setText("Dept. Student's Attendance");

        cview11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SearchStudent needs the Staff object to fill its own header from the same "user"
                // key.
                Intent i = new Intent(SessionBoard.this, SearchStudent.class);
                i.putExtra("user", stf);
                startActivity(i);
            }
        });

        cview21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TeachersList is started without the Staff object.
                Intent i = new Intent(SessionBoard.this, TeachersList.class);
                startActivity(i);
            }
        });

        cview31.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DepartmentCoursesList receives the Staff object under "user".
                Intent i = new Intent(SessionBoard.this, DepartmentCoursesList.class);
                i.putExtra("user", stf);
                startActivity(i);
            }
        });

        cview22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ClassTeachers, like TeachersList, is started without any extras.
                Intent i = new Intent(SessionBoard.this, ClassTeachers.class);
                startActivity(i);
            }
        });
        cview42.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // System.exit(0) ends the whole process, not just this activity. Every activity in
                // the back stack goes with it, and nothing further in this listener runs.
                System.exit(0);
            }
        });
        cview12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Staff_Att_Calendar receives the Staff object under "user".
                Intent i = new Intent(SessionBoard.this, Staff_Att_Calendar.class);
                i.putExtra("user", stf);
                startActivity(i);
            }
        });
        cview32.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ChangePassword receives the Staff object under "user", so it can act for the
                // signed-in account.
                Intent i = new Intent(SessionBoard.this, ChangePassword.class);
                i.putExtra("user", stf);
                startActivity(i);
            }
        });
    }
}
