/*
 * Base for model classes; keeps the context given at construction for subclasses.
 */
package com.zalvodex.common_lib.base;

import android.content.Context;

public class BaseModel {
    protected Context mContext;

    public BaseModel(Context context) {
        mContext = context;
    }
}
