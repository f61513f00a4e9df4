package com.solmevik.asiaLink.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class CalculateAndDateTest {

    @Test
    public void orderAmountAndFeesAreExactDecimals() {
        // order amount = price x quantity, fee cost = commission + total fee
        assertEquals(0, CalculateUtils.mul("12.5", "200").compareTo(new BigDecimal("2500")));
        assertEquals(new BigDecimal("0.3"), CalculateUtils.add("0.1", "0.2"));
        assertEquals(new BigDecimal("17.05"), CalculateUtils.add("5", "12.05"));
    }

    @Test
    public void pickedDateIsWrittenAndReadBackInTheSameFormat() {
        // OrderTicketActivity writes the picked GTD date and reopens the picker on the shown text
        String text = DateUtil.dateToDateString(new GregorianCalendar(2026, Calendar.MARCH, 9).getTime(), "yyyy-MM-dd");
        assertEquals("2026-03-09", text);
        Calendar read = DateUtil.getCalendar("09/03/2026", "dd/MM/yyyy");
        assertEquals(2026, read.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, read.get(Calendar.MONTH));
        assertEquals(9, read.get(Calendar.DAY_OF_MONTH));

        // the texts that OrderTicketActivity and StockFragment hand to DataHandle
        assertTrue(DateUtil.getCurDate().matches("\\d{4}-\\d{2}-\\d{2}"));
        assertTrue(DateUtil.getCurDateTime().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
    }
}
