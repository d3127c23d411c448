/*
 * Collects a ride search (vehicle type, pickup and drop-off destination, and a travel date) and
 * posts it to the vehicle search endpoint, handing any matching results to RidesListActivity. On
 * creation it fetches vehicle types, and destinations are fetched only after that request
 * succeeds. Each spinner is filled from two parallel lists: display names for the adapter, and
 * ValueType name/ID pairs in the same order, so a spinner position maps straight to a server ID.
 * The date button opens a picker and keeps the chosen date as its own text, which is later sent as
 * BookingDate. Find Ride checks the selections and the date before searching, and back navigation
 * restarts MainActivity as a fresh task.
 */
package com.fl.asaanticketapp.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.fl.asaanticketapp.Models.SearchVehicleResult;
import com.fl.asaanticketapp.Models.ValueType;
import com.fl.asaanticketapp.R;
import com.fl.asaanticketapp.Utils.APIs;
import com.fl.asaanticketapp.Utils.ServerHelper;
import com.kunzisoft.switchdatetime.SwitchDateTimeDialogFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MakeBookingActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "MakeBookingActivity";
    /**
     * Extra key for the search results list; RidesListActivity reads the list back under this same
     * name.
     */
    public static String PARAMS_KEY = TAG + "_PARAMS";
    Spinner sprVehicalType;
    Spinner sprPickupLocation;
    Spinner sprDropoffLocation;
    Button dtpicker;
    Button btnFindRide;
    /**
     * mTypes holds the names shown in the vehicle spinner, and mTypesWithKeys holds the same
     * entries in the same order with their IDs, so index i in one matches index i in the other.
     */
    ArrayList<String> mTypes;
    ArrayList<ValueType> mTypesWithKeys;
    /**
     * Destination names and ID pairs, aligned the same way and shared by both location spinners.
     */
    ArrayList<String> mDestinations;
    ArrayList<ValueType> mDestinationsWithKeys;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_booking);
        sprVehicalType = findViewById(R.id.sprVehicalType);
        sprPickupLocation = findViewById(R.id.sprPickupLocation);
        sprDropoffLocation = findViewById(R.id.sprDropoffLocation);
        dtpicker = findViewById(R.id.dtpicker);

        btnFindRide = findViewById(R.id.btnFindRide);

        // Both buttons route to this activity's onClick, which switches on the view ID.
        dtpicker.setOnClickListener(this);
        btnFindRide.setOnClickListener(this);
        mTypes = new ArrayList<>();
        mTypesWithKeys = new ArrayList<>();

        mDestinations = new ArrayList<>();
        mDestinationsWithKeys = new ArrayList<>();

        // Starts the load chain; the destination request is made from inside the vehicle-type
        // success callback.
        getVehicleType();


    }

    public void getVehicleType() {
        HashMap<String, String> params = new HashMap<>();
        // Every request built in these screens sends P_Code and Transaction_No with these fixed
        // values.
        params.put("P_Code", "aa");
        params.put("Transaction_No", "aa");

        new ServerHelper(this).serverPostRequest(APIs.BASE_URL + APIs.getVehicleType, params, "Fetching Data...",
                new ServerHelper.ServerCallback() {
                    @Override
                    public void onSuccess(final String response) {
                        try {
                            JSONObject responseObj = new JSONObject(response);
                            // If this key is absent, no adapter is set and destinations are never
                            // requested, so all three spinners stay empty.
                            if (responseObj.has("VehicleTypeResult")) {
                                JSONArray dataArray = responseObj.getJSONArray("VehicleTypeResult");
                                // Both lists are appended in one pass so their indices stay
                                // aligned. A row without VehicleTypeName or VehicleTypeID throws
                                // JSONException, which leaves the rows before it added but no
                                // adapter set.
                                for (int i = 0; i < dataArray.length(); i++) {
                                    ValueType valueType = new ValueType(dataArray.getJSONObject(i).getString("VehicleTypeName"),
                                            dataArray.getJSONObject(i).getInt("VehicleTypeID"));
                                    mTypesWithKeys.add(valueType);
                                    mTypes.add(dataArray.getJSONObject(i).getString("VehicleTypeName"));
                                }
                                ArrayAdapter<String> sprVehicalTypeAdapter = new ArrayAdapter<String>(
                                        MakeBookingActivity.this, android.R.layout.simple_spinner_item, mTypes);
                                sprVehicalTypeAdapter
                                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                sprVehicalType.setAdapter(sprVehicalTypeAdapter);
                                sprVehicalType.setSelection(0);
                                // Called here so destinations load only after vehicle types
                                // succeed; any failure above also skips the destination fetch.
                                getDestinations();

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(MakeBookingActivity.this, "No vehicle found : ", Toast.LENGTH_SHORT)
                                    .show();

                        }
                    }

                    @Override
                    public void onError(String error) {

                        Toast.makeText(MakeBookingActivity.this, "Response Error : " + error,
                                Toast.LENGTH_SHORT).show();
                    }
                });

    }

    private void getDestinations() {
        HashMap<String, String> params = new HashMap<>();
        params.put("P_Code", "aa");
        params.put("Transaction_No", "aa");
        new ServerHelper(this).serverPostRequest(APIs.BASE_URL + APIs.getDestination, params, "Fetching Data...",
                new ServerHelper.ServerCallback() {
                    @Override
                    public void onSuccess(final String response) {
                        try {
                            JSONObject responseObj = new JSONObject(response);
                            // With this key missing, the location spinners get no adapter and have
                            // no selected position.
                            if (responseObj.has("GetDestinationResult")) {
                                JSONArray dataArray = responseObj.getJSONArray("GetDestinationResult");
                                // The same aligned append as for vehicle types, reading
                                // Destination_Name and Destination_ID.
                                for (int i = 0; i < dataArray.length(); i++) {
                                    ValueType valueType = new ValueType(dataArray.getJSONObject(i).getString("Destination_Name"),
                                            dataArray.getJSONObject(i).getInt("Destination_ID"));
                                    mDestinationsWithKeys.add(valueType);
                                    mDestinations.add(dataArray.getJSONObject(i).getString("Destination_Name"));
                                }
                                ArrayAdapter<String> destinationsAdapter = new ArrayAdapter<String>(
                                        MakeBookingActivity.this, android.R.layout.simple_spinner_item, mDestinations);


                                destinationsAdapter
                                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                // One adapter over mDestinations backs both spinners, so a
                                // position in either one indexes mDestinationsWithKeys directly.
                                // Both start at position 0, which means Find Ride reports
                                // identical locations until one of them is changed.
                                sprDropoffLocation.setAdapter(destinationsAdapter);
                                sprDropoffLocation.setSelection(0);
                                sprPickupLocation.setAdapter(destinationsAdapter);
                                sprPickupLocation.setSelection(0);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(MakeBookingActivity.this, "Something went wrong please restart the app ", Toast.LENGTH_SHORT)
                                            .show();
                        }
                    }

                    @Override
                    public void onError(String error) {

                        Toast.makeText(MakeBookingActivity.this, "Response Error : " + error,
                                Toast.LENGTH_SHORT).show();
                    }
                });

    }

    private void showDateTimeFragment() {
        // Construct SwitchDateTimePicker
        final SwitchDateTimeDialogFragment dateTimeDialogFragment = SwitchDateTimeDialogFragment.newInstance("Title example", "OK",
                "Cancel");
        dateTimeDialogFragment.startAtCalendarView();
        // The minimum is today, so earlier days cannot be picked.
        dateTimeDialogFragment.setMinimumDateTime(new GregorianCalendar(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).getTime());
        dateTimeDialogFragment.setMaximumDateTime(new GregorianCalendar(2030, Calendar.DECEMBER, 31).getTime());

        // Pre-selects today's date at hour 15, minute 20 in the default time zone.
        dateTimeDialogFragment.setDefaultDateTime(new GregorianCalendar(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH), 15, 20).getTime());
        // Optionnal : specify time zone
        dateTimeDialogFragment.setTimeZone(TimeZone.getDefault());


        dateTimeDialogFragment.setAlertStyle(R.style.Theme_AppCompat_Dialog_Alert);

        try {
            // The format setter declares a checked exception; on failure it is only logged and the
            // dialog is still shown.
            dateTimeDialogFragment.setSimpleDateMonthAndDayFormat(new SimpleDateFormat("dd MMMM yyyy",  Locale.getDefault()));
        } catch (SwitchDateTimeDialogFragment.SimpleDateMonthAndDayFormatException e1) {
            Log.e(TAG, e1.getMessage());
        }

        dateTimeDialogFragment.setOnButtonClickListener(new SwitchDateTimeDialogFragment.OnButtonClickListener() {
            @Override
            public void onPositiveButtonClick(Date date) {
                // Date is get on positive button click, shown as M.d.yyyy
                String selectedDate = (date.getMonth() + 1) + "." + date.getDate() + "." + (date.getYear() + 1900);
                // The button text is the only place the selection is stored: onClick treats empty
                // text as no date, and loadList sends this text unchanged.
                dtpicker.setText(selectedDate);
            }

            @Override
            public void onNegativeButtonClick(Date date) {
                // Date is get on negative button click
            }
        });
        // Show
        dateTimeDialogFragment.show(getSupportFragmentManager(), "dialog_time");

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnFindRide:
                // Locations are compared by destination ID at the selected positions, not by
                // display name. With no destinations loaded, no position is selected.
                if (sprPickupLocation.getSelectedItemPosition() < 0) {
                    Toast.makeText(this, "Please select pick up and drop off locations", Toast.LENGTH_SHORT).show();
                } else if (mDestinationsWithKeys.get(sprPickupLocation.getSelectedItemPosition()).getvalueType() == mDestinationsWithKeys.get(sprDropoffLocation.getSelectedItemPosition()).getvalueType()) {
                    Toast.makeText(MakeBookingActivity.this, "pick up and drop off locations can't be same", Toast.LENGTH_SHORT).show();

                } else if (!dtpicker.getText().toString().equals("")) {
                    loadList();

                } else {
                    Toast.makeText(this, "Please Select Date", Toast.LENGTH_SHORT).show();
                }


                break;
            case R.id.dtpicker:
                showDateTimeFragment();
                break;
            default:
                break;
        }
    }

    private void loadList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("P_Code", "aa");
        params.put("Transaction_No", "aa");
        // Each selected position is mapped through its aligned ValueType list to the numeric ID,
        // which is turned into text by concatenating it with an empty string.
        params.put("VehicleType", "" + mTypesWithKeys.get(sprVehicalType.getSelectedItemPosition()).getvalueType());
        params.put("Destination_From", "" + mDestinationsWithKeys.get(sprPickupLocation.getSelectedItemPosition()).getvalueType());
        params.put("Destination_To", "" + mDestinationsWithKeys.get(sprDropoffLocation.getSelectedItemPosition()).getvalueType());
        // Sends the M.d.yyyy text shown on the date button.
        params.put("BookingDate", dtpicker.getText().toString());

        new ServerHelper(this).serverPostRequest(APIs.BASE_URL + APIs.getSearchVehicle, params, "Fetching Data...",
                new ServerHelper.ServerCallback() {
                    @Override
                    public void onSuccess(final String response) {
                        try {
                            JSONObject responseObj = new JSONObject(response);
                            ArrayList<SearchVehicleResult> datalist = new ArrayList<>();


                            // If this key is missing, or the array is empty, the screen stays as
                            // it is and no message is shown.
                            if (responseObj.has("SearchVehicleResult")) {
                                JSONArray responseArray = responseObj.getJSONArray("SearchVehicleResult");
                                for (int i = 0; i < responseArray.length(); i++) {
                                    JSONObject jsonObject = responseArray.getJSONObject(i);
                                    SearchVehicleResult searchVehicleResult = new SearchVehicleResult(jsonObject);
                                    // Each result carries the booking date so RidesListActivity
                                    // can send it again in the seat request.
                                    searchVehicleResult.setBookingDate(dtpicker.getText().toString());
                                    datalist.add(searchVehicleResult);
                                }
                                if (!datalist.isEmpty()) {
                                    Intent intent = new Intent(MakeBookingActivity.this, RidesListActivity.class);
                                    // NEW_TASK with CLEAR_TASK starts the list as the root of a
                                    // fresh task and removes this activity, so back from the list
                                    // goes through that activity's own handler.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    intent.putExtra(PARAMS_KEY, datalist);
                                    startActivity(intent);
                                }


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(MakeBookingActivity.this, "No vehicle available", Toast.LENGTH_SHORT)
                                    .show();

                        }
                    }

                    @Override
                    public void onError(String error) {

                        Toast.makeText(MakeBookingActivity.this, "Response Error : " + error,
                                Toast.LENGTH_SHORT).show();
                    }
                });

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes this activity; MainActivity is then started as the root
        // of a new task, clearing any screens left behind.
        super.onBackPressed();
        Intent intent = new Intent(MakeBookingActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
