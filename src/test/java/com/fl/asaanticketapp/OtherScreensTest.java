package com.fl.asaanticketapp;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.fl.asaanticketapp.Activities.MakeBookingActivity;
import com.fl.asaanticketapp.Activities.RidesListActivity;
import com.fl.asaanticketapp.Activities.SearchBookingActivity;
import com.fl.asaanticketapp.Activities.SpecialBookingActivity;
import com.fl.asaanticketapp.Models.SearchVehicleResult;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Make booking, special booking and offers. */
public class OtherScreensTest extends AppTestBase {

    /** Opens the date dialog that the button shows, picks the day and presses OK. */
    private static void pickDate(Button button, int year, int month, int day) {
        button.performClick();
        shadowOf(getMainLooper()).idle();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.getDatePicker().updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void makeBookingPicksADateAndOpensTheMatchingRides() {
        MakeBookingActivity screen = start(MakeBookingActivity.class, new Intent());
        Spinner dropoff = screen.findViewById(R.id.sprDropoffLocation);
        await(() -> dropoff.getAdapter() != null);
        Button date = screen.findViewById(R.id.dtpicker);
        pickDate(date, 2029, Calendar.MARCH, 5);
        DatePicker picker = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
        Calendar min = Calendar.getInstance();
        min.setTimeInMillis(picker.getMinDate());
        Calendar today = Calendar.getInstance();
        assertEquals(today.get(Calendar.YEAR), min.get(Calendar.YEAR));
        assertEquals(today.get(Calendar.DAY_OF_YEAR), min.get(Calendar.DAY_OF_YEAR));
        assertEquals("3.5.2029", date.getText().toString());

        dropoff.setSelection(1);
        screen.findViewById(R.id.btnFindRide).performClick();
        Intent rides = awaitStarted();
        assertEquals(RidesListActivity.class.getName(), rides.getComponent().getClassName());
        ArrayList<SearchVehicleResult> found = (ArrayList<SearchVehicleResult>) rides.getExtras().get(MakeBookingActivity.PARAMS_KEY);
        assertEquals(2, found.size());
        assertEquals("3.5.2029", found.get(0).getBookingDate());
        assertEquals("2029/3/5", found.get(0).getDepartureDate());
    }

    @Test
    public void findRideAndSubmitWantThePlacesWhenDestinationsFailedToLoad() {
        server.stop();
        MakeBookingActivity makeBooking = start(MakeBookingActivity.class, new Intent());
        assertTrue(awaitToast().startsWith("Response Error : "));
        makeBooking.findViewById(R.id.btnFindRide).performClick();
        assertEquals("Please select pick up and drop off locations", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        SpecialBookingActivity special = start(SpecialBookingActivity.class, new Intent());
        assertTrue(awaitToast().startsWith("Response Error : "));
        special.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please select pick up and drop off locations", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void specialBookingSendsTheRequestAndOpensTheBookingSearch() throws Exception {
        SpecialBookingActivity screen = start(SpecialBookingActivity.class, new Intent());
        Spinner dropoff = screen.findViewById(R.id.sprDropoffLocation);
        await(() -> dropoff.getAdapter() != null);
        assertEquals(4, items(dropoff).size());
        assertEquals(items(dropoff), items(screen.findViewById(R.id.sprPickupLocation)));
        screen.findViewById(R.id.btnSubmit).performClick();
        assertEquals("pick up and drop off locations can't be same", ShadowToast.getTextOfLatestToast());
        dropoff.setSelection(2);
        screen.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please enter the missing fields", ShadowToast.getTextOfLatestToast());

        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 3);
        pickDate(screen.findViewById(R.id.dtpicker), day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        assertEquals(day.get(Calendar.YEAR) + "/" + (day.get(Calendar.MONTH) + 1) + "/" + day.get(Calendar.DAY_OF_MONTH),
                text(screen, R.id.dtpicker));
        ((EditText) screen.findViewById(R.id.etName)).setText("Sara Khan");
        ((EditText) screen.findViewById(R.id.etCNIC)).setText("35202-7654321-2");
        ((EditText) screen.findViewById(R.id.etPhone)).setText("03111234567");
        ((EditText) screen.findViewById(R.id.etEmail)).setText("sara@mail.example");
        ((EditText) screen.findViewById(R.id.etPickUpAddress)).setText("12 Canal Road");
        screen.findViewById(R.id.btnSubmit).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog answer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Congratulations your booking no is 1001",
                ((TextView) answer.findViewById(android.R.id.message)).getText().toString());
        answer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SearchBookingActivity search = (SearchBookingActivity) follow(awaitStarted());
        assertEquals("1001", text(search, R.id.etBookingNum));
        assertEquals("03111234567", text(search, R.id.etPhone));
    }

    @Test
    public void offersAreListedAndOpenInADialog() throws Exception {
        shadowOf(home()).clickMenuItem(R.id.offers);
        offers screen = (offers) follow(awaitStarted());
        RecyclerView list = screen.findViewById(R.id.recyclerViewSpecialOffers);
        await(() -> list.getChildCount() == 2);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txtSpecialOffersTitle).getVisibility());
        TextView first = (TextView) list.getChildAt(0);
        assertEquals("New sleeper route", first.getText().toString());

        first.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("New sleeper route", ((TextView) dialog.findViewById(R.id.txtSubject)).getText().toString());
        assertEquals("Karachi to Multan sleeper buses now run three days a week.",
                ((TextView) dialog.findViewById(R.id.txtOfferMsg)).getText().toString());
        dialog.findViewById(R.id.imgBtnCancel).performClick();
        assertFalse(dialog.isShowing());
    }
}
