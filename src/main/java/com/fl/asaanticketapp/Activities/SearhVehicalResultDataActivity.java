/*
 * Displays one booking search result read-only: onCreate binds 21 text views, pulls a
 * SearchBookingResultModel from the launching intent's extras and copies each of its fields into
 * the matching view. Back navigation does not return to the previous screen but restarts
 * MainActivity as the only activity in a fresh task.
 */
package com.fl.asaanticketapp.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.fl.asaanticketapp.Models.SearchBookingResultModel;
import com.fl.asaanticketapp.R;

/**
 * Each TextView field holds one bound label, set once in onCreate and not touched afterwards.
 */
public class SearhVehicalResultDataActivity extends AppCompatActivity {
    TextView txtBookingDate;
    TextView txtBookingNo;
    TextView txtBookingStatus;
    TextView txtCNIC;
    TextView txtCategory;
    TextView txtCompany ;
    TextView txtDepartureDate;
    TextView txtDepartureTime;
    TextView txtDestinationFrom;
    TextView txtDestinationTo ;
    TextView txtEmailAddress;
    TextView txtFare;
    TextView txtPassengerName;
    TextView txtPhoneNo;
    TextView txtPickupLocation;
    TextView txtRemarks;
    TextView txtSeatNo ;
    TextView txtTerminal;
    TextView txtTotalFare;
    TextView txtType ;
    TextView txtVehicleNo ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls, or they return null.
        setContentView(R.layout.activity_searh_vehical_result_data);

        txtBookingDate = findViewById(R.id.txtBookingDate);
        txtBookingNo = findViewById(R.id.txtBookingNo);
        txtBookingStatus = findViewById(R.id.txtBookingStatus);
        txtCNIC = findViewById(R.id.txtCNIC);
        txtCategory = findViewById(R.id.txtCategory);
        txtCompany  = findViewById(R.id.txtCompany);
        txtDepartureDate = findViewById(R.id.txtDepartureDate);
        txtDepartureTime = findViewById(R.id.txtDepartureTime);
        txtDestinationFrom = findViewById(R.id.txtDestinationFrom);
        txtDestinationTo  = findViewById(R.id.txtDestinationTo);
        txtEmailAddress = findViewById(R.id.txtEmailAddress);
        txtFare = findViewById(R.id.txtFare);
        txtPassengerName = findViewById(R.id.txtPassengerName);
        txtPhoneNo = findViewById(R.id.txtPhoneNo);
        txtPickupLocation = findViewById(R.id.txtPickupLocation);
        txtRemarks = findViewById(R.id.txtRemarks);
        txtSeatNo  = findViewById(R.id.txtSeatNo);
        txtTerminal = findViewById(R.id.txtTerminal);
        txtTotalFare = findViewById(R.id.txtTotalFare);
        txtType = findViewById(R.id.txtType);
        txtVehicleNo  = findViewById(R.id.txtVehicleNo);


        // The extra is looked up under the key SearchBookingActivity defines, so the launching
        // screen must put a SearchBookingResultModel under SEARCH_BOOKING_RESULT_OBJECT; with no
        // extras at all getExtras() gives null and this line throws.
        SearchBookingResultModel searchBookingResultModel = (SearchBookingResultModel)getIntent().getExtras().get(SearchBookingActivity.SEARCH_BOOKING_RESULT_OBJECT);

        // toString() is called on every getter result, so each field of the model must be non-null
        // when this screen opens, or onCreate throws NullPointerException before the screen is
        // shown.
        txtBookingDate.setText(searchBookingResultModel.getBookingDate().toString());
        txtBookingNo.setText(searchBookingResultModel.getBookingNo().toString());
        txtBookingStatus.setText(searchBookingResultModel.getBooking_Status().toString());
        txtCNIC.setText(searchBookingResultModel.getCNIC().toString());
        txtCategory.setText(searchBookingResultModel.getCategory().toString());
        txtCompany.setText(searchBookingResultModel.getCompany().toString());
        txtDepartureDate.setText(searchBookingResultModel.getDepartureDate().toString());
        txtDepartureTime.setText(searchBookingResultModel.getDepartureTime().toString());
        txtDestinationFrom.setText(searchBookingResultModel.getDestinationFrom().toString());
        txtDestinationTo.setText(searchBookingResultModel.getDestinationTo().toString());
        txtEmailAddress.setText(searchBookingResultModel.getEmailAddress().toString());
        txtFare.setText(searchBookingResultModel.getFare().toString());
        txtPassengerName.setText(searchBookingResultModel.getPassengerName().toString());
        txtPhoneNo.setText(searchBookingResultModel.getPhoneNo().toString());
        txtPickupLocation.setText(searchBookingResultModel.getPickupLocation().toString());
        txtRemarks.setText(searchBookingResultModel.getRemarks().toString());
        txtSeatNo.setText(searchBookingResultModel.getSeatNo().toString());
        txtTerminal.setText(searchBookingResultModel.getTerminal().toString());
        txtTotalFare.setText(searchBookingResultModel.getTotalFare().toString());
        txtType.setText(searchBookingResultModel.getType().toString());
        txtVehicleNo.setText(searchBookingResultModel.getVehicleNo().toString());

    }
    /**
     * super.onBackPressed() finishes this activity first; the intent then clears the task and
     * starts MainActivity as its new root, so back from here always lands on a fresh main screen
     * rather than the search form.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent newIntent = new Intent(SearhVehicalResultDataActivity.this, MainActivity.class);
        newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(newIntent);
    }


}
