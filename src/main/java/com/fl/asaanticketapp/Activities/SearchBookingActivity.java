/*
 * Looks up an existing booking by booking number and phone number, and opens
 * SearhVehicalResultDataActivity with the first match. Both fields can be prefilled from the
 * starting intent. The search button posts the request only once both fields hold text, and a
 * successful reply is turned into a SearchBookingResultModel passed under
 * SEARCH_BOOKING_RESULT_OBJECT.
 */
package com.fl.asaanticketapp.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fl.asaanticketapp.Models.SearchBookingResultModel;
import com.fl.asaanticketapp.R;
import com.fl.asaanticketapp.Utils.APIs;
import com.fl.asaanticketapp.Utils.ServerHelper;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchBookingActivity extends AppCompatActivity {
    /**
     * Extra key the booking result is stored under for SearhVehicalResultDataActivity.
     */
    public static String SEARCH_BOOKING_RESULT_OBJECT = "SEARCH_BOOKING_RESULT_OBJECT";
    EditText etBookingNum;
    EditText etPhone;
    Button btnSearchBooking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_booking);
        etBookingNum = findViewById(R.id.etBookingNum);
        etPhone = findViewById(R.id.etPhone);
        btnSearchBooking = findViewById(R.id.btnSearchBooking);

        try {
            // Fields are prefilled only when BOOKING_NUMBER_PARAM is present with non-empty text,
            // and the phone is then copied from BOOKING_PHONE_NUMBER as it is.
            if (getIntent().getExtras() != null && getIntent().getExtras().get("BOOKING_NUMBER_PARAM") != null && !getIntent().getExtras().get("BOOKING_NUMBER_PARAM").toString().equals("")) {
                etBookingNum.setText(getIntent().getExtras().get("BOOKING_NUMBER_PARAM").toString());
                etPhone.setText(getIntent().getStringExtra("BOOKING_PHONE_NUMBER"));
            }
            btnSearchBooking.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both fields need at least one character; a field holding only spaces still
                    // passes.
                    if (etBookingNum.getText().length() > 0 && etPhone.getText().length() > 0)
                        searchBooking();
                    else
                        Toast.makeText(SearchBookingActivity.this, "Please enter the fields first", Toast.LENGTH_SHORT).show();
                }
            });
        }catch(Exception e){

        }
    }

    private void searchBooking() {
        HashMap<String, String> params = new HashMap<>();
        // Concatenating with an empty string turns each field's current text into a plain string.
        params.put("BookingNo", "" + etBookingNum.getText());
        params.put("PhoneNo", "" + etPhone.getText());
        params.put("P_Code", "aa");
        params.put("Transaction_No", "aa");
        new ServerHelper(this).serverPostRequest(APIs.BASE_URL + APIs.getSearchBooking, params, "Fetching Data...",
                new ServerHelper.ServerCallback() {
                    @Override
                    public void onSuccess(final String response) {
                        try {

                            JSONObject responseObj = new JSONObject(response);
                            // Without this key, nothing happens and no message is shown.
                            if (responseObj.has("SearchBookingResult")) {
                                JSONArray bookingResultArray = responseObj.getJSONArray("SearchBookingResult");
                                // Only the first match is used. An empty array makes
                                // getJSONObject(0) throw JSONException, which ends in the "no
                                // record found" toast below.
                                JSONObject jsonObject=bookingResultArray.getJSONObject(0);
                                Intent intent = new Intent(SearchBookingActivity.this, SearhVehicalResultDataActivity.class);
                                // The result screen becomes the root of a fresh task, removing
                                // this one.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                SearchBookingResultModel searchBookingResult = new SearchBookingResultModel(jsonObject);
                                intent.putExtra(SearchBookingActivity.SEARCH_BOOKING_RESULT_OBJECT, searchBookingResult);
                                startActivity(intent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(SearchBookingActivity.this, "no record found", Toast.LENGTH_SHORT)
                                    .show();

                        }
                    }

                    @Override
                    public void onError(String error) {

                        Toast.makeText(SearchBookingActivity.this, "Response Error : " + error,
                                Toast.LENGTH_SHORT).show();
                    }
                });

    }

    @Override
    public void onBackPressed() {
        // Finishes this screen, then starts MainActivity as the root of a new task.
        super.onBackPressed();
        Intent intent = new Intent(SearchBookingActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
