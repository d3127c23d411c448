/*
 * Holds the six ride-search inputs, three integer IDs and three strings, and carries them between
 * components as a Parcelable. Values enter through the constructor or setters. writeToParcel and
 * the Parcel constructor keep one fixed field order so a parceled copy reads back the same values.
 */
package com.fl.asaanticketapp.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class FindRideParams implements Parcelable {

    int vehicalType;
    int destinationFrom;
    int destinationTo;

    String bookingDate;
    String pCode;
    String transactionNum;


    /**
     * The argument order here differs from the parcel order; only the two parcel methods have to
     * agree with each other.
     */
    public FindRideParams(int vehicalType, int destinationFrom, int destinationTo, String bookingDate, String pCode, String transactionNum) {
        this.vehicalType = vehicalType;
        this.destinationFrom = destinationFrom;
        this.destinationTo = destinationTo;
        this.bookingDate = bookingDate;
        this.pCode = pCode;
        this.transactionNum = transactionNum;
    }

    public int getVehicalType() {
        return vehicalType;
    }

    public void setVehicalType(int vehicalType) {
        this.vehicalType = vehicalType;
    }

    public int getDestinationFrom() {
        return destinationFrom;
    }

    public void setDestinationFrom(int destinationFrom) {
        this.destinationFrom = destinationFrom;
    }

    public int getDestinationTo() {
        return destinationTo;
    }

    public void setDestinationTo(int destinationTo) {
        this.destinationTo = destinationTo;
    }

    public String getBookingDate() {
        return bookingDate;
    }

    public void setBookingDate(String bookingDate) {
        this.bookingDate = bookingDate;
    }

    public String getpCode() {
        return pCode;
    }

    public void setpCode(String pCode) {
        this.pCode = pCode;
    }

    public String getTransactionNum() {
        return transactionNum;
    }

    public void setTransactionNum(String transactionNum) {
        this.transactionNum = transactionNum;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, three ints and then pCode,
     * transactionNum and bookingDate. Reordering either method alone would scramble the fields.
     */
    protected FindRideParams(Parcel in) {
        vehicalType = in.readInt();
        destinationFrom = in.readInt();
        destinationTo = in.readInt();
        pCode = in.readString();
        transactionNum = in.readString();
        bookingDate = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a parcel; newArray only allocates an array of
     * nulls.
     */
    public static final Creator<FindRideParams> CREATOR = new Creator<FindRideParams>() {
        @Override
        public FindRideParams createFromParcel(Parcel in) {
            return new FindRideParams(in);
        }

        @Override
        public FindRideParams[] newArray(int size) {
            return new FindRideParams[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(vehicalType);
        dest.writeInt(destinationFrom);
        dest.writeInt(destinationTo);
        dest.writeString(pCode);
        dest.writeString(transactionNum);
        dest.writeString(bookingDate);
    }
}
