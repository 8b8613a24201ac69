/*
 * Escalates hints each time it is clicked, using a persisted step counter.
 */
package com.fenvidor.search.challenge.puzzle.view;

import android.view.View;

import com.fenvidor.search.challenge.puzzle.util.Settings;

public class HintClickListener implements View.OnClickListener
{
    private Game game;

    public HintClickListener(Game game)
    {
        this.game = game;
    }

    public void onClick(View view)
    {
        int step = Settings.getCurrentStep();

        // Steps 0, 1 and 2 give stronger hints in turn, and step 3 and beyond always call
        // reshowHintWord.
        switch (step)
        {
        case 0:
            game.shakeHintLetter();
            break;

        case 1:
            game.removeRandomLetter();
            break;

        case 2:
            game.hideHintLetters();
            break;

        default:
            game.reshowHintWord();
        }

        // Increments the step after every click, so the next click gives the next hint; the step
        // is reset elsewhere.
        Settings.setCurrentStep(step + 1);
    }
}
