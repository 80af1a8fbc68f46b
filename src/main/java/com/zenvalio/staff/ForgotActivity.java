/*
 * Password-reset screen: the button posts the typed email to a fixed service and shows a toast
 * chosen by the reply's "ID" field. sendKey builds a fresh Volley queue on each tap and adds one
 * CustomRequest carrying the email as a POST parameter. Both the success listener and the error
 * listener stop that queue before reporting. changeStatusBarColor tints the status bar at startup,
 * and onLoginClick returns to LoginActivity with a slide animation.
 */
package com.zenvalio.staff;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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

public class ForgotActivity extends AppCompatActivity {


    private EditText userForgotMail;
    private CircularProgressButton sendPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot);

        // Runs after setContentView, once the window is set up for this screen.
        changeStatusBarColor();
        userForgotMail=findViewById(R.id.userForgotMail);

        sendPassword=findViewById(R.id.sendPassword);
        sendPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendKey();
            }
        });
    }



    /**
     * Posts the entered text as "userEmail" through a Volley queue of its own, stopped once it
     * answers.
     */
    public void sendKey()
    {
        String url = "https://www.campus-portal.example/edu/academics/session/app/sendPasswordforStaff.php";
        Map<String, String> params = new HashMap<>();
        params.put("userEmail",userForgotMail.getText().toString());

        // A new queue is made on each call; being effectively final, it can be captured by both
        // anonymous listeners, which stop it after the single reply.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, url, params,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // Stopped first, so this queue handles no further requests whatever the
                        // reply holds.
                        requestQueue.stop();
                        try
                        {
                            // getString throws if "ID" is absent, which lands in the catch and
                            // shows the generic retry toast.
                            String uid = response.getString("ID");

                            // An ID of "0" shows the unknown-email toast, "-1" shows the retry
                            // toast, and any other value, for example "42", shows the
                            // password-sent toast.
                            if (uid.equals("0"))
                            {
                                Toast.makeText(ForgotActivity.this,"Sorry, Email does not Exist!",Toast.LENGTH_LONG).show();
                            } else if (uid.equals("-1")) {
                                Toast.makeText(ForgotActivity.this,"Oops, Try Again.",Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(ForgotActivity.this,"new Password is Sent to Registered Email.",Toast.LENGTH_LONG).show();
                            }

                        }
                        catch (Exception ex)
                        {
                            Toast.makeText(ForgotActivity.this,"Oops!, Try Again.",Toast.LENGTH_LONG).show();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The error path stops the queue too, so the queue is stopped whether the
                        // request succeeds or fails.
                        requestQueue.stop();
                        Toast.makeText(ForgotActivity.this,error.getMessage(),
                                Toast.LENGTH_SHORT).show();
                        // The error's message goes to the toast and its stack trace to the log.
                        error.printStackTrace();

                    }
                }
        );

        requestQueue.add(jsObjRequest);

    }


    public void changeStatusBarColor() {
        Window window = getWindow();
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.register_bk_color));
    }


    /**
     * Its single View parameter matches the signature an XML onClick attribute expects; it starts
     * LoginActivity without finishing this screen.
     */
    public void onLoginClick(View view) {
        startActivity(new Intent(this, LoginActivity.class));
        // Must follow startActivity to apply to that transition: the new screen slides in from the
        // left while this one slides out to the right.
        overridePendingTransition(R.anim.slide_in_left, android.R.anim.slide_out_right);
    }


}
