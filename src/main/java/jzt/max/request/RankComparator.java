/*
 * Orders MenuEntry objects by ascending sort order.
 */
package jzt.max.request;

import java.util.Comparator;

import com.game.app.model.MenuEntry;

final class RankComparator implements Comparator {
    private MenuRequest menuRequest;
    
    RankComparator(MenuRequest menuRequest) {
        this.menuRequest = menuRequest;
    }

    @Override
    public final int compare(Object object1, Object object2) {
        MenuEntry p1 = (MenuEntry) object1;
        MenuEntry p2 = (MenuEntry) object2;
        int v1 = p1.getSortOrder();
        int v2 = p2.getSortOrder();
        // Returns the sign of v1-v2; the subtraction can overflow, e.g. MAX_VALUE minus -1 wraps
        // negative and yields -1.
        return (v1-v2)>0?1:((v1-v2)<0?-1:0);
    }
    
    
}
