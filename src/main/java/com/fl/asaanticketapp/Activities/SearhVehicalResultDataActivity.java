package com.fl.asaanticketapp.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.fl.asaanticketapp.Models.SearchBookingResultModel;
import com.fl.asaanticketapp.R;

/**
 * Read-only detail screen for one booking search result; every field is filled once in onCreate
 * from the model passed in the launching intent.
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
        setContentView(R.layout.activity_searh_vehical_result_data);

        txtBookingDate = (TextView)findViewById(R.id.txtBookingDate);
        txtBookingNo = (TextView)findViewById(R.id.txtBookingNo);
        txtBookingStatus = (TextView)findViewById(R.id.txtBookingStatus);
        txtCNIC = (TextView)findViewById(R.id.txtCNIC);
        txtCategory = (TextView)findViewById(R.id.txtCategory);
        txtCompany  = (TextView)findViewById(R.id.txtCompany);
        txtDepartureDate = (TextView)findViewById(R.id.txtDepartureDate);
        txtDepartureTime = (TextView)findViewById(R.id.txtDepartureTime);
        txtDestinationFrom = (TextView)findViewById(R.id.txtDestinationFrom);
        txtDestinationTo  = (TextView)findViewById(R.id.txtDestinationTo);
        txtEmailAddress = (TextView)findViewById(R.id.txtEmailAddress);
        txtFare = (TextView)findViewById(R.id.txtFare);
        txtPassengerName = (TextView)findViewById(R.id.txtPassengerName);
        txtPhoneNo = (TextView)findViewById(R.id.txtPhoneNo);
        txtPickupLocation = (TextView)findViewById(R.id.txtPickupLocation);
        txtRemarks = (TextView)findViewById(R.id.txtRemarks);
        txtSeatNo  = (TextView)findViewById(R.id.txtSeatNo);
        txtTerminal = (TextView)findViewById(R.id.txtTerminal);
        txtTotalFare = (TextView)findViewById(R.id.txtTotalFare);
        txtType = (TextView)findViewById(R.id.txtType);
        txtVehicleNo  = (TextView)findViewById(R.id.txtVehicleNo);


        // The intent needs extras holding a SearchBookingResultModel under
        // SEARCH_BOOKING_RESULT_OBJECT; with no extras or no such key, the lines below throw.
        SearchBookingResultModel searchBookingResultModel = (SearchBookingResultModel)getIntent().getExtras().get(SearchBookingActivity.SEARCH_BOOKING_RESULT_OBJECT);

        // Each getter below is followed by toString(), so every field of the model must be
        // non-null; one null field throws NullPointerException and the screen never shows.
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
    @Override
    public void onBackPressed() {
        // super ends this screen first; the flags then start MainActivity as the root of a new
        // task with the old task cleared, so back from MainActivity does not return to the search
        // screens.
        super.onBackPressed();
        Intent newIntent = new Intent(SearhVehicalResultDataActivity.this, MainActivity.class);
        newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(newIntent);
    }


}
