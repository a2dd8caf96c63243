/*
 * Collects the distinct root views of the views held by the registry's current sessions and keeps
 * them sorted by the float that f.a returns for each. Only views that pass f.c are considered. The
 * visitor method hands each root view, with the wrapped delegate and the caller's JSON object, to
 * the visitor in that order. The JSON for this object itself is always the result of b.a(0, 0, 0,
 * 0).
 */
package com.iab.omid.library.mintegral.c;

import android.support.annotation.NonNull;
import android.view.View;

import com.iab.omid.library.mintegral.d.f;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;

import org.json.JSONObject;

/**
 * 收集最高层级 rootView 信息.
 *
 */

public class c implements a {
    /**
     * Handed to the visitor with every root view, so each root view is processed by this delegate
     * rather than by this class.
     */
    private final a a_4;


    public c(a delegate) {
        this.a_4 = delegate;
    }

    @NonNull
    ArrayList<View> a(){
        ArrayList<View> list = new ArrayList<>();
        com.iab.omid.library.mintegral.b.a registry = com.iab.omid.library.mintegral.b.a.a();
        if (registry != null){
            Collection<com.iab.omid.library.mintegral.adsession.a>  aCollection = registry.c();
             // Keyed by identity, so a root view shared by several sessions is added once even if
             // View overrides equals; capacity is sized from the session count.
             IdentityHashMap<View,View> rootViewMap = new IdentityHashMap<>(aCollection.size() * 2 + 3);
           for (com.iab.omid.library.mintegral.adsession.a session : aCollection){
                View view = session.c();
                if (view != null && f.c(view)){
                    View rootView = view.getRootView();
                    if (rootView != null && !rootViewMap.containsKey(rootView)){
                        rootViewMap.put(rootView,rootView);
                        float winOrder = f.a(rootView);
                        // keep the list ordered by ascending window order
                        int i = list.size() ;
                        // Insertion sort scanning back from the end past entries with a larger
                        // value, so ties keep arrival order; e.g. existing values 1 and 3 with a
                        // new 2 give index 1.
                        while (i >0){
                            View arrayRootView = list.get(i-1);
                            float arrayWinOrder = f.a(arrayRootView);
                            if (arrayWinOrder <= winOrder) break;
                            i--;
                        }
                        list.add(i,rootView);
                    }
                }
            }
        }
        return list;

    }

    @Override
    public JSONObject a(View view) {
        // Same values for any view; the argument is not read.
        return com.iab.omid.library.mintegral.d.b.a(0, 0, 0, 0);
    }

    @Override
    public void a(View view, JSONObject jsonObject, a.a_2 visitor, boolean flag) {
        // Recomputed on every call from the registry's sessions at that moment; the given view and
        // flag are not consulted.
        ArrayList<View> rootViews = a();
        for (View rootView : rootViews){
            visitor.a(rootView,a_4,jsonObject);
        }
    }
}
