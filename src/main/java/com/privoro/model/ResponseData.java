package com.privoro.model;

import a.as;

import org.json.JSONObject;

/**
 * 请求结果的json及response对象
 */
public class ResponseData {
    /**
     * Neither argument is checked, so either getter may return null.
     */
    private JSONObject json;
    private as response;

    public ResponseData(JSONObject json, as response){
        this.json = json;
        this.response = response;
    }

    public JSONObject getJson(){
        return this.json;
    }

    public as getResponse(){
        return this.response;
    }
}
