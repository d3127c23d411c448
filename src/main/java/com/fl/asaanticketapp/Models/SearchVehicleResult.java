/*
 * Holds one vehicle search result: a trip's schedule, fare, route endpoints, seat counts and
 * vehicle identity. It can be built from a JSON object returned by a service, from explicit
 * values, or from a Parcel. The JSON constructor copies only the keys that are present, so absent
 * ones leave strings null and ints 0. writeToParcel and the Parcel constructor must handle fields
 * in the same sequence, ints first then strings, so that instances rebuilt through CREATOR get the
 * right values. BookingDate is filled only by its setter or a Parcel, never from JSON or the value
 * constructors.
 */
package com.fl.asaanticketapp.Models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchVehicleResult implements Parcelable {

    //*****************************Keys**********************//

    private static final String KEY_ARRIVAL_TIME = "ArrivalTime";
    /**
     * Each key is matched against the response exactly as written, and JSONObject lookups are
     * case-sensitive, so any difference in case makes has() return false and leaves the field
     * unset.
     */
    private static final String KEY_CATEGORY = "Category";
    private static final String KEY_DEPARTURE_DATE = "DepartureDate";
    private static final String KEY_DEPARTURE_TIME = "DepartureTime";
    /**
     * This constant reads the response's Fare key, and the value is kept as text rather than a
     * number.
     */
    private static final String KEY_FEES = "Fare";
    private static final String KEY_FEATURES = "Features";
    private static final String KEY_PICKUP_LOCATION = "PickupLocation";
    private static final String KEY_STATUS_NAME = "StatusName";
    private static final String KEY_VEHICLE_FARE_TYPE_ID = "VehicleFareTypeID";
    private static final String KEY_COMPANY_ID = "CompanyID";
    private static final String KEY_DESTINATION_TO_ID = "DestinationToID";
    private static final String KEY_DESTINATION_FROM_ID = "DestinationFromID";
    private static final String KEY_RESERVE_SEATS = "ReservedSeats";
    private static final String KEY_STATUS_ID = "StatusID";
    private static final String KEY_TYPE = "Type";
    private static final String KEY_VEHICLE_CATEGORY_ID = "VehicleCatID";
    private static final String KEY_VEHICLE_COMPANY = "VehicleCompany";
    private static final String KEY_VEHICLE_ID = "VehicleID";
    private static final String KEY_VEHICLE_NO = "VehicleNo";
    private static final String KEY_VEHICLE_TYPEID = "VehicleTypeID";
    /**
     * Unlike the other keys this one starts in lowercase, so a response carrying TotalSeats would
     * leave totalSeats at 0.
     */
    private static final String KEY_TOTAL_SEATS = "totalSeats";
    private static final String KEY_DROPOFF_LOCATION = "DropOffLocation";

    /**
     * Fields are package-private, so other classes in this package can reach them without the
     * accessors; strings default to null and ints to 0 until something assigns them.
     */
    String ArrivalTime;
    String Category;
    String DepartureDate;
    String DepartureTime;
    String Fare;
    String Features;
    String PickupLocation;
    String StatusName;
    int VehicleFareTypeID;
    int CompanyID;
    int DestinationToID;
    int DestinationFromID;
    int ReservedSeats;
    int StatusID;
    String Type;
    int VehicleCatID;
    String VehicleCompany;
    int VehicleID;
    String VehicleNo;
    int VehicleTypeID;
    int totalSeats;
    String DropOffLocation;
    /**
     * BookingDate has no JSON key and no constructor parameter; it is set only through
     * setBookingDate or restored from a Parcel.
     */
    String BookingDate;

    /**
     * Each field is copied only if its key exists, so a partial response builds a partial object
     * instead of failing. getInt still throws JSONException when a present value cannot be coerced
     * to an int, for example a key mapped to the text abc. getString turns a number such as 1500
     * into the string 1500.
     */
    public SearchVehicleResult(JSONObject responseUser) throws JSONException {
        if (responseUser.has(KEY_ARRIVAL_TIME)) {
            this.ArrivalTime = responseUser.getString(KEY_ARRIVAL_TIME);
        }

        if (responseUser.has(KEY_CATEGORY)) {
            this.Category = responseUser.getString(KEY_CATEGORY);
        }

        // Departure date and time are kept as separate strings exactly as the service sends them;
        // nothing here parses them, so any format is accepted.
        if (responseUser.has(KEY_DEPARTURE_DATE)) {
            this.DepartureDate = responseUser.getString(KEY_DEPARTURE_DATE);
        }

        if (responseUser.has(KEY_DEPARTURE_TIME)) {
            this.DepartureTime = responseUser.getString(KEY_DEPARTURE_TIME);
        }

        if (responseUser.has(KEY_FEES)) {
            this.Fare = responseUser.getString(KEY_FEES);
        }

        if (responseUser.has(KEY_FEATURES)) {
            this.Features = responseUser.getString(KEY_FEATURES);
        }

        if (responseUser.has(KEY_PICKUP_LOCATION)) {
            this.PickupLocation = responseUser.getString(KEY_PICKUP_LOCATION);
        }

        if (responseUser.has(KEY_STATUS_NAME)) {
            this.StatusName = responseUser.getString(KEY_STATUS_NAME);
        }

        // Ids and seat counts go through getInt, which also accepts numeric strings, so a response
        // sending "12" yields 12 and one sending 12.7 yields 12.
        if (responseUser.has(KEY_VEHICLE_FARE_TYPE_ID)) {
            this.VehicleFareTypeID = responseUser.getInt(KEY_VEHICLE_FARE_TYPE_ID);
        }

        if (responseUser.has(KEY_COMPANY_ID)) {
            this.CompanyID = responseUser.getInt(KEY_COMPANY_ID);
        }

        if (responseUser.has(KEY_DESTINATION_TO_ID)) {
            this.DestinationToID = responseUser.getInt(KEY_DESTINATION_TO_ID);
        }

        if (responseUser.has(KEY_DESTINATION_FROM_ID)) {
            this.DestinationFromID = responseUser.getInt(KEY_DESTINATION_FROM_ID);
        }

        // ReservedSeats and totalSeats come from separate keys and no free-seat count is stored. A
        // caller wanting one must subtract them, for example 40 total minus 12 reserved leaves 28.
        if (responseUser.has(KEY_RESERVE_SEATS)) {
            this.ReservedSeats = responseUser.getInt(KEY_RESERVE_SEATS);
        }

        if (responseUser.has(KEY_STATUS_ID)) {
            this.StatusID = responseUser.getInt(KEY_STATUS_ID);
        }

        if (responseUser.has(KEY_TYPE)) {
            this.Type = responseUser.getString(KEY_TYPE);
        }

        if (responseUser.has(KEY_VEHICLE_CATEGORY_ID)) {
            this.VehicleCatID = responseUser.getInt(KEY_VEHICLE_CATEGORY_ID);
        }

        if (responseUser.has(KEY_VEHICLE_COMPANY)) {
            this.VehicleCompany = responseUser.getString(KEY_VEHICLE_COMPANY);
        }

        if (responseUser.has(KEY_VEHICLE_ID)) {
            this.VehicleID = responseUser.getInt(KEY_VEHICLE_ID);
        }

        if (responseUser.has(KEY_VEHICLE_NO)) {
            this.VehicleNo = responseUser.getString(KEY_VEHICLE_NO);
        }

        if (responseUser.has(KEY_VEHICLE_TYPEID)) {
            this.VehicleTypeID = responseUser.getInt(KEY_VEHICLE_TYPEID);
        }

        if (responseUser.has(KEY_TOTAL_SEATS)) {
            this.totalSeats = responseUser.getInt(KEY_TOTAL_SEATS);
        }

        if (responseUser.has(KEY_DROPOFF_LOCATION)) {
            this.DropOffLocation = responseUser.getString(KEY_DROPOFF_LOCATION);
        }

    }

    /**
     * Sets every field except BookingDate from positional arguments. Swapping two ints such as
     * destinationToID and destinationFromID compiles without complaint but reverses the stored
     * route.
     */
    public SearchVehicleResult(String arrivalTime, String category, String departureDate, String departureTime, String fees, String features, String pickupLocation, String statusName, int vehicleFareTypeID, int companyID, int destinationToID, int destinationFromID, int reserveSeats, int statusID, String type, int vehicleCategoryID, String vehicleCompany, int vehicleID, String vehicleNo, int vehicleTypeID, int TotalSeats,String DropOffLocation) {
        ArrivalTime = arrivalTime;
        Category = category;
        DepartureDate = departureDate;
        DepartureTime = departureTime;
        Fare = fees;
        Features = features;
        PickupLocation = pickupLocation;
        StatusName = statusName;
        VehicleFareTypeID = vehicleFareTypeID;
        CompanyID = companyID;
        DestinationToID = destinationToID;
        DestinationFromID = destinationFromID;
        ReservedSeats = reserveSeats;
        StatusID = statusID;
        Type = type;
        VehicleCatID = vehicleCategoryID;
        VehicleCompany = vehicleCompany;
        VehicleID = vehicleID;
        VehicleNo = vehicleNo;
        VehicleTypeID = vehicleTypeID;
        totalSeats = TotalSeats;
        this.DropOffLocation = DropOffLocation;
    }

    /**
     * Builds a summary holding only the departure date, pickup and drop-off locations, vehicle
     * number and company; every other string stays null and every int 0.
     */
    public SearchVehicleResult(String departureDate, String pickupLocation,String dropOffLocation, String vehicleNo, String vehicleCompany) {
        DepartureDate = departureDate;
        PickupLocation = pickupLocation;
        DropOffLocation = dropOffLocation;
        VehicleNo = vehicleNo;
        VehicleCompany = vehicleCompany;
    }

    /**
     * The accessors below read and write fields directly with no validation, so setters accept
     * null strings and any int, including negatives.
     */
    public String getBookingDate() {
        return BookingDate;
    }

    public void setBookingDate(String bookingDate) {
        BookingDate = bookingDate;
    }

    public String getDropOffLocation() {
        return DropOffLocation;
    }

    public void setDropOffLocation(String dropOffLocation) {
        DropOffLocation = dropOffLocation;
    }

    public String getArrivalTime() {
        return ArrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        ArrivalTime = arrivalTime;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public String getDepartureDate() {
        return DepartureDate;
    }

    public void setDepartureDate(String departureDate) {
        DepartureDate = departureDate;
    }

    public String getDepartureTime() {
        return DepartureTime;
    }

    public void setDepartureTime(String departureTime) {
        DepartureTime = departureTime;
    }

    public String getFare() {
        return Fare;
    }

    public void setFare(String fare) {
        Fare = fare;
    }

    public String getFeatures() {
        return Features;
    }

    public void setFeatures(String features) {
        Features = features;
    }

    public String getPickupLocation() {
        return PickupLocation;
    }

    public void setPickupLocation(String pickupLocation) {
        PickupLocation = pickupLocation;
    }

    public String getStatusName() {
        return StatusName;
    }

    public void setStatusName(String statusName) {
        StatusName = statusName;
    }

    public int getVehicleFareTypeID() {
        return VehicleFareTypeID;
    }

    public void setVehicleFareTypeID(int vehicleFareTypeID) {
        VehicleFareTypeID = vehicleFareTypeID;
    }

    public int getCompanyID() {
        return CompanyID;
    }

    public void setCompanyID(int companyID) {
        CompanyID = companyID;
    }

    public int getDestinationToID() {
        return DestinationToID;
    }

    public void setDestinationToID(int destinationToID) {
        DestinationToID = destinationToID;
    }

    public int getDestinationFromID() {
        return DestinationFromID;
    }

    public void setDestinationFromID(int destinationFromID) {
        DestinationFromID = destinationFromID;
    }

    public int getReservedSeats() {
        return ReservedSeats;
    }

    public void setReservedSeats(int reservedSeats) {
        ReservedSeats = reservedSeats;
    }

    public int getStatusID() {
        return StatusID;
    }

    public void setStatusID(int statusID) {
        StatusID = statusID;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public int getVehicleCatID() {
        return VehicleCatID;
    }

    public void setVehicleCatID(int vehicleCatID) {
        VehicleCatID = vehicleCatID;
    }

    public String getVehicleCompany() {
        return VehicleCompany;
    }

    public void setVehicleCompany(String vehicleCompany) {
        VehicleCompany = vehicleCompany;
    }

    public int getVehicleID() {
        return VehicleID;
    }

    public void setVehicleID(int vehicleID) {
        VehicleID = vehicleID;
    }

    public String getVehicleNo() {
        return VehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        VehicleNo = vehicleNo;
    }

    public int getVehicleTypeID() {
        return VehicleTypeID;
    }

    public void setVehicleTypeID(int vehicleTypeID) {
        VehicleTypeID = vehicleTypeID;
    }

    public int getTotalSeats() {
        return totalSeats;
    }

    public void setTotalSeats(int totalSeats) {
        this.totalSeats = totalSeats;
    }

    /**
     * Rebuilds an instance by reading ten ints and then thirteen strings in exactly the order
     * writeToParcel wrote them. Parcel data carries no field names, so adding or reordering a
     * field in only one of the two methods shifts every later value into the wrong field.
     */
    protected SearchVehicleResult(Parcel in) {
        CompanyID = in.readInt();
        DestinationToID = in.readInt();
        DestinationFromID = in.readInt();
        ReservedSeats = in.readInt();
        StatusID = in.readInt();
        VehicleCatID = in.readInt();
        VehicleID = in.readInt();
        VehicleTypeID = in.readInt();
        totalSeats = in.readInt();
        VehicleFareTypeID = in.readInt();
        ArrivalTime = in.readString();
        Category = in.readString();
        DepartureDate = in.readString();
        DepartureTime = in.readString();
        Fare = in.readString();
        Features = in.readString();
        PickupLocation = in.readString();
        StatusName = in.readString();
        VehicleNo = in.readString();
        VehicleCompany = in.readString();
        Type = in.readString();
        DropOffLocation = in.readString();
        BookingDate = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(CompanyID);
        dest.writeInt(DestinationToID);
        dest.writeInt(DestinationFromID);
        dest.writeInt(ReservedSeats);
        dest.writeInt(StatusID);
        dest.writeInt(VehicleCatID);
        dest.writeInt(VehicleID);
        dest.writeInt(VehicleTypeID);
        dest.writeInt(totalSeats);
        dest.writeInt(VehicleFareTypeID);
        dest.writeString(ArrivalTime);
        dest.writeString(Category);
        dest.writeString(DepartureDate);
        dest.writeString(DepartureTime);
        dest.writeString(Fare);
        dest.writeString(Features);
        dest.writeString(PickupLocation);
        dest.writeString(StatusName);
        dest.writeString(VehicleNo);
        dest.writeString(VehicleCompany);
        dest.writeString(Type);
        dest.writeString(DropOffLocation);
        dest.writeString(BookingDate);
    }

    /**
     * Android calls createFromParcel to rebuild a single instance and newArray to allocate typed
     * arrays when unparceling several of them; newArray returns an array of nulls of the requested
     * size.
     */
    public static final Creator<SearchVehicleResult> CREATOR = new Creator<SearchVehicleResult>() {
        @Override
        public SearchVehicleResult createFromParcel(Parcel in) {
            return new SearchVehicleResult(in);
        }

        @Override
        public SearchVehicleResult[] newArray(int size) {
            return new SearchVehicleResult[size];
        }
    };
}
