/*
 * Runs whole problems from the input screen through Result and reads back what Result draws. It
 * reads the text of every TextView in order and the DescriptionCard views that explain each step.
 * open enters the problem on a non-first launch, taps = and builds Result from that Intent, so
 * each check covers the extras as well as the solver.
 */
package com.alravel.free;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.alravel.free.Driver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResultTest {
    static Result open(String problem) {
        MainActivity main = launchMain(false);
        fill(main, problem);
        return result(solve(main));
    }

    static String shown(String problem) {
        return text(open(problem).findViewById(R.id.llMain));
    }

    /**
     * Walks the tree depth first and collects cards in screen order without looking inside a card
     * once found, so index 0 is the first card shown.
     */
    static List<DescriptionCard> cards(View view, List<DescriptionCard> cards) {
        if (view instanceof DescriptionCard) cards.add((DescriptionCard) view);
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                cards(((ViewGroup) view).getChildAt(i), cards);
        return cards;
    }

    /** The problem, its canonical form, the first table, the answer and the cards. */
    @Test
    public void showsTheSolution() {
        Result result = open("max 3 5; 1 0 <= 4; 0 2 <= 12; 3 2 <= 18");
        String text = text(result.findViewById(R.id.llMain));
        assertTrue(text.startsWith("F(x) = 3x1+5x2 → max\n"));
        // The canonical form adds one slack variable per constraint, x3 to x5, each with a zero
        // objective coefficient.
        assertTrue(text.contains("F(x) = 3x1+5x2+0x3+0x4+0x5 → max\n"));
        assertTrue(text.contains("Canonical form\n\nFirst table\n"));
        // 3·2 + 5·6 = 36 is the optimum under the three constraints.
        assertTrue(text.contains("Answer:\n\nF* = 36\nX* = (2; 6)\n"));
        assertTrue(text.contains("Conventions\n"));

        DescriptionCard card = cards(result.findViewById(R.id.llMain), new ArrayList<>()).get(0);
        // Cards start collapsed. Tapping the title expands a card and shows its close button,
        // which collapses the card and hides itself again.
        assertFalse(card.llDescription.isShown());
        card.findViewById(R.id.mainTitle).performClick();
        assertTrue(card.llDescription.isShown());
        assertTrue(text(card).contains(result.getString(R.string.DescriptionComment_1)));
        assertEquals(View.VISIBLE, card.findViewById(R.id.closeTitle).getVisibility());
        card.findViewById(R.id.closeTitle).performClick();
        assertFalse(card.llDescription.isShown());
        assertEquals(View.GONE, card.findViewById(R.id.closeTitle).getVisibility());
    }

    /** Minimum with ≥ rows, = rows, a fractional optimum, an infeasible system, a negative
     *  right-hand side, and a first table that is already optimal. */
    @Test
    public void solvesEveryKindOfRow() {
        // A minimum with only ≤ rows stops at the origin. The ≥ rows give 2·3 + 3·1 = 9, the = row
        // pins x2 at 4 for 8, and 3·2.5 + 2·1.5 = 10.5.
        assertTrue(shown("min 1 1; 1 0 <= 5; 0 1 <= 5").contains("Answer:\n\nF* = 0\nX* = (0; 0)\n"));
        assertTrue(shown("min 2 3; 1 1 >= 4; 1 3 >= 6").contains("F* = 9\nX* = (3; 1)\n"));
        assertTrue(shown("max 1 2; 1 1 = 4; 1 0 <= 3").contains("F* = 8\nX* = (0; 4)\n"));
        assertTrue(shown("max 3 2 4; 1 1 2 <= 4; 2 0 3 <= 5; 2 1 3 <= 7").contains("F* = 10.5\nX* = (2.5; 1.5; 0)\n"));
        // Contradictory rows print the no-solution line and no F*.
        String none = shown("max 1 1; 1 1 <= 2; 1 1 >= 5");
        assertTrue(none.contains("The system has no solutions.\n"));
        assertFalse(none.contains("F* ="));
        // A negative right-hand side is shown multiplied by -1, so -x1 - x2 ≤ -2 reads as x1 + x2
        // ≥ 2.
        String flipped = shown("min 1 1; -1 -1 <= -2; 1 0 <= 5");
        assertTrue(flipped.contains("x1\n+x2\n ≥ 2\n"));
        assertTrue(flipped.contains("F* = 2\n"));
    }

    /** The premium link, the video button with no ad loaded, and the reward. */
    @Test
    public void rewardShowsEveryIteration() {
        Result result = open("max 3 5; 1 0 <= 4; 0 2 <= 12; 3 2 <= 18");
        // With no ad loaded, the first three taps ask the user to wait and the fourth asks them to
        // check the connection.
        for (int i = 0; i < 4; i++) {
            result.showVideoButton.performClick();
            assertEquals(result.getString(i < 3 ? R.string.WaitForADLoad : R.string.CheckInternetConnection),
                    ShadowToast.getTextOfLatestToast());
        }
        assertFalse(text(result.findViewById(R.id.llMain)).contains("Iteration 2"));

        // A null reward is enough to reveal every iteration and remove the prompt to watch an ad.
        result.onRewarded(null);
        String text = text(result.findViewById(R.id.llMain));
        assertTrue(text.contains("Iteration 2\n"));
        assertTrue(text.contains("Iteration 3\n"));
        assertFalse(text.contains(result.getString(R.string.ShowADS)));
        // The second table's card shows the rectangle rule for every column but the entering x2.
        String second = text(cards(result.findViewById(R.id.llMain), new ArrayList<>()).get(2).llDescription);
        // The pivot x2,2 is 2, so column 3 of row 1 becomes ((1·2) - (0·0)) / 2 = 1.
        assertTrue(second.contains("x1,3 = ((x1,3 * x2,2) - (x1,2 * x2,3)) / x2,2 = ((1 * 2) - (0 * 0)) / 2 = 1;"));
        assertFalse(second.contains("x1,2 = (("));

        // The download button opens another package's store page through a VIEW Intent.
        result.downloadAppButton.performClick();
        Intent store = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=com.alravel.premium", store.getDataString());
    }
}
