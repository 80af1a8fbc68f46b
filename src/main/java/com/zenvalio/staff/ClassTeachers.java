/*
 * Shows the classes returned by a fixed classrooms service as a list. Each row has the class id, a
 * strength summary, the class teacher's name and contact, and a photo. onCreate hands the address
 * to a ClassTeacherServices object with this activity as its delegate. When processFinish receives
 * the response text, it either shows a refusal toast or parses the text as a JSON array into four
 * parallel arrays indexed by row. customAdapter binds those arrays into custom_layout rows through
 * ViewHolder, and tapping a row opens ListViewActivity with that row's class id as the "CLS"
 * extra.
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

public class ClassTeachers extends AppCompatActivity implements AsyncResponse {

    private String fetchdata;
    /**
     * Photo keys, one per row, taken from each entry's "cltr_id"; customAdapter turns each into an
     * image address or falls back to a placeholder.
     */
    private String[] images;
    /**
     * Parallel per-row texts filled by processFinish; index i in each array belongs to JSON entry
     * i, and clsName also supplies the "CLS" extra on tap.
     */
    private String[] clsName,clsStrength,clsIncharge;

    private String key;
    private ListView trslistview;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_teachers);
        trslistview=findViewById(R.id.trslistview);
        url ="https://www.campus-portal.example/edu/academics/session/app/services/classrooms.php";
        ClassTeacherServices clas = new ClassTeacherServices(this);
        // processFinish below receives the service's response through this delegate.
        clas.delegate=this;
        clas.execute(url);

        trslistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i=new Intent(ClassTeachers.this,ListViewActivity.class);
                // position indexes clsName, which processFinish filled in the same order as the
                // adapter rows.
                i.putExtra("CLS",clsName[position]);
                startActivity(i);
            }
        });
    }


    @Override
    public void processFinish(String output) {

        // A trimmed response that is empty or starts with "Sorr", "War" or "Not" is treated as a
        // refusal, not data, so no list is built; for example, a reply beginning "Not found" only
        // shows the toast.
        if(output.trim().startsWith("Sorr") || output.trim().startsWith("War") || output.trim().isEmpty() || output.trim().startsWith("Not"))
        {
            Toast.makeText(this, "Sorry! only for Class Teachers", Toast.LENGTH_LONG).show();
        }
        else
        {
            try {
                // Any other text must parse as a JSON array of objects; a parse error or a missing
                // key jumps to the catch below.
                JSONArray JA = new JSONArray(output);


                // All four arrays are sized from the same length, so a row index is valid in each
                // of them.
                images = new String[JA.length()];
                clsName = new String[JA.length()];
                clsStrength = new String[JA.length()];
                clsIncharge=new String[JA.length()];

                for (int i = 0; i < JA.length(); i++) {
                    JSONObject jo = JA.getJSONObject(i);
                    images[i] = jo.getString("cltr_id");
                    clsName[i] = jo.getString("cid");
                    // Worked example: total "40", noboys "22" and nogirls "18" give "Strength : 40
                    // [ Boys : 22 Girls : 18 ]".
                    clsStrength[i]="Strength : " + jo.getString("total")+" [ Boys : "+jo.getString("noboys")+" Girls : "+jo.getString("nogirls")+" ]";
                    // The contact follows the name in square brackets with no space between them.
                    clsIncharge[i]="Incharge "+jo.getString("cltr_name")+"["+jo.getString("cltr_contact")+"]";
                }

            } catch (Exception e) {
                e.printStackTrace();
                // The failure path shows the same refusal toast and returns before setAdapter, so
                // no new rows are shown.
                Toast.makeText(this, "Sorry! only for Class Teachers", Toast.LENGTH_LONG).show();
                return;
            }

            customAdapter ca = new customAdapter(this, clsName, clsStrength, clsIncharge, images);
            trslistview.setAdapter(ca);
        }
    }

    /**
     * Row adapter over parallel arrays: the superclass gets piname only for its item count, while
     * getView reads all four arrays at the same position.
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

            // Reuses convertView when the list passes one back; the ViewHolder kept in its tag
            // avoids repeating the findViewById lookups.
            View v=convertView;
            ViewHolder viewholder;

            if(v == null)
            {
                LayoutInflater l = mycontext.getLayoutInflater();
                // Inflated with no parent, so attachToRoot has no effect and the row is returned
                // unattached for the list to add.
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

            // A blank or whitespace-only cltr_id loads the placeholder image; otherwise the
            // trimmed id plus ".jpg" is loaded, so " 17 " requests "17.jpg" in the photo folder.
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
     * Holds the four child views of one custom_layout row; it is built once per inflated row and
     * stored in that row's tag.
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
