/*
 * Checks getIDCardValidate on 18-character ID numbers: it answers "200" when valid, otherwise the
 * message for the first rule broken: length, digits with a final digit or X in either case, a real
 * date, a birth year in range, then the check digit.
 */
package com.galmera.gameplus.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringUtilsTest {

    @Test
    public void idCardNeedsEighteenDigitsARealBirthDateAndItsCheckDigit() {
        assertEquals("200", StringUtils.getIDCardValidate("11010519491231002X"));
        assertEquals("200", StringUtils.getIDCardValidate("11010519491231002x"));
        assertEquals("200", StringUtils.getIDCardValidate("110105200001010016"));
        assertEquals("身份证号码长度应该为18位", StringUtils.getIDCardValidate("11010519491231002"));
        assertEquals("身份证号码除最后一位外都应为数字, 最后一位为数字或X", StringUtils.getIDCardValidate("1101051949123100AX"));
        assertEquals("身份证生日无效", StringUtils.getIDCardValidate("110105194902300016"));
        assertEquals("身份证生日不在有效范围", StringUtils.getIDCardValidate("110105189912310016"));
        assertEquals("身份证生日不在有效范围", StringUtils.getIDCardValidate("110105209912310016"));
        // Same as the valid 2000-01-01 number except the last digit is 7, so only the check digit
        // fails.
        assertEquals("身份证无效, 不是合法的身份证号码", StringUtils.getIDCardValidate("110105200001010017"));
    }
}
