/*
 * Holds one key, one string value and one integer type through plain getters and setters. Nothing
 * checks the fields or links them to each other.
 */
package com.privoro.model;

public class PageItem {
    private String value;
    private String key;
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(String value){
        this.value = value;
    }

    public String getValue(){
        return this.value;
    }

    public void setKey(String key){
        this.key = key;
    }

    public String getKey(){
        return this.key;
    }
}
