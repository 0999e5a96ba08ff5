/*
 * Static lookup tables from bank code strings to an icon drawable resource id and to a display
 * name. Two static initializers fill them when the class loads. Both tables use the same codes,
 * and two of those codes are aliases that map to the same icon and the same name.
 */
package com.privoro.util;

import com.privoro.R;

import java.util.HashMap;
import java.util.Map;

public class BankInfo {

    /**
     * Raw maps with String code keys. Values are Integer resource ids here and String names in the
     * map below.
     */
    private static Map bankIcons = new HashMap();
    private static Map bankNames = new HashMap();

    static {
        bankIcons.put("ICBC", R.drawable.img_account_bank_gs);
        bankIcons.put("CCB", R.drawable.img_account_bank_js);
        bankIcons.put("CMB", R.drawable.img_account_bank_zs);
        bankIcons.put("ABC", R.drawable.img_account_bank_ny);
        bankIcons.put("BOCOM", R.drawable.img_account_bank_jt);
        bankIcons.put("CIB", R.drawable.img_account_bank_xy);
        bankIcons.put("CEB", R.drawable.img_account_bank_gd);
        bankIcons.put("CMBC", R.drawable.img_account_bank_ms);
        bankIcons.put("BOC", R.drawable.img_account_bank_zg);
        bankIcons.put("BOBJ", R.drawable.img_account_bank_bjns);
        bankIcons.put("SRCB", R.drawable.img_account_bank_shns);
        bankIcons.put("PSBC", R.drawable.img_account_bank_yz);
        bankIcons.put("CITIC", R.drawable.img_account_bank_zx);
        bankIcons.put("PAB", R.drawable.img_account_bank_pa);
        // PAB and this code share one icon, just as they share one name below.
        bankIcons.put("PINGAN", R.drawable.img_account_bank_pa);
        bankIcons.put("BOS", R.drawable.img_account_bank_sh);
        bankIcons.put("SPDB", R.drawable.img_account_bank_pf);

    }

    static {
        bankNames.put("ICBC", "\u4e2d\u56fd\u5de5\u5546\u94f6\u884c");
        bankNames.put("CCB", "\u4e2d\u56fd\u5efa\u8bbe\u94f6\u884c");
        bankNames.put("CMB", "\u62db\u5546\u94f6\u884c");
        bankNames.put("ABC", "\u4e2d\u56fd\u519c\u4e1a\u94f6\u884c ");
        bankNames.put("BOCOM", "\u4ea4\u901a\u94f6\u884c ");
        bankNames.put("CIB", "\u5174\u4e1a\u94f6\u884c");
        bankNames.put("CEB", "\u5149\u5927\u94f6\u884c");
        bankNames.put("CMBC", "\u4e2d\u56fd\u6c11\u751f\u94f6\u884c");
        bankNames.put("BOC", "\u4e2d\u56fd\u94f6\u884c");
        bankNames.put("BOBJ", "\u5317\u4eac\u94f6\u884c");
        bankNames.put("SRCB", "\u4e0a\u6d77\u519c\u5546\u884c");
        bankNames.put("PSBC", "\u4e2d\u56fd\u90ae\u653f\u50a8\u84c4\u94f6\u884c");
        bankNames.put("CITIC", "\u4e2d\u4fe1\u94f6\u884c ");
        bankNames.put("PINGAN", "\u5e73\u5b89\u94f6\u884c");
        bankNames.put("PAB", "\u5e73\u5b89\u94f6\u884c");
        bankNames.put("BOS", "\u4e0a\u6d77\u94f6\u884c");
        bankNames.put("SPDB", "\u4e0a\u6d77\u6d66\u4e1c\u53d1\u5c55\u94f6\u884c ");
    }

    public static int getBankIcon(String code) {
        // Precondition: the code must be in the table. An unknown or null code makes get return
        // null, and unboxing that to int throws NullPointerException.
        return (Integer) bankIcons.get(code);
    }

    public static String getBankName(String code) {
        // Returns null for a code that is not in the table.
        return (String) bankNames.get(code);
    }


}
