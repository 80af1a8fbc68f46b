/*
 * Shows a department's staff list for one attendance day and lets the user set each person's
 * status. onCreate reads the Staff object, the Attendance object (ADATE and PABS) and the
 * department name from the intent. It writes the headers and starts StaffAttendanceServices with
 * this activity as delegate. processFinish receives the raw reply, parses it into parallel arrays
 * and looks up each person's saved status in PABS. It then installs customAdapter. Tapping a row's
 * status icon opens a choice dialog. The choice updates the shared status array and the icon, and
 * it posts the change to the server through updateAttendance.
 */
package com.zenvalio.staff;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements AsyncResponse so that StaffAttendanceServices can hand its result back through
 * processFinish.
 */
public class StaffAttendance extends AppCompatActivity implements AsyncResponse {

    /**
     * att supplies ADATE for the sheet header and for every update request. It also supplies PABS,
     * from which processFinish reads each person's initial status.
     */
    private Attendance att;
    private Staff stf;
    private ListView stf_att_ListView;
    private TextView stf_att_head1, stf_att_head2;
    private String dept;

    //------ Data Array -----------
    private String[] images, iname, ifamily, iextra, iatt, irecordid;
   // ------ ListView --------------
    public class ViewHolder {
        /**
         * Caches one row's views in the row's tag. A recycled row is then filled without looking
         * its views up again.
         */
        ImageView iiphoto;
        TextView iiname, iiextra, iifamily;
        ImageView iiatt;
        ViewHolder(View v) {
            iiphoto = v.findViewById(R.id.a_iphoto);
            iiname = v.findViewById(R.id.a_iname);
            iiextra = v.findViewById(R.id.a_iextra);
            iifamily = v.findViewById(R.id.a_ifamily);
            //Attendance with Image
            iiatt = v.findViewById(R.id.a_attendance);
        }
    }//View Holder

    //Initialization Array Adapter
    public class customAdapter extends ArrayAdapter<String> {
        private Activity mycontext;
        private String[] aimages, ainame, aifamily, airecordid, aiextra, aiatt;
        /**
         * piname is passed to super, so the row count is its length. Every other array must be at
         * least that long. processFinish sizes all six arrays to the same length.
         */
        public customAdapter(Activity context, String[] piname, String[] piextra,
                      String[] pifamily, String[] pimages, String[] piatt, String[] pirecordid){
            super(context,R.layout.attendance_layout, piname);
            mycontext=context;
            ainame = piname;
            aiextra = piextra;
            aifamily = pifamily;
            aimages = pimages;
            // These hold the caller's arrays, not copies. processFinish passes iatt, so aiatt is
            // the same array, and a write to aiatt[position] is seen by the iatt reads in the
            // dialog.
            aiatt = piatt;
            airecordid = pirecordid;
        }
        /**
         * Reuses convertView when one is given and otherwise inflates a new row. It then fills the
         * name, contact, post, photo and status icon for this position and attaches the status
         * dialog.
         */
        public View getView(final int position, View convertView, ViewGroup parent){
            View v=convertView;
            ViewHolder viewholder;
            if(v == null){
                LayoutInflater inflater = mycontext.getLayoutInflater();
                v = inflater.inflate(R.layout.attendance_layout,null,true);
                viewholder = new ViewHolder(v);
                v.setTag(viewholder);
            }else{
                viewholder=(ViewHolder)v.getTag();
            }
            viewholder.iiname.setText(ainame[position]);
            viewholder.iiextra.setText(aiextra[position]);
            viewholder.iifamily.setText(aifamily[position]);
            // The photo file name is the staff ID with surrounding spaces trimmed.
            Picasso.get()
                    .load("https://www.college-online.example/edu/academics/uphotos/" + aimages[position].trim() + ".jpg")
                    .into(viewholder.iiphoto);
            // Attendance With Image
            if(aiatt[position].equals("")){
                // An empty code means processFinish found no entry for this ID in PABS.
                viewholder.iiatt.setImageResource(R.drawable.sps_att_unknown);
            }else
            if(aiatt[position].equals("P")){
                viewholder.iiatt.setImageResource(R.drawable.sps_att_present);
            }else
            if(aiatt[position].equals("D")){
                viewholder.iiatt.setImageResource(R.drawable.sps_att_duty);
            }else
            if(aiatt[position].equals("A")){
                viewholder.iiatt.setImageResource(R.drawable.sps_att_absent);
            }
            else {
                // Any code other than "", "P", "D" and "A" shows the leave icon. This includes "L"
                // and any unexpected value.
                viewholder.iiatt.setImageResource(R.drawable.sps_att_leave);
            }

            // A new listener is attached on every getView call. A recycled row therefore always
            // acts for its current position, not the one it was first built for.
            viewholder.iiatt.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View v) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(StaffAttendance.this);
                    builder.setTitle("Select Attendance Option");

                    final String[] names = new String[]{"Present", "On Duty", "Absent","Leave"};

                    // Preselects the saved option. "D" gives 1, "A" gives 2 and "L" gives 3, and
                    // anything else, including "" and "P", gives Present at 0. Because iatt is the
                    // adapter's aiatt array, an earlier change made in this dialog is reflected
                    // here.
                    int checked_item = 0;
                    if ("D".equals(iatt[position])) checked_item = 1;
                    if ("A".equals(iatt[position])) checked_item = 2;
                    if ("L".equals(iatt[position])) checked_item = 3;

                    builder.setSingleChoiceItems(names, checked_item, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // which follows the order of names: 0 is P, 1 is D, 2 is A and 3 is L.
                            switch (which) {
                                case 0:
                                    // The status is stored and the icon changed before the request
                                    // is sent. If the request fails, the screen still shows the
                                    // new choice until the list is reloaded.
                                    aiatt[position] = "P";
                                    // v is the tapped icon, whose id is a_attendance. A view's
                                    // findViewById returns the view itself when its id matches, so
                                    // this finds v.
                                    ImageView attendance0 = v.findViewById(R.id.a_attendance);
                                    attendance0.setImageResource(R.drawable.sps_att_present);
                                    updateAttendance(airecordid[position], att.ADATE, "P");
                                    break;
                                case 1:
                                    aiatt[position] = "D";
                                    ImageView attendance1 = v.findViewById(R.id.a_attendance);
                                    attendance1.setImageResource(R.drawable.sps_att_duty);
                                    updateAttendance(airecordid[position], att.ADATE, "D");
                                    break;
                                case 2:
                                    aiatt[position] = "A";
                                    ImageView attendance2 = v.findViewById(R.id.a_attendance);
                                    attendance2.setImageResource(R.drawable.sps_att_absent);
                                    updateAttendance(airecordid[position], att.ADATE, "A");
                                    break;
                                case 3:
                                    aiatt[position] = "L";
                                    ImageView attendance3 = v.findViewById(R.id.a_attendance);
                                    attendance3.setImageResource(R.drawable.sps_att_leave);
                                    updateAttendance(airecordid[position], att.ADATE, "L");
                                    break;
                                default:
                                    break;
                            }
                            // The dialog closes right after a single tap, so there is no confirm
                            // step.
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            });
            return v;
        }
        // ListView Function -----------------
        public void updateAttendance(final String id, final String adate, final String att){
            String url="https://www.college-online.example/edu/academics/faculty/markStaffAttendance4App.php";
            Map<String, String> params = new HashMap<String,String>();
            params.put("id", id);
            params.put("ymd", adate);
            params.put("att", att);

            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
            CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, url, params,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            requestQueue.stop();
                            try {
                                // The reply's "ID" decides the toast: "-1" means try again, "0"
                                // means the date was rejected, and any other value counts as
                                // success. If the key is missing, getString throws and no toast
                                // appears.
                                String res = response.getString("ID");
                                String message = "Updated Successfully";
                                if(res.equals("-1")) {
                                    message = "Oops! Try Again.";
                                }
                                if(res.equals("0")) {
                                    message = "Attendance Date went Wrong!";
                                }
                                Toast.makeText(StaffAttendance.this, message, Toast.LENGTH_SHORT).show();
                            }catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    requestQueue.stop();
                    // Network and server errors only show a toast. The status already changed on
                    // screen is not rolled back.
                    Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    error.printStackTrace();
                }
            });
            requestQueue.add(jsObjRequest);

        }
        // ListView Function ends-------------
    };//Adapter
    //Initialization Array Adapter---


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_attendance);

        //-------------- Intent -------------
        stf = (Staff) getIntent().getSerializableExtra("user");
        att = (Attendance) getIntent().getSerializableExtra("attDay_obj");
        dept = getIntent().getStringExtra("dept");
        // ---------------------------------

        stf_att_head1 = findViewById(R.id.stf_att_head1);
        stf_att_head2 = findViewById(R.id.stf_att_head2);

        stf_att_ListView = findViewById(R.id.stf_att_listview);
        // ADATE is split on '-' and shown in reverse order, so "yyyy-mm-dd" is shown as
        // "dd/mm/yyyy". A value with fewer than three parts throws.
        String[] a = att.ADATE.split("-");
        stf_att_head1.setText("DEPT : " + dept);
        stf_att_head2.setText("ATTENDANCE SHEET - "+ a[2] + "/" + a[1] + "/" + a[0]);

        String url = "https://www.college.example/edu/academics/session/app/services/staffListbyDEPT.php";

        // The list is requested for the signed-in staff member's own trimmed DEPT, not for the
        // "dept" extra shown in the header. The result arrives later in processFinish.
        StaffAttendanceServices stafds = new StaffAttendanceServices(StaffAttendance.this);
        stafds.delegate = this;
        stafds.execute(url, stf.DEPT.trim());

        stf_att_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }
    @Override
    public void processFinish(String output) {
        // A blank reply, or one starting with "Sorr", "War" or "Not", is treated as a failure. Any
        // other reply must be a JSON array, or the catch below reports it.
        if(output.trim().startsWith("Sorr") || output.trim().startsWith("War") || output.trim().isEmpty() || output.trim().startsWith("Not")) {
            Toast.makeText(this, "Oops! Something went wrong.", Toast.LENGTH_LONG).show();
        } else {
            try {
                JSONArray JA = new JSONArray(output);
                // All six arrays share one length, so index i describes the same person in each of
                // them.
                images = new String[JA.length()];
                iname = new String[JA.length()];
                ifamily = new String[JA.length()];
                irecordid = new String[JA.length()];
                iextra = new String[JA.length()];
                iatt = new String[JA.length()];

                for (int i = 0; i < JA.length(); i++) {
                    JSONObject jo = JA.getJSONObject(i);
                    // The ID serves both as the photo file name and as the record id sent by
                    // updateAttendance.
                    images[i] = jo.getString("ID");
                    irecordid[i] = jo.getString("ID");
                    iname[i] = jo.getString("SALT") + ". " + jo.getString("FNAME") + " " + jo.getString("LNAME");
                    ifamily[i] = jo.getString("POST");
                    iextra[i] = jo.getString("CONTACT");
                    // Defaults to "", which means no saved status, unless PABS holds an entry for
                    // this ID.
                    iatt[i] = "";
                    // The "$" on both sides keeps ID 12 from matching inside "$112$". For PABS
                    // "...$12$P|...", the plate is "$12$P", which becomes "-12-P" and splits to
                    // ["", "12", "P"]. Each entry must end with '|'; otherwise substring throws,
                    // and the catch shows a toast instead of the list.
                    int pos = att.PABS.indexOf("$" + jo.getString("ID").trim() + "$");
                    if (pos >= 0) {
                        String rest = att.PABS.substring(pos);
                        int posEnd = rest.indexOf('|');
                        String plate = rest.substring(0, posEnd);
                        // after replacing '$', the ID is at index 1 and the status at index 2
                        plate = plate.replace("$", "-");
                        String att_tmp[] = plate.split("-");

                        // Confirms that the parsed ID matches. For an ID containing '-', such as
                        // "1-2", the entry "$1-2$P" splits into ["", "1", "2", "P"]. The check
                        // then fails and the status stays "".
                        if (att_tmp[1].trim().equals(jo.getString("ID").trim())) {
                            iatt[i] = att_tmp[2].trim();
                        }
                    }

                }
            } catch (Exception e) {
                // Any parse failure leaves the list without an adapter, so the screen shows only
                // the headers and the toast.
                e.printStackTrace();
                Toast.makeText(this, "Oops! Something went wrong.", Toast.LENGTH_LONG).show();
                return;
            }
            // The adapter is built only after every row has parsed. iatt is passed as is, so
            // dialog changes and later redraws share one status array.
            customAdapter ca = new customAdapter(StaffAttendance.this,iname, iextra, ifamily, images, iatt,irecordid);
            stf_att_ListView.setAdapter(ca);
        }
    }
}//class
