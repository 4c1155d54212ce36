/*
 * Declares no methods; MyLetterListView only checks whether one is set.
 */
package com.garneno.bakapp.view;

public interface LetterSelectListener {
}
