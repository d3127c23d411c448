/*
 * Lists special offers fetched from the server and shows an offer's full message in a dialog when
 * its subject is tapped. onCreate sets up a vertical list and calls loadSpecialOffers. Its success
 * callback parses OffersResult into offersDataSource, builds a new Adapter and attaches it only if
 * at least one offer arrived. Adapter reads the activity's offersDataSource directly, so that list
 * must exist before the adapter is attached. ViewDialog fills a dialog with the subject and
 * message, and only its own cancel button closes it.
 */
package com.fl.asaanticketapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.fl.asaanticketapp.Activities.MainActivity;
import com.fl.asaanticketapp.Models.OffersModel;
import com.fl.asaanticketapp.Utils.APIs;
import com.fl.asaanticketapp.Utils.ServerHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class offers extends AppCompatActivity {

    TextView txtSpecialOffersTitle;
    RecyclerView recyclerViewSpecialOffers;
    LinearLayoutManager linearLayoutManager;
    Adapter dataAdapter;
    /**
     * Shared by the activity and Adapter; null until the first successful response.
     */
    ArrayList<OffersModel> offersDataSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers);

        txtSpecialOffersTitle=findViewById(R.id.txtSpecialOffersTitle);
        recyclerViewSpecialOffers =findViewById(R.id.recyclerViewSpecialOffers);
        linearLayoutManager=new LinearLayoutManager(this);
        recyclerViewSpecialOffers.setLayoutManager(linearLayoutManager);
        loadSpecialOffers();
    }

    private void loadSpecialOffers() {
        HashMap<String, String> params = new HashMap<>();
        params.put("P_Code", "aa");
        params.put("Transaction_No", "aa");

        ServerHelper serverHelper = new ServerHelper(this);
        serverHelper.serverPostRequest(APIs.BASE_URL + APIs.getOffers, params, "Fetching New Offers...", new ServerHelper.ServerCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject responseObj = new JSONObject(response);
                    // Each successful response replaces both the list and the adapter, so a
                    // repeated load does not add to earlier results.
                    offersDataSource = new ArrayList<>();
                    dataAdapter = new Adapter();
                    if (responseObj.has("OffersResult")) {
                        JSONArray responseArray = responseObj.getJSONArray("OffersResult");
                        for (int i = 0; i < responseArray.length(); i++) {
                            JSONObject jsonObject = responseArray.getJSONObject(i);
                            offersDataSource.add(new OffersModel(jsonObject));
                        }
                        // With an absent OffersResult key or an empty array, the title and list
                        // keep whatever visibility the layout gives them.
                        if (offersDataSource.size() > 0) {
                            txtSpecialOffersTitle.setVisibility(View.VISIBLE);
                            recyclerViewSpecialOffers.setVisibility(View.VISIBLE);
                            dataAdapter.notifyDataSetChanged();
                            recyclerViewSpecialOffers.setAdapter(dataAdapter);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(offers.this, "Response Error : " + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String error) {
                Toast.makeText(offers.this, "Response Error : " + error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super finishes this screen; MainActivity is then started as a new entry with no task
        // flags.
        startActivity(new Intent(offers.this, MainActivity.class));

    }



    public class Adapter extends RecyclerView.Adapter<Adapter.VH> {


        public Adapter() {

        }

        @Override
        public Adapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(offers.this).inflate(R.layout.special_offers_item, parent, false);
            VH vh = new VH(v);

            return vh;
        }

        @Override
        public void onBindViewHolder(Adapter.VH holder, final int position) {
            // position is final so the click handler opens the same offer that this row shows.
            holder.txtOffer.setText(offersDataSource.get(position).getOffer_subject());

            holder.txtOffer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewDialog alert = new ViewDialog();
                    alert.showDialog(offers.this, offersDataSource.get(position).getOffer_message(), offersDataSource.get(position).getOffer_subject());
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts the activity's list, since the adapter keeps no copy of its own.
            return offersDataSource.size();
        }

        public void addrequest(OffersModel request) {
            offersDataSource.add(request);
            notifyDataSetChanged();
        }

        /**
         * Looks up the element at index request, removes that object from the list, then redraws
         * the whole list.
         */
        public void removerequest(final int request) {
            OffersModel offersModel = offersDataSource.get(request);
            offersDataSource.remove(offersModel);
            notifyDataSetChanged();
        }

        public void clear() {
            offersDataSource.clear();
            notifyDataSetChanged();
        }

        public class VH extends RecyclerView.ViewHolder implements View.OnClickListener {

            public TextView txtOffer;
            public Button btnSelect;


            public VH(View v) {
                super(v);
                txtOffer = v.findViewById(R.id.txtOffer);
            }

            @Override
            public void onClick(View view) {
            }
        }
    }

    public class ViewDialog {

        /**
         * Builds a new dialog on each call. With setCancelable(false), back and outside taps do
         * not close it, so imgBtnCancel is the only way to close it.
         */
        public void showDialog(Activity activity, String msg, String subject){
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.offer_dialog);

            TextView txtSubject = dialog.findViewById(R.id.txtSubject);
            TextView txtOfferMsg = dialog.findViewById(R.id.txtOfferMsg);
            ImageButton imgBtnCancel = dialog.findViewById(R.id.imgBtnCancel);

            txtSubject.setText(subject);
            txtOfferMsg.setText(msg);

            imgBtnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            //now that the dialog is set up, it's time to show it
            dialog.show();
        }
    }


}
