/*
 * Looks up resource IDs by name at run time through Resources.getIdentifier, scoped to the calling
 * context's own package. Each typed helper fixes the resource type string and delegates to
 * getElementByName, so all of them return 0 when no resource of that name and type exists.
 */
package com.prilelio.v20240815.utils;

import android.content.Context;
import android.content.res.Resources;

public class ResUtils {

    /**
     * name is the bare entry name, so getLayoutId(ctx, "main") looks up type "layout" and returns
     * the same value R.layout.main holds, or 0 if there is no such layout.
     */
    public static int getElementByName(Context context,String name,String type){
        Resources res = context.getResources();
        return res.getIdentifier(name,type,context.getPackageName());
    }

    public static int getArrayId(Context context,String name){
        return getElementByName(context,name,"array");
    }
    public static int getStyleId(Context context,String name){
        return getElementByName(context,name,"style");
    }
    public static int getAttrId(Context context,String name){
        return getElementByName(context,name,"attr");
    }
    public static int getColorId(Context context,String name){
        return getElementByName(context,name,"color");
    }
    public static int getDrawableId(Context context,String name){
        return getElementByName(context,name,"drawable");
    }
    public static int getId(Context context,String name){
        return getElementByName(context,name,"id");
    }
    public static int getLayoutId(Context context,String name){
        return getElementByName(context,name,"layout");
    }
    public static int getMipmapId(Context context,String name){
        return getElementByName(context,name,"mipmap");
    }
    public static int getStringId(Context context,String name){
        return getElementByName(context,name,"string");
    }
    public static int getStyleableId(Context context,String name ){
        return getElementByName(context,name,"styleable");
    }
}
