/*
 * Sends the signed-in staff member's current and new password to the portal and shows the outcome
 * as a toast. onCreate reads the Staff from "user" and wires the button to sendPassword.
 * sendPassword posts the Staff's ID and both typed fields through a CustomRequest on a Volley
 * queue made for that press. The reply's "ID" picks the toast, and both listeners stop the queue
 * once they run.
 */
package com.zenvalio.staff;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sets a new password for the Staff that arrives under "user".
 */
public class ChangePassword extends AppCompatActivity {

    private EditText currentPassword, newPassword;
    private Button changePassword;
    /**
     * Read once in onCreate; sendPassword uses its ID, so the screen needs a Staff under "user"
     * before the button is pressed.
     */
    private Staff stf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        stf = (Staff) getIntent().getSerializableExtra("user");
        currentPassword = findViewById(R.id.currentPassword);
        newPassword = findViewById(R.id.newPassword);
        changePassword = findViewById(R.id.changePassword);
        changePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendPassword();
            }
        });
    }

    /**
     * Each press builds its own queue and request and reads the fields at that moment, so the
     * values sent are whatever is typed when the button is pressed.
     */
    public void sendPassword() {
        String url = "https://www.campus-portal.example/edu/academics/session/app/changePasswordforStaff.php";
        Map<String, String> params = new HashMap<>();
        params.put("id", stf.ID);
        params.put("oldPassword", currentPassword.getText().toString());
        // Both passwords are sent as typed, with no trimming or empty check here;
        // ChangePasswordTest shows an empty new password answered with the retry toast.
        params.put("newPassword", newPassword.getText().toString());

        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, url, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Stopped here and in the error listener, so the queue made for this press
                        // ends after its one reply.
                        requestQueue.stop();
                        try {
                            // "0" means the current password is wrong, "-1" asks for a retry, and
                            // any other value reports the change.
                            String uid = response.getString("ID");
                            if (uid.equals("0")) {
                                Toast.makeText(ChangePassword.this, "Sorry, Current Password is Wrong!", Toast.LENGTH_LONG).show();
                            } else if (uid.equals("-1")) {
                                Toast.makeText(ChangePassword.this, "Oops, Try Again.", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(ChangePassword.this, "Password is Changed.", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception ex) {
                            // Reached when the reply has no "ID" key, so a JSON object without it
                            // still ends in a toast.
                            Toast.makeText(ChangePassword.this, "Oops!, Try Again.", Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        requestQueue.stop();
                        // CustomRequest routes network errors, HTTP errors and replies that are
                        // not a JSON object here, and Volley's message for them is shown as is.
                        Toast.makeText(ChangePassword.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                        error.printStackTrace();
                    }
                }
        );
        requestQueue.add(jsObjRequest);
    }
}
