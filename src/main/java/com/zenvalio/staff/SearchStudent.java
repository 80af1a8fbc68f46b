/*
 * Shows the signed-in staff member's header and lets them pick a search field and type a keyword,
 * then opens SearchResult with both. onCreate reads the Staff object from the "user" extra and
 * fills the post, name and photo. It then wires the spinner and the search button. The field
 * member is shared state: the spinner listener writes it and the click listener reads it when
 * building the intent.
 */
package com.zenvalio.staff;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

public class SearchStudent extends AppCompatActivity{

    private TextView searchStag, searchStatus;
    private ImageView uimg;
    private EditText skeyword;
    private Button btnsearch;
    private String field;
    private Spinner sfield;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_student);

        skeyword = findViewById(R.id.skeyword);
        sfield = findViewById(R.id.sfield);
        btnsearch = findViewById(R.id.btnsearch);
        searchStatus = findViewById(R.id.searchStatus);
        searchStag = findViewById(R.id.searchStag);
        uimg = findViewById(R.id.searchUserImage);

        // If the "user" extra is absent, stf is null and the first use inside the try throws. The
        // catch only prints the trace, so the header stays blank and the rest of the screen still
        // works.
        Staff stf = (Staff) getIntent().getSerializableExtra("user");

        try{
            searchStatus.setText(stf.POST + ", " + stf.DESIGNATION);
            searchStag.setText(stf.getFullName());

            // The photo file is named after the staff UID. Picasso loads it in the background and
            // puts it into uimg when it arrives.
            String setImageUrl="https://www.college.example/edu/academics/uphotos/" + stf.UID.toString() + ".jpg";

            Picasso.get()
                    .load(setImageUrl)
                    .into(uimg);
        }catch (Exception e){
            e.printStackTrace();
        }

        // This is the value sent if the spinner has not reported a selection yet. Any
        // onItemSelected call overwrites it.
        field="AdmissionNo-ANO";

        //Spinner
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.fields_array, android.R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sfield.setAdapter(adapter);
            sfield.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The stored value is the displayed text of the chosen entry in
                    // R.array.fields_array, so SearchResult receives exactly that array string.
                    field = (String) parent.getItemAtPosition(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

         btnsearch.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // The empty test and the extra both use the trimmed text.
                 if(skeyword.getText().toString().trim().isEmpty() || field.isEmpty()){
                     // Shown when the keyword is blank after trimming, for example "   ", or when
                     // field is an empty string. Nothing is started in that case.
                     Toast.makeText(getApplicationContext(),"Please fill the columns", Toast.LENGTH_LONG).show();
                 }
                 else{
                     // Sends the trimmed keyword as "key" and the current field as "field". For
                     // example, a typed " 1234 " arrives as "1234".
                     Intent i = new Intent(SearchStudent.this,SearchResult.class);
                     i.putExtra("key", skeyword.getText().toString().trim());
                     i.putExtra("field", field);
                     startActivity(i);
                 }
             }
          });
    }

}
