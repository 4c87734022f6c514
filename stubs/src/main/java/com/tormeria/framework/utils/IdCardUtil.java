// Stand-in for the maker's framework library: only the members this service calls.
package com.tormeria.framework.utils;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;

public class IdCardUtil {

    /** Age in whole years from the birth date (digits 7-14, yyyyMMdd) of an 18-digit id card. */
    public static int getAgeByIdCard(String idCard) {
        LocalDate birth = LocalDate.parse(idCard.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
        return Period.between(birth, LocalDate.now()).getYears();
    }

    /** "M" when the 17th digit of an 18-digit id card is odd, else "F". */
    public static String getGenderByIdCard(String idCard) {
        return (idCard.charAt(16) - '0') % 2 == 1 ? "M" : "F";
    }
}
