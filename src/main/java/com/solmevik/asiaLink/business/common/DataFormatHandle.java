/*
 * Turns numeric strings, often with comma grouping, into display text for amounts, prices,
 * quantities and fees, and colours TextViews by sign or by comparison with a reference value. Most
 * paths strip commas, parse to double or BigDecimal, and format with a DecimalFormat pattern built
 * from a decimal count; a rounding flag chooses between RoundingMode.DOWN and another mode.
 * Missing data is recognised by getIsEmpty, getIsEmptyOnly, setEmptyValue and isNullAndVendor,
 * which accept different sets of placeholder strings, so the choice of checker decides whether
 * zero shows as "--" or as a number. The value -9007199254740991 is treated as missing in both
 * string and double form. Colours come from AppContext's rise and fall colours, with index_item_1
 * used for zero and missing values.
 */
package com.solmevik.asiaLink.business.common;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.db.bean.FavBean;
import com.solmevik.asiaLink.common.util.TLog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class DataFormatHandle {



    /**
     * Colour follows the formatted text, not the raw input, so a value that rounds to zero at the
     * chosen precision gets the index_item_1 colour. Example: "0.004" with 2 decimals and DOWN
     * gives "0.00", which parses to 0. An empty result from an unparseable value also takes that
     * colour and leaves the view blank.
     */
    public static void setAmountValueDisplay(TextView v, String value, int afterPotions, boolean isROUND_UP) {
        if (isNullAndVendor(value)) {
            v.setText("--");
            v.setTextColor(ContextCompat.getColor(AppContext.getInstance().getApplicationContext(), R.color.index_item_1));
            return;
        }

        String str = setAmountValueDisplay(value, afterPotions, isROUND_UP);
        if (str.startsWith("-")) {
            v.setTextColor(AppContext.getInstance().getFallColor());
        } else {
            if (str.isEmpty() || Double.parseDouble(str.replace(",", "")) == 0) {
                v.setTextColor(ContextCompat.getColor(AppContext.getInstance().getApplicationContext(), R.color.index_item_1));
            } else {
                v.setTextColor(AppContext.getInstance().getRiseColor());
            }
        }
        v.setText(str);
    }

    /**
     * Same colouring rules as setAmountValueDisplay above; only the appended percent sign differs,
     * so "12.345" with 2 decimals and DOWN shows "12.34%".
     */
    public static void setAmountPLDisplay(TextView v, String value, int afterPotions, boolean isROUND_UP) {
        if (isNullAndVendor(value)) {
            v.setText("--");
            v.setTextColor(ContextCompat.getColor(AppContext.getInstance().getApplicationContext(), R.color.index_item_1));
            return;
        }

        String str = setAmountValueDisplay(value, afterPotions, isROUND_UP);
        if (str.startsWith("-")) {
            v.setTextColor(AppContext.getInstance().getFallColor());
        } else {
            if (str.isEmpty() || Double.parseDouble(str.replace(",", "")) == 0) {
                v.setTextColor(ContextCompat.getColor(AppContext.getInstance().getApplicationContext(), R.color.index_item_1));
            } else {
                v.setTextColor(AppContext.getInstance().getRiseColor());
            }
        }
        v.setText(str + "%");
    }

    /**
     * Skips the vendor-mode check, so null, empty or "null" input is formatted as zero (for
     * example "0.00") instead of showing "--".
     */
    public static void setAssetPLDisplay(TextView v, String value, int afterPotions, boolean isROUND_UP) {

        String str = setAmountValueDisplay(value, afterPotions, isROUND_UP);
        if (str.startsWith("-")) {
            v.setTextColor(AppContext.getInstance().getFallColor());
        } else {
            if (str.isEmpty() || Double.parseDouble(str.replace(",", "")) == 0) {
                v.setTextColor(ContextCompat.getColor(AppContext.getInstance().getApplicationContext(), R.color.index_item_1));
            } else {
                v.setTextColor(AppContext.getInstance().getRiseColor());
            }
        }
        v.setText(str);
    }



    /**
     * Text comes from sPrice while colour comes from the sign of sChange. A price that getIsEmpty
     * treats as missing is shown as formatted zero with the index_item_1 colour. Any parse failure
     * is logged and swallowed, which can leave a colour applied and the previous text in place.
     */
    public static void setPriceUIByChange(TextView textView, String sChange, String sPrice, int nPrecision, boolean isRoundUP) {
        try {
            if (isNullAndVendor(sPrice)) {
                textView.setText("--");
                textView.setTextColor(ContextCompat.getColor(AppContext.getInstance().getApplicationContext(), R.color.index_item_1));
                return;
            }
            if (getIsEmpty(sPrice)) {
                sPrice = "0";
                textView.setTextColor(ContextCompat.getColor(AppContext.getInstance().getApplicationContext(), R.color.index_item_1));
            } else {
                if (getIsEmpty(sChange)) {
                    textView.setTextColor(ContextCompat.getColor(AppContext.getInstance().getApplicationContext(), R.color.index_item_1));
                } else {
                    if (sChange.startsWith("-")) {
                        textView.setTextColor(AppContext.getInstance().getFallColor());
                    } else {
                        if (Double.parseDouble(sChange.replace(",", "")) == 0) {
                            textView.setTextColor(ContextCompat.getColor(AppContext.getInstance().getApplicationContext(), R.color.index_item_1));
                        } else {
                            textView.setTextColor(AppContext.getInstance().getRiseColor());
                        }
                    }
                }
            }
            textView.setText(formatData(sPrice, nPrecision, isRoundUP));
        } catch (Exception e) {
            if (e.getMessage() != null)
                TLog.e("DataHandle", e.getMessage());
        }
    }

    /**
     * Colour compares the reference value with the price: a reference above the price gives the
     * fall colour, equal gives index_item_1 and below gives the rise colour. Example: sCompare
     * "10" and sPrice "9.5" gives the fall colour.
     */
    public static void setPriceUIBySize(TextView textView, String sCompare, String sPrice, int nPrecision, boolean isRoundUP) {
        try {
            if (isNullAndVendor(sPrice)) {
                textView.setText("--");
                textView.setTextColor(ContextCompat.getColor(AppContext.getInstance().getApplicationContext(), R.color.index_item_1));
                return;
            }

            if (getIsEmpty(sPrice)) {
                sPrice = "0";
                textView.setTextColor(ContextCompat.getColor(AppContext.getInstance().getApplicationContext(), R.color.index_item_1));
            } else {
                if (getIsEmpty(sCompare)) {
                    textView.setTextColor(ContextCompat.getColor(AppContext.getInstance().getApplicationContext(), R.color.index_item_1));
                } else {
                    // Both sides have commas stripped before parsing, so "1,000" and "1000.0"
                    // compare as equal.
                    if (Double.parseDouble(sCompare.replace(",", "")) > Double.parseDouble(sPrice.replace(",", ""))) {
                        textView.setTextColor(AppContext.getInstance().getFallColor());
                    } else if (Double.parseDouble(sCompare.replace(",", "")) == Double.parseDouble(sPrice.replace(",", ""))) {
                        textView.setTextColor(ContextCompat.getColor(AppContext.getInstance().getApplicationContext(), R.color.index_item_1));
                    } else {
                        textView.setTextColor(AppContext.getInstance().getRiseColor());
                    }
                }
            }
            textView.setText(formatData(sPrice, nPrecision, isRoundUP));
        } catch (Exception e) {
            if (e.getMessage() != null)
                TLog.e("DataHandle", e.getMessage());
        }
    }

    /**
     * Unlike the other price setters, a missing or zero price always shows "--" regardless of
     * vendor mode.
     */
    public static void setPriceUI(TextView textView, String sPrice, int nPrecision, boolean isRoundUP) {
        try {
            if (getIsEmpty(sPrice)) {
                textView.setText("--");
                textView.setTextColor(ContextCompat.getColor(AppContext.getInstance().getApplicationContext(), R.color.index_item_1));
                return;
            }
            if (sPrice.startsWith("-")) {
                textView.setTextColor(AppContext.getInstance().getFallColor());
            } else {
                // getIsEmpty only recognises a fixed list of zero spellings, so a form such as
                // "0.000000" reaches here and is coloured index_item_1.
                if (Double.parseDouble(sPrice.replace(",", "")) == 0) {
                    textView.setTextColor(ContextCompat.getColor(AppContext.getInstance().getApplicationContext(), R.color.index_item_1));
                } else {
                    textView.setTextColor(AppContext.getInstance().getRiseColor());
                }
            }
            textView.setText(formatData(sPrice, nPrecision, isRoundUP));
        } catch (Exception e) {
            if (e.getMessage() != null)
                TLog.e("DataHandle", e.getMessage());
        }
    }





    /**
     * Plain zero strings are formatted rather than turned into "--", so "0" with 2 decimals gives
     * "0.00", whereas setPriceValue below returns "--".
     */
    public static String setClosePriceValue(String tradeData, int nPrecision, boolean isRoundUP) {
        if (isNullAndVendor(tradeData)) {
            return "--";
        }
        if (tradeData == null || tradeData.isEmpty() || tradeData.equals("null"))
            tradeData = "0";

        return formatData(tradeData, nPrecision, isRoundUP);
    }

    public static String setPriceValue(String tradeData, int nPrecision, boolean isRoundUP) {
        // setEmptyValue maps every zero spelling it knows, and the placeholders, to "--".
        String results = setEmptyValue(tradeData);
        if ("--".equals(results)) {
            return results;
        }
        return formatData(tradeData, nPrecision, isRoundUP);
    }



    /**
     * A precision of -1 keeps up to eight decimals and drops trailing zeros, so "1234.5000" gives
     * "1,234.5". Otherwise the pattern has exactly nPrecision decimals, and zero or any other
     * negative value gives whole numbers. If parsing fails, the input is returned with its commas
     * removed; a null input is logged and returned as null.
     */
    private static String formatData(String sPrice, int nPrecision, boolean isRoundUP) {
        String sRet = sPrice;
        try {
            sRet = sRet.replace(",", "");
            if (nPrecision == -1) {
                DecimalFormat decimalFormat = new DecimalFormat("#,##0.########");
                double dd = Double.parseDouble(sRet);
                sRet = decimalFormat.format(dd);

            } else {
                String sPattern = "#,##0";
                if (nPrecision > 0) {
                    sPattern = "#,##0.";
                    // Appends one required digit per decimal place, so nPrecision 3 builds
                    // "#,##0.000".
                    for (int i = 1; i < nPrecision + 1; i++) {
                        sPattern += "0";
                    }
                }
                DecimalFormat decimalFormat = new DecimalFormat(sPattern);
                // When isRoundUP is true the format keeps DecimalFormat's default HALF_EVEN mode.
                // For example, 1.239 at 2 decimals gives "1.24", while DOWN gives "1.23", and DOWN
                // also truncates negatives toward zero.
                if (!isRoundUP) {
                    decimalFormat.setRoundingMode(RoundingMode.DOWN);
                }
                double dd = Double.parseDouble(sRet);
                sRet = decimalFormat.format(dd);
            }
        } catch (Exception e) {
            if (e.getMessage() != null)
                TLog.e("DataHandle", "formatData," + sRet + "," + e.getMessage());
        }
        return sRet;
    }

    /**
     * Placeholders and zero spellings give "--"; otherwise up to eight decimals with grouping. A
     * non-numeric value throws NumberFormatException to the caller because no exception is caught
     * here.
     */
    public static String setQuantityValue(String tradeData) {
        if (getIsEmpty(tradeData)) {
            return "--";
        }
        String results = tradeData.replace(",", "");
        DecimalFormat decimalFormat = new DecimalFormat("#,##0.########");
        double dd = Double.parseDouble(results);
        return decimalFormat.format(dd);
    }

    /**
     * Missing or zero input formats as "0" rather than "--". Parse failures propagate.
     */
    public static String setPriceValue(String tradeData) {
        if (getIsEmpty(tradeData)) {
            tradeData = "0";
        }
        String results = tradeData.replace(",", "");
        DecimalFormat decimalFormat = new DecimalFormat("#,##0.########");
        double dd = Double.parseDouble(results);
        return decimalFormat.format(dd);
    }




    /**
     * In vendor modes, missing values become "--"; in other modes they fall through and format as
     * zero.
     */
    public static String setAmountAccountDisplay(String tradeData, int afterPotions, boolean isROUND_UP) {

        if (isNullAndVendor(tradeData)) {
            return "--";
        }
        return setAmountValueDisplay(tradeData, afterPotions, isROUND_UP);
    }


    /**
     * Null, empty or "null" becomes "0", so it formats as, for example, "0.00". An unparseable
     * value returns an empty string, which the callers in this class check with isEmpty before
     * parsing the result again.
     */
    public static String setAmountValueDisplay(String tradeData, int afterPotions, boolean isROUND_UP) {
        if (tradeData == null || tradeData.isEmpty() || tradeData.equals("null")) {
            tradeData = "0";
        }
        tradeData = tradeData.replace(",", "");
        try {
            return setAmountValueDisplay(Double.parseDouble(tradeData), afterPotions, isROUND_UP);
        } catch (Exception e) {
            if (e.getMessage() != null)
                TLog.e("DataHandle", "setAmountValueDisplay," + tradeData + "," + e.getMessage());
        }
        return "";
    }

    /**
     * The currency suffix is left off when the two-decimal result is zero, so 0.004 gives "0.00"
     * with no suffix, and when the amount does not parse, which gives an empty string.
     */
    public static String setAmountValueDisplay(String tradeData, String currency, boolean isROUND_UP) {
        String str = setAmountValueDisplay(tradeData, 2, isROUND_UP);
        if (str.isEmpty() || 0 == Double.parseDouble(str.replace(",", ""))) {
            return str;
        } else {
            return str + "(" + currency + ")";
        }
    }

    public static String setAmountValueDisplay(double tradeData, int afterPotions, boolean isROUND_UP) {
        // Replaced with zero before formatting, so this value displays as 0 at the requested
        // precision.
        if (-9007199254740991D == tradeData) {
            tradeData = 0;
        }
        String pattern = "#,##0";
        // afterPotions of zero or below gives a whole-number pattern; 1234.56 with DOWN gives
        // "1,234".
        if (afterPotions > 0) {
            pattern = "#,##0.";
            for (int i = 1; i < afterPotions + 1; i++) {
                pattern += "0";
            }
        }
        DecimalFormat df = new DecimalFormat(pattern);
        if (!isROUND_UP) {
            df.setRoundingMode(RoundingMode.DOWN);
        }
        return df.format(tradeData);
    }

    /**
     * Placeholders and listed zero spellings give "--". With isROUND_UP the amount is fixed at two
     * decimals; without it the one-argument tranKbitMess keeps up to eleven decimals, so "1.239"
     * gives "1.239(" + currency + ")".
     */
    public static String setAmountValue(String tradeData, String currency, boolean isROUND_UP) {
        if (tradeData == null || tradeData.isEmpty() || "-".equals(tradeData.trim()) || "--".equals(tradeData.trim())
                || "0.00".equals(tradeData.trim()) || "0.0".equals(tradeData.trim()) || "0".equals(tradeData.trim()) || "0.000".equals(tradeData.trim()) || "0.0000".equals(tradeData.trim())
                || "0.00000".equals(tradeData.trim()) || "null".equals(tradeData.trim()) || "-9007199254740991".equals(tradeData.trim())) {
            return "--";
        }

        if (isROUND_UP) {
            return tranKbitMess(tradeData, true) + "(" + currency + ")";
        }
        return tranKbitMess(tradeData) + "(" + currency + ")";
    }

     /**
      * Reports missing data only when the vendor mode is "-1", "1", "2" or "3"; in every other
      * mode it returns false, and callers then use their own empty and zero handling.
      * Whitespace-only strings also count as missing in those modes.
      */
     private static boolean isNullAndVendor(String tradeData) {
        String vendorMode = AppContext.getInstance().getVendorMode();
        if (vendorMode != null && ("-1".equals(vendorMode) || "1".equals(vendorMode) || "2".equals(vendorMode) || "3".equals(vendorMode))) {
            return tradeData == null || tradeData.isEmpty() || tradeData.equals("null") || "".equals(tradeData.trim())
                    || "-9007199254740991".equals(tradeData.trim());
        } else {
            return false;
        }
    }

    /**
     * Keeps up to eleven decimals and drops trailing zeros, so "1234.50" gives "1,234.5". Parse
     * errors are not caught.
     */
    public static String tranKbitMess(String tradeData) {
        if (getIsEmpty(tradeData)) {
            return "--";
        }
        String results = tradeData.replace(",", "");
        DecimalFormat decimalFormat = new DecimalFormat("#,##0.###########");
        double dd = Double.parseDouble(results);
        return decimalFormat.format(dd);
    }

    /**
     * Treats the listed zero spellings as empty along with the placeholders, so callers cannot
     * tell zero apart from missing with this check. Other zero forms, such as "0.000000", return
     * false.
     */
    public static boolean getIsEmpty(String tradeData) {
        if (tradeData == null || tradeData.isEmpty() || "null".equals(tradeData) || "-".equals(tradeData.trim())
                || "--".equals(tradeData.trim()) || "0.00".equals(tradeData.trim()) || "0.0".equals(tradeData.trim())
                || "0".equals(tradeData.trim()) || "0.000".equals(tradeData.trim()) || "0.0000".equals(tradeData.trim())
                || "0.00000".equals(tradeData.trim()) || "null".equals(tradeData.trim()) || "-9007199254740991".equals(tradeData.trim())) {
            return true;
        }
        return false;
    }

    /**
     * Uses the same list as getIsEmpty but returns the original, untrimmed string when it is not
     * empty.
     */
    public static String setEmptyValue(String tradeData) {
        if (tradeData == null || tradeData.isEmpty() || "null".equals(tradeData) || "-".equals(tradeData.trim())
                || "--".equals(tradeData.trim()) || "0.00".equals(tradeData.trim()) || "0.0".equals(tradeData.trim())
                || "0".equals(tradeData.trim()) || "0.000".equals(tradeData.trim()) || "0.0000".equals(tradeData.trim())
                || "0.00000".equals(tradeData.trim()) || "null".equals(tradeData.trim()) || "-9007199254740991".equals(tradeData.trim())) {
            return "--";
        }
        return tradeData;
    }

    /**
     * Unlike getIsEmpty, zero spellings are not empty here, so "0" returns false.
     */
    public static boolean getIsEmptyOnly(String tradeData) {
        if (tradeData == null || tradeData.isEmpty() || "-".equals(tradeData.trim()) || "--".equals(tradeData.trim()) || "null".equals(tradeData.trim()) || "-9007199254740991".equals(tradeData.trim())) {
            return true;
        }
        return false;
    }

    /**
     * Returns 0 for missing, zero or unparseable input, so a failed parse and a real zero give the
     * same result.
     */
    public static double doEmptyValue(String tradeData) {
        double values = 0;
        try {
            if (!getIsEmpty(tradeData)) {
                tradeData = tradeData.replace(",", "");
                values = Double.parseDouble(tradeData);
            }
        } catch (Exception e) {
            if (e.getMessage() != null)
                TLog.e("DataHandle", e.getMessage());
        }
        return values;
    }


    /**
     * Parses with BigDecimal, so the decimal text is rounded exactly as written. Example: "1.239"
     * gives "1.24" under the default HALF_EVEN and "1.23" under DOWN. Invalid text makes the
     * BigDecimal constructor throw NumberFormatException.
     */
    public static String tranKbitMess(String tradeData, boolean isROUND_UP) {
        if (getIsEmpty(tradeData)) {
            return "--";
        }
        String results = tradeData.replace(",", "");
        DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");
        if (!isROUND_UP) {
            decimalFormat.setRoundingMode(RoundingMode.DOWN);
        }
        BigDecimal bigDecimal = new BigDecimal(results);
        return decimalFormat.format(bigDecimal);
    }


    /**
     * Null becomes an empty string, so callers can chain string operations on the result without a
     * null check.
     */
    public static String rmKbitValue(String tradeData) {
        if (tradeData == null || "".equals(tradeData)) {
            return "";
        } else {
            return tradeData.replace(",", "");
        }
    }

    public static String setStringEmptyValue(String tradeData) {
        if (tradeData == null || tradeData.isEmpty()) {
            return "";
        } else {
            return tradeData;
        }
    }

    /**
     * Uses the previous close when DataHandle.isPCloseMode returns true for the exchange code and
     * the last price otherwise. It then parses the chosen value the same way as doEmptyValue,
     * giving 0 when the value is missing or unparseable.
     */
    public static double doFavPriceValue(FavBean data) {
        String tradeData;
        boolean ispClose = DataHandle.isPCloseMode(data.getExchangeCode());
        if (ispClose) {
            tradeData = data.getPreClose();
        } else {
            tradeData = data.getLastPrice();
        }
        double values = 0;
        try {
            if (!getIsEmpty(tradeData)) {
                tradeData = tradeData.replace(",", "");
                values = Double.parseDouble(tradeData);
            }
        } catch (Exception e) {
            if (e.getMessage() != null)
                TLog.e("DataHandle", e.getMessage());
        }
        return values;
    }

    /**
     * Always rounds half up to two decimals, so "1.005" gives "1.01". Only null or empty gives
     * "--"; other non-numeric text, including "null", makes the BigDecimal constructor throw
     * NumberFormatException to the caller.
     */
    public static String setFeeValue(String tradeData, String currency) {
        if (tradeData == null || tradeData.isEmpty()) {
            return "--";
        }
        String results = tradeData.replace(",", "");
        DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        BigDecimal bigDecimal = new BigDecimal(results);
        return decimalFormat.format(bigDecimal) + "(" + currency + ")";
    }

    /**
     * Maps -9007199254740991 to zero and returns every other value unchanged, including NaN.
     */
    public static double getFormatNumber(double value) {
        return -9007199254740991D == value ? 0D : value;
    }

    /**
     * Exact comparison only, so a tiny non-zero value such as 1e-12 is not empty.
     */
    public static boolean getIsEmpty(double tradeData) {
        if (0D == tradeData || -9007199254740991D == tradeData) {
            return true;
        }
        return false;
    }

}
