/*
 * Loads a fixed set of view animations once, in static initializers that run the first time any
 * field of the class is read. Every load uses ApplicationContext.context, so that context has to
 * be set before this class is first touched, or initialization fails. The P_ group is also
 * gathered into an array for picking by position. The O_ group loads its own instances; only its
 * left and right entries come from different resources than the P_ group.
 */
package com.welbevia.android.utils;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.welbevia.ui.ApplicationContext;
import com.welbevia.ui.R;

public class AnimationGroup {
    public static Animation P_fromLeft, P_fromright, P_fromtop, P_frombottom, P_fromcenter;
    public static Animation[] fromParentAnimation ;    
    static {
    	P_fromLeft = AnimationUtils.loadAnimation(ApplicationContext.context, R.anim.layout_from_insideleft);
        P_fromright = AnimationUtils.loadAnimation(ApplicationContext.context, R.anim.layout_from_insideright);
        P_fromtop = AnimationUtils.loadAnimation(ApplicationContext.context, R.anim.layout_from_insidetop);
        P_frombottom = AnimationUtils.loadAnimation(ApplicationContext.context, R.anim.layout_from_insidebottom);  
        P_fromcenter = AnimationUtils.loadAnimation(ApplicationContext.context, R.anim.layout_from_center);
        // Array order is left, top, right, bottom, center, which is not the order the fields are
        // declared in, so index 1 is the top animation and index 2 is the right one.
        fromParentAnimation = new Animation[]{P_fromLeft,P_fromtop,P_fromright,P_frombottom,P_fromcenter};
    }
    public static Animation O_fromLeft, O_fromright, O_fromtop, O_frombottom, O_fromcenter;
    static {
    	O_fromLeft = AnimationUtils.loadAnimation(ApplicationContext.context, R.anim.o_layout_from_insideleft);
        O_fromright = AnimationUtils.loadAnimation(ApplicationContext.context, R.anim.o_layout_from_insideright);
        // Top, bottom and center reuse the P_ resources but are loaded again, so they are separate
        // Animation objects from the P_ ones.
        O_fromtop = AnimationUtils.loadAnimation(ApplicationContext.context, R.anim.layout_from_insidetop);
        O_frombottom = AnimationUtils.loadAnimation(ApplicationContext.context, R.anim.layout_from_insidebottom);  
        O_fromcenter = AnimationUtils.loadAnimation(ApplicationContext.context, R.anim.layout_from_center);
    }
}
