/*
 * Builds a hint mask that keeps the first letter and fills the rest.
 */
package com.fenvidor.search.challenge.puzzle.board;

public class WordMasker
{
    /**
     * mask('C', 3, '_') gives "C__"; a length of 0 or 1 gives only the first letter.
     */
    public String mask(char first, int length, char fill)
    {
        StringBuilder masked = new StringBuilder().append(first);

        for (int i = 1; i < length; i++)
        {
            masked.append(fill);
        }

        return masked.toString();
    }
}
