/*
 * Checks the home screen against the server started by AppTestBase: the spinner contents, the date
 * picker's bounds, Find Ride's checks and search, each options-menu item, the bottom tabs, the
 * error toasts, and that Back on each screen leads home. Every test starts from home(), which
 * waits until the spinners are filled. Started screens are only inspected through their Intents,
 * unless the test needs the screen itself, in which case it is followed.
 */
package com.fl.asaanticketapp;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.design.widget.BottomNavigationView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;

import com.fl.asaanticketapp.Activities.AboutUsActivity;
import com.fl.asaanticketapp.Activities.MainActivity;
import com.fl.asaanticketapp.Activities.MakeBookingActivity;
import com.fl.asaanticketapp.Activities.RidesListActivity;
import com.fl.asaanticketapp.Activities.SearchBookingActivity;
import com.fl.asaanticketapp.Activities.SeatBookingActivity;
import com.fl.asaanticketapp.Activities.SpecialBookingActivity;
import com.fl.asaanticketapp.Activities.comingSoonActicity;
import com.fl.asaanticketapp.Models.SearchVehicleResult;
import com.fl.asaanticketapp.Models.VehicalSeatModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestBase {

    @Test
    public void homeListsVehicleTypesAndDestinations() {
        MainActivity home = home();
        // Both place spinners hold the same destination list, so pick-up and drop-off both default
        // to the first entry.
        assertEquals(Arrays.asList("Bus", "Coaster"), items(home.findViewById(R.id.sprVehicalType)));
        assertEquals(Arrays.asList("Lahore", "Islamabad", "Karachi", "Multan"), items(home.findViewById(R.id.sprPickupLocation)));
        assertEquals(items(home.findViewById(R.id.sprPickupLocation)), items(home.findViewById(R.id.sprDropoffLocation)));
    }

    @Test
    public void pickedDateAndTwoPlacesOpenTheMatchingRides() {
        MainActivity home = home();
        Button date = home.findViewById(R.id.dtpicker);
        date.performClick();
        // Idling lets the click's dialog be shown before it is read.
        shadowOf(getMainLooper()).idle();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        DatePicker picker = dialog.getDatePicker();
        Calendar min = Calendar.getInstance();
        min.setTimeInMillis(picker.getMinDate());
        Calendar today = Calendar.getInstance();
        // Only the day and year are compared, so the time of day at which the minimum was set
        // doesn't matter: the earliest pickable date is today.
        assertEquals(today.get(Calendar.DAY_OF_YEAR), min.get(Calendar.DAY_OF_YEAR));
        assertEquals(today.get(Calendar.YEAR), min.get(Calendar.YEAR));
        Calendar max = Calendar.getInstance();
        max.setTimeInMillis(picker.getMaxDate());
        // The latest pickable date falls in a fixed year, not a span measured from today.
        assertEquals(2028, max.get(Calendar.YEAR));

        // Twenty days ahead stays above the minimum, so the picker keeps the chosen date.
        today.add(Calendar.DAY_OF_MONTH, 20);
        picker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // The button shows year/month/day with the month made one-based and no zero padding; a
        // Calendar month of 0 shows as 1.
        String picked = today.get(Calendar.YEAR) + "/" + (today.get(Calendar.MONTH) + 1) + "/" + today.get(Calendar.DAY_OF_MONTH);
        assertEquals(picked, date.getText().toString());

        ((Spinner) home.findViewById(R.id.sprDropoffLocation)).setSelection(1);
        home.findViewById(R.id.btnFindRide).performClick();
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        await(() -> application.peekNextStartedActivity() != null);
        Intent rides = application.getNextStartedActivity();
        // Only one screen is started, so a search doesn't stack duplicate rides screens.
        assertNull(application.getNextStartedActivity());
        assertEquals(RidesListActivity.class.getName(), rides.getComponent().getClassName());
        // The matching rides travel in the Intent; the seed has two for this route, each stamped
        // with the picked date as its booking date.
        ArrayList<SearchVehicleResult> found = (ArrayList<SearchVehicleResult>) rides.getExtras().get(MainActivity.PARAMS_KEY);
        assertEquals(2, found.size());
        for (SearchVehicleResult ride : found) {
            assertEquals("Lahore", ride.getPickupLocation());
            assertEquals("Islamabad", ride.getDropOffLocation());
            assertEquals(picked, ride.getBookingDate());
        }
    }

    @Test
    public void findRideWantsTwoDifferentPlacesAndADate() {
        MainActivity home = home();
        // At start both spinners are at index 0, so the same-place check fires first. With
        // different places, the missing date is reported next.
        home.findViewById(R.id.btnFindRide).performClick();
        assertEquals("pick up and drop off locations can't be same", ShadowToast.getTextOfLatestToast());
        ((Spinner) home.findViewById(R.id.sprDropoffLocation)).setSelection(2);
        home.findViewById(R.id.btnFindRide).performClick();
        assertEquals("Please Select Date", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emailFeedbackOffersAChooser() {
        MainActivity home = home();
        // Menu items start Intents directly, without server requests.
        shadowOf(home).clickMenuItem(R.id.email);
        Intent chooser = awaitStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail Intent is wrapped in a chooser, and its body carries the app version.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"feedback@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("App Version: 1.0"));
    }

    @Test
    public void callUsAsksForThePermissionThenCalls() {
        MainActivity home = home();
        shadowOf(home).clickMenuItem(R.id.callUs);
        // Without the permission, the first click only requests CALL_PHONE, which shows up as the
        // permission request Intent.
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, shadowOf(home).getLastRequestedPermission().requestedPermissions);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, awaitStarted().getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Once the permission is granted, the same item places the call directly.
        shadowOf(home).clickMenuItem(R.id.callUs);
        Intent call = awaitStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel: 00000000000", call.getDataString());
    }

    @Test
    public void aboutOpensAboutUs() throws Exception {
        MainActivity home = home();
        shadowOf(home).clickMenuItem(R.id.about);
        assertTrue(follow(awaitStarted()) instanceof AboutUsActivity);
    }

    @Test
    public void likeUsOpensThePage() {
        MainActivity home = home();
        shadowOf(home).clickMenuItem(R.id.likeUs);
        Intent page = awaitStarted();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://www.facebook.com/examplepage/", page.getDataString());
    }

    @Test
    public void bottomTabsOpenTheirScreens() throws Exception {
        MainActivity home = home();
        BottomNavigationView navigation = home.findViewById(R.id.navigation);
        // The tab with id navigation_home opens the booking search, not the home screen.
        navigation.setSelectedItemId(R.id.navigation_home);
        assertTrue(follow(awaitStarted()) instanceof SearchBookingActivity);
        navigation.setSelectedItemId(R.id.navigation_dashboard);
        assertTrue(follow(awaitStarted()) instanceof SpecialBookingActivity);
        navigation.setSelectedItemId(R.id.navigation_notifications);
        assertTrue(follow(awaitStarted()) instanceof comingSoonActicity);
    }

    @Test
    public void serverErrorsShowResponseError() {
        MainActivity home = home();
        ((Spinner) home.findViewById(R.id.sprDropoffLocation)).setSelection(1);
        ((Button) home.findViewById(R.id.dtpicker)).setText("someday");
        home.findViewById(R.id.btnFindRide).performClick();
        assertTrue(awaitToast().startsWith("Response Error : 400"));

        // With the server stopped, a new home screen's spinner requests fail to connect, and the
        // IOException text follows "Response Error : ".
        server.stop();
        ShadowToast.reset();
        start(MainActivity.class, new Intent());
        assertTrue(awaitToast().startsWith("Response Error : "));
    }

    @Test
    public void backReturnsHome() {
        // Back on the home screen goes to the launcher (CATEGORY_HOME) instead of just finishing.
        home().onBackPressed();
        Intent intent = awaitStarted();
        assertTrue(intent.hasCategory(Intent.CATEGORY_HOME));
        // Empty lists and a ride from the short constructor are enough extras for these screens to
        // start.
        Intent rides = new Intent().putExtra(MainActivity.PARAMS_KEY, new ArrayList<SearchVehicleResult>());
        Intent seats = new Intent().putExtra(RidesListActivity.PARAMS_RIDES_LIST_KEY, new ArrayList<VehicalSeatModel>())
                .putExtra(RidesListActivity.PARAMS_RIDES_LIST_ADDICTONAL_DATA_KEY,
                        new SearchVehicleResult("2030/1/7", "Lahore", "Islamabad", "LEA-1101", "Green Line Travels"));
        for (Activity screen : Arrays.asList(start(MakeBookingActivity.class, new Intent()), start(RidesListActivity.class, rides),
                start(SeatBookingActivity.class, seats), start(SearchBookingActivity.class, new Intent()),
                start(SpecialBookingActivity.class, new Intent()), start(offers.class, new Intent()))) {
            screen.onBackPressed();
            // Back on each of these screens starts the home screen.
            assertEquals(MainActivity.class.getName(), awaitStarted().getComponent().getClassName());
        }
    }
}
