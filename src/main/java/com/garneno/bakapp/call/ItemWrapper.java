/*
 * Holds one DialInputWatcher in a final field set at construction.
 */
package com.garneno.bakapp.call;

final class ItemWrapper {

    final DialInputWatcher item;

    ItemWrapper(DialInputWatcher item) {
        this.item = item;
    }
}
