/*
 * Shows the vehicle search results handed over by MakeBookingActivity in a RecyclerView. When a
 * row's Select button is tapped, it posts that result's IDs and booking date to the vehicle seats
 * endpoint. A successful reply is parsed into seat models and sent to SeatBookingActivity together
 * with the chosen result. The inner Adapter and the activity share the datalist field, which the
 * adapter reads at bind time, so the field must hold the received list before the adapter binds.
 */
package com.fl.asaanticketapp.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fl.asaanticketapp.Models.SearchVehicleResult;
import com.fl.asaanticketapp.Models.VehicalSeatModel;
import com.fl.asaanticketapp.R;
import com.fl.asaanticketapp.Utils.APIs;
import com.fl.asaanticketapp.Utils.ServerHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RidesListActivity extends AppCompatActivity {
    /**
     * Extra keys under which the seat list and the selected search result are passed to
     * SeatBookingActivity.
     */
    public static String PARAMS_RIDES_LIST_KEY = "PARAMS_RIDES_LIST_KEY" ;
    public static String PARAMS_RIDES_LIST_ADDICTONAL_DATA_KEY = "PARAMS_RIDES_LIST_ADDICTONAL_DATA_KEY" ;
    Adapter dataAdapter;
    ArrayList<SearchVehicleResult> datalist;
    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rides_list);
        recyclerView = findViewById(R.id.recyclerView);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        loadList();
    }

    private void loadList() {
        // This empty list is replaced two lines later by the one from the intent. The adapter
        // reads the datalist field rather than keeping its own reference, so it binds whichever
        // list the field holds.
        datalist = new ArrayList<SearchVehicleResult>();
        dataAdapter = new Adapter();
        // Requires the starting intent to carry the result list under
        // MakeBookingActivity.PARAMS_KEY, where MakeBookingActivity.loadList puts it.
        datalist = (ArrayList<SearchVehicleResult>) getIntent().getExtras().get(MakeBookingActivity.PARAMS_KEY);
        dataAdapter.notifyDataSetChanged();
        recyclerView.setAdapter(dataAdapter);
    }

    @Override
    public void onBackPressed() {
        // Finishes this screen, then starts MainActivity as the root of a new task.
        super.onBackPressed();
        Intent intent = new Intent(RidesListActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }


    /**
     * Binds each SearchVehicleResult to a ticket_options_row view. Every method here reads or
     * changes the outer datalist directly.
     */
    public class Adapter extends RecyclerView.Adapter<Adapter.VH> {

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View v;
            v = LayoutInflater.from(RidesListActivity.this)
                    .inflate(R.layout.ticket_options_row, parent,false);
            VH vh = new VH(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(VH holder, final int position) {

            holder.txtCompanyName.setText(datalist.get(position).getVehicleCompany());
            holder.txtFeature.setText(datalist.get(position).getFeatures());
            holder.txtDepTime.setText(datalist.get(position).getDepartureTime());
            holder.txtPickupLocation.setText(datalist.get(position).getPickupLocation());
            // For example, a fare of 500 is shown as "RS 500 per person".
            holder.txtFare.setText("RS "+datalist.get(position).getFare()+" per person");
            // The row position captured at bind time decides which result is sent in the seat
            // request.
            holder.btnSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    loadSelectedDataList(position);

                }
            });

        }

        @Override
        public int getItemCount() {
            return datalist.size();
        }

        /**
         * Each change to the shared list refreshes every row through notifyDataSetChanged.
         */
        public void addrequest(SearchVehicleResult request) {
            datalist.add(request);
            notifyDataSetChanged();
        }

        public void removerequest(int request) {
            // Uses remove(Object), so the first element equal to the one at this index is removed.
            datalist.remove(datalist.get(request));
            notifyDataSetChanged();
        }

        public void clear() {
            datalist.clear();
            notifyDataSetChanged();
        }

        /**
         * Holds the row's view lookups, done once per inflated row, so binding only sets text and
         * listeners.
         */
        public class VH extends RecyclerView.ViewHolder implements View.OnClickListener{
            public TextView txtCompanyName;
            public TextView txtFeature;
            public TextView txtDepTime;
            public TextView txtPickupLocation;
            public TextView txtFare;
            public Button btnSelect;
            public ImageView img;


            public VH(View v) {
                super(v);

                txtCompanyName = v.findViewById(R.id.txtCompanyName);
                txtFeature = v.findViewById(R.id.txtFeature);
                txtDepTime = v.findViewById(R.id.txtDepTime);
                txtPickupLocation = v.findViewById(R.id.txtPickupLocation);
                txtFare = v.findViewById(R.id.txtFare);
                btnSelect = v.findViewById(R.id.btnSelect);


            }

            @Override
            public void onClick(View v) {

            }
        }
        /**
         * Builds the seat request from the chosen result's IDs; BookingDate is the text that
         * MakeBookingActivity stored on each result before passing the list.
         */
        private void loadSelectedDataList( final int position) {
            HashMap<String, String> params = new HashMap<>();
            params.put("P_Code", "aa");
            params.put("Transaction_No","aa");
            params.put("Vehicle_ID", "" + datalist.get(position).getVehicleID());
            params.put("Company_ID", "" + datalist.get(position).getCompanyID());
            params.put("Category_ID", "" + datalist.get(position).getVehicleCatID());
            params.put("Desination_From", "" + datalist.get(position).getDestinationFromID());
            params.put("Destination_To", "" + datalist.get(position).getDestinationToID());
            params.put("FareType_ID", "" + datalist.get(position).getVehicleFareTypeID());
            params.put("BookingDate", "" + datalist.get(position).getBookingDate());


            new ServerHelper(RidesListActivity.this).serverPostRequest(APIs.BASE_URL+APIs.getVehicleSeats, params, "Fetching Data...", new ServerHelper.ServerCallback() {
                @Override
                public void onSuccess(final String response){
                    try {
                        JSONObject responseObj = new JSONObject(response);
                        ArrayList<VehicalSeatModel> seatsList = new ArrayList<>();
                        // Navigation happens only when this key is present, and an empty seat
                        // array still opens SeatBookingActivity with an empty list.
                        if (responseObj.has("VehicleSeatsResult")) {
                            JSONArray responseArray = responseObj.getJSONArray("VehicleSeatsResult");
                            for (int i = 0; i < responseArray.length(); i++) {
                                JSONObject jsonObject = responseArray.getJSONObject(i);
                                VehicalSeatModel vehicalSeatModel = new VehicalSeatModel(jsonObject);
                                seatsList.add(vehicalSeatModel);


                                 }
                       Intent intent= new Intent(RidesListActivity.this,SeatBookingActivity.class);
                       // Starts the seat screen as the root of a fresh task, removing this list.
                       intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                       intent.putExtra(PARAMS_RIDES_LIST_KEY,seatsList);
                        // The chosen result is sent along with the seats, under its own key.
                        SearchVehicleResult searchVehicleResult=datalist.get(position);
                       intent.putExtra(PARAMS_RIDES_LIST_ADDICTONAL_DATA_KEY,searchVehicleResult);
                       startActivity(intent);

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Parse failures show the exception text rather than a fixed message.
                        Toast.makeText(RidesListActivity.this,"Response Error : " + e.toString(), Toast.LENGTH_SHORT).show();


                    }
                }

                @Override
                public void onError(String error) {

                    Toast.makeText(RidesListActivity.this,"Response Error : " + error, Toast.LENGTH_SHORT).show();
                }
            });
        }

    }





}
