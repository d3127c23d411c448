/*
 * Lets a user pick a vehicle type, a pickup place, a drop-off place and a travel date, then
 * searches the server for matching rides and opens a results screen. On creation it posts a
 * request for vehicle types, and only when that reply parses does it post for destinations, so the
 * location spinners fill after the vehicle spinner. Each server list is kept twice in matching
 * order: names for the spinner adapters, and ValueType pairs for IDs. A spinner position therefore
 * picks the ID sent in the search. The options menu and bottom navigation start other screens, an
 * email, a phone call or a web page.
 */
package com.fl.asaanticketapp.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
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
import com.fl.asaanticketapp.offers;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.fourmob.datetimepicker.date.SimpleMonthAdapter;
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

/**
 * The activity is itself the click listener for both buttons, so onClick tells them apart by view
 * ID.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    Spinner sprVehicalType, sprPickupLocation, sprDropoffLocation;
    Button dtpicker, btnFindRide;
    private Date date;
    SimpleDateFormat simpleDateFormat;
    /**
     * Key under which the found rides are put into the results Intent; being public and static,
     * other classes can read the extra with the same constant.
     */
    public static String PARAMS_KEY = "MakeBookingActivity_PARAMS";
    /**
     * Names shown in the spinners, each kept in step with the ValueType list of the same role in
     * the next field.
     */
    ArrayList<String> mTypes, mDestinations;
    /**
     * Index i here and index i in the matching names list come from the same JSON element, so a
     * spinner's selected position also indexes these ID pairs.
     */
    ArrayList<ValueType> mTypesWithKeys, mDestinationsWithKeys;
    private static final String TAG = "MakeBookingActivity";
    /**
     * Request code passed when asking for the call permission.
     */
    private int REQUEST_PHONE_CALL = 1000;
    public static final String DATEPICKER_TAG = "datepicker";
    Button btnSearchBooking, btnSpecialMakeBooking;
    boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        sprVehicalType = findViewById(R.id.sprVehicalType);
        sprPickupLocation = findViewById(R.id.sprPickupLocation);
        sprDropoffLocation = findViewById(R.id.sprDropoffLocation);
        dtpicker = findViewById(R.id.dtpicker);
        btnFindRide = findViewById(R.id.btnFindRide);

        dtpicker.setOnClickListener(this);
        btnFindRide.setOnClickListener(this);


        // The lists must exist before the request starts, because the server callbacks append to
        // them; nothing here clears them, so a fresh activity instance is what starts them empty.
        mTypes = new ArrayList<>();
        mTypesWithKeys = new ArrayList<>();
        mDestinations = new ArrayList<>();
        mDestinationsWithKeys = new ArrayList<>();
        // The spinners stay empty until the server answers; a tap on find ride before then ends in
        // the catch in onClick.
        getVehicleType();

        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        simpleDateFormat = new SimpleDateFormat("dd MM yyyy", Locale.US);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    /**
     * Each handled item starts its action and returns true to consume the click; any other item
     * goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.email:
                sendFeedback(this);
                return true;

            case R.id.callUs:
                call();
                return true;
            case R.id.about:
                Intent aboutIntent = new Intent(this, AboutUsActivity.class);
                startActivity(aboutIntent);
                return true;
            case R.id.offers:
                startActivity(new Intent(this,offers.class));
                return true;

            // ACTION_VIEW lets whichever installed app handles web links show the page.
            case R.id.likeUs:
                Intent viewIntent = new Intent("android.intent.action.VIEW", Uri
                        .parse("https://www.facebook.com/examplepage/"));
                startActivity(viewIntent);

                return true;


            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Builds a feedback email with device details and lets the user choose an email app. If the
     * version lookup throws, the empty catch leaves body null, so the email opens with no
     * prefilled text at all, not just without the version.
     */
    private static void sendFeedback(Context context) {
        String body = null;
        try {
            body = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // The device details go after a separator line so they sit below whatever the user
            // types at the top of the message.
            body = "\n\n-----------------------------\nPlease don't remove this information\n Device OS: Android \n Device OS version: " +
                    Build.VERSION.RELEASE + "\n App Version: " + body + "\n Device Brand: " + Build.BRAND +
                    "\n Device Model: " + Build.MODEL + "\n Device Manufacturer: " + Build.MANUFACTURER;
        } catch (PackageManager.NameNotFoundException e) {
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type limits the chooser to apps that handle email messages;
        // EXTRA_EMAIL takes an array of recipients, here just one.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Query from asaan ticket android app");
        intent.putExtra(Intent.EXTRA_TEXT, body);
        context.startActivity(Intent.createChooser(intent, "Choose email client"));
    }

    /**
     * Dials directly with ACTION_CALL, which needs the CALL_PHONE permission at run time. Without
     * it, this tap only asks for the permission and starts no call, so the user has to choose call
     * again after granting it.
     */
    private void call() {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        String phone = "00000000000";
        String uri = String.format("tel: %s", phone);
        callIntent.setData(Uri.parse(uri));

        try {
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CALL_PHONE}, REQUEST_PHONE_CALL);

            } else {
                startActivity(callIntent);

            }
        } catch (Exception e) {
            // Any exception from the permission check or from starting the call, such as no app
            // handling the intent, ends in this short toast.
            Toast.makeText(this, "Call could not be started", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Does not call super, so the activity is not finished; starting the home intent brings the
     * launcher to the front and leaves this screen in its task to return to later.
     */
    @Override
    public void onBackPressed() {
        System.out.println("finish");
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }




    //navigation listener
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        // Returning true marks the tapped tab as selected; an unmatched ID falls through to false,
        // leaving the selection unchanged.
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    startActivity(new Intent(MainActivity.this, SearchBookingActivity.class));

                    return true;
                case R.id.navigation_dashboard:
                    Intent intent = new Intent(MainActivity.this, SpecialBookingActivity.class);
                    startActivity(intent);
                    return true;
                case R.id.navigation_notifications:
                    Intent intent1 = new Intent(MainActivity.this, comingSoonActicity.class);
                    startActivity(intent1);
                    return true;
            }
            return false;
        }
    };


    // get data from server
    public void getVehicleType() {
        // Each of the three requests in this class sends the same two fixed parameters.
        HashMap<String, String> params = new HashMap<>();
        params.put("P_Code", "aa");
        params.put("Transaction_No", "aa");


        ServerHelper serverHelper = new ServerHelper(MainActivity.this);
        // The callback runs once the reply arrives; a reply without VehicleTypeResult does
        // nothing, with no toast and no destination request.
        serverHelper.serverPostRequest(APIs.BASE_URL + APIs.getVehicleType, params, "Fetching Data...", new ServerHelper.ServerCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject obj = new JSONObject(data);
                    if (obj.has("VehicleTypeResult")) {
                        JSONArray array = obj.getJSONArray("VehicleTypeResult");
                        for (int i = 0; i < array.length(); i++) {
                            // The name and ID are both read before either list is changed, so an
                            // element missing a field throws before any add, and the two lists
                            // stay the same length.
                            ValueType value = new ValueType(array.getJSONObject(i).getString("VehicleTypeName"), array.getJSONObject(i).getInt("VehicleTypeID"));
                            mTypesWithKeys.add(value);
                            mTypes.add(array.getJSONObject(i).getString("VehicleTypeName"));
                        }

                        ArrayAdapter<String> sprVehicalTypeAdapter = new ArrayAdapter<String>(MainActivity.this,
                                android.R.layout.simple_spinner_item, mTypes);

                        sprVehicalTypeAdapter.setDropDownViewResource(
                                android.R.layout.simple_spinner_dropdown_item);

                        sprVehicalType.setAdapter(sprVehicalTypeAdapter);
                        // Position 0 is preselected, so a vehicle type is always chosen once the
                        // list is non-empty.
                        sprVehicalType.setSelection(0);

                        // Chained here so destinations are requested only after the types parse; a
                        // failed or unparsable type reply leaves both location spinners empty.
                        getDestinations();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(MainActivity.this, "No vehicle found : ", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onError(String error) {

                Toast.makeText(MainActivity.this, "Response Error : " + error
                        , Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Fills both location spinners from one destination list. Example: a reply of
     * [{Destination_Name A, Destination_ID 4}, {Destination_Name B, Destination_ID 7}] gives names
     * A, B and pairs (A,4), (B,7). Picking B as pickup later sends Destination_From 7.
     */
    private void getDestinations() {
        HashMap<String, String> params = new HashMap<>();
        params.put("P_Code", "aa");
        params.put("Transaction_No", "aa");

        ServerHelper serverHelper = new ServerHelper(MainActivity.this);
        serverHelper.serverPostRequest(APIs.BASE_URL + APIs.getDestination, params, "Fetching Data...", new ServerHelper.ServerCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject obj = new JSONObject(data);
                    if (obj.has("GetDestinationResult")) {
                        JSONArray array = obj.getJSONArray("GetDestinationResult");
                        for (int i = 0; i < array.length(); i++) {
                            ValueType valueType = new ValueType(array.getJSONObject(i).getString("Destination_Name"), array.getJSONObject(i).getInt("Destination_ID"));
                            mDestinationsWithKeys.add(valueType);
                            mDestinations.add(array.getJSONObject(i).getString("Destination_Name"));
                        }
                        ArrayAdapter<String> destinationsAdapter = new ArrayAdapter<String>(MainActivity.this,
                                android.R.layout.simple_spinner_item, mDestinations);

                        destinationsAdapter.setDropDownViewResource(
                                android.R.layout.simple_spinner_dropdown_item);

                        // One adapter serves both spinners, so they list the same places in the
                        // same order, and onClick and loadList index a single keys list for both.
                        sprDropoffLocation.setAdapter(destinationsAdapter);
                        sprDropoffLocation.setSelection(0);

                        sprPickupLocation.setAdapter(destinationsAdapter);
                        // Both spinners start at position 0, so the same-place check in onClick
                        // rejects a search until the user changes one of them.
                        sprPickupLocation.setSelection(0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse error here can come after some destinations were appended; the
                    // spinners only get an adapter when the whole loop finishes.
                    Toast.makeText(MainActivity.this, "Something went wrong please restart the app ", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String error) {
                Toast.makeText(MainActivity.this, "Response Error : " + error
                        , Toast.LENGTH_SHORT).show();
            }
        });
    }


    private void showDateTimeFragment() {


        final SwitchDateTimeDialogFragment dateTimeDialogFragment = SwitchDateTimeDialogFragment.newInstance(
                "Title example",
                "OK",
                "Cancel"
        );


        dateTimeDialogFragment.startAtCalendarView();


        dateTimeDialogFragment.setMinimumDateTime(new GregorianCalendar(Calendar.getInstance().get(Calendar.YEAR),  Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DATE)).getTime());

        dateTimeDialogFragment.setMaximumDateTime(new GregorianCalendar(2030, Calendar.DECEMBER, 31).getTime());

        dateTimeDialogFragment.setDefaultDateTime(new GregorianCalendar(Calendar.getInstance().get(Calendar.YEAR),  Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DATE), 15, 20).getTime());

        // Optionally define a timezone
        dateTimeDialogFragment.setTimeZone(TimeZone.getDefault());


        dateTimeDialogFragment.setAlertStyle(R.style.Theme_AppCompat_Dialog_Alert);


        try {
            dateTimeDialogFragment.setSimpleDateMonthAndDayFormat(new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()));
        } catch (SwitchDateTimeDialogFragment.SimpleDateMonthAndDayFormatException e) {
            Log.e(TAG, e.getMessage());
        }

        // Set listener for date
        dateTimeDialogFragment.setOnButtonClickListener(new SwitchDateTimeDialogFragment.OnButtonClickListener() {
            @Override
            public void onPositiveButtonClick(Date date) {

                String myDateString;
                myDateString = (date.getMonth() + 1) + "." + date.getDate() + "." + (date.getYear() + 1900);

                dtpicker.setText(myDateString);
            }

            @Override
            public void onNegativeButtonClick(Date date) {
            }
        });

        // Show
        dateTimeDialogFragment.show(getSupportFragmentManager(), "dialog_time");


    }


    /**
     * Find ride checks the places and the date before searching; the date button opens a date
     * picker and only sets the button text.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnFindRide:
                try {


                    // Both location spinners share one adapter over mDestinations, so a spinner
                    // position also indexes mDestinationsWithKeys, and the check compares
                    // destination IDs rather than names. If destinations have not loaded, the
                    // selected position is invalid, the lookup throws, and the catch below asks
                    // for the places.
                    if (mDestinationsWithKeys.get(sprPickupLocation.getSelectedItemPosition()).getvalueType() != mDestinationsWithKeys.get(sprDropoffLocation.getSelectedItemPosition()).getvalueType()) {
                        // Any non-empty button text counts as a chosen date; its format is not
                        // checked here.
                        if (!dtpicker.getText().toString().equals("")) {
                            // loadList runs inside this try, so an exception it throws also ends
                            // in the catch message about locations. An example is an empty vehicle
                            // list, where the selected position is invalid.
                            loadList();
                        } else {
                            Toast.makeText(this, "Please Select Date", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "pick up and drop off locations can't be same", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception ex) {
                    Toast.makeText(this, "Please select pick up and drop off locations", Toast.LENGTH_SHORT).show();
                }


                break;

            case R.id.dtpicker:


                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
                        // The dialog starts on today's date, taken from Calendar when the button
                        // is tapped. monthOfYear is zero-based, as in Calendar.MONTH.
                        dtpicker.setText(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);
                    }
                }, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                // The picker is shown without vibration feedback on selection.
                datePickerDialog.setVibrate(false);
                // The minimum date is today, built from Calendar at tap time, so earlier days
                // cannot be picked. The year range limits the year list to 2018 through 2028.
                datePickerDialog.setMinDate(new SimpleMonthAdapter.CalendarDay(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));
                datePickerDialog.setYearRange(2018, 2028);
                // The tag lets the fragment manager identify this dialog among other fragments.
                datePickerDialog.show(getSupportFragmentManager(), DATEPICKER_TAG);


                break;

            default:
                break;

        }
    }


    /**
     * Posts the search with the selected IDs and date. On a parsed reply it builds one
     * SearchVehicleResult per element and hands the list to RidesListActivity.
     */
    private void loadList() {
        HashMap<String, String> params = new HashMap<>();

        params.put("P_Code", "aa");
        params.put("Transaction_No", "aa");
        // Each ID comes from the keys list at the spinner's selected position and is turned into a
        // string by concatenating it with an empty string.
        params.put("VehicleType", mTypesWithKeys.get(sprVehicalType.getSelectedItemPosition()).getvalueType() + "");
        params.put("Destination_From", mDestinationsWithKeys.get(sprPickupLocation.getSelectedItemPosition()).getvalueType() + "");
        params.put("Destination_To", mDestinationsWithKeys.get(sprDropoffLocation.getSelectedItemPosition()).getvalueType() + "");
        // BookingDate is the raw button text. From the date dialog it is
        // year/month/day without padding, e.g. 2024, 6 (July) and 9 give "2024/7/9".
        params.put("BookingDate", dtpicker.getText().toString());


        ServerHelper serverHelper = new ServerHelper(MainActivity.this);
        // The ServerHelper is created per request, the same way as in the two loading methods
        // above.
        serverHelper.serverPostRequest(APIs.BASE_URL + APIs.getSearchVehicle, params, "Fetching Data...", new ServerHelper.ServerCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject obj = new JSONObject(data);
                    ArrayList<SearchVehicleResult> datalist = new ArrayList<>();
                    // A reply without SearchVehicleResult gives neither the results screen nor a
                    // toast.
                    if (obj.has("SearchVehicleResult")) {
                        JSONArray array = obj.getJSONArray("SearchVehicleResult");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            SearchVehicleResult result = new SearchVehicleResult(jsonObject);
                            // Each result carries the button's date text as it reads when the
                            // reply is handled.
                            result.setBookingDate(dtpicker.getText().toString());
                            datalist.add(result);
                        }
                        // The results screen opens once, with every result; none opens for none.
                        if (!datalist.isEmpty()) {
                            Intent intent = new Intent(MainActivity.this, RidesListActivity.class);
                            // With CLEAR_TOP, if RidesListActivity is already in the task, the
                            // activities above it are removed before it receives this intent.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // The whole list travels as one extra under PARAMS_KEY, so the results
                            // screen gets every found ride from a single intent.
                            intent.putExtra(PARAMS_KEY, datalist);

                            startActivity(intent);
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Raised when the reply or an element of it is not valid JSON of the expected
                    // shape, including a missing field read by the code here.
                    Toast.makeText(MainActivity.this, "No vehicle available", Toast.LENGTH_SHORT).show();
                }
            }


            @Override
            public void onError(String error) {

                // Server or network errors reported through ServerHelper only show a toast; the
                // spinners and the date stay as they were, so the user can search again.
                Toast.makeText(MainActivity.this, "Response Error : " + error
                        , Toast.LENGTH_SHORT).show();


            }
        });
    }
}
