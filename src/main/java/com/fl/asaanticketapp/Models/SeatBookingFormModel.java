/*
 * Holds the values of one seat-booking request: vehicle, route, departure, passenger details,
 * company and fare ids, amount, a code, a transaction number, and the chosen seats as
 * VehicalSeatModel entries. Every scalar is kept as a String, so ids and amounts must arrive
 * already formatted, and nothing here parses or range-checks them. The only constructor takes
 * every field, so all values must be supplied at creation, even as null, and can be changed
 * afterwards through setters. Unlike SearchVehicleResult and VehicalSeatModel, it is not
 * Parcelable and has no JSON constructor.
 */
package com.fl.asaanticketapp.Models;

import java.util.ArrayList;

public class SeatBookingFormModel {
    String pvehicle_id;
    String pdestination_id_from;
    String pterminal_id_from;
    String ppickup_location;
    String pdestination_id_to;
    String pdeparture_date;
    String pdeparture_time;
    String pPassenger_Name;
    String pgender_id;
    String ptxn_type;
    String pphone_no;
    String pcnic;
    String paddress;
    String pcompany_id;
    String pvehicle_category_id;
    String pvehicle_fare_type_id;
    /**
     * The amount is text, so a total such as three seats at 1500 each must be computed by the
     * caller as 4500 and formatted before it is stored here.
     */
    String pamount;
    String P_Code;
    String Transaction_No;
    /**
     * The list passed in is stored as the same object, not copied, so changes a caller makes to it
     * after construction also show up in this booking.
     */
    ArrayList<VehicalSeatModel> seatList;

    /**
     * Assigns each argument to the field in the same position. Because all arguments except the
     * seat list are Strings, passing two ids in the wrong order compiles without warning.
     */
    public SeatBookingFormModel(String pvehicle_id, String pdestination_id_from, String pterminal_id_from, String ppickup_location, String pdestination_id_to, String pdeparture_date, String pdeparture_time, String pPassenger_Name, String pgender_id, String ptxn_type, String pphone_no, String pcnic, String paddress, String pcompany_id, String pvehicle_category_id, String pvehicle_fare_type_id, String pamount, String p_Code, String transaction_No, ArrayList<VehicalSeatModel> seatList) {
        this.pvehicle_id = pvehicle_id;
        this.pdestination_id_from = pdestination_id_from;
        this.pterminal_id_from = pterminal_id_from;
        this.ppickup_location = ppickup_location;
        this.pdestination_id_to = pdestination_id_to;
        this.pdeparture_date = pdeparture_date;
        this.pdeparture_time = pdeparture_time;
        this.pPassenger_Name = pPassenger_Name;
        this.pgender_id = pgender_id;
        this.ptxn_type = ptxn_type;
        this.pphone_no = pphone_no;
        this.pcnic = pcnic;
        this.paddress = paddress;
        this.pcompany_id = pcompany_id;
        this.pvehicle_category_id = pvehicle_category_id;
        this.pvehicle_fare_type_id = pvehicle_fare_type_id;
        this.pamount = pamount;
        // These two assignments need no this. prefix because the parameter names differ in case
        // from the fields, for example p_Code versus P_Code.
        P_Code = p_Code;
        Transaction_No = transaction_No;
        this.seatList = seatList;
    }

    /**
     * Returns the stored list itself, so adding or removing seats through the result changes this
     * booking.
     */
    public ArrayList<VehicalSeatModel> getSeatList() {
        return seatList;
    }

    /**
     * Replaces the list reference outright; null is accepted and is then what getSeatList returns.
     */
    public void setSeatList(ArrayList<VehicalSeatModel> seatList) {
        this.seatList = seatList;
    }

    public String getPvehicle_id() {
        return pvehicle_id;
    }

    public void setPvehicle_id(String pvehicle_id) {
        this.pvehicle_id = pvehicle_id;
    }

    public String getPdestination_id_from() {
        return pdestination_id_from;
    }

    public void setPdestination_id_from(String pdestination_id_from) {
        this.pdestination_id_from = pdestination_id_from;
    }

    public String getPterminal_id_from() {
        return pterminal_id_from;
    }

    public void setPterminal_id_from(String pterminal_id_from) {
        this.pterminal_id_from = pterminal_id_from;
    }

    public String getPpickup_location() {
        return ppickup_location;
    }

    public void setPpickup_location(String ppickup_location) {
        this.ppickup_location = ppickup_location;
    }

    public String getPdestination_id_to() {
        return pdestination_id_to;
    }

    public void setPdestination_id_to(String pdestination_id_to) {
        this.pdestination_id_to = pdestination_id_to;
    }

    public String getPdeparture_date() {
        return pdeparture_date;
    }

    public void setPdeparture_date(String pdeparture_date) {
        this.pdeparture_date = pdeparture_date;
    }

    public String getPdeparture_time() {
        return pdeparture_time;
    }

    public void setPdeparture_time(String pdeparture_time) {
        this.pdeparture_time = pdeparture_time;
    }

    public String getpPassenger_Name() {
        return pPassenger_Name;
    }

    public void setpPassenger_Name(String pPassenger_Name) {
        this.pPassenger_Name = pPassenger_Name;
    }

    public String getPgender_id() {
        return pgender_id;
    }

    public void setPgender_id(String pgender_id) {
        this.pgender_id = pgender_id;
    }

    public String getPtxn_type() {
        return ptxn_type;
    }

    public void setPtxn_type(String ptxn_type) {
        this.ptxn_type = ptxn_type;
    }

    public String getPphone_no() {
        return pphone_no;
    }

    public void setPphone_no(String pphone_no) {
        this.pphone_no = pphone_no;
    }

    public String getPcnic() {
        return pcnic;
    }

    public void setPcnic(String pcnic) {
        this.pcnic = pcnic;
    }

    public String getPaddress() {
        return paddress;
    }

    public void setPaddress(String paddress) {
        this.paddress = paddress;
    }

    public String getPcompany_id() {
        return pcompany_id;
    }

    public void setPcompany_id(String pcompany_id) {
        this.pcompany_id = pcompany_id;
    }

    public String getPvehicle_category_id() {
        return pvehicle_category_id;
    }

    public void setPvehicle_category_id(String pvehicle_category_id) {
        this.pvehicle_category_id = pvehicle_category_id;
    }

    public String getPvehicle_fare_type_id() {
        return pvehicle_fare_type_id;
    }

    public void setPvehicle_fare_type_id(String pvehicle_fare_type_id) {
        this.pvehicle_fare_type_id = pvehicle_fare_type_id;
    }

    public String getPamount() {
        return pamount;
    }

    public void setPamount(String pamount) {
        this.pamount = pamount;
    }

    public String getP_Code() {
        return P_Code;
    }

    public void setP_Code(String p_Code) {
        P_Code = p_Code;
    }

    public String getTransaction_No() {
        return Transaction_No;
    }

    public void setTransaction_No(String transaction_No) {
        Transaction_No = transaction_No;
    }
}
