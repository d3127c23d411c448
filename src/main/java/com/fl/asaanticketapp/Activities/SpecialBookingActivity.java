/*
 * Shows a form for requesting a special booking between two destinations and sends it to the
 * server. onCreate binds the views and starts getDestinations, which fills two parallel lists,
 * names for display and ValueType entries holding IDs, and attaches them to both location
 * spinners. Pressing submit validates the spinner choices and required fields, then
 * createSpecialBooking posts the form. Its reply opens a dialog whose button goes to
 * SearchBookingActivity on success or MainActivity otherwise. The success flag and booking number
 * live in fields because the response callback sets them and the later button click reads them.
 */
package com.fl.asaanticketapp.Activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.fl.asaanticketapp.Models.ValueType;
import com.fl.asaanticketapp.R;
import com.fl.asaanticketapp.Utils.APIs;
import com.fl.asaanticketapp.Utils.ServerHelper;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.fourmob.datetimepicker.date.SimpleMonthAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecialBookingActivity extends AppCompatActivity implements View.OnClickListener{

    Button btnSubmit, btnBack;
    /**
     * Button that opens the date picker; its text also holds the picked date, which is validated
     * on submit and sent in the booking request.
     */
    Button dtpicker;

    EditText etName;
    EditText etCNIC;
    EditText etPhone;
    EditText etEmail;
    EditText etDescription;
    EditText etPickUpAddress;

    Spinner sprPickupLocation,sprDropoffLocation;
    /**
     * Destination names shown in both spinners, in server order.
     */
    ArrayList<String> mDestinations;
    /**
     * Holds the same entries as mDestinations at the same indexes, so a spinner position can be
     * turned into a destination ID.
     */
    ArrayList<ValueType> mDestinationsWithKeys;

    /**
     * Both are set by the booking response and read afterwards by the dialog's button handler.
     */
    String bookingNum="";
    Boolean success=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_booking);

        dtpicker = findViewById(R.id.dtpicker);

        sprPickupLocation = findViewById(R.id.sprPickupLocation);
        sprDropoffLocation = findViewById(R.id.sprDropoffLocation);

        etName = findViewById(R.id.etName);
        etCNIC = findViewById(R.id.etCNIC);
        etPhone = findViewById(R.id.etPhone);
        etEmail = findViewById(R.id.etEmail);
        etDescription = findViewById(R.id.etDescription);
        etPickUpAddress = findViewById(R.id.etPickUpAddress);

        btnSubmit = findViewById(R.id.btnSubmit);
        btnBack = findViewById(R.id.btnBack);

        dtpicker.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        // Both lists must exist before getDestinations runs, because its callback appends to them.
        mDestinations = new ArrayList<>();
        mDestinationsWithKeys = new ArrayList<>();

        // Until the response arrives both spinners have no adapter and therefore no selection.
        getDestinations();
    }


    private void getDestinations(){
        HashMap<String, String> params = new HashMap<>();
        // Both requests send the same fixed P_Code and Transaction_No values.
        params.put("P_Code", "aa");
        params.put("Transaction_No", "aa");

        new ServerHelper(this).serverPostRequest(APIs.BASE_URL+ APIs.getDestination, params, "Fetching Data...", new ServerHelper.ServerCallback() {
            @Override
            public void onSuccess(String response) {

                try {
                    JSONObject responseObj = new JSONObject(response);
                    // If the key is missing the callback does nothing, and the spinners stay empty
                    // with no message shown.
                    if(responseObj.has("GetDestinationResult")){
                        JSONArray dataArray = responseObj.getJSONArray("GetDestinationResult");
                        for (int i=0;i<dataArray.length();i++){
                            // A missing name or ID in any entry throws JSONException. The entries
                            // added before it stay in both lists, but no adapter is set.
                            ValueType valueType = new ValueType(dataArray.getJSONObject(i).getString("Destination_Name"),dataArray.getJSONObject(i).getInt("Destination_ID"));

                            mDestinationsWithKeys.add(valueType);
                            mDestinations.add(dataArray.getJSONObject(i).getString("Destination_Name"));
                        }

                        // One adapter backs both spinners, so pickup and drop-off always offer the
                        // same destinations in the same order.
                        ArrayAdapter<String> destinationsAdapter = new ArrayAdapter<String>(SpecialBookingActivity.this, android.R.layout.simple_spinner_item, mDestinations);
                        destinationsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        sprDropoffLocation.setAdapter(destinationsAdapter);
                        // Both spinners start at index 0, the same destination, so submitting
                        // without changing one shows the "can't be same" toast.
                        sprDropoffLocation.setSelection(0);

                        sprPickupLocation.setAdapter(destinationsAdapter);
                        sprPickupLocation.setSelection(0);
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                    Toast.makeText(SpecialBookingActivity.this,"Response Error : "+e.toString(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String error) {
                Toast.makeText(SpecialBookingActivity.this,"Response Error : "+error,Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void createSpecialBooking(){
        HashMap<String, String> params = new HashMap<>();
        params.put("P_Code", "aa");
        params.put("Transaction_No", "aa");
        // The spinner position indexes mDestinationsWithKeys directly; with IDs [7, 9], pickup
        // position 1 sends "9".
        params.put("pdestination_id_from", ""+mDestinationsWithKeys.get(sprPickupLocation.getSelectedItemPosition()).getvalueType());
        params.put("ppickup_location", etPickUpAddress.getText().toString());
        params.put("pdestination_id_to", ""+mDestinationsWithKeys.get(sprDropoffLocation.getSelectedItemPosition()).getvalueType());
        // The picker text, for example "2019/3/5", is sent as both the departure date and the
        // departure time.
        params.put("pdeparture_date", dtpicker.getText().toString());
        params.put("pdeparture_time", dtpicker.getText().toString());
        params.put("pPassenger_Name", etName.getText().toString());
        params.put("pphone_no", etPhone.getText().toString());
        params.put("pcnic", etCNIC.getText().toString());
        params.put("paddress", etEmail.getText().toString());
        params.put("premarks", etDescription.getText().toString());

        new ServerHelper(this).serverPostRequest(APIs.BASE_URL+ APIs.getSpecialBookingInsertUpdate, params, "Booking Ride...", new ServerHelper.ServerCallback() {
            @Override
            public void onSuccess(String response) {

                try {
                    JSONObject responseObj = new JSONObject(response);
                    if(responseObj.has("SpecialBookingInsertUpdateResult")){
                        // Only the first element of the result array is read. An empty array makes
                        // getJSONObject(0) throw, which ends in the error toast.
                        JSONObject jsonObject = responseObj.getJSONArray("SpecialBookingInsertUpdateResult").getJSONObject(0);

                        AlertDialog.Builder builder;
                        // From API 21 the Material alert theme is used; older devices get the
                        // default dialog theme.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            builder = new AlertDialog.Builder(SpecialBookingActivity.this, android.R.style.Theme_Material_Dialog_Alert);
                        } else {
                            builder = new AlertDialog.Builder(SpecialBookingActivity.this);
                        }
                        // The dialog can't be dismissed by back or an outside tap, so its one
                        // button, which always navigates away, is the only way out.
                        builder.setCancelable(false);

                        String message;
                        // A missing Flag, or on success a missing BookingNo, throws JSONException
                        // before any dialog is shown.
                        success = jsonObject.getBoolean("Flag");
                        if (success) {
                            bookingNum = jsonObject.getString("BookingNo");
                            message = "Congratulations your booking no is " + jsonObject.getString("BookingNo");
                        } else {
                            message = jsonObject.getString("Description");
                        }
                        builder.setMessage(message)
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Reads the fields set above, because this runs only when
                                        // the user presses the button.
                                        if (success){
                                            Intent intent = new Intent(SpecialBookingActivity.this, SearchBookingActivity.class);
                                            // NEW_TASK together with CLEAR_TASK starts the target
                                            // as the root of a fresh task, so back can't return to
                                            // this form.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            // The phone number is read from the form at click
                                            // time, and the booking number from the field saved
                                            // from the response.
                                            intent.putExtra("BOOKING_PHONE_NUMBER", etPhone.getText().toString());
                                            intent.putExtra("BOOKING_NUMBER_PARAM", bookingNum);
                                            startActivity(intent);
                                        }else{
                                            Intent intent = new Intent(SpecialBookingActivity.this, MainActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);
                                        }
                                        dialog.dismiss();
                                    }
                                })
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .show();
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                    Toast.makeText(SpecialBookingActivity.this,"Response Error : "+e.toString(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String error) {
                Toast.makeText(SpecialBookingActivity.this,"Response Error : "+error,Toast.LENGTH_SHORT).show();
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnSubmit:
                // Compares destination IDs, not names. The missing-fields check runs only once the
                // two IDs differ. With no destinations loaded, no position is selected.
                if (sprPickupLocation.getSelectedItemPosition() < 0) {
                    Toast.makeText(this,"Please select pick up and drop off locations",Toast.LENGTH_SHORT).show();
                } else if (mDestinationsWithKeys.get(sprPickupLocation.getSelectedItemPosition()).getvalueType() != mDestinationsWithKeys.get(sprDropoffLocation.getSelectedItemPosition()).getvalueType()) {
                    // Every field except the description is required, including a picked date.
                    if (etName.getText().length() > 0 &&
                            etCNIC.getText().length() > 0 &&
                            etEmail.getText().length() > 0 &&
                            etPhone.getText().length() > 0 &&
                            etPickUpAddress.getText().length() > 0 &&
                            dtpicker.getText().length() > 0){
                        createSpecialBooking();
                    }else{
                        Toast.makeText(this,"Please enter the missing fields",Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this,"pick up and drop off locations can't be same",Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.btnBack:
                // Same navigation as after a failed booking: MainActivity becomes the root of a
                // new task.
                Intent intent = new Intent(SpecialBookingActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;

            case R.id.dtpicker:
                // The listener writes the picked date into the button text without zero padding;
                // picking 5 March 2019 gives month 2 and the text "2019/3/5".
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
                        // month is zero-based, as in Calendar.MONTH
                        dtpicker.setText(year+"/"+(month+1)+"/"+day);
                    }
                }, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));

                datePickerDialog.setVibrate(false);
                // The minimum date is today, so earlier days can't be picked. It uses the same
                // zero-based month as the initial date.
                datePickerDialog.setMinDate(new SimpleMonthAdapter.CalendarDay(Calendar.getInstance().get(Calendar.YEAR),Calendar.getInstance().get(Calendar.MONTH),Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));
                // The picker allows only the years 2018 through 2028.
                datePickerDialog.setYearRange(2018, 2028);
                datePickerDialog.show(getSupportFragmentManager(), "datepicker");
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity, and MainActivity is then started as the root
        // of a fresh task.
        super.onBackPressed();

        Intent intent = new Intent(SpecialBookingActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
