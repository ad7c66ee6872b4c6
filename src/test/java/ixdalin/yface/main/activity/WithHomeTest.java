/*
 * Parents' corner tests built on ParentsFlow and StoreFlow's dialog helpers. The praise button
 * first asks whether to start, recording a start date only on yes, and then asks for the parent
 * PIN in four boxes that pass focus along as digits arrive and clear on a wrong code. Only the
 * right PIN opens the praise board. The second test checks that the survey result entry needs both
 * surveys done.
 */
package ixdalin.yface.main.activity;

import static ixdalin.yface.main.activity.ParentsFlow.openWithHome;
import static ixdalin.yface.main.activity.ParentsFlow.shown;
import static ixdalin.yface.main.activity.ParentsFlow.text;
import static ixdalin.yface.main.activity.ParentsFlow.typeDigits;
import static ixdalin.yface.main.activity.ParentsFlow.typePin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import ixdalin.yface.Host;
import ixdalin.yface.R;
import ixdalin.yface.server.Account;

@RunWith(RobolectricTestRunner.class)
public class WithHomeTest {
    private final Host host = new Host(System.out);

    @Test
    public void theFirstUseStartsPraiseAndOnlyTheRightPinOpensTheBoard() {
        Account account = ParentsFlow.newUser(null);
        ParentsFlow.boardVisitedBefore();
        WithHomeActivity withHome = openWithHome(host, account);

        Host.tap(withHome, R.id.praise_button);
        assertEquals("칭찬의 시간을 시작할까요?", StoreFlow.dialogMessage());
        StoreFlow.tapInDialog(R.id.no_button);
        // Declining leaves the server's start date null and puts no PIN boxes on the screen.
        assertNull(account.praiseStartDate);
        assertNull(withHome.findViewById(R.id.password_1_text));

        Host.tap(withHome, R.id.praise_button);
        StoreFlow.tapInDialog(R.id.yes_button);
        // The PIN boxes appear only later after yes, so the test waits for them.
        ParentsFlow.until(() -> withHome.findViewById(R.id.password_1_text) != null);
        assertNotNull(account.praiseStartDate);

        typePin(withHome, "1");
        assertSame(withHome.findViewById(R.id.password_2_text), ParentsFlow.focused(withHome));
        // Each digit moves focus on, so 1 followed by 2 and 5 leaves focus on the fourth box.
        typeDigits(withHome, "25");
        assertSame(withHome.findViewById(R.id.password_4_text), ParentsFlow.focused(withHome));
        // The fourth digit completes 1259, which is refused, and afterwards all four boxes are
        // empty and the screen stays current.
        typeDigits(withHome, "9");
        assertEquals(withHome.getString(R.string.parent_password_popup_invalid_parent_password_error), StoreFlow.dialogMessage());
        StoreFlow.tapInDialog(R.id.single_button);
        for (int id : new int[] {R.id.password_1_text, R.id.password_2_text, R.id.password_3_text, R.id.password_4_text})
            assertEquals("", text(withHome, id));
        assertSame(withHome, host.current());

        typePin(withHome, ParentsFlow.PIN);
        // The right PIN opens the board and removes the PIN boxes from withHome.
        PraiseActivity board = (PraiseActivity) host.runUntil(PraiseActivity.class, 10_000);
        ParentsFlow.untilLoaded(board);
        assertNull(withHome.findViewById(R.id.password_1_text));
        assertEquals("1주차 칭찬 스티커", text(board, R.id.title_text));
    }

    @Test
    public void theSurveyResultButtonShowsOnlyWhenBothSurveysAreDone() {
        Account preOnly = ParentsFlow.newUser(null);
        preOnly.isSurveyTarget = true;
        preOnly.isPreSurveyCompleted = true;
        preOnly.surveyCompletedDate = new Date();
        // The pre-survey alone keeps the result container hidden.
        assertFalse(shown(openWithHome(host, preOnly), R.id.survey_result_container));

        Account both = ParentsFlow.newUser(null);
        both.isSurveyTarget = true;
        both.isPreSurveyCompleted = true;
        both.isPostSurveyCompleted = true;
        both.surveyCompletedDate = new Date();
        WithHomeActivity withHome = openWithHome(host, both);
        assertTrue(shown(withHome, R.id.survey_result_container));
        Host.tap(withHome, R.id.survey_result_button);
        assertTrue(host.runUntil(SurveyResultActivity.class, 10_000) instanceof SurveyResultActivity);
    }
}
