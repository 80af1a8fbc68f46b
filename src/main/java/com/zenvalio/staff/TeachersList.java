/*
 * Loads the staff directory from the server and lists each person with photo, name, post and
 * contact number; tapping a row phones that number. onCreate starts a TeacherServices task with
 * this activity as its delegate. The task's text result arrives in processFinish, which fills four
 * parallel arrays and sets a customAdapter over them. The item listener and makePhoneCall read the
 * same arrays by row position, so they depend on processFinish having filled them.
 */
package com.zenvalio.staff;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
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
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeachersList extends AppCompatActivity implements AsyncResponse{
    /**
     * The four arrays are indexed alike: slot i of each describes the i-th entry of the server's
     * JSON array.
     */
    private String[] iname,ipost,iextra,images;
    private String url,key,phoneString;
    private ListView tlistview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teachers_list);

        tlistview = findViewById(R.id.tlistview);
        url="https://www.campus.example/edu/academics/session/app/services/stafflist.php";
        TeacherServices staf=new TeacherServices(TeachersList.this);
        staf.delegate = TeachersList.this;
        staf.execute(url);

        tlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // iextra holds " Contact : " plus the number, so element 1 of the split is the
                // number with a leading space. For example, " Contact : 98765" gives " 98765",
                // which makePhoneCall trims.
                phoneString=iextra[position].split(":")[1];
                makePhoneCall();
            }
        });
    }
    /**
     * Request code passed with the CALL_PHONE permission request below.
     */
    private static final int REQUEST_CALL=1;
    public void makePhoneCall(){
        if(phoneString.trim().length()>0){
            // When CALL_PHONE has not yet been granted, this tap only asks for it and places no
            // call.
            if(ContextCompat.checkSelfPermission(TeachersList.this, Manifest.permission.CALL_PHONE)!= PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(TeachersList.this,new String[]{Manifest.permission.CALL_PHONE},REQUEST_CALL);
			}else {
                // ACTION_CALL dials at once rather than opening the dialer, which is why the
                // permission check above comes first.
                String dial="tel:"+ phoneString.trim();
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(dial)));
			}
		}else {
            Toast.makeText(getApplicationContext(), "Sorry! Contact Number is missing", Toast.LENGTH_SHORT).show();
		}
	}

    @Override
    public void processFinish(String output){
        // Replies that are blank or start with "Sorr", "War" or "Not" are treated as server text
        // rather than JSON and shown as a retry message.
        if(output.trim().startsWith("Sorr") || output.trim().startsWith("War") || output.trim().isEmpty() || output.trim().startsWith("Not")){
            Toast.makeText(this, "Sorry! Try Again", Toast.LENGTH_LONG).show();
        } else {
            try{
                JSONArray JA=new JSONArray(output);
                JSONObject jo=null;

                // The arrays are sized from the reply's length, so an empty JSON array yields an
                // empty list.
                images= new String[JA.length()];
                iname=new String[JA.length()];
                ipost=new String[JA.length()];
                iextra=new String[JA.length()];

                for(int i=0;i<JA.length();i++){
                    jo=JA.getJSONObject(i);
                    images[i]=jo.getString("id");
                    // Name is salt, a dot, then first and last name: salt "Dr", fname "A", lname
                    // "B" gives "Dr. A B".
                    iname[i]=jo.getString("salt") +". "+jo.getString("fname")
                            +" "+jo.getString("lname");
                    iextra[i]=" Contact : "+jo.getString("contact");
                    ipost[i]="Post : "+jo.getString("dept")+" - "+jo.getString("post");
                }
            }catch(Exception e){
                e.printStackTrace();
                Toast.makeText(this, "Sorry! Try Again", Toast.LENGTH_LONG).show();
                // A missing key in any entry lands here, so no adapter is set from this reply.
                return;
            }
            customAdapter ca=new customAdapter(this,images,iname,ipost,iextra);
            tlistview.setAdapter(ca);
        }
    }

    /**
     * Binds one row per image id. The base ArrayAdapter takes its row count from pimages, so the
     * other three arrays must be at least as long.
     */
    public class customAdapter extends ArrayAdapter<String>{
        private String[] caimages,caipost,caiextra,cainame;
        private Activity mycontext;
        public customAdapter(Activity context, String[] pimages, String[] piname,String[] pipost,String[] piextra){
            super(context,R.layout.custom_layout,pimages);
            caimages=pimages;
            cainame=piname;
            caipost=pipost;
            caiextra=piextra;
            mycontext=context;
        }

        public View getView(int position, View convertView, ViewGroup parent){
            View v=convertView;
            ViewHolder vh=null;

            // A newly inflated row stores its ViewHolder as its tag, so a recycled row skips the
            // findViewById lookups.
            if(v==null){
                LayoutInflater inflater=mycontext.getLayoutInflater();
                v=inflater.inflate(R.layout.custom_layout,null,true);
                vh=new ViewHolder(v);
                v.setTag(vh);
            }else {
                vh=(ViewHolder) v.getTag();
            }
            vh.iiname.setText(cainame[position]);
            vh.iiextra.setText(caiextra[position]);
            vh.iifamily.setText(caipost[position]);
            // The photo URL is the entry's id plus ".jpg", and Picasso loads it into the row's
            // image.
            String stFile="https://www.campus.example/edu/academics/uphotos/"+caimages[position].trim()+".jpg";
            Picasso.get().load(stFile).into(vh.iiphoto);
            return v;
        }
    }

    /**
     * Caches the four views of one custom_layout row; iifamily shows the post text.
     */
    public class ViewHolder{
        ImageView iiphoto;
        TextView iiname,iiextra,iifamily;
        ViewHolder(View v){
            iiphoto=v.findViewById(R.id.iphoto);
            iiname=v.findViewById(R.id.iname);
            iiextra=v.findViewById(R.id.iextra);
            iifamily=v.findViewById(R.id.ifamily);
        }
    }
}
