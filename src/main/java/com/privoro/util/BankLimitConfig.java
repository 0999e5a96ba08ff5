/*
 * Looks up a bank's limit text from one of two built-in JSON tables. Each table has three groups,
 * recharge_fast0 to recharge_fast2, that map bank codes to formatted amount strings. Every call
 * parses the whole table again, converts it with JsonUtils.toMap, picks the group and then the
 * bank. Any failure is printed and yields null.
 */
package com.privoro.util;

import java.util.Map;

import org.json.JSONObject;

public class BankLimitConfig {

    /**
     * Keys are unquoted and values are single-quoted, which org.json's JSONObject parser accepts.
     * Amounts are kept as display strings with thousands separators, not as numbers.
     */
    private static String primaryLimitsJson =
            "{recharge_fast0:{'ICBC':'50,000.00','ABC':'50,000.00','CCB':'100,000.00','BOC':'50,000.00','CEB':'50,000.00','SPDB':'5,000.00','BOS':'5,000.00','CIB':'50,000.00','CITIC':'50,000.00','PINGAN':'50,000.00','CBHB':'50,000.00','PSBC':'5,000.00','CMB':'50,000.00','BOCOM':'100,000.00','CMBC':'100,000','GDB':'100,000.00'}," +
                    "recharge_fast1:{'ICBC':'50,000.00','ABC':'50,000.00','CCB':'500,000.00','BOC':'100,000.00','CEB':'100,000.00','SPDB':'50,000.00','BOS':'50,000.00','CIB':'50,000.00','CITIC':'100,000.00','PINGAN':'10,000.00','CBHB':'100,000.00','PSBC':'5,000.00','CMB':'100,000.00','BOCOM':'300,000.00','CMBC':'300,000.00','GDB':'300,000.00'}," +
                    "recharge_fast2:{'ICBC':'50,0000.00','ABC':'10,000.00','CCB':'500,000.00','BOC':'500,000.00','CEB':'500,000.00','SPDB':'500,000.00','BOS':'500,000.00','CIB':'50,000.00','CITIC':'500,000.00','PINGAN':'5,000.00','CBHB':'500,000.00','PSBC':'500,000.00','CMB':'50,000.00','BOCOM':'300,000','CMBC':'300,000','GDB':'300,000'}}";

    /**
     * Uses some bank codes that the primary table does not, so a code found in one table may be
     * missing from the other.
     */
    private static String secondaryLimitsJson = "{recharge_fast0:{'ICBC':'50,000.00','ABC':'2,000.00','CCB':'50,000.00','BOC':'10,000.00','CEB':'1000,000.00'," +
            "'SPDB':'50,000.00','SHB':'5,000.00','CIB':'50,000.00','CITIC':'1000,000.00','PAB':'990,000.00','CBHB':'50,000.00'," +
            "'PSBC':'5,000.00','CMB':'2,000,000.00','BOCOM':'50,000.00','CMBC':'2000,000','GDB':'100,000.00'}," +
            "recharge_fast1:{'ICBC':'50,000.00','ABC':'10,000.00','CCB':'50,000.00','BOC':'10,000.00','CEB':'0.00','SPDB':'50,000.00'," +
            "'SHB':'50,000.00','CIB':'50,000.00','CITIC':'0.00','PAB':'5000,000.00','CBHB':'100,000.00','PSBC':'5,000.00'," +
            "'CMB':'50,000.00','BOCOM':'50,000.00','CMBC':'10000,000.00','GDB':'300,000.00'}," +
            "recharge_fast2:{'ICBC':'50,000.00','ABC':'10,000.00','CCB':'50,000.00','BOC':'10,000.00','CEB':'0.00'," +
            "'SPDB':'50,000.00','SHB':'50,000.00','CIB':'50,000.00','CITIC':'0.00','PAB':'5000,000.00','CBHB':'100,000.00'," +
            "'PSBC':'5,000.00','CMB':'50,000.00','BOCOM':'50,000.00','CMBC':'10000,000.00','GDB':'300,000.00'}}";


    public static String getLimit(String bankType, String bankId) {

        Map<String, Object> resultMap = null;
        String limit = null;
        try {
            JSONObject jsonObject = new JSONObject(primaryLimitsJson);
            resultMap = JsonUtils.toMap(jsonObject);
            // The group entry is cast to a Map, so this relies on toMap having turned nested
            // objects into maps. An unknown group gives null, and the next line then throws.
            Map<String, Object> limitMap = (Map<String, Object>) resultMap.get(bankType);
            // Example: a bank whose entry is '50,000.00' yields the string "50,000.00" with its
            // commas. An unknown bank id makes get return null and toString throw, which the catch
            // turns into a null result.
            limit = limitMap.get(bankId).toString();


        } catch (Exception e) {
            e.printStackTrace();
        }
        return limit;

    }

    public static String getSecondaryLimit(String bankType, String bankId) {

        Map<String, Object> resultMap = null;
        String limit = null;
        try {
            JSONObject jsonObject = new JSONObject(secondaryLimitsJson);
            resultMap = JsonUtils.toMap(jsonObject);
            Map<String, Object> limitMap = (Map<String, Object>) resultMap.get(bankType);
            // Same lookup as getLimit, against the secondary table.
            limit = limitMap.get(bankId).toString();


        } catch (Exception e) {
            e.printStackTrace();
        }
        return limit;

    }
}
