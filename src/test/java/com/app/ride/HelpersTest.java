/*
 * Calls the shared helpers with fixed inputs and checks their exact output: MapSearchData's name
 * filter, Global's date and time formatters and its email check.
 */
package com.app.ride;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.app.ride.model.MapSearchData;
import com.app.ride.utils.Global;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

/** The helpers the screens call, as they call them. */
public class HelpersTest {

    @Test
    public void searchDataDatesAndEmailsAreReadAsCallersExpect() {
        // The query "public" matches names containing "Public", so matching ignores case and keeps
        // the stored order; null gives an empty list, and "" gives back every store.
        assertEquals(Arrays.asList("PSG Public Schools", "Yuvabharathi Public School", "Chandrakanthi Public School"),
                MapSearchData.filterData("public"));
        assertEquals(Collections.emptyList(), MapSearchData.filterData(null));
        assertEquals(MapSearchData.getStores(), MapSearchData.filterData(""));

        // The US locale fixes English month names and AM/PM markers. DateTimeConvertion reads a
        // form with seconds and DateTimeConvertion1 one without, and both print day, short month,
        // two-digit year and 12-hour time: 12:30 becomes "12:30 PM".
        Locale.setDefault(Locale.US);
        assertEquals("16 Dec 26 09:05 AM", Global.DateTimeConvertion("2026-12-16 09:05:30"));
        assertEquals("16 Dec 26 09:05 AM", Global.DateTimeConvertion1("2026-12-16 09:05"));
        assertEquals("16 Dec 26 12:30 PM", Global.DateTimeConvertion("2026-12-16 12:30:00"));
        assertEquals("16 Dec 26 12:30 PM", Global.DateTimeConvertion1("2026-12-16 12:30"));
        // Converts 12-hour to 24-hour time: 09:05:30 PM becomes 21:05:30; text in another pattern
        // yields null.
        assertEquals("21:05:30", Global.TimeConvertion("09:05:30 PM"));
        assertNull(Global.DateTimeConvertion("16/12/2026"));

        // An address is accepted only with an @ and a dotted domain after it.
        assertTrue(Global.validateEmailAddressFormat("mia@example.com"));
        assertTrue(Global.validateEmailAddressFormat("sam.reed@mail.example.org"));
        assertFalse(Global.validateEmailAddressFormat("mia@example"));
        assertFalse(Global.validateEmailAddressFormat("mia.example.com"));
    }
}
