/*
 * Lists the classes of one staff member's department. The Staff object arrives as the "user"
 * extra. Its DEPT sets the screen heading and is sent with a fixed address to
 * DepartmentCourseListServices, with this activity as delegate. processFinish either shows a
 * refusal toast or parses the JSON array reply into four parallel per-row arrays, which
 * customAdapter binds into custom_layout rows through ViewHolder. Tapping a row opens
 * AttendanceCalendar with the same Staff object and that row's class id.
 */
package com.zenvalio.staff;

import android.app.Activity;
import android.content.Intent;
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

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONObject;

public class DepartmentCoursesList extends AppCompatActivity implements AsyncResponse {

    private String fetchdata;
    /**
     * Photo keys per row from "cltr_id"; an entry that is blank after trimming gets the
     * placeholder image in getView.
     */
    private String[] images;
    /**
     * Parallel per-row texts; entry i of each array comes from JSON object i, and clsName is
     * reused as the "clase" extra on tap.
     */
    private String[] clsName,clsStrength,clsIncharge;
    private TextView dept_head;
    private String key;
    /**
     * Held for the whole screen, because the click listener forwards it to the next activity.
     */
    private Staff stf;
    private ListView deptclasslistview;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_department_courses_list);

        dept_head=findViewById(R.id.dept_head);

        deptclasslistview=findViewById(R.id.deptclasslistview);
        url ="https://www.campus-portal.example/edu/academics/session/app/services/deptClassrooms.php";
        // The "user" extra must be present and hold a Staff; its DEPT feeds both the heading and
        // the request's second argument.
        stf=(Staff)getIntent().getSerializableExtra("user");
        // For example, DEPT "PHYSICS" shows "PHYSICS DEPARTMENT".
        dept_head.setText(stf.DEPT+" DEPARTMENT");
        DepartmentCourseListServices clas = new DepartmentCourseListServices(this);
        clas.delegate=this;
        // Arguments go in the order address, department.
        clas.execute(url,stf.DEPT);

        deptclasslistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i=new Intent(DepartmentCoursesList.this,AttendanceCalendar.class);
                // Passes on the same Staff object, plus the tapped class id under "clase".
                i.putExtra("user",stf);
                i.putExtra("clase",clsName[position]);
                startActivity(i);
            }
        });
    }


    @Override
    public void processFinish(String output) {

        // A trimmed reply that is empty or starts with "Sorr", "War" or "Not" counts as a refusal
        // and builds no list; only the message differs from the class-teacher screen.
        if(output.trim().startsWith("Sorr") || output.trim().startsWith("War") || output.trim().isEmpty() || output.trim().startsWith("Not"))
        {
            Toast.makeText(this, "Sorry! only for Department Staff", Toast.LENGTH_LONG).show();
        }
        else
        {
            try {
                // A reply that is not a JSON array, or an entry missing any of the seven keys read
                // below, ends in the catch.
                JSONArray JA = new JSONArray(output);


                // All four arrays share the JSON length, so getView and the click handler can use
                // one index for all of them.
                images = new String[JA.length()];
                clsName = new String[JA.length()];
                clsStrength = new String[JA.length()];
                clsIncharge=new String[JA.length()];

                for (int i = 0; i < JA.length(); i++) {
                    JSONObject jo = JA.getJSONObject(i);
                    images[i] = jo.getString("cltr_id");
                    clsName[i] = jo.getString("cid");
                    // For example, total "35", noboys "20" and nogirls "15" become "Strength : 35
                    // [ Boys : 20 Girls : 15 ]".
                    clsStrength[i]="Strength : " + jo.getString("total")+" [ Boys : "+jo.getString("noboys")+" Girls : "+jo.getString("nogirls")+" ]";
                    clsIncharge[i]="Incharge "+jo.getString("cltr_name")+"["+jo.getString("cltr_contact")+"]";
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Shows the refusal toast and returns before setAdapter, so no new rows replace
                // the list.
                Toast.makeText(this, "Sorry! only for Department Staff", Toast.LENGTH_LONG).show();
                return;
            }

            customAdapter ca = new customAdapter(this, clsName, clsStrength, clsIncharge, images);
            deptclasslistview.setAdapter(ca);
        }
    }

    /**
     * Array-backed adapter whose item count comes from piname; the other three arrays must be at
     * least as long, because getView indexes them by the same position.
     */
    public class customAdapter extends ArrayAdapter<String>
    {
        private Activity mycontext;
        private String[] ainame;
        private String[] aiextra;
        private String[] aifamily;
        private String[] aimages;

        public customAdapter(Activity context,String[] piname ,String[] piextra,String[] pifamily, String[] pimages)
        {
            super(context,R.layout.custom_layout,piname);
            mycontext=context;
            ainame=piname; aiextra=piextra; aifamily=pifamily;   aimages=pimages;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A recycled row already carries its ViewHolder in the tag, so only a new row is
            // inflated and looked up.
            View v=convertView;
            ViewHolder viewholder;

            if(v == null)
            {
                LayoutInflater l = mycontext.getLayoutInflater();
                // With a null root, the attachToRoot flag is ignored and the inflated row stays
                // unattached.
                v=l.inflate(R.layout.custom_layout,null,true);
                viewholder=new ViewHolder(v);

                v.setTag(viewholder);
            }
            else {
                viewholder=(ViewHolder)v.getTag();
            }

            viewholder.iiname.setText(ainame[position]);
            viewholder.iiextra.setText(aiextra[position]);
            viewholder.iifamily.setText(aifamily[position]);

            // A blank id, such as "  ", loads the placeholder; otherwise the trimmed id with
            // ".jpg" appended names the photo, e.g. "8" loads "8.jpg".
            if(aimages[position].trim().isEmpty())
            {Picasso.get().load("https://www.campus-portal.example/edu/academics/uphotos/dummy.jpg")
                    .into(viewholder.iiphoto);
            }
            else
            {Picasso.get().load("https://www.campus-portal.example/edu/academics/uphotos/"+aimages[position].trim()+".jpg")
                    .into(viewholder.iiphoto);
            }

            return v;
        }




    }

    /**
     * Caches a row's image and three text views, so a reused row skips findViewById.
     */
    public class ViewHolder
    {
        ImageView iiphoto;
        TextView iiname,iiextra,iifamily;

        ViewHolder(View v)
        {
            iiphoto = v.findViewById(R.id.iphoto);
            iiname = v.findViewById(R.id.iname);
            iiextra = v.findViewById(R.id.iextra);
            iifamily = v.findViewById(R.id.ifamily);
        }
    }
}
