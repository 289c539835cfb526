package com.ralvonia.catlitter.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CommonUtilsTest {

    @Test
    public void mobileNumbersAreElevenDigitsStartingWith13To19() {
        for (String ok : new String[]{"13800000000", "15912345678", "19999999999"}) {
            assertTrue(ok, CommonUtils.isMobileNO(ok));
        }
        for (String bad : new String[]{null, "", "1380000000", "138000000001", "12800000000", "23800000000",
                "1380000000a", " 13800000000", "+8613800000000"}) {
            assertFalse(bad, CommonUtils.isMobileNO(bad));
        }
    }
}
