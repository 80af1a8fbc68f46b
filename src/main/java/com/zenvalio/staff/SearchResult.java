/*
 * Runs a student search. The "key" and "field" extras define the query, and only the part of field
 * after its first hyphen is sent on with a fixed address to SearchResultServices. processFinish
 * builds the same four parallel arrays as the class student list, but shows the bare name and puts
 * the class id in place of the contact. Rows are bound through customAdapter and ViewHolder, and
 * tapping one opens platformStudent with that student's ANO.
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

public class SearchResult extends AppCompatActivity implements AsyncResponse {

    /**
     * Admission numbers per row, used for the photo address and as the "ANO" extra on tap.
     */
    private String[] images;
    private String[] iname,iextra,ifamily;
    private ListView tlistview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        String skey=getIntent().getStringExtra("key");
        String sfield=getIntent().getStringExtra("field");
        tlistview=findViewById(R.id.srlistview);

        // Keeps the piece between the first and second hyphens: "Name-SNAME" yields "SNAME" and
        // "a-b-c" yields "b". A field with no hyphen, or only a trailing one as in "abc-", leaves
        // no second element and throws.
        sfield=(sfield.split("-"))[1];
        String url ="https://www.campus-portal.example/edu/academics/session/app/services/searchResult.php";
        SearchResultServices studs = new SearchResultServices(this);
        studs.delegate=this;
        // Arguments go in the order address, search key, trimmed field.
        studs.execute(url,skey,sfield);

        tlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i=new Intent(SearchResult.this,platformStudent.class);
                // images[position] is the ANO of the tapped search hit.
                i.putExtra("ANO",images[position]);
                startActivity(i);
            }
        });
    }
    @Override
    public void processFinish(String output) {

        // A trimmed reply that is empty or begins "Sorr", "War" or "Not" is shown as a refusal and
        // no list is built.
        if(output.trim().startsWith("Sorr") || output.trim().startsWith("War") || output.trim().isEmpty() || output.trim().startsWith("Not"))
        {
            Toast.makeText(this, "Sorry! only for Class Teachers", Toast.LENGTH_LONG).show();
        }
        else
        {
            try {
                JSONArray JA = new JSONArray(output);


                images = new String[JA.length()];
                iname = new String[JA.length()];
                ifamily = new String[JA.length()];
                iextra = new String[JA.length()];

                for (int i = 0; i < JA.length(); i++) {
                    JSONObject jo = JA.getJSONObject(i);
                    images[i] = jo.getString("ANO");
                    // Unlike the class list, the name is shown without a roll number.
                    iname[i] = jo.getString("SNAME");
                    // An admission number appears alone when YNO is empty or equal to ANO;
                    // otherwise it becomes YNO/ANO, e.g. "B/345".
                    String ano=(jo.getString("YNO").isEmpty() || jo.getString("YNO").equals(jo.getString("ANO")))? jo.getString("ANO") : jo.getString("YNO")+"/"+jo.getString("ANO");
                    // The class id takes the contact's place, e.g. "Admn No. 345 Class : "
                    // followed by CID.
                    iextra[i] = "Admn No. "+ano+" Class : "+jo.getString("CID") ;
                    // Only a leading uppercase "F" selects "D/o "; every other GENDER value
                    // selects "S/o ".
                    String gender=(jo.getString("GENDER").startsWith("F"))? "D/o " : "S/o ";
                    ifamily[i] = gender+jo.getString("FSALT")+"."+jo.getString("FNAME");
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any JSON failure shows the refusal toast and returns without setting an adapter.
                Toast.makeText(this, "Sorry! only for Class Teachers", Toast.LENGTH_LONG).show();
                return;
            }

            customAdapter ca = new customAdapter(this, iname, iextra, ifamily, images);
            tlistview.setAdapter(ca);
        }
    }


    /**
     * Count comes from piname; getView reads every array at the same position, so all four must be
     * equally long, as processFinish makes them.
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
            // Always loads the student photo for the trimmed ANO, with no placeholder fallback.
            Picasso.get().load("https://www.campus-portal.example/edu/academics/sphotos/"+aimages[position].trim()+".jpg")
                   .into(viewholder.iiphoto);

            return v;
        }




    }

    /**
     * Caches a row's image and text views, created when the row is first inflated.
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
