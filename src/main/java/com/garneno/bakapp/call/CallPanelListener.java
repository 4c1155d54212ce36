package com.garneno.bakapp.call;

/**
 * Type of CallPanelFragment.helper2, which nothing sets.
 */
public interface CallPanelListener {
}
