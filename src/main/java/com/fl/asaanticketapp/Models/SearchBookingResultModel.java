/*
 * Holds one booking record as 21 string fields that can be filled from a JSON object and passed
 * between components as a Parcelable. The JSON constructor copies each field from a key spelled
 * exactly like the field and leaves absent keys null. writeToParcel and the Parcel constructor go
 * through the same 21 fields in the same order, so any field added or moved must be changed in
 * both places and also in the JSON constructor.
 */
package com.fl.asaanticketapp.Models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchBookingResultModel implements Parcelable{

    /**
     * Plain getters and setters with no checks; any of them may return null when the source JSON
     * lacked that key.
     */
    public String getBookingDate() {
        return BookingDate;
    }

    public void setBookingDate(String bookingDate) {
        BookingDate = bookingDate;
    }

    public String getBookingNo() {
        return BookingNo;
    }

    public void setBookingNo(String bookingNo) {
        BookingNo = bookingNo;
    }

    public String getBooking_Status() {
        return Booking_Status;
    }

    public void setBooking_Status(String booking_Status) {
        Booking_Status = booking_Status;
    }

    public String getCNIC() {
        return CNIC;
    }

    public void setCNIC(String CNIC) {
        this.CNIC = CNIC;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public String getCompany() {
        return Company;
    }

    public void setCompany(String company) {
        Company = company;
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

    public String getDestinationFrom() {
        return DestinationFrom;
    }

    public void setDestinationFrom(String destinationFrom) {
        DestinationFrom = destinationFrom;
    }

    public String getDestinationTo() {
        return DestinationTo;
    }

    public void setDestinationTo(String destinationTo) {
        DestinationTo = destinationTo;
    }

    public String getEmailAddress() {
        return EmailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        EmailAddress = emailAddress;
    }

    public String getFare() {
        return Fare;
    }

    public void setFare(String fare) {
        Fare = fare;
    }

    public String getPassengerName() {
        return PassengerName;
    }

    public void setPassengerName(String passengerName) {
        PassengerName = passengerName;
    }

    public String getPhoneNo() {
        return PhoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        PhoneNo = phoneNo;
    }

    public String getPickupLocation() {
        return PickupLocation;
    }

    public void setPickupLocation(String pickupLocation) {
        PickupLocation = pickupLocation;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getSeatNo() {
        return SeatNo;
    }

    public void setSeatNo(String seatNo) {
        SeatNo = seatNo;
    }

    public String getTerminal() {
        return Terminal;
    }

    public void setTerminal(String terminal) {
        Terminal = terminal;
    }

    public String getTotalFare() {
        return TotalFare;
    }

    public void setTotalFare(String totalFare) {
        TotalFare = totalFare;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getVehicleNo() {
        return VehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        VehicleNo = vehicleNo;
    }


    /**
     * Every value, fares included, is kept as text exactly as received, so callers parse numbers
     * themselves. The JSON keys match these field names, underscores and capitals included.
     */
    String BookingDate;
    String BookingNo;
    String Booking_Status;
    String CNIC;
    String Category;
    String Company;
    String DepartureDate;
    String DepartureTime;
    String DestinationFrom;
    String DestinationTo;
    String EmailAddress;
    String Fare;
    String PassengerName;
    String PhoneNo;
    String PickupLocation;
    String Remarks;
    String SeatNo;
    String Terminal;
    String TotalFare;
    String Type;
    String VehicleNo;

    /**
     * The read order must match writeToParcel one for one, from BookingDate to VehicleNo. Because
     * every field is a String, a mismatch moves values into the wrong fields without raising an
     * error. Null fields written by writeString come back as null.
     */
    protected SearchBookingResultModel(Parcel in) {
        BookingDate = in.readString();
        BookingNo = in.readString();
        Booking_Status = in.readString();
        CNIC = in.readString();
        Category = in.readString();
        Company = in.readString();
        DepartureDate = in.readString();
        DepartureTime = in.readString();
        DestinationFrom = in.readString();
        DestinationTo = in.readString();
        EmailAddress = in.readString();
        Fare = in.readString();
        PassengerName = in.readString();
        PhoneNo = in.readString();
        PickupLocation = in.readString();
        Remarks = in.readString();
        SeatNo = in.readString();
        Terminal = in.readString();
        TotalFare = in.readString();
        Type = in.readString();
        VehicleNo = in.readString();
    }

    /**
     * Checking each key with has() first lets a partial record load: for a record with only
     * BookingNo and PhoneNo, the other 19 fields stay null.
     */
    public SearchBookingResultModel(JSONObject responseUser) throws JSONException {

        // getString turns non-string JSON values such as numbers into their text form, so a
        // numeric booking date or fare still becomes a String here.
        if (responseUser.has("BookingDate")) {
            this.BookingDate = responseUser.getString("BookingDate");
        }

        if (responseUser.has("BookingNo")) {
            this.BookingNo = responseUser.getString("BookingNo");
        }

        if (responseUser.has("Booking_Status")) {
            this.Booking_Status = responseUser.getString("Booking_Status");
        }

        if (responseUser.has("CNIC")) {
            this.CNIC = responseUser.getString("CNIC");
        }

        if (responseUser.has("Category")) {
            this.Category = responseUser.getString("Category");
        }

        if (responseUser.has("Company")) {
            this.Company = responseUser.getString("Company");
        }

        if (responseUser.has("DepartureDate")) {
            this.DepartureDate = responseUser.getString("DepartureDate");
        }

        if (responseUser.has("DepartureTime")) {
            this.DepartureTime = responseUser.getString("DepartureTime");
        }

        if (responseUser.has("DestinationFrom")) {
            this.DestinationFrom = responseUser.getString("DestinationFrom");
        }

        if (responseUser.has("DestinationTo")) {
            this.DestinationTo = responseUser.getString("DestinationTo");
        }

        if (responseUser.has("EmailAddress")) {
            this.EmailAddress = responseUser.getString("EmailAddress");
        }

        // Fare and TotalFare are separate keys and are copied independently; nothing here relates
        // one to the other.
        if (responseUser.has("Fare")) {
            this.Fare = responseUser.getString("Fare");
        }

        if (responseUser.has("PassengerName")) {
            this.PassengerName = responseUser.getString("PassengerName");
        }

        if (responseUser.has("PhoneNo")) {
            this.PhoneNo = responseUser.getString("PhoneNo");
        }

        if (responseUser.has("PickupLocation")) {
            this.PickupLocation = responseUser.getString("PickupLocation");
        }

        if (responseUser.has("Remarks")) {
            this.Remarks = responseUser.getString("Remarks");
        }

        if (responseUser.has("SeatNo")) {
            this.SeatNo = responseUser.getString("SeatNo");
        }

        if (responseUser.has("Terminal")) {
            this.Terminal = responseUser.getString("Terminal");
        }

        if (responseUser.has("TotalFare")) {
            this.TotalFare = responseUser.getString("TotalFare");
        }

        if (responseUser.has("Type")) {
            this.Type = responseUser.getString("Type");
        }

        if (responseUser.has("VehicleNo")) {
            this.VehicleNo = responseUser.getString("VehicleNo");
        }
    }

    /**
     * Used by Android to rebuild an instance from a parcel via the protected constructor; newArray
     * returns an array of nulls of the requested size.
     */
    public static final Creator<SearchBookingResultModel> CREATOR = new Creator<SearchBookingResultModel>() {
        @Override
        public SearchBookingResultModel createFromParcel(Parcel in) {
            return new SearchBookingResultModel(in);
        }

        @Override
        public SearchBookingResultModel[] newArray(int size) {
            return new SearchBookingResultModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds only plain strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the 21 fields in declaration order, which the Parcel constructor relies on. The
        // flags argument is not used.
        dest.writeString(BookingDate);
        dest.writeString(BookingNo);
        dest.writeString(Booking_Status);
        dest.writeString(CNIC);
        dest.writeString(Category);
        dest.writeString(Company);
        dest.writeString(DepartureDate);
        dest.writeString(DepartureTime);
        dest.writeString(DestinationFrom);
        dest.writeString(DestinationTo);
        dest.writeString(EmailAddress);
        dest.writeString(Fare);
        dest.writeString(PassengerName);
        dest.writeString(PhoneNo);
        dest.writeString(PickupLocation);
        dest.writeString(Remarks);
        dest.writeString(SeatNo);
        dest.writeString(Terminal);
        dest.writeString(TotalFare);
        dest.writeString(Type);
        dest.writeString(VehicleNo);
    }
}
