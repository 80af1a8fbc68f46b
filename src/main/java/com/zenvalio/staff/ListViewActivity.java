/*
 * Shows the students of one class. The class id arrives as the "CLS" extra, which ClassTeachers
 * sets, and is sent with a fixed address to StudentServices, with this activity as delegate.
 * processFinish turns the JSON array reply into parallel arrays of names, admission and contact
 * lines, parent lines, and admission numbers. customAdapter loads each row's photo from the
 * student photo folder by admission number, and tapping a row opens platformStudent with that
 * row's admission number as "ANO".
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

public class ListViewActivity extends AppCompatActivity implements AsyncResponse {

    private String fetchdata;
    /**
     * Each student's ANO, used both to build the photo address and as the extra passed on tap.
     */
    private String[] images;
    /**
     * Per-row display texts; all three share their index with images.
     */
    private String[] iname,iextra,ifamily;

    private String key;
    private ListView slistview;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_view);

        slistview=findViewById(R.id.slistview);
        // getStringExtra returns null if the intent has no "CLS"; the value is passed to the
        // service unchanged.
        key=getIntent().getStringExtra("CLS");
        url ="https://www.campus-portal.example/edu/academics/session/app/services/classListbyCID.php";
        StudentServices studs = new StudentServices(this);
        studs.delegate=this;
        // Arguments go in the order address, class id.
        studs.execute(url,key);

        slistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i=new Intent(ListViewActivity.this,platformStudent.class);
                // images holds each row's ANO, so it also supplies the admission number for the
                // detail screen.
                i.putExtra("ANO",images[position]);
                startActivity(i);
            }
        });

    }


    @Override
    public void processFinish(String output)
    {

        // An empty reply or one starting with "Sorr", "War" or "Not" after trimming shows the
        // toast and leaves the list unset.
        if(output.trim().startsWith("Sorr") || output.trim().startsWith("War") || output.trim().isEmpty() || output.trim().startsWith("Not"))
        {
            Toast.makeText(this, "Sorry! only for Class Teachers", Toast.LENGTH_LONG).show();
        }
        else
        {
            try {
                // Every entry must have all eleven keys read below; a missing one throws into the
                // catch.
                JSONArray JA = new JSONArray(output);


                images = new String[JA.length()];
                iname = new String[JA.length()];
                ifamily = new String[JA.length()];
                iextra = new String[JA.length()];

                for (int i = 0; i < JA.length(); i++) {
                    JSONObject jo = JA.getJSONObject(i);
                    images[i] = jo.getString("ANO");
                    // The roll number comes first, so RNO "12" gives "12 - " followed by SNAME.
                    iname[i] = jo.getString("RNO")+" - "+jo.getString("SNAME");
                    // YNO prefixes the admission number only when it is non-empty and differs from
                    // ANO: YNO "B" with ANO "345" gives "B/345", while an empty YNO or YNO "345"
                    // gives "345".
                    String ano=(jo.getString("YNO").isEmpty() || jo.getString("YNO").equals(jo.getString("ANO")))? jo.getString("ANO") : jo.getString("YNO")+"/"+jo.getString("ANO");
                    iextra[i] = "Admn No. "+ano+" Contact : "+jo.getString("MOBILE");
                    // Only a GENDER starting with uppercase "F" gives "D/o "; anything else,
                    // including "f" or an empty value, gives "S/o ".
                    String gender=(jo.getString("GENDER").startsWith("F"))? "D/o " : "S/o ";
                    // For example, FSALT "Mr" and FNAME "X" give "S/o Mr.X", with no space after
                    // the dot.
                    ifamily[i] = gender+jo.getString("FSALT")+"."+jo.getString("FNAME");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Shows the same toast as a refused reply, then returns before any adapter is set.
                Toast.makeText(this, "Sorry! only for Class Teachers", Toast.LENGTH_LONG).show();
                return;
            }

            customAdapter ca = new customAdapter(this, iname, iextra, ifamily, images);
            slistview.setAdapter(ca);
        }
    }

    /**
     * Adapter whose item count comes from piname, while getView reads the three sibling arrays at
     * the same position.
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

            View v=convertView;
            ViewHolder viewholder;

            // Inflates and caches a ViewHolder only for a new row; a recycled row brings its
            // holder in the tag.
            if(v == null)
            {
                LayoutInflater l = mycontext.getLayoutInflater();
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
            // There is no placeholder branch here: the photo is always requested from the student
            // folder by the trimmed ANO plus ".jpg".
            Picasso.get().load("https://www.campus-portal.example/edu/academics/sphotos/"+aimages[position].trim()+".jpg")
                   .into(viewholder.iiphoto);

            return v;
        }




    }

    /**
     * Keeps one row's photo and three text views, so a rebind needs no lookup.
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
