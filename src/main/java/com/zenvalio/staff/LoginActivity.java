/*
 * Signs a staff member in. The button posts the typed email and password to the portal through a
 * CustomRequest, using a Volley queue made for that press. The reply's "ID" decides the outcome:
 * "0" and "-1" give toasts, and any other value turns the whole reply into a Staff and opens
 * SessionBoard with it under "user". A failed request or a reply that cannot be read also ends in
 * a toast. The forgot handler opens ForgotActivity.
 */
package com.zenvalio.staff;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The launcher. Signs a staff member in and opens SessionBoard with the reply, as a Staff, under
 * "user".
 */
public class LoginActivity extends AppCompatActivity {

    private EditText userEmail, userPassword;
    private CircularProgressButton signIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        userEmail = findViewById(R.id.userEmail);
        userPassword = findViewById(R.id.userPassword);
        signIn = findViewById(R.id.signIn);
        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    /**
     * The fields are read when the button is pressed and sent untrimmed, so any spaces around the
     * email reach the portal.
     */
    public void login() {
        String url = "https://www.campus-portal.example/edu/academics/session/app/loginforStaff.php";
        Map<String, String> params = new HashMap<>();
        params.put("userEmail", userEmail.getText().toString());
        params.put("userPassword", userPassword.getText().toString());

        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, url, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Stopped in both listeners, so each press's queue lives for exactly one
                        // reply.
                        requestQueue.stop();
                        try {
                            // "0" and "-1" are refusals; any other "ID" comes with the staff record.
                            String uid = response.getString("ID");
                            if (uid.equals("0")) {
                                Toast.makeText(LoginActivity.this, "Sorry, Email or Password is Wrong!", Toast.LENGTH_LONG).show();
                            } else if (uid.equals("-1")) {
                                Toast.makeText(LoginActivity.this, "Oops, Try Again.", Toast.LENGTH_LONG).show();
                            } else {
                                Intent i = new Intent(LoginActivity.this, SessionBoard.class);
                                // The Staff is built from the same reply that carried the ID; if
                                // its constructor throws, the catch below shows the generic toast
                                // and no screen opens.
                                i.putExtra("user", new Staff(response));
                                startActivity(i);
                            }
                        } catch (Exception ex) {
                            Toast.makeText(LoginActivity.this, "Oops!, Try Again.", Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        requestQueue.stop();
                        // Network errors, HTTP errors and replies that are not JSON arrive here,
                        // because CustomRequest routes them all to the error listener.
                        Toast.makeText(LoginActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                        error.printStackTrace();
                    }
                }
        );
        requestQueue.add(jsObjRequest);
    }

    /**
     * Takes a View so it can serve as a click handler; it opens ForgotActivity with no extras.
     */
    public void onForgotClick(View view) {
        startActivity(new Intent(this, ForgotActivity.class));
    }
}
