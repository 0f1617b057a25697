/*
 * Checks that Validators.isEmail takes a single address with a plus tag and subdomains. Null,
 * empty, partial, spaced or comma-joined input is refused.
 */
package com.syvinor.shake.internal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ValidatorsTest {
    @Test
    public void emailCheckTakesOneAddressOnly() {
        assertTrue(Validators.isEmail("jane.doe+bugs@mail.example.com"));
        for (String text : new String[] {null, "", "jane", "jane@", "@example.com", "jane doe@example.com", "a@b.com, c@d.com"}) {
            // Each input is passed as the assertion message, so a failing case names itself.
            assertFalse(text, Validators.isEmail(text));
        }
    }
}
