/*
 * Robolectric tests of the calculator screen. Each test gets a fresh MainActivity and drives the
 * category spinner, the mode radio buttons, the area check boxes and the load fields through small
 * helpers. It then checks label text, visibility, toasts and dialogs against exact strings. Every
 * selection or click is followed by idling the main looper, so listener work queued by the widgets
 * has finished before anything is asserted. The expected amounts and consumption figures fix the
 * activity's formatting as well as its arithmetic.
 */
package in.caltanor.amardip.securityamountcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        // Rebuilt before every test, so no category, mode or typed load carries over between
        // tests.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The return type is inferred from the assignment, so a wrong view type fails with a
     * ClassCastException at the caller.
     */
    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Without this, effects that a spinner selection or click queues on the main looper would not
     * be visible to the next assertion.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The argument is a spinner position; the tests show that position 0 means no category is
     * chosen.
     */
    private void choose(int category) {
        ((Spinner) view(R.id.spinCate)).setSelection(category);
        idle();
    }

    private void click(int id) {
        view(id).performClick();
        idle();
    }

    /** Chooses the category and mode, types the loads (null leaves a field alone) and calculates. */
    private void calculate(int category, int mode, String load1, String load2) {
        // The category is set before the mode, so the mode click decides which load fields are
        // shown. A null load2 leaves edtLoad2 as it was, while "" exercises the blank-field check.
        choose(category);
        click(mode);
        ((EditText) view(R.id.edtLoad1)).setText(load1);
        if (load2 != null) {
            ((EditText) view(R.id.edtLoad2)).setText(load2);
        }
        click(R.id.calcSec);
    }

    private void assertResult(String amount, String detail, String phase) {
        assertEquals("Security Amount = Rs. " + amount, text(R.id.lbRslt));
        assertEquals(detail, text(R.id.msgRslt1));
        assertEquals(phase, text(R.id.msgRslt2));
        // The same amount string must also be the latest toast, not just the label.
        assertEquals("Security Amount = Rs. " + amount, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void categoryShowsTheLoadFieldAndItsAreaPair() {
        // Nine entries, so positions 0 to 8 are valid for choose.
        assertEquals(9, ((Spinner) view(R.id.spinCate)).getCount());

        choose(3);
        assertTrue(((RadioButton) view(R.id.newCon)).isChecked());
        assertEquals("Please Enter ", text(R.id.lbMsg1));
        assertEquals("Contracted Load :", text(R.id.lbLoad1));
        assertEquals(View.VISIBLE, view(R.id.edtLoad1).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.lbUnit1).getVisibility());
        assertEquals(View.GONE, view(R.id.adView).getVisibility());
        assertEquals("Area : ", text(R.id.txOpt));
        CheckBox urban = view(R.id.optCk1);
        CheckBox rural = view(R.id.optCk2);
        // The urban label carries surrounding spaces, so only it is trimmed before comparing.
        assertEquals("Urban Area", urban.getText().toString().trim());
        assertEquals("Rural Area", rural.getText().toString());
        assertTrue(urban.isChecked());

        // The two boxes act as a pair, like radio buttons: checking one unchecks the other, and
        // clicking the checked one again leaves it checked.
        click(R.id.optCk2);
        assertTrue(rural.isChecked());
        assertFalse(urban.isChecked());
        click(R.id.optCk2);
        assertTrue(rural.isChecked());

        // Category 8 renames the pair and resets the check to the first box.
        choose(8);
        assertEquals("Municipal Area", text(R.id.optCk1));
        assertEquals("Panchayat Area", text(R.id.optCk2));
        assertTrue(urban.isChecked());
        assertFalse(rural.isChecked());

        choose(0);
        // INVISIBLE rather than GONE, so the hidden fields keep their layout space.
        assertEquals(View.INVISIBLE, view(R.id.edtLoad1).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.lbLoad1).getVisibility());
    }

    @Test
    public void loadEnhancementShowsBothLoadsAndNeedsACategory() {
        choose(1);
        click(R.id.loadEnh);
        assertEquals("Contracted Load ", text(R.id.lbMsg1));
        assertEquals("From :", text(R.id.lbLoad1));
        assertEquals("To :", text(R.id.lbLoad2));
        assertEquals(View.VISIBLE, view(R.id.edtLoad1).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.edtLoad2).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.lbUnit2).getVisibility());

        choose(0);
        click(R.id.loadEnh);
        // With no category, load enhancement is refused and both load fields stay hidden.
        assertEquals("Category Not Selected", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, view(R.id.edtLoad1).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.edtLoad2).getVisibility());
    }

    @Test
    public void newConnectionDepositByTheButton() {
        calculate(1, R.id.newCon, "1", null);
        assertResult("908.00", "*  Consumption/ month = 216 unit", "for 1-Phase connection.");
        // After a calculation the field is rewritten with the parsed value, so "1" becomes "1.0".
        assertEquals("1.0", text(R.id.edtLoad1));
        // The banner was GONE before any result and is shown once one exists.
        assertEquals(View.VISIBLE, view(R.id.adView).getVisibility());
    }

    @Test
    public void newConnectionDepositByEnter() {
        choose(2);
        EditText load = view(R.id.edtLoad1);
        load.setText("2.5");
        // Pressing Enter in the load field runs the same calculation as the button.
        load.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
        assertResult("4818.00", "*  Consumption/ month = 900 unit", "for 1-Phase connection.");
    }

    @Test
    public void areaPicksTheRate() {
        choose(3);
        click(R.id.optCk2);
        ((EditText) view(R.id.edtLoad1)).setText("1");
        click(R.id.calcSec);
        assertResult("1593.00", "*  Consumption/ month = 360 unit", "for 1-Phase connection.");

        // Choosing category 8 resets the area to its first box, so this uses the Municipal rate.
        calculate(8, R.id.newCon, "3.5", null);
        assertResult("4739.00", "*  Consumption/ month = 1008 unit", "for 3-Phase connection.");
    }

    @Test
    public void loadEnhancementDeposit() {
        calculate(1, R.id.loadEnh, "1", "3.5");
        // Going from 1 kW to 3.5 kW crosses category 1's 3 kW single-phase limit, hence the
        // phase-change line. The difference is 2.500 here but 15.00 below, so the number of
        // decimals varies with the value.
        assertResult("3221.00", "*  Load Enhancement = 2.500 KW", "for change in Phase : 1-Ph to 3-Ph.");

        calculate(6, R.id.loadEnh, "5", "20");
        assertResult("19102.00", "*  Load Enhancement = 15.00 KW", "for 3-Phase connection.");
    }

    @Test
    public void slabAndBandEdges() {
        // Category 1 runs its slabs to 3 kW on one phase, then one rate on three phases.
        calculate(1, R.id.newCon, "3", null);
        // Consumption is load times a per-category factor, rounded to the nearest unit. For
        // category 1 that is 3 × 216 = 648, and 3.01 × 216 = 650.16, which shows as 650.
        assertResult("3176.00", "*  Consumption/ month = 648 unit", "for 1-Phase connection.");
        calculate(1, R.id.newCon, "3.01", null);
        assertResult("3550.00", "*  Consumption/ month = 650 unit", "for 3-Phase connection.");
        // Category 3's first band ends at 3.73 kW.
        calculate(3, R.id.newCon, "3.73", null);
        // With 360 per kW, 3.73 gives 1342.8, shown as 1343, and 3.74 gives 1346.4, shown as 1346;
        // the amount still jumps across the band edge.
        assertResult("6389.00", "*  Consumption/ month = 1343 unit", "for 3-Phase connection.");
        calculate(3, R.id.newCon, "3.74", null);
        assertResult("7294.00", "*  Consumption/ month = 1346 unit", "for 3-Phase connection.");
        // From ten million rupees up the amount still shows in plain digits.
        calculate(5, R.id.newCon, "5000", null);
        // 5000 × 360 = 1800000 units, and the amount has no grouping separators and no exponent.
        assertResult("10377750.00", "*  Consumption/ month = 1800000 unit", "for 3-Phase connection.");
    }

    @Test
    public void loadsAreChecked() {
        // No category is chosen after setUp, so the button only shows a toast.
        click(R.id.calcSec);
        assertEquals("Category Not Selected", ShadowToast.getTextOfLatestToast());

        calculate(1, R.id.newCon, "", null);
        assertEquals("Contracted Load should not be blank !", text(R.id.msgRslt2));
        calculate(1, R.id.newCon, "6000", null);
        // The parsed value is echoed back in the rejection, so 6000 appears as 6000.0.
        assertEquals("Contracted Load 6000.0 KW not accepted !", text(R.id.msgRslt2));
        // Category 4 refuses 2 kW and also shows a failure toast.
        calculate(4, R.id.newCon, "2", null);
        assertEquals("Sorry ! Unable to Calculate", ShadowToast.getTextOfLatestToast());
        assertEquals("Contracted Load 2.0 KW not accepted !", text(R.id.msgRslt2));

        calculate(1, R.id.loadEnh, "5", "3");
        // A target load below the current one is refused, and the result label stays empty.
        assertEquals("Contr.Load_2 is not appropriate", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.lbRslt));
        calculate(1, R.id.loadEnh, "5", "");
        assertEquals("Contracted Load_2 should not be blank !", text(R.id.msgRslt2));
        calculate(1, R.id.loadEnh, "5", "6000");
        assertEquals("Contracted Load 6000.0 KW not accepted !", text(R.id.msgRslt2));
    }

    @Test
    public void backPressAsksBeforeExit() {
        choose(1);
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Confirmation !", shadowOf(dialog).getTitle().toString());
        assertEquals("Are you sure you want to exit?", shadowOf(dialog).getMessage().toString());

        // Cancelling keeps the activity running and the banner visible.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, view(R.id.adView).getVisibility());

        activity.onBackPressed();
        // Confirming is what finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}
