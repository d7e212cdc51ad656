/*
 * Checks that a started game holds the expected number of main, easy and current-affairs
 * questions, and that its opening questions come from the easy list; it reads the activity's
 * private fields through Robolectric reflection. The second test swaps in a single current-affairs
 * question whose options mix line endings and separators. It then forces the game to question 3
 * and checks that the options lose their letter prefixes and that the answer letter selects the
 * right option. Both tests call start() before touching any field.
 */
package com.norvotix.hindigkquizgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norvotix.hindigkquizgame.model.AllDBDataModel;
import com.norvotix.hindigkquizgame.model.CurrentAffairsQueModel;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QuestionDataTest extends GameTest {

    /**
     * Rebuilt from easyQueData on every call, so it reflects whatever the activity holds at that
     * moment.
     */
    private List<String> easyQuestions() {
        List<String> questions = new ArrayList<>();
        for (AllDBDataModel model : ReflectionHelpers.<List<AllDBDataModel>>getField(activity, "easyQueData")) {
            questions.add(model.getQuestion());
        }
        return questions;
    }

    @Test
    public void gameStartsWithTheShippedQuestionsAndTheEasyOnesFirst() {
        start();
        assertEquals(8, ReflectionHelpers.<List<?>>getField(activity, "allDBData").size());
        assertEquals(5, easyQuestions().size());
        assertEquals(5, ReflectionHelpers.<List<?>>getField(activity, "allCAData").size());

        // The question view shows a "N. " prefix, which is three characters for one-digit numbers,
        // so substring(3) turns "1. text" into "text"; the shown text doubles as the failure
        // message.
        assertTrue(text(R.id.game_que_bg), easyQuestions().contains(text(R.id.game_que_bg).substring(3)));
        nextQuestion();
        assertTrue(text(R.id.game_que_bg).startsWith("2. "));
        assertTrue(easyQuestions().contains(text(R.id.game_que_bg).substring(3)));
    }

    @Test
    public void currentAffairsOptionsLoseTheirPrefixAndTheLetterGivesTheAnswer() {
        start();
        String[] answers = {"a. one", "B", "c) three", "D. four", "x"};
        // "a. one"→1, "B"→2, "c) three"→3, "D. four"→4; "x" matches no letter and is expected to
        // give option 4.
        int[] expected = {1, 2, 3, 4, 4};
        for (int i = 0; i < answers.length; i++) {
            // A one-element table means any pick from it is this question; its options use \r\n,
            // \n and \r breaks and both ". " and ")" after the letter.
            ReflectionHelpers.setField(activity, "allCAData", Collections.singletonList(
                    new CurrentAffairsQueModel("CA?", "A. one\r\nB. two\nC) three\rD. four", answers[i])));
            // Question 3 onwards picks the main or the current-affairs table at random.
            do {
                // A curQueNo of 2 is shown as question 3. It is reset before each draw so the
                // number stays 3 until the random pick lands on the current-affairs table.
                ReflectionHelpers.setField(activity, "curQueNo", 2);
                ReflectionHelpers.callInstanceMethod(activity, "setQuestionData");
            } while (!text(R.id.game_que_bg).equals("3. CA?"));

            assertEquals("one", text(R.id.game_ans1_text));
            assertEquals("two", text(R.id.game_ans2_text));
            assertEquals("three", text(R.id.game_ans3_text));
            assertEquals("four", text(R.id.game_ans4_text));
            // The answer string is the failure message, naming the case that broke.
            assertEquals(answers[i], expected[i], correct());
        }
    }
}
