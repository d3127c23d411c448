/*
 * Describes one seat of a vehicle: its status text, fare, seat id, seat number and owning vehicle
 * id. It can be built from a service JSON object, from explicit values, or from a Parcel, and
 * SeatBookingFormModel collects these objects in its seat list. The JSON constructor copies only
 * the keys that exist, leaving Status null and the ints 0 otherwise.
 */
package com.fl.asaanticketapp.Models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class VehicalSeatModel implements Parcelable {

    //*****************************Keys**********************//

    private static final String KEY_STATUS = "Status";
    /**
     * Here the fare is read as an int, while SearchVehicleResult keeps the same key as a String;
     * getInt truncates a fractional value such as 1500.5 to 1500.
     */
    private static final String KEY_FARE = "Fare";
    private static final String KEY_SEAT_ID = "SeatID";
    private static final String KEY_SEAT_NO = "SeatNo";
    private static final String KEY_VEHICLE_ID = "VehicleID";

    String Status;
    int Fare;
    int SeatID;
    int SeatNo;
    int VehicleID;

    /**
     * getInt throws JSONException if a present key holds text that is not a number, so one
     * malformed seat entry stops its own construction.
     */
    public VehicalSeatModel(JSONObject responseUser) throws JSONException {

        if (responseUser.has(KEY_STATUS)) {
            this.Status = responseUser.getString(KEY_STATUS);
        }

        if (responseUser.has(KEY_FARE)) {
            this.Fare = responseUser.getInt(KEY_FARE);
        }

        if (responseUser.has(KEY_SEAT_NO)) {
            this.SeatNo = responseUser.getInt(KEY_SEAT_NO);
        }
        if (responseUser.has(KEY_SEAT_ID)) {
            this.SeatID = responseUser.getInt(KEY_SEAT_ID);
        }
        if (responseUser.has(KEY_VEHICLE_ID)) {
            this.VehicleID = responseUser.getInt(KEY_VEHICLE_ID);
        }
    }

    public VehicalSeatModel(String status, int fare, int seatID, int seatNo, int vehicleID) {
        Status = status;
        Fare = fare;
        SeatID = seatID;
        SeatNo = seatNo;
        VehicleID = vehicleID;
    }

    /**
     * Reads four ints and then Status in the same order writeToParcel writes them; if the two
     * methods do not change together, values land in the wrong fields.
     */
    protected VehicalSeatModel(Parcel in) {
        Fare = in.readInt();
        SeatID = in.readInt();
        SeatNo = in.readInt();
        VehicleID = in.readInt();
        Status = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Fare);
        dest.writeInt(SeatID);
        dest.writeInt(SeatNo);
        dest.writeInt(VehicleID);
        dest.writeString(Status);
    }

    /**
     * Android uses this CREATOR to rebuild each seat from a Parcel, including every element when a
     * typed list or array of seats is unparceled.
     */
    public static final Creator<VehicalSeatModel> CREATOR = new Creator<VehicalSeatModel>() {
        @Override
        public VehicalSeatModel createFromParcel(Parcel in) {
            return new VehicalSeatModel(in);
        }

        @Override
        public VehicalSeatModel[] newArray(int size) {
            return new VehicalSeatModel[size];
        }
    };

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public int getFare() {
        return Fare;
    }

    public void setFare(int fare) {
        Fare = fare;
    }

    public int getSeatID() {
        return SeatID;
    }

    public void setSeatID(int seatID) {
        SeatID = seatID;
    }

    public int getSeatNo() {
        return SeatNo;
    }

    public void setSeatNo(int seatNo) {
        SeatNo = seatNo;
    }

    public int getVehicleID() {
        return VehicleID;
    }

    public void setVehicleID(int vehicleID) {
        VehicleID = vehicleID;
    }
}
