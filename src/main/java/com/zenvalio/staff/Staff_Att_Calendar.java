/*
 * Lets a staff member pick a date and, if they belong to a department, asks the server whether
 * attendance can be marked on it. onCreate fills the date label with today's date and keeps it in
 * step with the calendar. It also reads the Staff object passed as "user". The button calls
 * planner, which posts the label's text and, for a working day, opens the sheet that
 * attendanceSheet builds. The label is the only place the chosen date is held, so planner sends
 * whatever it shows.
 */
package com.zenvalio.staff;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Staff_Att_Calendar extends AppCompatActivity {
    private CalendarView attStaffCalendar;
    private TextView stf_cal_sel_date;
    private Button goStaffAttendance;
    private Staff stf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_att_calendar);
        attStaffCalendar = findViewById(R.id.attStaffCalendar);
        stf_cal_sel_date = findViewById(R.id.stf_cal_sel_date);
        goStaffAttendance =findViewById(R.id.goStaffAttendance);

        Date currentDate = Calendar.getInstance().getTime();
        // The same day-first, zero-padded pattern formats today's date here and normalises
        // calendar picks in the listener below, so the label and the posted att_date share one
        // layout.
        final SimpleDateFormat curFormater = new SimpleDateFormat("dd/MM/yyyy");
        stf_cal_sel_date.setText(curFormater.format(currentDate));

        // Every later use of stf reads its DEPT field, so this activity relies on the "user" extra
        // being present.
        stf= (Staff) getIntent().getSerializableExtra("user");
        attStaffCalendar.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView calendarView, int year, int month, int dayOfMonth) {
                // CalendarView months start at 0, hence month+1. The built string is not
                // zero-padded, so parsing and formatting it again turn day 5 and month index 2
                // into 05/03 followed by the year.
                String sdate = dayOfMonth + "/" + (month+1) + "/" + year;
                // If parsing fails, the label keeps its previous date and only a stack trace is
                // printed.
                try {
                    Date sobj = curFormater.parse(sdate);
                    stf_cal_sel_date.setText(curFormater.format(sobj));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        goStaffAttendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getApplicationContext(),stf.DEPT, Toast.LENGTH_SHORT).show();
                // Only staff whose DEPT is neither empty nor the literal text "null" get past this
                // check; anyone else sees the HOD message and no request is sent.
                if (!stf.DEPT.equals("null") && !stf.DEPT.isEmpty())
                    planner();
                else
                    Toast.makeText(getApplicationContext(),"Sorry! Only Department HOD's are permitted to mark Attendance", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Posts the label's date and acts on the "ID" field of the JSON reply: "0", "-2" and "-1" each
     * show their own message, and any other value is read as an attendance day.
     */
    public void planner() {
        String url = "https://www.campus.example/edu/academics/faculty/getDateInfo4App.php";
        Map<String, String> params = new HashMap();
        params.put("att_date", stf_cal_sel_date.getText().toString());

        // A fresh queue is made on each press and stopped in both callbacks below, so it lives for
        // this one request only.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST,url,params,new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                requestQueue.stop();
                try {
                    String uid = response.getString("ID");
                    if (uid.equals("0"))
                        Toast.makeText(getApplicationContext(), "Attendance Planner is not Ready, Contact Admin.", Toast.LENGTH_LONG).show();
                    else if(uid.equals("-2"))
                        Toast.makeText(getApplicationContext(), "Sorry, The attendance is Locked for other days.", Toast.LENGTH_LONG).show();
                    else if(uid.equals("-1"))
                        Toast.makeText(getApplicationContext(), "Oops, Something went wrong.", Toast.LENGTH_LONG).show();
                    else {
                        // Attendance is built from the whole reply; only a STATUS of "W" counts as
                        // a working day, and any other status is reported as a holiday.
                        Attendance att = new Attendance(response);
                        if (!att.STATUS.equals("W"))
                            Toast.makeText(getApplicationContext(), "Sorry, The selected day has been marked as Holiday", Toast.LENGTH_LONG).show();
                        else{
                            Toast.makeText(getApplicationContext(), stf.DEPT.trim(), Toast.LENGTH_LONG).show();
                            startActivity(attendanceSheet(att));
                        }
                    }
                }catch (Exception e) {
                    // Any JSON or construction error above, such as a reply without an "ID" key,
                    // ends in this generic retry message.
                    Toast.makeText(getApplicationContext(), "Oops!, Try Again.", Toast.LENGTH_LONG).show();
                }
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestQueue.stop();
                Toast.makeText(Staff_Att_Calendar.this,error.getMessage(),Toast.LENGTH_SHORT).show();
                error.printStackTrace();
            }
        });
        requestQueue.add(jsObjRequest);
    }

    /**
     * The sheet that a working day opens: StaffAttendance for the staff member's department.
     */
    protected Intent attendanceSheet(Attendance att) {
        Intent ia = new Intent(Staff_Att_Calendar.this,StaffAttendance.class);
        //send objects to next page
        ia.putExtra("attDay_obj", att);
        ia.putExtra("user", stf);
        ia.putExtra("dept", stf.DEPT.trim());
        return ia;
    }
}
