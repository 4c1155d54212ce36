package jzt.max.request;

import java.util.Comparator;

import com.game.app.model.ConnectionState;

final class RankComparator implements Comparator {
    private MenuRequest menuRequest;
    
    RankComparator(MenuRequest menuRequest) {
        this.menuRequest = menuRequest;
    }

    @Override
    public final int compare(Object object1, Object object2) {
        ConnectionState p1 = (ConnectionState) object1;
        ConnectionState p2 = (ConnectionState) object2;
        int v1 = p1.getCount();
        int v2 = p2.getCount();
        return (v1-v2)>0?1:((v1-v2)<0?-1:0);
    }
    
    
}
