/*
 * Pairs a text value with an int tag that classifies it; both are set at construction and can be
 * changed later through the lowercase-named accessors.
 */
package com.fl.asaanticketapp.Models;

public class ValueType{

    String value;
    int valueType;

    public ValueType(String value, int valueType) {
        this.value = value;
        this.valueType = valueType;
    }

    public String getvalue() {
        return value;
    }

    public void setvalue(String value) {
        this.value = value;
    }

    public int getvalueType() {
        return valueType;
    }

    public void setvalueType(int valueType) {
        this.valueType = valueType;
    }
}
