/*
 * Lets the user pick seats on a vehicle and carries the choice into the booking form. Two intent
 * extras arrive: a seat list shown as a grid and a SearchVehicleResult shown as a trip summary.
 * Tapping a seat in the adapter flips it between "A" (available) and "B" (picked by this user),
 * which updates the shared state: the seat's status in seatsList, the running totalFare and
 * selectedSeatsList. The Next button reads that state, writes the total into the
 * SearchVehicleResult and passes it with the picked seats to BookingFormActivity. Back and the
 * back key both restart MainActivity in a cleared task.
 */
package com.fl.asaanticketapp.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fl.asaanticketapp.Models.SearchVehicleResult;
import com.fl.asaanticketapp.Models.VehicalSeatModel;
import com.fl.asaanticketapp.R;

import java.util.ArrayList;

public class SeatBookingActivity extends AppCompatActivity {

    GridView gridView;
    SearchVehicleResult searchVehicleResult;
    TextView txtPickup;
    TextView txtDropoff;
    TextView txtTime;
    TextView txtDate;
    TextView txtVehicle;
    TextView txtCompany;
    TextView txtTotal;
    /**
     * Extra keys under which Next hands the trip data and the picked-seat list to
     * BookingFormActivity.
     */
    public static String INSERTBOOKING_PARAMS = "INSERTBOOKING_PARAMS";
    public static String INSERTBOOKING_LIST_PARAMS = "INSERTBOOKING_LIST_PARAMS";
    /**
     * Sum of getFare() over the seats currently in "B"; seat taps add to it and subtract from it,
     * for example picking seats of 1500 and 1200 gives 2700, and unpicking the 1500 seat leaves
     * 1200.
     */
    int totalFare = 0;
    Button btnBack;
    Button btnBookingSummary;
    Button btnNext;
    LinearLayout bookingSummeryLayout;
    /**
     * Flipped before it is read on each Booking Summary tap, so the first tap turns it false and
     * hides the summary.
     */
    Boolean bookingSummeryLayoutVisibility = true;
    ArrayList<VehicalSeatModel> seatsList;
    /**
     * Holds the same seat objects as seatsList, not copies, so the removal loop in the adapter can
     * find them by reference.
     */
    ArrayList<VehicalSeatModel> selectedSeatsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seat_booking);

        gridView = findViewById(R.id.gridView);
        txtTime = findViewById(R.id.txtTime);
        txtDate = findViewById(R.id.txtDate);
        txtPickup = findViewById(R.id.txtPickup);
        txtDropoff = findViewById(R.id.txtDropoff);
        txtVehicle = findViewById(R.id.txtVehicle);
        txtCompany  = findViewById(R.id.txtCompany);
        txtTotal   = findViewById(R.id.txtTotal);
        btnBack    = findViewById(R.id.btnBack);
        btnNext    = findViewById(R.id.btnNext);
        btnBookingSummary =  findViewById(R.id.btnBookingSummary);
        bookingSummeryLayout  =  findViewById(R.id.bookingSummeryLayout);

        txtTotal.setText("RS 0");

        // loadList sets both seatsList and searchVehicleResult, which the adapter and the Next
        // button depend on.
        loadList();

        // Created after the adapter is attached, but before any seat can be tapped, because taps
        // only arrive once onCreate has returned.
        selectedSeatsList = new ArrayList<>();

        //For Back button
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent newIntent = new Intent(SeatBookingActivity.this, MainActivity.class);
                newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(newIntent);
            }
        });


        //For Next button
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Going forward needs at least one picked seat; otherwise only a toast is shown.
                if(selectedSeatsList.size()>0){
                    Intent newIntent = new Intent(SeatBookingActivity.this, BookingFormActivity.class);
                    // NEW_TASK with CLEAR_TASK makes BookingFormActivity the only activity in the
                    // task, so this screen is gone once it opens.
                    newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // The fare passed on is the stored total as a string, for example "2700" for
                    // seats of 1500 and 1200.
                    searchVehicleResult.setFare(totalFare+"");
                    newIntent.putExtra(INSERTBOOKING_PARAMS,searchVehicleResult);
                    newIntent.putExtra(INSERTBOOKING_LIST_PARAMS,selectedSeatsList);
                    startActivity(newIntent);

                }else {
                    Toast.makeText(SeatBookingActivity.this,"Please select the seat first",Toast.LENGTH_SHORT).show();
                }
            }
        });

        //For Booking Summary Button
        btnBookingSummary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Layout and icon follow the toggled value: true shows the summary with the plus
                // icon, false hides it with GONE and shows the minus icon.
                bookingSummeryLayoutVisibility = !bookingSummeryLayoutVisibility;
                if(bookingSummeryLayoutVisibility){
                    bookingSummeryLayout.setVisibility(View.VISIBLE);
                    btnBookingSummary.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.plus_icon, 0, 0, 0);
                    btnBookingSummary.setBackgroundColor(getResources().getColor(R.color.colorBlack));

                }else {
                    bookingSummeryLayout.setVisibility(View.GONE);
                    btnBookingSummary.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.minus_icon, 0, 0, 0);
                    btnBookingSummary.setBackgroundColor(getResources().getColor(R.color.colorBlack));
                }
            }
        });
    }

    private void loadList() {
        seatsList = new ArrayList<>();
        // The seat list comes from RidesListActivity's extras and must be non-null, since
        // getCount() takes its size.
        seatsList    = (ArrayList<VehicalSeatModel>)  getIntent().getExtras().get(RidesListActivity.PARAMS_RIDES_LIST_KEY);
        gridView.setAdapter(new ImageAdapterGridView(SeatBookingActivity.this));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Reports the 1-based grid position, matching the seat number label.
                Toast.makeText(getBaseContext(), "Grid Item " + (position + 1) + " Selected", Toast.LENGTH_LONG).show();
            }
        });

        // Trip details for the summary views; the same object is later given the total fare and
        // forwarded by Next.
        searchVehicleResult = (SearchVehicleResult) getIntent().getExtras().get(RidesListActivity.PARAMS_RIDES_LIST_ADDICTONAL_DATA_KEY);
        txtPickup.setText(searchVehicleResult.getPickupLocation());
        txtTime.setText(searchVehicleResult.getDepartureTime());
        txtDate.setText(searchVehicleResult.getDepartureDate());
        txtDropoff.setText(searchVehicleResult.getDropOffLocation());
        txtVehicle.setText(searchVehicleResult.getVehicleNo());
        txtCompany.setText(searchVehicleResult.getVehicleCompany());

    }


    /**
     * super is not called; starting MainActivity with CLEAR_TASK ends this activity along with the
     * rest of the task.
     */
    @Override
    public void onBackPressed() {

        Intent newIntent = new Intent(SeatBookingActivity.this, MainActivity.class);
        newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(newIntent);
    }

    /**
     * Adapter with one grid cell per entry of seatsList, in list order, where the seat label is
     * the position plus one.
     */
    public class ImageAdapterGridView extends BaseAdapter {
        private Context mContext;
        public ImageAdapterGridView(Context c) {
            mContext = c;
        }

        @Override
        public int getCount() {
            return seatsList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The position is the only id, so ids line up with indexes in seatsList.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh cell is inflated on each call, so every redraw rebuilds the icon from the
            // current status in seatsList.
            View itemView = LayoutInflater.from(SeatBookingActivity.this)
                    .inflate(R.layout.gridview_item, null);

            final ImageButton imgbtnSeat  = itemView.findViewById(R.id.imgbtnSeat);

            final TextView txtNumber = itemView.findViewById(R.id.txtSeatNumber);

            txtNumber.setText(position+1+"");

            // "A" shows the available image and "R" the booked image; any other status, including
            // "B" set by a tap, shows the selected image.
            if(seatsList.get(position).getStatus().equals("A")) //Available
                imgbtnSeat.setImageResource(R.drawable.available_seat_img);
            else if(seatsList.get(position).getStatus().equals("R")){ //Reserved
                imgbtnSeat.setImageResource(R.drawable.booked_seat_img);
            }
            else{
                imgbtnSeat.setImageResource(R.drawable.selected_seat_img);
            }


            // Only "A" and "B" respond to taps. "R" seats, and any other status, ignore them.
            imgbtnSeat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Picking a seat sets it to "B", adds its fare to the total and appends the
                    // same object to selectedSeatsList.
                    if(seatsList.get(position).getStatus().equals("A")){
                        imgbtnSeat.setImageResource(R.drawable.selected_seat_img);

                        VehicalSeatModel vehicalSeatModel = seatsList.get(position);
                        vehicalSeatModel.setStatus("B");//mean booked now
                        seatsList.set(position, vehicalSeatModel);

                        totalFare = totalFare+(seatsList.get(position).getFare());
                        txtTotal.setText(totalFare+"");
                        selectedSeatsList.add(seatsList.get(position));


                    }else if(seatsList.get(position).getStatus().equals("B")){ //mean booked

                        // Unpicking returns the seat to "A", subtracts its fare and removes its
                        // entry from selectedSeatsList.
                        imgbtnSeat.setImageResource(R.drawable.available_seat_img);

                        VehicalSeatModel vehicalSeatModel = seatsList.get(position);
                        vehicalSeatModel.setStatus("A");
                        seatsList.set(position, vehicalSeatModel);

//--------- remove seat from the list as it is again available ----------
                        totalFare = totalFare-(seatsList.get(position).getFare());
                        txtTotal.setText(totalFare+"");

                        // The loop compares with == and stops at the first match, so the exact
                        // object added when the seat was picked is the one removed.
                        for(int i=0; i<selectedSeatsList.size(); i++){

                            if(selectedSeatsList.get(i)==seatsList.get(position)){
                                selectedSeatsList.remove(i);
                                break;
                            }
                        }
                    }
                }
            });

            return itemView;
        }
    }
}
