/*
 * Shows the booking form for the seats chosen on the previous screen and sends the booking to the
 * server. onCreate reads the chosen seat list and the searched vehicle from the intent extras,
 * fills the summary fields and calls loadTerminals. The success callback of loadTerminals fills
 * the pick-up terminal spinner and a matching list of terminal ids. The Next button gathers
 * gender, payment code, seat ids and the terminal id at the spinner's position, checks the four
 * text fields with fieldsAreRequired, then calls insertBooking. insertBooking posts the form and
 * shows the server's answer in a dialog whose button opens the booking search screen on success or
 * the main screen otherwise; the success flag and booking number are kept in fields so that button
 * can read them.
 */
package com.fl.asaanticketapp.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fl.asaanticketapp.Models.SearchVehicleResult;
import com.fl.asaanticketapp.Models.ValueType;
import com.fl.asaanticketapp.Models.VehicalSeatModel;
import com.fl.asaanticketapp.R;
import com.fl.asaanticketapp.Utils.APIs;
import com.fl.asaanticketapp.Utils.ServerHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookingFormActivity extends AppCompatActivity {

    EditText etName, etCNIC, etPhone, etEmail;
    Spinner spnrPickUpTerminal, spnrGender, spnrPaymentType;
    /**
     * Seats chosen on the previous screen; both the seat summary in onCreate and the Next button
     * assume it holds at least one entry.
     */
    ArrayList<VehicalSeatModel> dataList;
    SearchVehicleResult searchVehicleResult;
    ArrayList<String> genderTypesDataSource, pickUpTerminalTypesDataSource, paymentTypeDataSource;
    /**
     * Terminal name and id pairs in the same order as pickUpTerminalTypesDataSource, so one
     * spinner position indexes both lists; stays null until loadTerminals succeeds.
     */
    ArrayList<ValueType> pickUpTerminalTypeKeyValuesDataSource;
    TextView txtDate, txtRoute, txtCompany, txtTime, txtTickets, txtSeatNumbers, txtTotal;
    Button btnBack, btnBookingSummary, btnNext;
    /**
     * Set inside the booking response callback and read later by the result dialog's button
     * listener, which runs after insertBooking has already returned.
     */
    String bookingNum = "";
    Boolean success = false;
    LinearLayout bookingSummeryLayout;
    /**
     * Starts true to match the summary layout being shown at first; each press of
     * btnBookingSummary flips it before applying the new visibility.
     */
    Boolean bookingSummeryLayoutVisibility = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_form);

        bookingSummeryLayout = findViewById(R.id.bookingSummeryLayout);

        etName = findViewById(R.id.etName);
        etCNIC = findViewById(R.id.etCNIC);
        etPhone = findViewById(R.id.etPhone);
        etEmail = findViewById(R.id.etEmail);

        btnBookingSummary = findViewById(R.id.btnBookingSummary);
        btnBack = findViewById(R.id.btnBack);
        btnNext = findViewById(R.id.btnNext);

        txtDate = findViewById(R.id.txtDate);
        txtRoute = findViewById(R.id.txtRoute);
        txtCompany = findViewById(R.id.txtCompany);
        txtTime = findViewById(R.id.txtTime);
        txtTickets = findViewById(R.id.txtTickets);
        txtSeatNumbers = findViewById(R.id.txtSeatNumbers);
        txtTotal = findViewById(R.id.txtTotal);

        spnrGender = findViewById(R.id.spnrGender);
        spnrPickUpTerminal = findViewById(R.id.spnrPickUpTerminal);

        spnrPaymentType = findViewById(R.id.spnrPaymentType);

        genderTypesDataSource = new ArrayList<>();
        // Index 0 is MALE and index 1 is FEMALE; the Next button compares the selected text with
        // "FEMALE", so these strings must stay in step with that check.
        genderTypesDataSource.add("MALE");
        genderTypesDataSource.add("FEMALE");

        ArrayAdapter<String> spnrGenderTypeAdapter = new ArrayAdapter<String>(BookingFormActivity.this, android.R.layout.simple_spinner_item, genderTypesDataSource);
        spnrGenderTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnrGender.setAdapter(spnrGenderTypeAdapter);
        spnrGender.setSelection(0);

        // Options are matched by position in the Next button handler: position 0 sends OTC and
        // position 1 sends MWALLET, so reordering this list changes which code is sent.
        paymentTypeDataSource = new ArrayList<>();
        paymentTypeDataSource.add("Jazzcash Shop");
        paymentTypeDataSource.add("Jazzcash Mobile Vallet");

        ArrayAdapter<String> spnrPaymentTypeAdapter = new ArrayAdapter<String>(BookingFormActivity.this, android.R.layout.simple_spinner_item, paymentTypeDataSource);
        spnrPaymentTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnrPaymentType.setAdapter(spnrPaymentTypeAdapter);
        spnrPaymentType.setSelection(0);

        //Collecting Data from Intent
        Bundle dataSerialize = getIntent().getExtras();
        // The previous screen must put both the seat list and the vehicle result under these keys;
        // the rest of onCreate uses them without null checks.
        dataList = (ArrayList<VehicalSeatModel>) dataSerialize.get(SeatBookingActivity.INSERTBOOKING_LIST_PARAMS);
        searchVehicleResult = (SearchVehicleResult) getIntent().getExtras().get(SeatBookingActivity.INSERTBOOKING_PARAMS);

        // The terminal spinner gets its items only in this request's success callback; until then
        // it has no adapter and the Next button's terminal lookup fails.
        loadTerminals();

        txtTotal.setText(searchVehicleResult.getFare());
        txtDate.setText(searchVehicleResult.getDepartureDate());
        txtCompany.setText(searchVehicleResult.getVehicleCompany());
        txtTime.setText(searchVehicleResult.getDepartureTime());

        // Builds a comma-separated list of seat numbers and counts them; for seats 4, 5 and 9 the
        // text is "4,5,9" and the count is 3. The first element is read before the loop, so an
        // empty dataList throws here.
        int noOfTickets = 0;
        int i = 0;
        String seatsNo = "" + dataList.get(i).getSeatNo();
        noOfTickets++;
        for (i = 1; i < dataList.size(); i++) {
            seatsNo = seatsNo + "," + dataList.get(i).getSeatNo();
            noOfTickets++;
        }

        txtSeatNumbers.setText(seatsNo);
        txtTickets.setText("" + noOfTickets);
        txtRoute.setText(searchVehicleResult.getPickupLocation() + " to " + searchVehicleResult.getDropOffLocation());

        btnBookingSummary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bookingSummeryLayoutVisibility = !bookingSummeryLayoutVisibility;

                // The visible state gets the plus icon and the hidden state the minus icon; both
                // branches set the same black background.
                if (bookingSummeryLayoutVisibility) {
                    bookingSummeryLayout.setVisibility(View.VISIBLE);
                    btnBookingSummary.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.plus_icon, 0, 0, 0);
                    btnBookingSummary.setBackgroundColor(BookingFormActivity.this.getResources().getColor(R.color.colorBlack));
                } else {
                    bookingSummeryLayout.setVisibility(View.GONE);
                    btnBookingSummary.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.minus_icon, 0, 0, 0);
                    btnBookingSummary.setBackgroundColor(BookingFormActivity.this.getResources().getColor(R.color.colorBlack));
                }
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BookingFormActivity.this, MainActivity.class);
                // Together these flags clear the task so MainActivity becomes its only screen and
                // back cannot return to this form.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gender ids sent to the server are 1 for MALE and 2 for FEMALE; OTC is the
                // payment code when position 0 is selected.
                int gender = 1;
                String paymentType = "OTC";
                if (spnrGender.getSelectedItem().equals("FEMALE")) {
                    gender = 2;
                }

                if (spnrPaymentType.getSelectedItemPosition() == 1) {
                    paymentType = "MWALLET";
                }

                // Joins seat ids, not seat numbers, with a trailing comma and then drops the last
                // character; ids 12 and 13 give "12,13," and then "12,13".
                String seats = "";
                for (int i = 0; i < dataList.size(); i++) {
                    seats = seats + dataList.get(i).getSeatID() + ",";
                }

                seats = seats.substring(0, seats.length() - 1);

                int id = 0;
                // Each position maps to the terminal loaded at that position. If terminals have not
                // loaded yet, the lookup throws and nothing is booked.
                try {
                    id = pickUpTerminalTypeKeyValuesDataSource.get(spnrPickUpTerminal.getSelectedItemPosition()).getvalueType();
                } catch (Exception ex) {
                    Toast.makeText(BookingFormActivity.this, "Please select pick up terminal", Toast.LENGTH_SHORT).show();
                    return;
                }

                // fieldsAreRequired returns true when any field is empty, so the booking is sent
                // only when it returns false.
                if (!fieldsAreRequired()) {
                    //Server Parameters
                    insertBooking(gender, paymentType, seats, id);
                } else {
                    Toast.makeText(BookingFormActivity.this, "Please Enter Missing Fields", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Returns false only when name, CNIC, email and phone each hold at least one character; spaces
     * count as content and no format is checked.
     */
    private Boolean fieldsAreRequired() {
        Boolean fieldsAreRequired = true;
        if (etName.getText().length() > 0 && etCNIC.getText().length() > 0 && etEmail.getText().length() > 0 && etPhone.getText().length() > 0) {
            fieldsAreRequired = false;
        }

        return fieldsAreRequired;
    }

    /**
     * Posts the booking and reports the outcome in a dialog. terminalId is the RouteTerminalID
     * picked in the spinner and seats is the comma-joined seat id list built by the Next button.
     */
    private void insertBooking(int gender, final String paymentType, String seats, int terminalId) {
        final ViewDialog alert = new ViewDialog();
        String progressMsg = "Fetching Data...";
        // For wallet payments, the prompt dialog opens before the request and the progress text is
        // left empty. onSuccess and onError repeat the same check to dismiss it.
        if (!paymentType.equals("OTC")) {
            alert.showDialog(BookingFormActivity.this);
            progressMsg = "";
        }

        // Trip details come from searchVehicleResult and passenger details from the form fields;
        // paddress carries the email field's text, and pamount is the fare string from the search
        // result unchanged.
        HashMap<String, String> params = new HashMap<>();
        params.put("P_Code", "aa");
        params.put("Transaction_No", "aa");
        params.put("pvehicle_id", "" + searchVehicleResult.getVehicleID());
        params.put("pdestination_id_from", "" + searchVehicleResult.getDestinationFromID());
        params.put("pterminal_id_from", "" + terminalId);
        params.put("ppickup_location", searchVehicleResult.getPickupLocation());
        params.put("pdestination_id_to", "" + searchVehicleResult.getDestinationToID());
        params.put("pdeparture_date", searchVehicleResult.getDepartureDate());
        params.put("pdeparture_time", searchVehicleResult.getDepartureTime());
        params.put("pPassenger_Name", "" + etName.getText());
        params.put("pgender_id", "" + gender);
        params.put("ptxn_type", paymentType);
        params.put("pphone_no", "" + etPhone.getText());
        params.put("pcnic", "" + etCNIC.getText());
        params.put("paddress", "" + etEmail.getText());
        params.put("myList", seats);
        params.put("pcompany_id", "" + searchVehicleResult.getCompanyID());
        params.put("pvehicle_category_id", "" + searchVehicleResult.getVehicleCatID());
        params.put("pvehicle_fare_type_id", "" + searchVehicleResult.getVehicleFareTypeID());
        params.put("pamount", searchVehicleResult.getFare());

        ServerHelper serverHelper = new ServerHelper(BookingFormActivity.this);
        serverHelper.serverPostRequest(APIs.BASE_URL + APIs.getBookingInsertUpdate, params, progressMsg, new ServerHelper.ServerCallback() {
            @Override
            public void onSuccess(String response) {
                if (!paymentType.equals("OTC")) {
                    alert.dismiss();
                }
                try {
                    JSONObject responseObj = new JSONObject(response);
                    // Only the first element of BookingInsertUpdateResult is read, and nothing is
                    // shown when the key is absent. A missing Flag, BookingNo or Description, or
                    // an empty array, raises JSONException and ends in the toast below.
                    if (responseObj.has("BookingInsertUpdateResult")) {
                        JSONArray dataArray = responseObj.getJSONArray("BookingInsertUpdateResult");
                        JSONObject jsonObject = dataArray.getJSONObject(0);

                        AlertDialog.Builder builder;
                        // From Lollipop on the dialog uses the platform Material alert theme;
                        // older versions use the default dialog theme.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            builder = new AlertDialog.Builder(BookingFormActivity.this, android.R.style.Theme_Material_Dialog_Alert);
                        } else {
                            builder = new AlertDialog.Builder(BookingFormActivity.this);
                        }
                        // Flag decides the message: true shows the returned BookingNo, false shows
                        // the server's Description text.
                        success = jsonObject.getBoolean("Flag");
                        String message = "";
                        if (success) {
                            message = "Congratulations your booking no is " + jsonObject.getString("BookingNo");
                            bookingNum = jsonObject.getString("BookingNo");
                        } else {
                            message = jsonObject.getString("Description");
                        }
                        builder.setMessage(message)
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (success) {
                                            // On success the entered phone number and the new
                                            // booking number go to SearchBookingActivity as extras
                                            // under these keys, on a cleared task.
                                            Intent intent = new Intent(BookingFormActivity.this, SearchBookingActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            String phone = etPhone.getText().toString();
                                            intent.putExtra("BOOKING_PHONE_NUMBER", phone);
                                            intent.putExtra("BOOKING_NUMBER_PARAM", bookingNum);
                                            startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(BookingFormActivity.this, MainActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);
                                        }
                                    }
                                })
                                .setIcon(android.R.drawable.ic_dialog_alert).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(BookingFormActivity.this, "something went wrong", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(String error) {
                if (!paymentType.equals("OTC")) {
                    alert.dismiss();
                }
                Toast.makeText(BookingFormActivity.this, "Response Error : " + error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches pick-up terminals for the vehicle and its origin destination and fills the spinner.
     * Names go to the spinner list and name and id pairs to pickUpTerminalTypeKeyValuesDataSource
     * in the same order, so the Next button can turn a position into a RouteTerminalID. When the
     * result key is absent, both lists stay as they were.
     */
    private void loadTerminals() {
        HashMap<String, String> params = new HashMap<>();
        params.put("Destination_id_from", "" + searchVehicleResult.getDestinationFromID());
        params.put("Vehicle_id", "" + searchVehicleResult.getVehicleID());
        params.put("P_Code", "aa");
        params.put("Transaction_No", "aa");

        ServerHelper serverHelper = new ServerHelper(BookingFormActivity.this);
        serverHelper.serverPostRequest(APIs.BASE_URL + APIs.getPickupTerminals, params, "Fetching Data...", new ServerHelper.ServerCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject responseObj = new JSONObject(response);
                    if (responseObj.has("GetPickupTerminalsResult")) {
                        JSONArray dataArray = responseObj.getJSONArray("GetPickupTerminalsResult");
                        // Both lists are created anew together so their positions stay aligned
                        // even if this callback runs again.
                        pickUpTerminalTypesDataSource = new ArrayList<>();
                        pickUpTerminalTypeKeyValuesDataSource = new ArrayList<>();
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject jsonObject = dataArray.getJSONObject(i);
                            pickUpTerminalTypeKeyValuesDataSource.add(new ValueType(jsonObject.getString("RouteTerminalName"), jsonObject.getInt("RouteTerminalID")));
                            pickUpTerminalTypesDataSource.add(jsonObject.getString("RouteTerminalName"));
                        }

                        ArrayAdapter<String> spnrPickUpTerminalTypeAdapter = new ArrayAdapter<String>(BookingFormActivity.this, android.R.layout.simple_spinner_item, pickUpTerminalTypesDataSource);
                        spnrPickUpTerminalTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spnrPickUpTerminal.setAdapter(spnrPickUpTerminalTypeAdapter);
                        spnrPickUpTerminal.setSelection(0);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(BookingFormActivity.this, "Response Error : " + e.toString(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(String error) {
                Toast.makeText(BookingFormActivity.this, "Response Error : " + error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity; MainActivity is then started on a cleared task.
        super.onBackPressed();
        Intent intent = new Intent(BookingFormActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Wraps the prompt dialog opened for wallet payments. dialog is assigned only in showDialog,
     * so dismiss must only follow it, which insertBooking keeps by checking the same payment
     * condition in both places.
     */
    public class ViewDialog {
        Dialog dialog;

        public void showDialog(Activity activity) {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Cancelable, so the user can close it with back or an outside touch while the request
            // is still running.
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.pin_prompt_dialog);

            //now that the dialog is set up, it's time to show it
            dialog.show();
        }

        public void dismiss() {
            dialog.dismiss();
        }
    }
    
}
