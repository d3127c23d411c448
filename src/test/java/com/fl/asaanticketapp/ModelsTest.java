/*
 * Builds models from hand-written JSON to check which keys they read, how they convert types and
 * what they leave when a key is missing. It then passes the Parcelable models through a Parcel and
 * compares every getter. roundTrip and assertSameFields are the shared helpers for the parcel
 * test.
 */
package com.fl.asaanticketapp;

import android.os.Parcel;
import android.os.Parcelable;

import com.fl.asaanticketapp.Models.OffersModel;
import com.fl.asaanticketapp.Models.SearchBookingResultModel;
import com.fl.asaanticketapp.Models.SearchVehicleResult;
import com.fl.asaanticketapp.Models.VehicalSeatModel;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

/** The models' JSON reading, and the Parcelable models that the screens hand on. */
@RunWith(RobolectricTestRunner.class)
public class ModelsTest {

    @Test
    public void rideReadsTheServerKeysAndLeavesMissingOnesEmpty() throws JSONException {
        // Keys are case-sensitive: "totalSeats" is read and "TotalSeats" yields 0. A numeric Fare
        // comes back as the string "1500", and the string "7" becomes the int 7. A missing text
        // field stays null and a missing int field is 0.
        SearchVehicleResult ride = new SearchVehicleResult(new JSONObject(
                "{\"totalSeats\":12,\"Fare\":1500,\"VehicleID\":\"7\",\"DropOffLocation\":\"Islamabad\"}"));
        assertEquals(12, ride.getTotalSeats());
        assertEquals("1500", ride.getFare());
        assertEquals(7, ride.getVehicleID());
        assertEquals("Islamabad", ride.getDropOffLocation());
        assertNull(ride.getFeatures());
        assertEquals(0, ride.getCompanyID());
        assertEquals(0, new SearchVehicleResult(new JSONObject("{\"TotalSeats\":12}")).getTotalSeats());
        try {
            // A non-numeric string under an int key throws JSONException instead of falling back
            // to 0.
            new SearchVehicleResult(new JSONObject("{\"CompanyID\":\"Green Line\"}"));
            fail();
        } catch (JSONException expected) {
        }
    }

    @Test
    public void seatReadsWholeNumberFares() throws JSONException {
        VehicalSeatModel seat = new VehicalSeatModel(new JSONObject(
                "{\"SeatID\":10103,\"SeatNo\":3,\"Fare\":1500,\"VehicleID\":101,\"Status\":\"R\"}"));
        assertEquals(1500, seat.getFare());
        assertEquals(10103, seat.getSeatID());
        assertEquals(3, seat.getSeatNo());
        assertEquals("R", seat.getStatus());
        // The fare is cut to an int: 450.5 gives 450.
        assertEquals(450, new VehicalSeatModel(new JSONObject("{\"Fare\":450.5}")).getFare());
        VehicalSeatModel empty = new VehicalSeatModel(new JSONObject("{}"));
        assertNull(empty.getStatus());
        assertEquals(0, empty.getFare());
    }

    @Test
    public void bookingAndOfferReadEveryValueAsText() throws JSONException {
        // Values are read as text, so a JSON null comes back as the string "null", while an absent
        // key stays null.
        SearchBookingResultModel booking = new SearchBookingResultModel(new JSONObject("{\"BookingNo\":1001,\"Remarks\":null}"));
        assertEquals("1001", booking.getBookingNo());
        assertEquals("null", booking.getRemarks());
        assertNull(booking.getCNIC());
        OffersModel offer = new OffersModel(new JSONObject("{\"offer_id\":3,\"offer_subject\":\"Book from home\"}"));
        assertEquals("3", offer.getOffer_id());
        assertEquals("Book from home", offer.getOffer_subject());
        assertNull(offer.getOffer_message());
    }

    @Test
    public void handedOnModelsSurviveAParcel() throws Exception {
        // Every field gets a distinct value, so two fields swapped in writing or reading the
        // parcel would show as a mismatch.
        SearchVehicleResult ride = new SearchVehicleResult("12:30 PM", "Business", "2030/1/7", "08:00 AM", "1500",
                "AC", "Lahore", "Available", 1, 2, 3, 4, 5, 6, "Bus", 7, "Green Line", 8, "LEA-1101", 9, 10, null);
        // Set after construction, so the parcel must also carry a value that was changed later.
        ride.setBookingDate("1.7.2030");
        assertSameFields(ride, roundTrip(ride, SearchVehicleResult.CREATOR));

        VehicalSeatModel seat = new VehicalSeatModel("B", 1500, 10103, 3, 101);
        assertSameFields(seat, roundTrip(seat, VehicalSeatModel.CREATOR));

        JSONObject json = new JSONObject();
        for (String key : ("BookingDate BookingNo Booking_Status CNIC Category Company DepartureDate DepartureTime "
                + "DestinationFrom DestinationTo EmailAddress Fare PassengerName PhoneNo PickupLocation SeatNo Terminal "
                + "TotalFare Type VehicleNo").split(" ")) {
            // Each key gets its own non-null value, so every getter's round trip is checked on
            // real text.
            json.put(key, key + " value");
        }
        SearchBookingResultModel booking = new SearchBookingResultModel(json);
        assertSameFields(booking, roundTrip(booking, SearchBookingResultModel.CREATOR));
    }

    private static <T extends Parcelable> T roundTrip(T model, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        model.writeToParcel(parcel, 0);
        // Writing leaves the position at the end, so it is rewound before the creator reads.
        // recycle returns the parcel to Android's pool.
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /**
     * Compares every declared no-argument method whose name starts with "get", found by
     * reflection, so a field added with a getter is covered without editing the test. The getter's
     * name serves as the failure message.
     */
    private static void assertSameFields(Object expected, Object actual) throws Exception {
        for (Method getter : expected.getClass().getDeclaredMethods()) {
            if (getter.getName().startsWith("get") && getter.getParameterCount() == 0) {
                assertEquals(getter.getName(), getter.invoke(expected), getter.invoke(actual));
            }
        }
    }
}
