/*
 * Holds one offer's ID, message and subject as strings, built from a JSON object or from three
 * values passed in directly.
 */
package com.fl.asaanticketapp.Models;

import org.json.JSONException;
import org.json.JSONObject;

public class OffersModel {
    String offer_id;
    String offer_message;
    String offer_subject;

    public String getOffer_id() {
        return offer_id;
    }

    public void setOffer_id(String offer_id) {
        this.offer_id = offer_id;
    }

    public String getOffer_message() {
        return offer_message;
    }

    public void setOffer_message(String offer_message) {
        this.offer_message = offer_message;
    }

    public String getOffer_subject() {
        return offer_subject;
    }

    public void setOffer_subject(String offer_subject) {
        this.offer_subject = offer_subject;
    }

    /**
     * Each key is copied only if present, so a missing key leaves its field null rather than
     * throwing. A present value that getString can't read still throws JSONException.
     */
    public OffersModel(JSONObject responseUser) throws JSONException {

        if (responseUser.has("offer_id")) {
            this.offer_id = responseUser.getString("offer_id");
        }

        if (responseUser.has("offer_message")) {
            this.offer_message = responseUser.getString("offer_message");
        }

        if (responseUser.has("offer_subject")) {
            this.offer_subject = responseUser.getString("offer_subject");
        }
    }

    public OffersModel(String offer_id, String offer_message, String offer_subject) {
        this.offer_id = offer_id;
        this.offer_message = offer_message;
        this.offer_subject = offer_subject;
    }
}
