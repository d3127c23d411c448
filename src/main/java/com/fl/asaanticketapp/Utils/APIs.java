package com.fl.asaanticketapp.Utils;

/**
 * Address of the ticket server and the names of its endpoints; a request goes to
 * BASE_URL + endpoint name.
 */
public class APIs {
    /**
     * The ticket server. By default the stand-in from stubs/ticketserver on this machine; a run or
     * test may point it elsewhere before the first request.
     */
    public static String BASE_URL = "http://127.0.0.1:8080/";

    public static final String getVehicleType = "getVehicleType";
    public static final String getDestination = "getDestination";
    public static final String getSearchVehicle = "getSearchVehicle";
    public static final String getVehicleSeats = "getVehicleSeats";
    public static final String getPickupTerminals = "getPickupTerminals";
    public static final String getBookingInsertUpdate = "getBookingInsertUpdate";
    public static final String getSearchBooking = "getSearchBooking";
    public static final String getSpecialBookingInsertUpdate = "getSpecialBookingInsertUpdate";
    public static final String getOffers = "getOffers";
}
