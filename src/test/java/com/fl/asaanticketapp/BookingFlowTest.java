/*
 * Drives the booking path through the real activities against the server that AppTestBase starts.
 * The helpers build on each other: ridesList runs a search from the home screen, seats opens the
 * first ride's seat grid, bookingForm picks seats and moves to the form, and submit fills the form
 * and waits for the server's answer dialog. Robolectric records started activities without
 * launching them, so each helper follows the recorded Intent itself. Every test gets a fresh
 * server, so bookings made in one test don't leak into another, and two tests can each expect
 * booking number 1001.
 */
package com.fl.asaanticketapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.fl.asaanticketapp.Activities.BookingFormActivity;
import com.fl.asaanticketapp.Activities.MainActivity;
import com.fl.asaanticketapp.Activities.RidesListActivity;
import com.fl.asaanticketapp.Activities.SearchBookingActivity;
import com.fl.asaanticketapp.Activities.SearhVehicalResultDataActivity;
import com.fl.asaanticketapp.Activities.SeatBookingActivity;
import com.fl.asaanticketapp.Models.SearchVehicleResult;
import com.fl.asaanticketapp.Models.VehicalSeatModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Rides list, seats, booking form and booking search, reached from the home screen as the app
 * joins them: the Lahore to Islamabad buses on one date.
 */
public class BookingFlowTest extends AppTestBase {

    /**
     * Drop-off index 1 is Islamabad while pick-up stays at index 0, Lahore, so the places differ.
     * The date is written straight onto the button text, which skips the date dialog.
     */
    private Activity ridesList() throws Exception {
        MainActivity home = home();
        ((Spinner) home.findViewById(R.id.sprDropoffLocation)).setSelection(1);
        ((Button) home.findViewById(R.id.dtpicker)).setText("2030/1/7");
        // Find Ride queries the server on a worker thread; awaitStarted waits until the rides
        // screen's Intent is recorded.
        home.findViewById(R.id.btnFindRide).performClick();
        return follow(awaitStarted());
    }

    /**
     * Idles the main looper until the list has laid out at least one row.
     */
    private static View firstRide(Activity rides) {
        RecyclerView list = rides.findViewById(R.id.recyclerView);
        await(() -> list.getChildCount() > 0);
        return list.getChildAt(0);
    }

    private Activity seats() throws Exception {
        // Select on the first ride fetches its seats before starting the seat screen, so the
        // Intent is awaited rather than read at once.
        firstRide(ridesList()).findViewById(R.id.btnSelect).performClick();
        return follow(awaitStarted());
    }

    /**
     * position is the zero-based grid index; in this data the seat number is one higher, as the
     * form's "3,4" for positions 2 and 3 shows.
     */
    private static ImageButton seat(Activity seats, int position) {
        GridView grid = seats.findViewById(R.id.gridView);
        await(() -> grid.getChildCount() > position);
        return grid.getChildAt(position).findViewById(R.id.imgbtnSeat);
    }

    /**
     * Reads which drawable resource the seat image was made from, so the seat's state (available,
     * selected, booked) can be compared as a resource id.
     */
    private static int image(ImageButton seat) {
        return shadowOf(seat.getDrawable()).getCreatedFromResId();
    }

    /** The booking form for the seats picked at these grid positions, its terminals loaded. */
    private BookingFormActivity bookingForm(int... positions) throws Exception {
        // Each call starts again from a new home screen, so two forms for the same seat can be
        // open at once, as the wallet test needs.
        Activity seats = seats();
        for (int position : positions) {
            seat(seats, position).performClick();
        }
        seats.findViewById(R.id.btnNext).performClick();
        BookingFormActivity form = (BookingFormActivity) follow(awaitStarted());
        Spinner terminals = form.findViewById(R.id.spnrPickUpTerminal);
        // The terminals spinner is filled by its own server request after the form opens;
        // submitting before then would leave no terminal to select.
        await(() -> terminals.getAdapter() != null);
        return form;
    }

    /** Fills the form, presses Next and returns the dialog with the server's answer. */
    private static AlertDialog submit(BookingFormActivity form, int terminal, int payment) {
        ((EditText) form.findViewById(R.id.etName)).setText("Ali Raza");
        ((EditText) form.findViewById(R.id.etCNIC)).setText("35202-1234567-1");
        ((EditText) form.findViewById(R.id.etPhone)).setText("03001234567");
        ((EditText) form.findViewById(R.id.etEmail)).setText("ali@mail.example");
        ((Spinner) form.findViewById(R.id.spnrPickUpTerminal)).setSelection(terminal);
        ((Spinner) form.findViewById(R.id.spnrPaymentType)).setSelection(payment);
        // Waits for an AlertDialog specifically, because a plain Dialog such as the wallet PIN
        // prompt may appear first and must not be mistaken for the answer.
        form.findViewById(R.id.btnNext).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * android.R.id.message is the framework TextView that holds an AlertDialog's message.
     */
    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * In these flows the positive button is what moves the app on to the next screen.
     */
    private static void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void ridesListShowsEachRideAndSelectOpensItsSeats() throws Exception {
        View row = firstRide(ridesList());
        assertEquals("Green Line Travels", ((TextView) row.findViewById(R.id.txtCompanyName)).getText().toString());
        assertEquals("AC, WiFi, Snacks", ((TextView) row.findViewById(R.id.txtFeature)).getText().toString());
        assertEquals("08:00 AM", ((TextView) row.findViewById(R.id.txtDepTime)).getText().toString());
        assertEquals("Lahore", ((TextView) row.findViewById(R.id.txtPickupLocation)).getText().toString());
        assertEquals("RS 1500 per person", ((TextView) row.findViewById(R.id.txtFare)).getText().toString());

        row.findViewById(R.id.btnSelect).performClick();
        Intent seats = awaitStarted();
        assertEquals(SeatBookingActivity.class.getName(), seats.getComponent().getClassName());
        // The first ride's seat list travels in the Intent, 12 seats in the seed data.
        assertEquals(12, ((ArrayList<?>) seats.getExtras().get(RidesListActivity.PARAMS_RIDES_LIST_KEY)).size());
        SearchVehicleResult ride = (SearchVehicleResult) seats.getExtras().get(RidesListActivity.PARAMS_RIDES_LIST_ADDICTONAL_DATA_KEY);
        assertEquals("LEA-1101", ride.getVehicleNo());
    }

    @Test
    public void seatsArePickedAndFreedWithARunningTotal() throws Exception {
        Activity seats = seats();
        assertEquals("Lahore", text(seats, R.id.txtPickup));
        assertEquals("Islamabad", text(seats, R.id.txtDropoff));
        seats.findViewById(R.id.btnNext).performClick();
        // Next with no seat picked is refused at once with a toast, so no waiting is needed.
        assertEquals("Please select the seat first", ShadowToast.getTextOfLatestToast());

        assertEquals(R.drawable.available_seat_img, image(seat(seats, 0)));
        // Picking seats 1 and 2 at 1500 each gives 3000. Freeing seat 1 leaves 1500, so only seat
        // 2 goes on to the form.
        seat(seats, 0).performClick();
        seat(seats, 1).performClick();
        assertEquals(R.drawable.selected_seat_img, image(seat(seats, 0)));
        assertEquals("3000", text(seats, R.id.txtTotal));
        seat(seats, 0).performClick();
        assertEquals(R.drawable.available_seat_img, image(seat(seats, 0)));
        assertEquals("1500", text(seats, R.id.txtTotal));

        // The summary button toggles the layout: the first press hides it and the second shows it
        // again, so it starts visible.
        seats.findViewById(R.id.btnBookingSummary).performClick();
        assertEquals(View.GONE, seats.findViewById(R.id.bookingSummeryLayout).getVisibility());
        seats.findViewById(R.id.btnBookingSummary).performClick();
        assertEquals(View.VISIBLE, seats.findViewById(R.id.bookingSummeryLayout).getVisibility());

        seats.findViewById(R.id.btnNext).performClick();
        Intent form = awaitStarted();
        assertEquals(BookingFormActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("1500", ((SearchVehicleResult) form.getExtras().get(SeatBookingActivity.INSERTBOOKING_PARAMS)).getFare());
        ArrayList<VehicalSeatModel> picked = (ArrayList<VehicalSeatModel>) form.getExtras().get(SeatBookingActivity.INSERTBOOKING_LIST_PARAMS);
        assertEquals(1, picked.size());
        assertEquals(2, picked.get(0).getSeatNo());
    }

    @Test
    public void bookingFormBooksTheSeatsAndOpensTheBookingSearch() throws Exception {
        // Positions 2 and 3 are seats 3 and 4: two tickets at 1500 each, 3000 in total.
        BookingFormActivity form = bookingForm(2, 3);
        assertEquals(Arrays.asList("Thokar Terminal", "Kalma Chowk Terminal", "Badami Bagh Terminal"),
                items(form.findViewById(R.id.spnrPickUpTerminal)));
        assertEquals("2030/1/7", text(form, R.id.txtDate));
        assertEquals("Lahore to Islamabad", text(form, R.id.txtRoute));
        assertEquals("Green Line Travels", text(form, R.id.txtCompany));
        assertEquals("08:00 AM", text(form, R.id.txtTime));
        assertEquals("2", text(form, R.id.txtTickets));
        assertEquals("3,4", text(form, R.id.txtSeatNumbers));
        assertEquals("3000", text(form, R.id.txtTotal));
        // With the passenger fields empty, the form refuses with a toast before any server
        // request.
        form.findViewById(R.id.btnNext).performClick();
        assertEquals("Please Enter Missing Fields", ShadowToast.getTextOfLatestToast());

        // Terminal index 1 with payment index 0, the option that books without a PIN prompt.
        AlertDialog answer = submit(form, 1, 0);
        assertEquals("Congratulations your booking no is 1001", message(answer));
        ok(answer);
        // OK on the success dialog opens the booking search, carrying the booking number and phone
        // as extras.
        Intent search = awaitStarted();
        assertEquals(SearchBookingActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("1001", search.getStringExtra("BOOKING_NUMBER_PARAM"));
        assertEquals("03001234567", search.getStringExtra("BOOKING_PHONE_NUMBER"));

        // A new seat screen reads the seats from the server again, so the positions just booked
        // now show as booked while position 1 stays free.
        Activity seats = seats();
        assertEquals(R.drawable.booked_seat_img, image(seat(seats, 2)));
        assertEquals(R.drawable.booked_seat_img, image(seat(seats, 3)));
        assertEquals(R.drawable.available_seat_img, image(seat(seats, 1)));
    }

    @Test
    public void walletPaymentShowsThePinPromptAndARefusalGoesHome() throws Exception {
        // Both forms are opened before either submits, so the second one still offers seat 1 after
        // the first has booked it.
        BookingFormActivity first = bookingForm(0);
        BookingFormActivity second = bookingForm(0);
        ok(submit(first, 0, 0));
        // Consumes the search screen started by the first booking's OK, so the later awaitStarted
        // sees only what the refusal starts.
        awaitStarted();

        // Payment index 1 shows a PIN prompt; the server then refuses the already booked seat.
        AlertDialog refusal = submit(second, 0, 1);
        assertEquals("Seat 1 is already booked", message(refusal));
        Dialog pinPrompt = null;
        // Keeps the last shown dialog whose class is exactly Dialog, which is the PIN prompt.
        // AlertDialog and other subclasses are passed over. The prompt must be closed once the
        // refusal appears.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            pinPrompt = dialog.getClass() == Dialog.class ? dialog : pinPrompt;
        }
        assertFalse(pinPrompt.isShowing());
        ok(refusal);
        // OK on a refusal goes back to the home screen, not to the booking search.
        assertEquals(MainActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }

    @Test
    public void bookingSearchShowsEveryFieldOfTheBooking() throws Exception {
        // Terminal index 2 is the third terminal; grid position 0 is seat 1.
        ok(submit(bookingForm(0), 2, 0));
        Activity search = follow(awaitStarted());
        // The search screen is prefilled from the Intent's extras.
        assertEquals("1001", text(search, R.id.etBookingNum));
        search.findViewById(R.id.btnSearchBooking).performClick();
        Intent found = awaitStarted();
        Activity result = follow(found);
        assertTrue(result instanceof SearhVehicalResultDataActivity);
        // All booking fields share one parent; requiring 21 non-empty TextViews checks that every
        // value the server returned is shown.
        ViewGroup fields = (ViewGroup) result.findViewById(R.id.txtBookingNo).getParent();
        assertEquals(21, fields.getChildCount());
        for (int i = 0; i < fields.getChildCount(); i++) {
            assertFalse(((TextView) fields.getChildAt(i)).getText().toString().isEmpty());
        }
        assertEquals("Ali Raza", text(result, R.id.txtPassengerName));
        assertEquals("Badami Bagh Terminal", text(result, R.id.txtTerminal));
        assertEquals("1", text(result, R.id.txtSeatNo));
        assertEquals("2030/1/7", text(result, R.id.txtDepartureDate));
        assertEquals("1500", text(result, R.id.txtTotalFare));
    }

    @Test
    public void bookingSearchWantsBothFieldsAndReportsAnUnknownBooking() {
        // Each Intent carries only one of the two extras, so one field stays empty and the search
        // is refused before any request.
        for (Intent partial : Arrays.asList(new Intent().putExtra("BOOKING_NUMBER_PARAM", "1001"),
                new Intent().putExtra("BOOKING_PHONE_NUMBER", "03001234567"))) {
            start(SearchBookingActivity.class, partial).findViewById(R.id.btnSearchBooking).performClick();
            assertEquals("Please enter the fields first", ShadowToast.getTextOfLatestToast());
            // Reset so the next iteration's assertion can't pass on this toast.
            ShadowToast.reset();
        }
        SearchBookingActivity search = start(SearchBookingActivity.class, new Intent());
        search.findViewById(R.id.btnSearchBooking).performClick();
        assertEquals("Please enter the fields first", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.etBookingNum)).setText("4242");
        ((EditText) search.findViewById(R.id.etPhone)).setText("03001234567");
        // Reset so awaitToast waits for a new toast instead of returning the earlier one.
        ShadowToast.reset();
        search.findViewById(R.id.btnSearchBooking).performClick();
        // A fresh server has no booking 4242, so the search comes back empty and the screen
        // reports it.
        assertEquals("no record found", awaitToast());
    }
}
