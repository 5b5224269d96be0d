/*
 * Expects checkBankCard to accept three Luhn-valid numbers and to refuse each one with a changed
 * digit, one with a letter, and a single digit.
 */
package norvilio.longcai.com.yiliubabalongcaisuyun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Rule of job 24: AddCardActivity's Luhn check of a card number. */
@RunWith(RobolectricTestRunner.class)
public class AddCardLuhnTest {

	@Test
	public void luhnCheck() {
		assertTrue(AddCardActivity.checkBankCard("6222020200112233446"));
		// Doubling every second digit from the right and adding the digit sums gives 70 here, a
		// multiple of ten.
		assertTrue(AddCardActivity.checkBankCard("79927398713"));
		assertTrue(AddCardActivity.checkBankCard("4111111111111111"));
		assertFalse(AddCardActivity.checkBankCard("6222020200112233445"));
		assertFalse(AddCardActivity.checkBankCard("79927398710"));
		assertFalse(AddCardActivity.checkBankCard("4111111111111121"));
		assertFalse(AddCardActivity.checkBankCard("62220a0200112233446"));
		assertFalse(AddCardActivity.checkBankCard("6"));
	}
}
