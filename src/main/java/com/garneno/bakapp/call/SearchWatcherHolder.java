/*
 * Keeps a reference to a SearchTextWatcher2.
 */
package com.garneno.bakapp.call;

final class SearchWatcherHolder
{

    final SearchTextWatcher2 wrapped;

    SearchWatcherHolder( SearchTextWatcher2 searchtextwatcher2)
    {
    	wrapped = searchtextwatcher2;
    }
}
